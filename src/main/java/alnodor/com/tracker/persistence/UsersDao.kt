/*
 * Room queries over the user and trips tables; inserts replace rows whose keys clash, and list
 * reads are observed as LiveData that updates when the tables change.
 */
package alnodor.com.tracker.persistence

import android.os.Build

import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import alnodor.com.tracker.api.api_responses.Trips

import java.util.Date

@Dao
interface UsersDao {
    @RequiresApi(Build.VERSION_CODES.M)
    @Query ("SELECT * FROM user")

    fun getUsersList(): LiveData<List<User>>

    @Insert (onConflict =  OnConflictStrategy.REPLACE)
    fun insertUsers(users: List<User>)

    @Query ("DELETE  FROM user")
    fun  deleteUsers()


    @Insert (onConflict =  OnConflictStrategy.REPLACE )
    fun insertTrips(trips: List<Trips>)

    /**
     * Returns at most 900 trips for the device dated at or after fromDateTime, newest first, so
     * older rows past that count are cut off.
     */
    @Query ("SELECT * FROM trips WHERE date >= :fromDateTime AND deviceId = :device ORDER BY date DESC limit 900")
    fun getUserTrips(fromDateTime: Date, device: Int ): LiveData<List<Trips>>

    /**
     * Newest trip date for the device, or null if it has no trips.
     */
    @Query ("SELECT date FROM trips WHERE deviceId = :device ORDER BY date DESC limit 1")
    fun getLastRowUpdated(device: Int): Date?


}
