/*
 * Connects the screens to the remote APIs and the local user store. Each request method launches a
 * coroutine that awaits an API call. It then posts a success or error RepoResponse to its own
 * MutableLiveData for observers. User lists and trips fetched from the server are also written to
 * UserRepository, while userdata_db and usertrips_db expose stored data as LiveData.
 * updateTripsFromServer picks a start time from the newest stored trip for a device, or fifteen
 * days back, and passes that range to getUserTrips. Position polling runs as a single job held in
 * positionPolling and cancelled in onCleared.
 */
package alnodor.com.tracker.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import alnodor.com.tracker.ALNODOR_BASE_URL
import alnodor.com.tracker.MyApplication
import alnodor.com.tracker.RepoResponse
import alnodor.com.tracker.TRACCAR_BASE_URL
import alnodor.com.tracker.TRACCAR_FORMATTER
import alnodor.com.tracker.api.RestAPI
import alnodor.com.tracker.api.api_responses.NoModuleSetup
import alnodor.com.tracker.maputils.UserClusterItem
import alnodor.com.tracker.persistence.User
import alnodor.com.tracker.persistence.UserRepository
import alnodor.com.tracker.api.api_responses.Trips
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.doAsync
import retrofit2.HttpException
import android.content.SharedPreferences

/**
 * Dependencies arrive by constructor injection, and application is also passed up to
 * BaseViewModel.
 */
class UserViewModel @Inject constructor(val datarepository: UserRepository,
                                        val application: MyApplication,
                                        val restAPI: RestAPI) : BaseViewModel(application) {



    @Inject
    lateinit var sharedPreferences: SharedPreferences



    //User Requests
    var userspermission_response: MutableLiveData<RepoResponse> = MutableLiveData()
    /**
     * Each request method writes only to its own LiveData, so an observer of one result, such as
     * trip routes, sees nothing from the other requests.
     */
    var usersdata_response: MutableLiveData<RepoResponse> = MutableLiveData()
    var users_positions_id_response: MutableLiveData<RepoResponse> = MutableLiveData()
    var users_positions_response: MutableLiveData<RepoResponse> = MutableLiveData()
    var users_trips_response: MutableLiveData<RepoResponse> = MutableLiveData()
    var trip_route_response: MutableLiveData<RepoResponse> = MutableLiveData()

    //Db
    var userdata_db: LiveData<List<User>> = datarepository.getUsersList()
    /**
     * Null until getUserTripsDB runs. Each call replaces it with a new LiveData, so observers
     * attached to an earlier instance do not see later queries.
     */
    var usertrips_db: LiveData<List<Trips>>? = null
    /**
     * The running position poll of getUserPositionIDRepeat, cancelled when the ViewModel is cleared.
     */
    private var positionPolling: Job? = null


    fun checkUserPermission(token: String) {
        userspermission_response.postValue(RepoResponse.loading())
        GlobalScope.launch(Dispatchers.Main) {
            val setupDeffered = restAPI.getUserPermission(
                ALNODOR_BASE_URL + "accessdetails/469",
                token
            )
            try {

                val getUsers= setupDeffered.await()
                // A response without accessDetails still counts as success: it posts
                // NoModuleSetup(false), so observers can tell a module that is not set up from a
                // failed request.
                if(getUsers?.accessDetails!=null)
                {
                    userspermission_response.postValue(RepoResponse.success(getUsers?.accessDetails))
                }else{
                    userspermission_response.postValue(RepoResponse.success(NoModuleSetup(false)))
                }


            } catch (e: HttpException) {
                userspermission_response.postValue(RepoResponse.error(e))
            } catch (e: IOException) {
                userspermission_response.postValue(RepoResponse.error(e))
            } catch (e: Throwable) {
                userspermission_response.postValue(RepoResponse.error(e))
            }
        }
    }

    fun getUsersList() {
        usersdata_response.postValue(RepoResponse.loading())
        GlobalScope.launch(Dispatchers.Main) {
            val setupDeffered = restAPI.getUsersList(
                ALNODOR_BASE_URL + "users"

                ,1000)
            try {

                val getUsers= setupDeffered.await()

                // Success is posted before the store is rewritten, so observers of
                // usersdata_response can see the fresh list before userdata_db changes.
                usersdata_response.postValue(RepoResponse.success(getUsers.users))

                GlobalScope.launch(Dispatchers.IO) {
                    val usersdata = getUsers.users
                    // Deleting before inserting makes the stored list match this fetch alone,
                    // dropping users the server no longer returns.
                    datarepository.deleteUsers()
                    datarepository.insertUsers(usersdata)

                }

            } catch (e: HttpException) {
                usersdata_response.postValue(RepoResponse.error(e))
            } catch (e: IOException) {
                usersdata_response.postValue(RepoResponse.error(e))
            } catch (e: Throwable) {
                usersdata_response.postValue(RepoResponse.error(e))
            }
        }
    }

    fun getUsersPositionIDs(deviceIDs : List<Int>) {

        users_positions_id_response.postValue(RepoResponse.loading())
        GlobalScope.launch(Dispatchers.Main) {
            val positions = restAPI.getUsersPositionsIDS(
                TRACCAR_BASE_URL + "devices"
                ,deviceIDs)
            try {

                val usersPositionsLists = positions.await()
                users_positions_id_response.postValue(RepoResponse.success(usersPositionsLists))

            } catch (e: HttpException) {
                Log.d("e",e.message())
                users_positions_id_response.postValue(RepoResponse.error(e))
            } catch (e: IOException) {
                users_positions_id_response.postValue(RepoResponse.error(e))
            } catch (e: Throwable) {
                users_positions_id_response.postValue(RepoResponse.error(e))
            }
        }
    }

    /**
     * Unlike getUsersPositionIDs, this posts no loading state, so observers keep the previous
     * value until the result arrives.
     */
    fun getUsersPositions(positionIDs : List<Int>) {

        GlobalScope.launch(Dispatchers.Main) {
            val positions = restAPI.getUsersPositions(
                TRACCAR_BASE_URL + "positions"
                ,positionIDs)
            try {

                val usersPositionsInfo = positions.await()
                users_positions_response.postValue(RepoResponse.success(usersPositionsInfo))

            } catch (e: HttpException) {
                Log.d("e",e.message())
                users_positions_response.postValue(RepoResponse.error(e))
            } catch (e: IOException) {

                users_positions_response.postValue(RepoResponse.error(e))
            } catch (e: Throwable) {
                users_positions_response.postValue(RepoResponse.error(e))
            }
        }
    }


    // Polls the device positions 600 times, every 4 seconds; a call while a poll runs starts none
    fun getUserPositionIDRepeat(deviceIDs:List<Int>)
    {
        if (positionPolling?.isActive == true) return
        users_positions_id_response.postValue(RepoResponse.loading())

        // 600 rounds of at least 4 s each is 2400 s, about 40 minutes. GlobalScope is not tied to
        // the ViewModel, so onCleared cancels the loop.
        positionPolling = GlobalScope.launch(Dispatchers.Main) {

            for (i in 0 until 600 ) {

                val positions = restAPI.getUsersPositionsIDS(
                    TRACCAR_BASE_URL + "devices"
                    ,deviceIDs)
                try {

                    val usersPositionsLists = positions.await()
                    users_positions_id_response.postValue(RepoResponse.success(usersPositionsLists))

                } catch (e: HttpException) {
                    Log.d("e",e.message())
                    users_positions_id_response.postValue(RepoResponse.error(e))
                } catch (e: IOException) {
                    users_positions_id_response.postValue(RepoResponse.error(e))
                } catch (e: Throwable) {
                    users_positions_id_response.postValue(RepoResponse.error(e))
                }

               // The pause follows every round, whether it failed or not, so errors do not speed
               // up polling. Cancelling the job takes effect here or at await.
               delay(4000L)

            }

        }
    }

    fun getUserTrips(from : String, to: String, deviceID : Int) {

        // Runs on Dispatchers.Default, so results are published with postValue, which may be
        // called from a background thread.
        GlobalScope.launch (Dispatchers.Default){



            val trips = restAPI.getUserTrips(
                TRACCAR_BASE_URL + "reports/trips"
                ,from,to,deviceID
            )
            try {

                val userTrips = trips.await()

                // The list is reversed in place before it is stored and posted, so both the
                // database and observers get the server order flipped: trips A, B, C arrive as C,
                // B, A.
                userTrips.reverse()

                // The insert is launched separately, so the success below may be posted before the
                // trips are stored.
                GlobalScope.launch (Dispatchers.IO){
                    userTrips?.let { it1 -> datarepository.insertTrips(it1) }
                }

                users_trips_response.postValue(RepoResponse.success(userTrips))

            } catch (e: HttpException) {
                Log.d("e",e.message())
                users_trips_response.postValue(RepoResponse.error(e))
            } catch (e: IOException) {
                users_trips_response.postValue(RepoResponse.error(e))
            } catch (e: Throwable) {
                users_trips_response.postValue(RepoResponse.error(e))
            }

        }
    }

    fun getUserTripsDB(fromDateTime: Date,deviceId:Int) {

      // The query takes the given start date and device. See usertrips_db for how observers must
      // pick up the new instance.
      usertrips_db = datarepository.getUserTrips(fromDateTime,deviceId)



    }




    /**
     * Like getUsersPositions, this posts no loading state first.
     */
    fun getTripRoute(from : String, to : String, deviceID : Int) {

        GlobalScope.launch(Dispatchers.Main) {
            val route = restAPI.getTripRoute(
                TRACCAR_BASE_URL + "reports/route"
                ,from,to,deviceID
            )
            try {

                val userstriprouteInfo = route.await()

                trip_route_response.postValue(RepoResponse.success(userstriprouteInfo))

            } catch (e: HttpException) {
                Log.d("e",e.message())
                trip_route_response.postValue(RepoResponse.error(e))
            } catch (e: IOException) {

                trip_route_response.postValue(RepoResponse.error(e))
            } catch (e: Throwable) {
                trip_route_response.postValue(RepoResponse.error(e))
            }
        }
    }


    fun updateTripsFromServer(
        c:Calendar,
        userClusterItem: UserClusterItem
    ) {
        // Times are formatted in UTC with TRACCAR_FORMATTER, so the range sent to getUserTrips
        // does not depend on the device time zone.
        val format = SimpleDateFormat(TRACCAR_FORMATTER)
        format.timeZone = TimeZone.getTimeZone("UTC")
        // The end of the range is fixed when this method is called, not when the background block
        // runs.
        val todatetime = Date()

        // doAsync moves the repository lookup off the calling thread, and getUserTrips then
        // launches its own coroutine.
        doAsync {

            var fromDatetime: String? = null
            var endDatetime: String?=null

            val lastRowDate = datarepository.getLastRowUpdated(
                userClusterItem.user.deviceID?.id!!
            )

            // When trips are already stored, the fetch resumes from the newest stored row, so only
            // trips after it are requested.
            if (lastRowDate != null) {
                fromDatetime = format.format(lastRowDate)
                endDatetime = format.format(todatetime.time)
            } else {
                // When nothing is stored, the window is fifteen days: a calendar set to the 20th
                // of a month moves to the 5th. This also changes the Calendar object the caller
                // passed in.
                c.add(Calendar.DAY_OF_WEEK, -15)
                fromDatetime = format.format(c.time)

            }
            try {
                endDatetime = format.format(todatetime.time)


                userClusterItem.user.deviceID?.id?.let {
                    getUserTrips(fromDatetime, endDatetime!!, userClusterItem.user.deviceID?.id!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCleared() {
        // Only the polling job is kept, so it is the only coroutine cancelled here. One-off
        // requests still finish and post to their LiveData.
        positionPolling?.cancel()
        super.onCleared()
    }



}
