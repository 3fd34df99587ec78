/*
 * Splits teaser clicks between a presenter that picks the action and a view that shows lists,
 * links or videos.
 */
package norlenex.net.regiolibrary.gui.teaser

import norlenex.net.regiolibrary.entities.TeaserItem

interface TeaserDataContract {

    interface View {
        fun showTeaserListItem(teaserListData: String)
        fun showUrlExtern(url: String)
        fun showUrlIntern(url: String)
        fun openVideo(videoUrl: String)
    }

    interface Presenter {
        fun onTeaserItemClicked(teaserItem: TeaserItem)
    }
}
