/*
 * Converter pair for PositionsResponse and a Double column; getPosition returns 0.0 and
 * setPosition returns a new PositionsResponse whatever the input.
 */
package alnodor.com.tracker.persistence

import androidx.room.TypeConverter

import alnodor.com.tracker.api.api_responses.PositionsResponse

class PositionTypeConverter {

    @TypeConverter
    fun getPosition(position: PositionsResponse?): Double?{
        return 0.0
    }

    @TypeConverter
    fun setPosition(latitude: Double?): PositionsResponse {
        return PositionsResponse()

    }

}
