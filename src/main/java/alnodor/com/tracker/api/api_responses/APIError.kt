/*
 * Gson maps the error_msg and error_code keys into nullable fields, which stay null when the JSON
 * omits them.
 */
package alnodor.com.tracker.api.api_responses

import com.google.gson.annotations.SerializedName

class APIError (@SerializedName("error_msg")
                 var error_msg:String?=null,
                @SerializedName("error_code")
                 var error_code:Int?=null){

}
