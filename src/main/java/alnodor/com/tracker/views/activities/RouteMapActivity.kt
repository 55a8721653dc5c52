/*
 * Shows one trip's route on a Google map. onCreate sets up the layout, the toolbar and the back
 * button, and asks for the map asynchronously. Only in onMapReady does it subscribe to the route
 * result and request the route, so drawing always has a map to draw on. The request takes the
 * trip's start and end as UTC text, plus its device id. Any result hides the progress bar; success
 * draws the points and an error shows a toast.
 */
package alnodor.com.tracker.views.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

import alnodor.com.tracker.MyApplication
import alnodor.com.tracker.R
import alnodor.com.tracker.Status
import alnodor.com.tracker.TRACCAR_FORMATTER
import alnodor.com.tracker.api.api_responses.TripRouteResponse
import alnodor.com.tracker.api.api_responses.Trips
import alnodor.com.tracker.drawTripRoute
import alnodor.com.tracker.errorToast
import alnodor.com.tracker.viewmodels.UserViewModel
import alnodor.com.tracker.viewmodels.factories.UsersViewModelFactory

import java.text.SimpleDateFormat
import java.util.TimeZone

import javax.inject.Inject

/**
 * Draws the route of the trip passed in the "trip" extra.
 */
class RouteMapActivity : BaseActivity(), OnMapReadyCallback {

    @Inject
    lateinit var viewModelFactory: UsersViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first so viewModelFactory is set before onMapReady can use it.
        MyApplication.component!!.inject(this)
        setContentView(R.layout.activity_route_map)
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        // The custom menu is added to the toolbar before it becomes the action bar, and its own
        // title is hidden.
        findViewById<Toolbar>(R.id.toolbar).addView(layoutInflater.inflate(R.layout.custom_menu2, null))
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<Button>(R.id.back_icon).setOnClickListener {
            onBackPressed()
            finish()
        }
    }

    /**
     * Runs once the fragment's map is ready.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        val userViewModel = ViewModelProviders.of(this, viewModelFactory).get(UserViewModel::class.java)
        userViewModel.trip_route_response.observe(this, Observer {
            // The progress bar is hidden whether the request succeeds or fails.
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            when (it.status) {
                Status.SUCCESS -> drawTripRoute(this, googleMap, it.data as ArrayList<TripRouteResponse>)
                Status.ERROR -> errorToast(this, it.error?.message.toString())
            }
        })
        // Throws if the activity was started without a "trip" extra.
        val trip = intent.getParcelableExtra<Trips>("trip")!!
        // The trip's times go out in UTC, as the server writes them.
        val formatter = SimpleDateFormat(TRACCAR_FORMATTER).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // For example, a trip starting at 15:30 on a device in UTC+5:30 is sent as
        // "2019-10-01T10:00:00Z".
        userViewModel.getTripRoute(formatter.format(trip.startTime), formatter.format(trip.endTime), trip.deviceId)
    }
}
