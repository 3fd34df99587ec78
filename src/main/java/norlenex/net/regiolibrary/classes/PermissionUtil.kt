/*
 * Handles the location and notification runtime permissions for an activity. checkPermission runs
 * the given action when both are granted, treating notifications as granted below Android 13;
 * otherwise it asks for them with request code 1. The activity passes the result array on to
 * onPermissionResult, which calls either the granted or the denied callback. The denied callback
 * is told whether the user should be sent to the settings page that openAppSettings opens.
 */
package norlenex.net.regiolibrary.classes

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtil {
    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun checkPermission(
        activity: Activity,
        permission: () -> (Unit) = {}) {
        val hasLocationPermission = hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        val hasNotificationPermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                hasPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
            } else true

        if (hasLocationPermission && hasNotificationPermission) {
            permission()
        } else {
            // The action passed in is not run on this path, so any follow-up after the dialog has
            // to come through onPermissionResult.
            ActivityCompat.requestPermissions(
                activity,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                },
                1
            )
        }
    }

    fun onPermissionResult(
        activity: Activity,
        grantResults: IntArray,
        requestGrantedCallback: () -> Unit,
        requestDeniedCallback: (Boolean) -> Unit
    ) {
        when {
            // Only the first result is checked, which is location when the request came from
            // checkPermission, so a denied notification permission still counts as granted. An
            // empty array, as when the request is interrupted, goes to the denied branch.
            grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                // Permission granted
                requestGrantedCallback()
            }
            else -> {
                // Permission denied
                val showGoToSettings = !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.ACCESS_FINE_LOCATION
                )
                requestDeniedCallback(showGoToSettings)
            }
        }
    }

    fun openAppSettings(activity: Activity) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package URI points the settings screen at this app's own details page.
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(intent)
    }
}
