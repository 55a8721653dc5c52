/*
 * Shows each user's tracked device as a clustered marker on a Google map and opens a detail screen
 * when a marker or a search result is picked. Data passes through three observed view-model
 * streams in turn: the stored users list yields numeric device ids, those ids yield position ids,
 * and those yield positions that become markers. The userslist field is shared by every step. The
 * position-id step removes users from it, the positions step writes into its items, and search and
 * refresh read it. mMap is set only in onMapReady, which runs asynchronously, so every map call is
 * null-safe.
 */
package alnodor.com.tracker.views.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.Algorithm
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.squareup.picasso.Picasso
import com.wang.avi.AVLoadingIndicatorView
import alnodor.com.tracker.MyApplication
import alnodor.com.tracker.R
import alnodor.com.tracker.Status
import alnodor.com.tracker.USER_NAME_KEY
import alnodor.com.tracker.errorToast
import alnodor.com.tracker.api.api_responses.DevicesIDResponse
import alnodor.com.tracker.api.api_responses.PositionsResponse
import alnodor.com.tracker.maputils.MarkerClusterRenderer
import alnodor.com.tracker.maputils.UserClusterItem
import alnodor.com.tracker.persistence.User
import alnodor.com.tracker.search.ContactSearchDialogCompat
import alnodor.com.tracker.viewmodels.UserViewModel
import alnodor.com.tracker.viewmodels.factories.UsersViewModelFactory
import ir.mirrajabi.searchdialog.core.SearchResultListener
import org.jetbrains.anko.intentFor
import javax.inject.Inject

class MapsActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Replaced with a new instance on every positions response, together with the map listeners
     * that point to it.
     */
    private var mClusterManager: ClusterManager<UserClusterItem>? = null

    private var mMap: GoogleMap? = null
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var viewModelFactory: UsersViewModelFactory
    private lateinit var userViewModel: UserViewModel
    /**
     * Replaced on each stored-users emission, then trimmed by handlePositionIDsResponse and given
     * positions by handlePositionsResponse.
     */
    private var userslist: ArrayList<User> = arrayListOf()
    /**
     * Reset in setupViewModel and appended to once per placed user in handlePositionsResponse.
     */
    private var clusteritems: ArrayList<UserClusterItem> = arrayListOf()
    /**
     * openSearchDialog reads its items to find the marker for a chosen user, so it must be the
     * algorithm the cluster manager holds.
     */
    private var clusterManagerAlgorithm: Algorithm<UserClusterItem> =
        NonHierarchicalDistanceBasedAlgorithm()


    /**
     * Injection must run before setupViewModel, because getViewModel reads the injected
     * viewModelFactory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)
        MyApplication.component!!.inject(this)
        setupFragments()
        setupSearch()
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setupListeners()
        setupViewModel()
        findViewById<Button>(R.id.refresh_icon).visibility = View.VISIBLE
    }

    private fun setupFragments() {

        (supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment)
            .getMapAsync(this)

    }

    /**
     * Each network stream shows the progress bar on LOADING and goes to handleError on ERROR. A
     * SUCCESS feeds the next step of the chain.
     */
    private fun setupViewModel() {
        userViewModel = getViewModel()
        clusteritems = ArrayList()
        userViewModel.userdata_db.observe(this, Observer { userslist ->
            this.userslist = userslist as ArrayList<User>
            handleUserslistResponse(userslist)
        })
        userViewModel.users_positions_id_response.observe(this, Observer { json_response ->
            when (json_response.status) {
                Status.LOADING -> findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
                Status.SUCCESS -> handlePositionIDsResponse(json_response.data as ArrayList<DevicesIDResponse>)
                Status.ERROR -> handleError(json_response.error?.message.toString())
            }
        })

        userViewModel.users_positions_response.observe(this, Observer { json_response ->
            when (json_response.status) {
                Status.LOADING -> findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
                Status.SUCCESS -> handlePositionsResponse(json_response.data as ArrayList<PositionsResponse>)
                Status.ERROR -> handleError(json_response.error?.message.toString())
            }
        })
    }


    /**
     * Also called by the refresh button with the current, possibly trimmed, userslist. For
     * example, device ids "12", "abc" and "7" keep "12" and "7", so getUsersPositionIDs receives
     * [12, 7].
     */
    private fun handleUserslistResponse(userslist: List<User>) {
        findViewById<AVLoadingIndicatorView>(R.id.loadingProgressView).hide()
        val users_with_device = arrayListOf<String>()

        userslist.forEach { user ->
            if (user.username.equals(sharedPreferences.getString(USER_NAME_KEY, ""), true)) {
                FirebaseAnalytics.getInstance(this).setUserProperty("role_id", user.settings_securityrolesid?.level.toString())
            }
            // Only a deviceId that parses as an Int is kept, because getPositionIds converts them
            // with toInt, which throws NumberFormatException otherwise.
            if (user.gps.deviceId.toIntOrNull() != null) users_with_device.add(user.gps.deviceId)

            // Only a non-empty picture URL is prefetched into Picasso's cache.
            if (user.profilepicture != null) {
                if (!user.profilepicture?.isEmpty()!!) {
                    Picasso.with(this).load(user.profilepicture).fetch()
                }
            }
        }

        // With no usable device ids, no request is made and the search button stays as it was.
        if (users_with_device.size > 0) {
            findViewById<Button>(R.id.search_icon).visibility = View.VISIBLE
            getPositionIds(users_with_device)
        } else {
            showMessage("Could not retrieve users devices")
        }

    }

    /**
     * Hides both loading indicators and slides the refresh button in, so the user can retry the
     * chain.
     */
    private fun handleError(msg: String) {
        errorToast(this, msg)
        findViewById<AVLoadingIndicatorView>(R.id.loadingProgressView).hide()
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        val slideDown = AnimationUtils.loadAnimation(
            this, R.anim.slide_down
        )
        findViewById<Button>(R.id.refresh_icon).visibility = View.VISIBLE
        findViewById<Button>(R.id.refresh_icon).startAnimation(slideDown)
    }

    private fun getPositionIds(usersWithDevices: ArrayList<String>) {
        userViewModel.getUsersPositionIDs(usersWithDevices.map { it.toInt() })
    }

    /**
     * Example: entries {id=12, positionId=345} and {id=7, positionId=0} queue 345 and attach the
     * first entry to the user whose deviceId is "12". The user with deviceId "7" is removed and
     * named in the message. A nonzero position id is queued even when no user matches. An empty
     * response ends in handleError.
     */
    private fun handlePositionIDsResponse(deviceIDResponse: ArrayList<DevicesIDResponse>) {
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        val users_positions_ids_list: ArrayList<Int> = arrayListOf()
        val unavailable_users=arrayListOf<String>()
        if (deviceIDResponse.size > 0) {
            deviceIDResponse.forEach {
                if (it != null) {

                    val indexOf = userslist.indexOfFirst { dataItem ->
                        dataItem.gps.deviceId == it.id.toString()
                    }
                    if (it.positionId != 0) {
                        users_positions_ids_list.add(it.positionId)
                        if (indexOf != -1) {
                            userslist[indexOf].deviceID = it
                        }

                    } else if (indexOf != -1) {
                        // An earlier answer for the same list may have dropped this user already.
                        val username=userslist[indexOf].username
                        username?.let { unavailable_users.add(it) }
                        userslist.removeAt(indexOf)
                    }
                }
            }

            if(unavailable_users.isNotEmpty()){
                showMessage("Could not retrieve data from users: "+unavailable_users.joinToString(","))
            }
            userViewModel.getUsersPositions(users_positions_ids_list)
        } else {
            handleError("no positions founded")
        }

    }

    /**
     * Clears earlier markers and builds a fresh cluster manager. The camera-idle, marker-click and
     * info-window listeners are routed to it so that clusters re-form on zoom and clicks reach its
     * item listener.
     */
    private fun handlePositionsResponse(positionList: ArrayList<PositionsResponse>) {
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        mMap?.clear()

        mClusterManager = ClusterManager(this, mMap)
        mMap?.setOnCameraIdleListener(mClusterManager)
        mMap?.setOnMarkerClickListener(mClusterManager)
        mMap?.setOnInfoWindowClickListener(mClusterManager)

        if (positionList.size > 0) {

            // Positions are matched to users by comparing the user's deviceId string with the
            // position's deviceId.
            positionList.forEach {
                val indexOf = userslist.indexOfFirst { dataItem ->
                    dataItem.gps.deviceId == it.deviceId.toString()
                }
                if (indexOf != -1) {
                    userslist[indexOf].position = it
                }
            }

            val builder = LatLngBounds.Builder()

            // Users still without a returned position (none, or the empty one that Room reads back,
            // id 0) are left off the map. A position must have both coordinates, or the !!
            // operators throw.
            val placedUsers = userslist.filter { (it.position?.id ?: 0) != 0 }
            placedUsers.forEach { user ->
                var position = LatLng(user.position!!.latitude!!, user.position!!.longitude!!)
                mClusterManager?.addItem(UserClusterItem(position, "Snippet", "title", user))
                clusteritems.add(UserClusterItem(position, "Snippet", "title", user))
                builder.include(position)
            }

            // LatLngBounds.Builder.build throws when no point was included, so the camera moves
            // only when at least one user was placed.
            if (placedUsers.size > 0) {
                var bounds = builder.build()
                mMap?.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(bounds, 200)
                )
                mClusterManager?.setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener {
                    // Returning true from the click listener marks the click as handled, so the
                    // map's default marker behaviour does not run.
                    return@OnClusterItemClickListener startUserActivity(
                        it
                    )
                })

                val renderer = MarkerClusterRenderer(this@MapsActivity, mMap, mClusterManager, this@MapsActivity)
                renderer.minClusterSize = 1

                if (mMap != null) {
                    mClusterManager?.renderer = renderer
                    mClusterManager?.setAnimation(true)
                    mClusterManager?.cluster()
                    // The new algorithm is stored in the field and handed to the manager, so the
                    // search dialog reads items from the algorithm now in use.
                    clusterManagerAlgorithm = NonHierarchicalDistanceBasedAlgorithm()
                    mClusterManager?.setAlgorithm(clusterManagerAlgorithm)
                }
            }
        } else {
            errorToast(this@MapsActivity, "users positions not available")
        }

    }


    /**
     * The whole cluster item, which includes its user, is passed under the "user" key.
     */
    private fun startUserActivity(it: UserClusterItem): Boolean {
        var intent = intentFor<UserMapActivity>(
            "user" to it
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent, bundle)
        return true
    }

    private fun getViewModel(): UserViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(UserViewModel::class.java)
    }

    /**
     * Keeps the map once it is ready and hides its compass.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.uiSettings?.isCompassEnabled = false

    }

    /**
     * The custom menu is inflated into the toolbar first, so that nav_icon can be found and wired.
     */
    fun setupSearch() {
        var custom_menu =
            layoutInflater.inflate(R.layout.custom_menu, null)
        findViewById<Toolbar>(R.id.toolbar).addView(custom_menu)

        findViewById<Button>(R.id.nav_icon).setOnClickListener(View.OnClickListener {
            val intent = intentFor<LoggedUserInfoActivity>()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(
                intent,
                bundle
            )
        })
    }

    /**
     * Searches over the current userslist. Picking a user with a stored position animates the
     * camera to zoom level 15 on it. The detail screen opens only if a marker item holds an equal
     * user, and the dialog is dismissed in either case.
     */
    fun openSearchDialog() {
        val dialog = ContactSearchDialogCompat(
            this, "Search...",
            "Who are you looking for...?", null, userslist,
            SearchResultListener<User> { dialog, item, position ->
                if ((item.position?.id ?: 0) != 0) {
                    var lat = item.position!!.latitude!!
                    var lng = item.position!!.longitude
                    val location = LatLng(lat, lng!!)
                    val zoom = 15.0F
                    val update = CameraUpdateFactory.newLatLngZoom(location, zoom)
                    mMap?.animateCamera(update)
                }
                var markers = clusterManagerAlgorithm.items
                var foundUser = markers.firstOrNull { it.user == item }
                if (foundUser != null) {
                    startUserActivity(foundUser)
                }
                dialog.dismiss()
            })
        dialog.show()
    }

    private fun setupListeners() {
        findViewById<Button>(R.id.search_icon).setOnClickListener {
            openSearchDialog()
        }

        findViewById<Button>(R.id.refresh_icon).setOnClickListener {
            // Refresh restarts the chain from the in-memory userslist instead of waiting for a new
            // stored-users emission.
            handleUserslistResponse(userslist)
        }

    }
}
