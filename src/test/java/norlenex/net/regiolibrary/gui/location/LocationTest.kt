/*
 * Checks where the main screen's list takes its location from, both with the location permission
 * denied and with it granted. In both cases the café row ends in "| 50 m" while the default
 * location is in use. The granted test then feeds positions straight into the LocationPresenter to
 * see which of them reload the list.
 */
package norlenex.net.regiolibrary.gui.location

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LocationTest : AppTest() {

    /** A denial loads the list from the default location and offers the settings unless the rationale is shown. */
    @Test
    fun deniedUsesDefaultLocationAndOffersSettings() {
        val activity = startMain(grant = false)
        assertTrue(listTexts(activity).any { it.startsWith("Café am Hauptplatz") && it.endsWith("| 50 m") })
        // single() also proves that exactly one alert dialog was shown after the denial at start.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single()
        assertEquals(app.getString(R.string.dialog_permission_text), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        shadowOf(activity).clearNextStartedActivities()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil { true }
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)

        val fine = Manifest.permission.ACCESS_FINE_LOCATION
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(fine, true)
        // This denial arrives while a rationale is due, so it must not add a second dialog. The
        // count of shown alert dialogs stays at one.
        activity.onRequestPermissionsResult(1, arrayOf(fine), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(1, ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().size)
    }

    /** With permission the failed Play services connection falls back to the default location; a suppressed update is skipped, the next one reloads. */
    @Test
    fun grantedFallsBackToDefaultThenFollowsUpdates() {
        val activity = startMain()
        assertTrue(listTexts(activity).any { it.startsWith("Café am Hauptplatz") && it.endsWith("| 50 m") })
        val presenter = activity.mLocationPresenter as LocationPresenter
        fun at(lat: Double, lng: Double) = Location("").apply { latitude = lat; longitude = lng }
        presenter.setDoNoUpdateLocation()
        // The first update after setDoNoUpdateLocation is skipped, so no loading starts and the
        // progress view stays gone.
        presenter.onLocationChanged(at(48.2542, 14.2655))
        assertEquals(View.GONE, activity.binding.appBarMain.vgProgress.visibility)
        // These coordinates put the café 0 m away, so the reload is detected by its row ending in
        // "| 0 m".
        presenter.onLocationChanged(at(48.3062, 14.2868))
        runUntil { listTexts(activity).any { it.startsWith("Café am Hauptplatz") && it.endsWith("| 0 m") } }
    }
}
