/*
 * Retrofit calls to the tracking server. Each takes the full endpoint through @Url, so the caller
 * builds the address, and returns a Deferred to await inside a coroutine. Some calls carry the
 * No-Authentication or Traccar-Auth headers, and the position, trip and route calls also ask for
 * JSON.
 */
package alnodor.com.tracker.api

import alnodor.com.tracker.api.api_request.TokenRequest
import alnodor.com.tracker.api.api_responses.DevicesIDResponse
import alnodor.com.tracker.api.api_responses.PositionsResponse
import alnodor.com.tracker.api.api_responses.TokenResponse
import alnodor.com.tracker.api.api_responses.TripRouteResponse
import alnodor.com.tracker.api.api_responses.Trips
import alnodor.com.tracker.api.api_responses.UserPermissionResponse
import alnodor.com.tracker.api.api_responses.UsersListResponse

import kotlinx.coroutines.Deferred

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface RestAPI {

    @Headers("No-Authentication: true")
    @POST
    fun getToken(@Url url : String,@Body request: TokenRequest) : Deferred<TokenResponse>

    @Headers("Traccar-Auth: true", "Accept: application/json")
    @GET
    fun getUsersPositions(@Url url:String,@Query(value = "id") ids:List<Int>): Deferred<ArrayList<PositionsResponse>>

    @GET
    fun getUsersList(@Url url:String,@Query(value = "limit") page:Int) : Deferred<UsersListResponse>

    @GET
    fun getUserPermission(@Url url:String,@Query(value = "token") token:String) : Deferred<UserPermissionResponse>

    @Headers("Traccar-Auth: true", "Accept: application/json")
    @GET
    fun getUsersPositionsIDS(@Url url:String,@Query(value = "id") ids:List<Int>): Deferred<ArrayList<DevicesIDResponse>>

    @Headers("Traccar-Auth: true", "Accept: application/json")
    @GET
    fun getUserTrips(@Url url:String,@Query(value = "from") from:String,@Query(value = "to") to:String,@Query(value = "deviceId") deviceId:Int): Deferred<ArrayList<Trips>>

    @Headers("Traccar-Auth: true", "Accept: application/json")
    @GET
    fun getTripRoute(@Url url:String,@Query(value = "from") from:String,@Query(value = "to") to:String,@Query(value = "deviceId") deviceId:Int): Deferred<ArrayList<TripRouteResponse>>
}
