/*
 * Runs PermissionUtil.onPermissionResult against a Robolectric activity and records which callback
 * fires. The order of the recorded strings therefore shows each decision in call order.
 */
package norlenex.net.regiolibrary.classes

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionUtilTest {

    /** Rule: the first result decides; a denial offers the settings unless a rationale is due; no results is a denial. */
    @Test
    fun resultCallsGrantedOrDenied() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()
        fun result(vararg results: Int) =
            PermissionUtil.onPermissionResult(activity, results, { calls += "granted" }, { calls += "denied $it" })
        result(PERMISSION_GRANTED, PERMISSION_DENIED)
        result(PERMISSION_DENIED, PERMISSION_GRANTED)
        // From here on, a rationale is due for fine location, so the later denials pass false.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        result(PERMISSION_DENIED)
        result()
        // The first result decides. GRANTED, DENIED grants, and DENIED, GRANTED denies with true
        // (settings offered). After the rationale flag is set, both the single denial and the
        // empty result pass false.
        assertEquals(listOf("granted", "denied true", "denied false", "denied false"), calls)
    }
}
