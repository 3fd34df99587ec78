package norlenex.net.regiolibrary.gui.location

import android.content.Context
import android.location.Location
import android.os.Bundle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import norlenex.net.regioapp.R

/**
 * Connects to google API to retrieve user's location. Expects a view to show the location.
 */
class LocationPresenter (val context: Context, val view: LocationContract.View):
        LocationContract.Presenter, GoogleApiClient.ConnectionCallbacks,
        LocationListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Skips exactly one location update: onLocationChanged resets it to false after every
     * callback, shown or not.
     */
    var doNotUpdateLocation: Boolean = false

    /**
     *  The main entry point for Google Play services integration.
     */
    var mGoogleApiClient: GoogleApiClient? = null

    override fun init() {

        // Must run before onStart; until then connect, disconnect and update requests act on a
        // null client.
        mGoogleApiClient = GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
    }

    /**
     * Connect the GoogleApiClient.
     */
    override fun onStart() {
        mGoogleApiClient?.connect()
    }

    override fun onStop() {
        // Updates are removed before disconnecting because removal needs a connected client.
        stopLocationUpdate()
        mGoogleApiClient?.disconnect()
    }

    override fun setDoNoUpdateLocation() {
        doNotUpdateLocation = true
    }


    /**
     * Registers this presenter for repeated updates; they keep arriving until onStop removes them.
     */
    override fun loadCurrentUserLocation(){

        val locationRequest = LocationRequest()
        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        locationRequest.interval = 2000
        // Sets the minimum displacement between location updates in meters
        locationRequest.smallestDisplacement = context.resources.getInteger(R.integer.reloadDistance).toFloat()

        locationRequest.fastestInterval = 1000
        // Use high accuracy
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Called from onConnected, so the client is connected when updates are requested.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this)
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        // Without a connection the map still gets a position: the configured shopping location.
        showDefaultLocation()
    }

    /**
     * Runs when a GoogleApiClient object successfully connects.
     */
    override fun onConnected(connectionHint: Bundle?) {
        // Provides a simple way of getting a device's location and is well suited for
        // applications that do not require a fine-grained location and that do not need location
        // updates. Gets the best and most recent location currently available, which may be null
        // in rare cases when a location is not available.
        val lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)

        // if preferred location not set draw last user location
        if (!doNotUpdateLocation) {
            // getLastLocation may return null, for example when no fix has been taken yet.
            if (lastLocation == null) {
                showDefaultLocation()
            } else {
                view.showUserLocation(lastLocation)
            }
        }

        // Runs even when the last location was suppressed, so later updates still arrive.
        loadCurrentUserLocation()
    }

    override fun showDefaultLocation(){
        // The provider name is left empty; only latitude and longitude are read by the view.
        val shoppingLocation = Location("")
        shoppingLocation.latitude = context.getString(R.string.shoppingLatitude).toDouble()
        shoppingLocation.longitude = context.getString(R.string.shoppingLongitude).toDouble()
        view.showUserLocation(shoppingLocation)
    }

    override fun onConnectionSuspended(cause: Int) {
        showDefaultLocation()
    }

    // show user location and update items if location changed
    override fun onLocationChanged(userLocation: Location?) {

        if (!doNotUpdateLocation) {
            if (userLocation != null) {
                view.showUserLocation(userLocation)
            }
        }
        // Reset unconditionally, so a single suppression covers only the next callback.
        doNotUpdateLocation = false

    }

    /**
     * Removes location updates for the FusedLocationApi.
     */
    private fun stopLocationUpdate() {
        // Throws if init was never called, since a null client makes the check null before the !!
        // assertion.
        if (mGoogleApiClient?.isConnected!!) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this)
        }
    }
}
