/*
 * Lets Room store Date values as epoch-millisecond Long columns and read them back; null maps to
 * null both ways.
 */
package alnodor.com.tracker.persistence

import androidx.room.TypeConverter

import java.util.Date

class DateTimeConverter {


    @TypeConverter
    fun toDate(dateLong: Long?): Date? {
        return if (dateLong == null) null else Date(dateLong)
    }

    @TypeConverter
    fun fromDate(date: Date?): Long? {
        return if (date != null) date.getTime() else null
    }
}
