/*
 * Shows one tracked user on a Google map, with a bottom sheet that holds their details and their
 * trips from the last 15 days. onCreate injects dependencies, registers the view-model observers
 * and asks for the map. onResume reads the "user" extra and requests that device's position ids.
 * The id response leads to a positions request, and the positions response places or moves a
 * single marker. When the map is ready, setupMarker fills the sheet, loads trips from the local
 * store and the server, and tapping a trip row opens RouteMapActivity.
 */
package alnodor.com.tracker.views.activities

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.squareup.picasso.Picasso
import com.wang.avi.AVLoadingIndicatorView

import alnodor.com.tracker.MyApplication
import alnodor.com.tracker.R
import alnodor.com.tracker.RepoResponse
import alnodor.com.tracker.HEADER_DATE
import alnodor.com.tracker.TAG
import alnodor.com.tracker.TRIP_TIME_FORMATTER
import alnodor.com.tracker.TWELVEHOURDATE
import alnodor.com.tracker.Status
import alnodor.com.tracker.adapters.TripAdapterItem
import alnodor.com.tracker.adapters.TripHeaderItem
import alnodor.com.tracker.api.api_responses.DevicesIDResponse
import alnodor.com.tracker.api.api_responses.PositionsResponse
import alnodor.com.tracker.api.api_responses.TripRouteResponse
import alnodor.com.tracker.api.api_responses.Trips
import alnodor.com.tracker.maputils.UserClusterItem
import alnodor.com.tracker.viewmodels.UserViewModel
import alnodor.com.tracker.viewmodels.factories.UsersViewModelFactory
import alnodor.com.tracker.convertUtcToLocalTimeDate
import alnodor.com.tracker.createCustomMarker
import alnodor.com.tracker.drawTripRoute
import alnodor.com.tracker.errorToast

import de.hdodenhof.circleimageview.CircleImageView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import javax.inject.Inject

import org.jetbrains.anko.intentFor

/**
 * Acts as the map-ready callback, the trip-row click listener and the marker-click listener, so
 * the map, adapter and sheet all report back to this one activity.
 */
class UserMapActivity : BaseActivity(), OnMapReadyCallback,
    FlexibleAdapter.OnItemClickListener, GoogleMap.OnMarkerClickListener{
    /**
     * Sum of the measured avatar and user-card heights from setUpUserBottomSheet; setupMarker adds
     * 300 to it to get the sheet's peek height.
     */
    var heighttoExpand: Int =0
    private var mMap: GoogleMap? = null
    lateinit var sheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Read again from the intent on every onResume, and read by setupMarker and by the marker icon
     * in handlePositionsResponse.
     */
    var userClusterItem: UserClusterItem? =null
    @Inject lateinit var viewModelFactory: UsersViewModelFactory
    private lateinit var userViewModel: UserViewModel
    var usertrips_list: List<Trips> =ArrayList()
    /**
     * Backing list shared with tripsadapter; handleTripsResponse clears and refills it in place
     * before handing it to updateDataSet.
     */
    var trips_adapterlist: ArrayList<TripAdapterItem> = ArrayList()
    var tripsadapter: FlexibleAdapter<TripAdapterItem>? =null
    /**
     * Stays null until the first usable position arrives once the map exists; after that each new
     * position animates this same marker instead of adding another.
     */
    var marker: Marker? =null
    var markerOptions: MarkerOptions? =null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before setupViewModel, where viewModelFactory is first used.
        MyApplication.component!!.inject(this)
        setContentView(R.layout.activity_user_map)
        // The observers are registered once, before the position request in onResume, so its
        // LOADING and later states reach them.
        setupViewModel()
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        setUpUserBottomSheet()
        setupAdapters()
        val mCustomView = layoutInflater.inflate(R.layout.custom_menu2, null)
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).addView(mCustomView)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<Button>(R.id.back_icon).setOnClickListener{
            onBackPressed()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        userClusterItem= intent.getParcelableExtra<Parcelable>("user") as UserClusterItem
        val deviceId= userClusterItem?.user?.deviceID?.id
        deviceId?.let{
            // Only this one device's positions are requested; a poll still running from an earlier
            // resume goes on. Without a device id nothing is fetched and no marker is drawn.
            userViewModel.getUserPositionIDRepeat(listOf(it))
        }
    }

    /**
     * All three observers share one progress bar: LOADING shows it, and every success handler and
     * handleError hide it again.
     */
    private fun setupViewModel() {
        userViewModel = getViewModel()
        userViewModel.trip_route_response.observe(this,Observer{
            when(it.status) {
                Status.LOADING -> {
                    findViewById<ProgressBar>(R.id.progressBar).visibility=View.VISIBLE
                }
                Status.SUCCESS -> {
                    handleTripRouteResponse(it.data as ArrayList<TripRouteResponse>)
                }
                Status.ERROR -> {
                    handleError(it.error?.message.toString())
                }
            }
        })
        // First link of the location chain: the id response goes to handlePositionIDsResponse,
        // which requests the positions that arrive at the next observer.
        userViewModel.users_positions_id_response.observe(this,Observer{
            when(it.status) {
                Status.LOADING -> {
                    findViewById<ProgressBar>(R.id.progressBar).visibility=View.VISIBLE
                }
                Status.SUCCESS -> {
                    handlePositionIDsResponse(it.data as ArrayList<DevicesIDResponse>)
                }
                Status.ERROR -> {
                    handleError(it.error?.message.toString())
                }
            }
        })
        userViewModel.users_positions_response.observe(this,Observer{
            when(it.status) {
                Status.LOADING -> {
                    findViewById<ProgressBar>(R.id.progressBar).visibility=View.VISIBLE
                }
                Status.SUCCESS -> {
                    handlePositionsResponse(it.data as ArrayList<PositionsResponse>)
                }
                Status.ERROR -> {
                    handleError(it.error?.message.toString())
                }
            }
        })
    }

    /**
     * Trip rows are grouped under sticky date headers that are shown from the start, and rows
     * cannot be rearranged by long-press dragging.
     */
    fun setupAdapters(){
        tripsadapter = FlexibleAdapter(trips_adapterlist)
        findViewById<RecyclerView>(R.id.trips_listview)?.adapter= tripsadapter
        tripsadapter?.setLongPressDragEnabled(false)
            ?.setStickyHeaders(true)
            ?.setStickyHeaderElevation(0)
            ?.setDisplayHeadersAtStartUp(true)
            ?.setAnimationOnForwardScrolling(true)
        findViewById<RecyclerView>(R.id.trips_listview)?.layoutManager = SmoothScrollLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.trips_listview)?.itemAnimator = DefaultItemAnimator()
    }

    /**
     * The sheet starts hidden and is revealed only by setupMarker, and the expand height is worked
     * out once, at creation.
     */
    fun setUpUserBottomSheet(){
        sheetBehavior= BottomSheetBehavior.from(findViewById<ConstraintLayout>(R.id.bottom_sheet))
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        findViewById<CircleImageView>(R.id.circularImageView).measure(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        findViewById<CardView>(R.id.usercardview).measure(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        heighttoExpand=findViewById<CircleImageView>(R.id.circularImageView).measuredHeight + findViewById<CardView>(R.id.usercardview).measuredHeight
    }

    /**
     * Reads userClusterItem, which onResume sets. Always returns true.
     */
    private fun setupMarker(userClusterItem: UserClusterItem?): Boolean {
        findViewById<AVLoadingIndicatorView>(R.id.trips_progressview).visibility=View.VISIBLE
        findViewById<RecyclerView>(R.id.trips_listview).visibility=View.GONE
        sheetBehavior.setPeekHeight(heighttoExpand+300, true)
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // A missing user part prints as "null" here, because string templates render null values
        // that way.
        findViewById<TextView>(R.id.username).text="${userClusterItem?.user?.name} ${userClusterItem?.user?.surname}"
        // The device's own status is shown first. The checks below replace it only when lastUpdate
        // parses.
        findViewById<TextView>(R.id.online_status).text=userClusterItem?.user?.deviceID?.status
        val lastUpdate= userClusterItem?.user?.deviceID?.lastUpdate
        // The status comes from the age of the last update, in ms: over 3,600,000 is offline,
        // under 1,200,000 is online, and anything between is idle. For example, 30 minutes ago
        // gives idle and 10 minutes ago gives online. At exactly 20 or 60 minutes no branch
        // matches, so the device status stays.
        try{
            val twelveHourSdf = SimpleDateFormat(TWELVEHOURDATE)
            twelveHourSdf.timeZone = TimeZone.getDefault()
            // A lastUpdate that is null or does not fit this pattern throws. The catch then leaves
            // both last_seen and the device status unchanged.
            val gmtt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val convertedLastUpdate = convertUtcToLocalTimeDate(gmtt.parse(lastUpdate), TWELVEHOURDATE)
            val lastupdate = twelveHourSdf.format(convertedLastUpdate)
            findViewById<TextView>(R.id.last_seen).text="Last seen: ${lastupdate}"
            val currenttime = System.currentTimeMillis()
            if (convertedLastUpdate != null) {
                if (convertedLastUpdate.time < currenttime - (1000 * 60 * 60)) {
                    findViewById<TextView>(R.id.online_status).text="${getString(R.string.offline)}"
                }
                if (convertedLastUpdate.time > currenttime - (1000 * 60 * 20)) {
                    findViewById<TextView>(R.id.online_status).text="${getString(R.string.online)}"
                }
                if (convertedLastUpdate.time > currenttime - (1000 * 60 * 60)
                    && convertedLastUpdate.time < currenttime - (1000 * 60 * 20)) {
                    findViewById<TextView>(R.id.online_status).text="${getString(R.string.idle)}"
                }
            }
        }
        catch(e: Exception){
            e.printStackTrace()
        }
        // This jump is instant, at zoom 15. The first marker placement later animates to zoom 18.
        val update = CameraUpdateFactory.newLatLngZoom(LatLng(userClusterItem?.position!!.latitude, userClusterItem?.position!!.longitude) , 15f)
        mMap?.moveCamera(update)
        mMap?.setOnMarkerClickListener(this)
        try {
            // The picture is loaded only for a non-empty URL. Any load exception is swallowed, so
            // the avatar keeps its current image.
            if (userClusterItem?.user?.profilepicture!=null && userClusterItem.user.profilepicture?.isNotEmpty()!!) {
                Picasso.with(this)
                    .load(userClusterItem.user.profilepicture)
                    .placeholder(R.drawable.ic_person)
                    .into(findViewById<CircleImageView>(R.id.circularImageView))
            }
        }
        catch (e:Exception){}
        val calendar = Calendar.getInstance()
        val date = Date()
        calendar.time = date
        // Calendar.add on DAY_OF_WEEK moves the date by whole days and carries across month and
        // year boundaries. This same calendar also sets the range of the server request below.
        calendar.add(Calendar.DAY_OF_WEEK, -15)          // 15 days back
        val deviceID = userClusterItem?.user?.deviceID?.id
        deviceID?.let { it ->
            userViewModel.getUserTripsDB(calendar.time, it)
        }
        // The trip list is rebuilt only from these store emissions, and each emission replaces the
        // whole list. When there is no device id the call above is skipped, and if usertrips_db is
        // then null, nothing is observed.
        userViewModel.usertrips_db?.observe(this, Observer {
            usertrips_list=it
            handleTripsResponse(usertrips_list as ArrayList<Trips>)
            findViewById<AVLoadingIndicatorView>(R.id.trips_progressview).visibility=View.GONE
            findViewById<RecyclerView>(R.id.trips_listview).visibility=View.VISIBLE
        })
        // The server result never touches the list here. This observer only toggles
        // loadingProgressView and reports failures.
        userViewModel.users_trips_response.observe(this,Observer{
            when(it.status) {
                Status.LOADING -> {
                    findViewById<AVLoadingIndicatorView>(R.id.loadingProgressView).show()
                }
                Status.SUCCESS -> {
                    findViewById<AVLoadingIndicatorView>(R.id.loadingProgressView).hide()
                    Log.d(TAG,"Loaded with latest data")
                }
                Status.ERROR -> {
                    findViewById<AVLoadingIndicatorView>(R.id.loadingProgressView).hide()
                    handleError("Could not get latest data from server")
                }
            }
        })
        userViewModel.updateTripsFromServer(calendar,userClusterItem)
            return true
    }


    /**
     * Entries with positionId 0 are dropped. For example, ids [12, 0, 7] request positions [12,
     * 7]. If every id is 0, an empty list is still requested.
     */
    private fun handlePositionIDsResponse(deviceIDResponse: ArrayList<DevicesIDResponse>) {
        findViewById<ProgressBar>(R.id.progressBar).visibility=View.GONE
        val positionIDs: ArrayList<Int> = ArrayList()
        if (deviceIDResponse.isNotEmpty()) {
            deviceIDResponse.forEach() {
                if (it.positionId != 0) {
                    positionIDs.add(it.positionId)
                }
                // Logs the list collected so far, once for each entry.
                Log.d(TAG, "position id: ${positionIDs}")
            }
            userViewModel.getUsersPositions(positionIDs)
        } else {
            handleError("no positions founded")
        }
    }


    /**
     * Only the first position in the list is used. Positions that arrive while mMap is still null
     * are ignored and not kept.
     */
    private fun handlePositionsResponse(positionList: ArrayList<PositionsResponse>) {
        findViewById<ProgressBar>(R.id.progressBar).visibility=View.GONE
        if (positionList.isNotEmpty()){
            val latLng= LatLng(positionList[0].latitude!!,positionList[0].longitude!!)
            Log.d(TAG,"latitude:${positionList[0].latitude!!}")
            Log.d(TAG,"longitude:${positionList[0].longitude!!}")
            if(mMap!=null) {
                if (marker == null) {
                    markerOptions = MarkerOptions()
                    // The icon is built from the current user, with ic_person as the fallback
                    // drawable.
                    markerOptions!!.icon(BitmapDescriptorFactory.fromBitmap(createCustomMarker(userClusterItem?.user, this, getDrawable(R.drawable.ic_person)!!)))
                    markerOptions!!.position(latLng)
                    marker = mMap?.addMarker(markerOptions)
                    mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
                }
                else {
                    // Later fixes glide the existing marker and pan the camera without changing
                    // zoom.
                    changePositionSmoothly(marker, latLng)
                    mMap?.animateCamera(CameraUpdateFactory.newLatLng(latLng))
                }
            }
        }
        else{
            errorToast(this,"users positions not available")
        }
    }

    // Moves the marker to newLatLng in 100 animated steps
    fun changePositionSmoothly(marker: Marker?, newLatLng: LatLng) {
        if (marker == null) return

        // The animator runs from 0 to 100, so each update's change in value is a share of the
        // whole move.
        val intervals = 100
        val animator = ValueAnimator.ofFloat(0f, intervals.toFloat())
        var previousStep = 0f

        // The total offset is taken once, from where the marker stands when the animation starts.
        val deltaLatitude = newLatLng.latitude - marker.position.latitude
        val deltaLongitude = newLatLng.longitude - marker.position.longitude

        animator.duration = 2500L

        // Each frame adds deltaStep/100 of the total offset to the current position. For example,
        // a jump from 37.5 to 40 moves the marker by 2.5% of the offset. The steps add up to 100,
        // so the marker ends on newLatLng unless something else moves it meanwhile.
        animator.addUpdateListener { updatedAnimation ->
            val deltaStep = (updatedAnimation.animatedValue as Float) - previousStep
            previousStep = updatedAnimation.animatedValue as Float

            val latitude =  marker.position.latitude +  (deltaLatitude * deltaStep * 1 / intervals )
            val longitude =  marker.position.longitude +  (deltaStep * deltaLongitude * 1 / intervals )

            marker.position = LatLng(latitude, longitude)
        }

        animator.start()
    }


    /**
     * Turns trips into adapter rows, each tied to a header for its local start date.
     */
    private fun handleTripsResponse(trips: ArrayList<Trips>) {
        val trip_formatter = SimpleDateFormat(TRIP_TIME_FORMATTER)
        findViewById<AVLoadingIndicatorView>(R.id.trips_progressview).visibility=View.GONE
        if(trips.isNotEmpty()) {
            val headers: ArrayList<TripHeaderItem> = ArrayList()
            trips_adapterlist.clear()
            for (i in 0 until trips.size) {
                val sdf = SimpleDateFormat(HEADER_DATE)
                sdf.timeZone = TimeZone.getDefault()
                // The header key is the trip's local calendar date.
                val localtimeheader = sdf.format(trips[i]?.startTime)
                val trip = TripAdapterItem(trips[i], trip_formatter)
                val header = TripHeaderItem(localtimeheader, localtimeheader)
                // Trips on the same date share the first header object created for that date. This
                // relies on TripHeaderItem's equality to match headers.
                if (!headers.contains(header)) {
                    headers.add(header)
                    trip.setHeader(header)
                } else {
                    val currentheader = headers[headers.indexOf(header)]
                    trip.setHeader(currentheader)
                }
                // Sets the title on the newly created header, even when the row was attached to an
                // earlier equal header.
                header.setTitle(localtimeheader)
                trips_adapterlist.add(trip)
            }
            if (trips_adapterlist.isEmpty()) {
                findViewById<ConstraintLayout>(R.id.empty).visibility=View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.empty).visibility=View.GONE
                tripsadapter?.updateDataSet(trips_adapterlist)
                // Registers this activity to receive row clicks handled by onItemClick.
                tripsadapter?.addListener(this)
            }
        } else {
            // No trips: the old rows go and the empty view shows.
            trips_adapterlist.clear()
            tripsadapter?.updateDataSet(trips_adapterlist)
            findViewById<ConstraintLayout>(R.id.empty).visibility=View.VISIBLE
        }
    }


    private fun handleTripRouteResponse(route_paths_list: ArrayList<TripRouteResponse>) {
        findViewById<ProgressBar>(R.id.progressBar).visibility=View.GONE
        // The route is drawn onto mMap by drawTripRoute, using the returned path list.
        drawTripRoute(this, mMap, route_paths_list)
    }

    /**
     * Used by every failed request. It shows the message and hides the shared progress bar.
     */
    private fun handleError(msg: String) {
        errorToast(this,msg)
        findViewById<ProgressBar>(R.id.progressBar).visibility=View.GONE
    }

    /**
     * The factory supplies the injected dependencies, and ViewModelProviders hands back the same
     * instance for this activity across configuration changes.
     */
    private fun getViewModel(): UserViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(UserViewModel::class.java)
    }

    /**
     * The map arrives once through getMapAsync. Sheet setup and trip loading start only from here.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap?.uiSettings?.isCompassEnabled=false
        setupMarker(userClusterItem)
    }

    /**
     * Opens the route screen only when the trip has both a start and an end time; otherwise it
     * shows an error. It always reports the click as handled.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        if(tripsadapter?.getItem(position)!=null) {
            val trip = tripsadapter!!.getItem(position)!!.trip
            if (trip.startTime != null && trip.endTime != null) {
                val intent = intentFor<RouteMapActivity>("trip" to trip)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent, bundle)
            }
            else{
                errorToast(this, "error in getting trip details")
            }
        }
        return true
    }

    /**
     * Any marker tap expands the sheet. Returning true consumes the tap, so the map skips its
     * default marker behaviour.
     */
    override fun onMarkerClick(p0: Marker?): Boolean {
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        return true
    }
}
