/*
 * Shows every stored entry as a marker on a Google map and opens an entry's detail page when its
 * marker's info window is tapped. onCreate reads the entries from the application's storage and
 * only then asks the map fragment for its map, so the list is filled before any map callback reads
 * it. Once the map has loaded, each entry adds its point to a bounds builder, gets one marker, and
 * is recorded against that marker. The camera is then fitted to those bounds. The info-window
 * listener uses that record to find which entry's article URL to open.
 */
package norlenex.net.regiolibrary.gui.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import norlenex.net.regioapp.R
import norlenex.net.regioapp.databinding.ActivityMapBinding
import norlenex.net.regiolibrary.RegioApp
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.gui.detail.DetailActivity

class MapActivity : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var binding: ActivityMapBinding

    /**
     * Assigned in onCreate before initMap runs, so the map callbacks never read it uninitialised.
     */
    lateinit var mItemList: List<EntryData>
    /**
     * Keyed by the Marker objects returned from addMarker, so a clicked marker leads back to its
     * entry; filled only inside the map-loaded callback.
     */
    val mMarkerToItemMap = mutableMapOf<Marker, EntryData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set a Toolbar to replace the ActionBar.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Must come before initMap, since onMapReady and its callbacks iterate this list.
        mItemList = (application as RegioApp).regioStorage.getRegioEntries()

        initMap()
    }

    private fun initMap() {
        val mapFragment = supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment

        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {

        // once the map is loaded, add all items and zoom to cover them
        googleMap.setOnMapLoadedCallback {

            val builder = LatLngBounds.builder()

            // For an empty list no marker is added and the builder stays empty, which is why the
            // camera step below is guarded.
            for (data in mItemList) {

                val latLng = LatLng(data.latitude, data.longitude)

                builder.include(latLng)

                // add custom marker for each item and store it
                val marker = googleMap.addMarker(MarkerOptions().position(latLng).title(data.company))
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
                mMarkerToItemMap[marker] = data
            }

            // zoom out to cover all items (map won't show all of the items without this); bounds
            // without any point cannot be built
            if (mItemList.isNotEmpty()) {
                // The 150 is padding in pixels kept between the outermost markers and the map
                // edge.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150))
            }
        }

        // open detail page in app if marker clicked
        googleMap.setOnInfoWindowClickListener { marker ->
            val selectedMarkerData = mMarkerToItemMap[marker]
            // Markers only come from the load callback above, which stores each one with its
            // entry, so the lookup yields the entry whose article URL is opened.
            startActivity(DetailActivity.newIntent(this, selectedMarkerData!!.articleUrl))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow, enabled in onCreate, simply closes this activity.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {

        /**
         * Carries no extras; the activity reads its entries from application storage instead.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, MapActivity::class.java)
        }
    }
}
