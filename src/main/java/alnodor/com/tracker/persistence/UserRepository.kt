/*
 * Singleton layer that forwards user and trip reads and writes to UsersDao and filters users
 * before they are inserted; list and trip reads come back from Room as LiveData.
 */
package alnodor.com.tracker.persistence

import androidx.lifecycle.LiveData

import alnodor.com.tracker.api.RestAPI
import alnodor.com.tracker.api.api_responses.Trips

import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserRepository  @Inject constructor (private val userDao: UsersDao, val restAPI: RestAPI) {




     fun getUsersList(): LiveData<List<User>> {


        return  userDao.getUsersList()

    }

    /**
     * Only users whose gps.deviceId is non-null are written; the rest are dropped without notice.
     */
    fun insertUsers(users: List<User>){
         val users_list = ArrayList<User>()
        for(user in users){
            if(user.gps.deviceId != null){

                users_list.add(user)
            }
        }


        userDao.insertUsers(users_list)
    }

    fun deleteUsers(){
        userDao.deleteUsers()
    }

    fun insertTrips(trips: List<Trips>){
        userDao.insertTrips(trips)
    }

    fun getUserTrips(fromDateTime: Date, deviceId: Int): LiveData<List<Trips>> {

        return  userDao.getUserTrips(fromDateTime, deviceId)

    }

    /**
     * Gives the date of the device's newest stored trip, or null when it has none.
     */
    fun getLastRowUpdated(deviceId: Int): Date? {
        return userDao.getLastRowUpdated(deviceId)
    }





}
