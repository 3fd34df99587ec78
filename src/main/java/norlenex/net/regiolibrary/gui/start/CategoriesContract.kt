package norlenex.net.regiolibrary.gui.start

import norlenex.net.regiolibrary.entities.PoweredByItem
import norlenex.net.regiolibrary.entities.RegioCategory

interface CategoriesContract {

    interface View{
        fun showNavigationItems(navItems: List<RegioCategory>)
        fun showPoweredByItem(poweredByItem: PoweredByItem)
        fun hidePoweredByItem()
    }

    interface Presenter{
        /**
         * The id may be null when the device has none available.
         */
        fun setUdid(udid: String?)
        fun setCoordinates(lat: Double, lng: Double)
        /**
         * parentCategory selects which level of the category tree is loaded from url; null loads
         * the top level.
         */
        fun loadNavigationItems(url: String, parentCategory: String?)
        /**
         * Null until a category has been loaded.
         */
        fun getLastLoadedCategory(): String?
    }
}
