/*
 * Holds one route point with position, accuracy, course and speed, plus time strings and device
 * and validity flags; network and type are typed Any, so their shape is left to whatever parser
 * fills them.
 */
package alnodor.com.tracker.api.api_responses

data class TripRouteResponse(
    val accuracy: Double,
    val address: String,
    val altitude: Double,
    val attributes: Attributes,
    val course: Double,
    val deviceId: Int,
    val deviceTime: String,
    val fixTime: String,
    val id: Int,
    val latitude: Double,
    val longitude: Double,
    val network: Any,
    val outdated: Boolean,
    val protocol: String,
    val serverTime: String,
    val speed: Double,
    val type: Any,
    val valid: Boolean
)
