/*
 * Holds a token reply; Gson maps the JSON keys errorId and token onto the renamed nullable fields
 * error_code and session_id.
 */
package alnodor.com.tracker.api.api_responses

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("errorId") var error_code: Int?,
    @SerializedName("token") var session_id: String?,
    var message: String?
)
