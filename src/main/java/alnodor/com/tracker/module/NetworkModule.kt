/*
 * Builds the HTTP stack for the Traccar server: a Gson set up for its date format, an OkHttpClient
 * whose interceptor gates every request, and a Retrofit instance that ApiModule turns into
 * RestAPI. The interceptor first checks connectivity with a ping. It then authenticates the
 * request in one of three ways, chosen from the request headers and a session token that it keeps
 * in memory once the token is set through setSessionToken or read from preferences.
 */
package alnodor.com.tracker.module

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.ContextCompat.startActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import alnodor.com.tracker.TOKEN_KEY
import alnodor.com.tracker.TRACCAR_BASE_URL
import alnodor.com.tracker.TRACCAR_FORMATTER
import alnodor.com.tracker.connectionSpecs
import alnodor.com.tracker.views.activities.LoginActivity
import dagger.Module
import dagger.Provides
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class NetworkModule(application: Application) {

    var application: Application? = application

    @Singleton
    @Provides
    internal fun provideGson(): Gson {
        // The quoted 'Z' is a literal, so no zone is parsed; the servers' times are UTC, so dates are
        // read in UTC whatever the device's zone. Null fields are written as JSON null, and lenient
        // parsing accepts slightly malformed JSON.
        val utcFormat = SimpleDateFormat(TRACCAR_FORMATTER, Locale.US)
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
        // Writing a Date still uses the pattern given to setDateFormat, while reading goes through
        // the registered deserializer. Its lock is needed because SimpleDateFormat is not
        // thread-safe and one Gson instance serves concurrent responses. A date string that
        // doesn't match the pattern makes parse throw, and conversion of the whole body fails.
        return GsonBuilder()
            .setDateFormat(TRACCAR_FORMATTER)
            .registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ -> synchronized(utcFormat) { utcFormat.parse(json.asString) } })
            .serializeNulls()
            .setLenient()
            .create()
    }

    @Provides
    @Singleton
    internal fun provideOkHttpClient(myServiceInterceptor: MyServiceInterceptor): OkHttpClient {
        // As an application interceptor it runs once per call, before any connection is made.
        // Connections may use only the single connectionSpecs entry, and reads time out after 25
        // seconds while the other timeouts keep OkHttp's defaults.
        return OkHttpClient.Builder().addInterceptor(myServiceInterceptor).connectionSpecs(
            Collections.singletonList(
                connectionSpecs
            )
        )
            .readTimeout(25, TimeUnit.SECONDS)
            .build()
    }

    @Singleton
    @Provides
    internal fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory {

        return GsonConverterFactory.create(gson)
    }

    @Provides
    @Singleton
    internal fun provideRetrofit(
        okHttpClient: OkHttpClient,
        factory: GsonConverterFactory
    ): Retrofit {
        // Retrofit asks converter factories in the order they were added, and Gson's factory
        // accepts every type, so Gson converts bodies ahead of Moshi; the coroutine adapter lets
        // service methods return Deferred results.
        return Retrofit.Builder()
            .baseUrl(TRACCAR_BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(factory)
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    /**
     * Runs on every request. Header checks take priority: Traccar-Auth gets the basic credentials
     * of the traccar_user and traccar_password settings, No-Authentication passes unchanged,
     * otherwise the session token is added as a query parameter.
     */
    @Singleton
    class MyServiceInterceptor @Inject constructor(
        var sharedPreferences: SharedPreferences,
        var application: Application
    ) :
        Interceptor {
        private var sessionToken: String? = null

        fun setSessionToken(sessionToken: String) {
            this.sessionToken = sessionToken
        }

        // Checks connectivity by pinging the ping_address setting once (a public DNS server by default)
        fun isOnline(): Boolean {
            val runtime = Runtime.getRuntime()
            try {
                // The ping runs synchronously on the thread executing the call, so each request
                // waits for one ping round trip; exit code 0 means a reply came back.
                val ipProcess = runtime.exec("/system/bin/ping -c 1 " + sharedPreferences.getString("ping_address", "8.8.8.8"))
                val exitValue = ipProcess.waitFor()
                return exitValue == 0
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return false
        }

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // A failure here reaches the caller as an ordinary network IOException before anything
            // is sent.
            if (!isOnline()) {
                throw IOException("Internet connection error")
            }

            val original = chain.request()
            val requestBuilder = original.newBuilder()
            val originalHttpUrl = original.url()
            // Traccar-Auth is checked first, so a request carrying both marker headers gets basic
            // auth; the marker headers themselves stay on the request sent to the server.
            return if (original.header("Traccar-Auth") != null) {
                // With user admin and password pw this gives the header value Basic YWRtaW46cHc=,
                // which replaces any Authorization header already set.
                val credentials = Credentials.basic(
                    sharedPreferences.getString("traccar_user", "admin")!!,
                    sharedPreferences.getString("traccar_password", "YOUR_TRACCAR_PASSWORD")!!
                )
                val request = chain.request()
                val newrequest = request.newBuilder()
                    .header("Authorization", credentials)
                    .build()
                chain.proceed(newrequest)
            } else if (original.header("No-Authentication") != null) {
                chain.proceed(requestBuilder.build())
            } else if (sessionToken != null) {
                // For example, with a cached token abc, /api/devices?all=true becomes
                // /api/devices?all=true&token=abc.
                val url =
                    originalHttpUrl.newBuilder().addQueryParameter("token", sessionToken!!)
                        .build()
                val request = original.newBuilder().url(url).build()
                chain.proceed(request)
            } else {
                // A token stored by an earlier login is loaded here and used from this request on.
                sessionToken = sharedPreferences.getString(TOKEN_KEY, null)
                sessionToken?.let {
                    requestBuilder.url(originalHttpUrl.newBuilder().addQueryParameter("token", it).build())
                }
                if (sessionToken == null) {
                    sharedPreferences.edit().putString(TOKEN_KEY, "").apply()
                    var intent = Intent(
                        application,
                        LoginActivity::class.java
                    )
                    // If a login screen is already in the task, CLEAR_TOP reuses it and closes the
                    // activities above it; NEW_TASK is required when starting from the application
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(
                        application.applicationContext,
                        intent, null
                    )
                }
                // The request is sent even when the login screen was launched, so a caller without
                // a token still gets the server's reply.
                chain.proceed(requestBuilder.build())
            }
        }
    }


}
