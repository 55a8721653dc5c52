/*
 * Stores a DevicesIDResponse as its positionId text and rebuilds one from that text, so positionId
 * 42 becomes "42" and then 42 again.
 */
package alnodor.com.tracker.persistence

import androidx.room.TypeConverter

import alnodor.com.tracker.api.api_responses.DevicesIDResponse

class DeviceIDTypeConverter {

    @TypeConverter
    fun getPosition(device: DevicesIDResponse?): String{
        // A null device is stored as an empty string, which setPosition reads back as a default
        // instance.
        if(device != null){
            return device.positionId.toString()
        }
        else{
            return ""
        }

    }

    @TypeConverter
    fun setPosition(positionID: String?): DevicesIDResponse{
        val deviceID = DevicesIDResponse()
        // Non-numeric text makes toInt throw NumberFormatException.
        if(positionID == null || positionID.isEmpty()){
            return deviceID
        }
        else{
            deviceID.positionId = positionID.toInt()
            return deviceID
        }



    }

}
