/*
 * Declares the two sides of location display: a view that receives a Location, and a presenter
 * exposing lifecycle and loading calls.
 */
package norlenex.net.regiolibrary.gui.location

import android.location.Location

interface LocationContract {

    interface View{
        fun showUserLocation(location: Location)
    }

    interface Presenter{

        fun init()
        fun onStart()
        fun onStop()
        fun setDoNoUpdateLocation()
        fun showDefaultLocation()
        fun loadCurrentUserLocation()

    }
}
