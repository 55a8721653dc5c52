/*
 * Requests a session token with the given credentials and publishes the outcome through
 * token_response as a RepoResponse. getToken runs in a GlobalScope coroutine on the main thread
 * and awaits the RestAPI call. On success it hands the session id to the injected interceptor,
 * saves the client id, user name and token in SharedPreferences, shows a toast and posts success.
 * A missing session id, an HTTP error status or an I/O failure is posted as an error instead.
 */
package alnodor.com.tracker.viewmodels

import android.app.Application
import android.content.SharedPreferences
import android.util.Log

import androidx.lifecycle.MutableLiveData

import alnodor.com.tracker.CLIENT_ID_KEY
import alnodor.com.tracker.ALNODOR_BASE_URL
import alnodor.com.tracker.RepoResponse
import alnodor.com.tracker.TOKEN_KEY
import alnodor.com.tracker.USER_NAME_KEY
import alnodor.com.tracker.api.RestAPI
import alnodor.com.tracker.api.api_request.TokenRequest
import alnodor.com.tracker.module.NetworkModule
import alnodor.com.tracker.neutralToast

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.HttpException

class SetupViewModel @Inject constructor (application: Application,
                                          val restAPI: RestAPI,
                                          val sharedPreferences: SharedPreferences,
                                          val interceptor : NetworkModule.MyServiceInterceptor?
): BaseViewModel(application) {
    /**
     * Observers get one RepoResponse per getToken call, but postValue delivers only the latest if
     * several arrive before the main thread runs.
     */
    var token_response: MutableLiveData<RepoResponse> = MutableLiveData()






     fun getToken(tokenRequest: TokenRequest){
        GlobalScope.launch(Dispatchers.Main) {
            val request = restAPI.getToken(ALNODOR_BASE_URL + "getToken", tokenRequest)
            try {
                val response = request.await()
                Log.d("response", response.toString())
                // A null session_id counts as failure, and response.message is wrapped in an
                // Exception for the error.
                if(response.session_id != null){
                   interceptor?.setSessionToken(response.session_id?.toString()!!)?:throw NullPointerException()
                    sharedPreferences.edit().putString(CLIENT_ID_KEY, tokenRequest.clientId)
                        .putString(USER_NAME_KEY, tokenRequest.username)
                        .putString(TOKEN_KEY, response.session_id).apply()
                    neutralToast(getApplication(),
                            "success")
                    token_response.postValue(RepoResponse.success(response))

                }else {
                    Log.d("response", response.message.toString())
                    token_response.postValue(
                        RepoResponse.error(
                            Exception(
                                response.message
                            )
                        )
                    )
                }
            } catch (e: HttpException) {
                // HttpException covers non-2xx replies, and IOException covers network failures.
                Log.d("e", e.message())
                token_response.postValue(RepoResponse.error(e))
            }
            catch (e: IOException){
                token_response.postValue(RepoResponse.error(e))
            }



        }


    }

}
