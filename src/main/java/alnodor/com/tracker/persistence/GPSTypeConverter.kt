/*
 * Stores a Gps as its deviceId alone; reading it back gives a Gps with empty IMEI and model and
 * isActive false.
 */
package alnodor.com.tracker.persistence

import androidx.room.TypeConverter

class GPSTypeConverter {

    @TypeConverter
    fun getDeviceID(gps: Gps): String?{
        return if(gps.deviceId == null){
            ""
        } else{
            gps.deviceId
        }

    }

    @TypeConverter
    fun getGPS(deviceID: String): Gps{
        return Gps("",deviceID,"",false)
    }

}
