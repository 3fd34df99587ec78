/*
 * Pairs a presenter that obtains a udid with the view that displays it.
 */
package norlenex.net.regiolibrary.gui.udid

interface UdidContract {

    interface Presenter {
        fun checkAndLoadUdid()
    }

    interface View {
        fun showUdidLoaded(udid: String)
    }
}
