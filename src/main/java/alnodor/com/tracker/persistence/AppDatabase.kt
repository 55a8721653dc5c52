/*
 * Room database over the User and Trips tables, with converters for position, device, GPS and Date
 * values; its single UsersDao serves both tables.
 */
package alnodor.com.tracker.persistence

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import alnodor.com.tracker.api.api_responses.Trips

@Database (entities =arrayOf(User::class, Trips::class), version = 1, exportSchema = false)
@TypeConverters(PositionTypeConverter::class, DeviceIDTypeConverter::class, GPSTypeConverter::class, DateTimeConverter::class)
abstract  class AppDatabase: RoomDatabase() {
    abstract fun userDao(): UsersDao
}
