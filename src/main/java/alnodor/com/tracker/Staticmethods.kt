/*
 * Helpers shared across the app: styled toasts, a TLS connection spec, dp conversion, API error
 * reporting to an IView, map marker and route drawing, and UTC/local time conversion. The time
 * helpers parse with a UTC zone and format with the device zone under one caller-given pattern.
 * Top-level constants and two mutable base URLs follow.
 */
package alnodor.com.tracker

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.muddzdev.styleabletoastlibrary.StyleableToast
import com.squareup.picasso.Picasso
import alnodor.com.tracker.api.api_responses.ResponseError
import alnodor.com.tracker.api.api_responses.TripRouteResponse
import alnodor.com.tracker.interfaces.IView
import alnodor.com.tracker.persistence.User
import de.hdodenhof.circleimageview.CircleImageView
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.TlsVersion
import retrofit2.HttpException

/**
 * A null context gives false; otherwise the isTablet boolean resource decides.
 */
fun isTabletDevice(activityContext: Context?): Boolean {
    return activityContext?.resources?.getBoolean(R.bool.isTablet) ?: false
}

/**
 * Needs a non-null context, unlike the success and neutral toasts, which do nothing when the
 * context is null.
 */
fun errorToast(context: Context, msg: String) {
    StyleableToast.Builder(context).text(msg).textColor(Color.WHITE)
        .backgroundColor(Color.RED).iconStart(R.drawable.ic_error_outline_white_24dp)
        .length(Toast.LENGTH_SHORT).show()
}

fun successToast(context: Context?, msg: String) {
    context?.let {
        StyleableToast.Builder(it).text(msg).textColor(Color.WHITE)
            .backgroundColor(ContextCompat.getColor(it, R.color.green))
            .iconStart(R.drawable.ic_check_blue_24dp).length(Toast.LENGTH_SHORT).show()

    }
}

fun neutralToast(context: Context?, msg: String) {
    context?.let {
        StyleableToast.Builder(it).text(msg).textColor(Color.WHITE)
            .backgroundColor(ContextCompat.getColor(it, R.color.colorPrimary)).length(Toast.LENGTH_SHORT).show()
    }
}

/**
 * Each read builds a new spec: MODERN_TLS narrowed to TLS 1.2 and the listed cipher suites.
 */
val connectionSpecs: ConnectionSpec
    get() {
        return ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(TlsVersion.TLS_1_2).cipherSuites(
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_RC4_128_SHA,
                CipherSuite.TLS_ECDHE_RSA_WITH_RC4_128_SHA,
                CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA
            ).build()
    }

/**
 * With density 2.0, 16 dp gives 32 px.
 */
fun pxFromDp(context: Context,dp:Float):Float{
    return dp * context.resources.displayMetrics.density
}

/**
 * Reports only a message containing "unable to resolve host" in any letter case, or an HTTP 400
 * whose body has error_code 1 or 2. Every other failure, or a null iView, produces no callback.
 */
@Throws(IOException::class)
fun handleErrorAPIResponseMSG(
    exception: Throwable,
    application: Application,
    iView: IView?
) {
    when {
        exception.message?.contains("unable to resolve host", true) == true -> {
            iView?.error(application.getString(R.string.error_internet_connection))
        }
        exception is HttpException -> {
            if (exception.code() == 400)
            {    val errorBody = exception.response()?.errorBody()?.string()
                val err = Gson().fromJson(errorBody, ResponseError::class.java)?.error

                when (err?.error_code) {
                    1 -> {
                        //Invalid access token
                        iView?.error("Session expired. Please login again.")

                    }
                    2 -> {
                        //incorrect clientId
                        iView?.error(application.getString(R.string.error_incorrect_clientid))
                    }
                }
            }
        }
    }
}

/**
 * Draws the vector at its intrinsic size into a bitmap for a map icon, so a 24x24 drawable yields
 * a 24x24 bitmap. A null drawable throws NullPointerException.
 */
fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor {
    val vectorDrawable = ContextCompat.getDrawable(context, vectorResId) ?: throw NullPointerException()
    // Bounds must be set first, since a drawable draws nothing within its default empty bounds.
    vectorDrawable.setBounds(
        0,
        0,
        vectorDrawable.intrinsicWidth,
        vectorDrawable.intrinsicHeight
    )
    val bitmap = Bitmap.createBitmap(
        vectorDrawable.intrinsicWidth,
        vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
    )
    val canvas =
        Canvas(bitmap)
    vectorDrawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * Renders the user_on_map layout with the user's picture and name off screen. It measures and lays
 * the view out against the display's pixel size so the bitmap can take its measured width and
 * height.
 */
fun createCustomMarker(
    user: User?,
    activity: Activity,
    drawable: Drawable
): Bitmap {
    val markerLayout = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val marker = markerLayout.inflate(R.layout.user_on_map, null)
    val markerImage = marker.findViewById<CircleImageView>(R.id.image)
    // The picture loads only for a non-empty URL; a null user also leaves the name empty.
    if (user?.profilepicture != null)
    {
        if (!user.profilepicture.isNullOrEmpty()) {
            val picasso = Picasso.with(activity)
            picasso.load(user.profilepicture).placeholder(drawable)
                .into(markerImage)
        }
    }
    val markerText = marker.findViewById(R.id.device_job_name) as TextView
    markerText.text = user?.name
    val displayMetrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
    // 52 is raw pixels, not dp.
    marker.layoutParams = ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT)
    marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
    marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
    marker.buildDrawingCache()
    val bitmap = Bitmap.createBitmap(
        marker.measuredWidth,
        marker.measuredHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    marker.draw(canvas)
    return bitmap
}

/**
 * An empty list draws nothing. Otherwise one polyline joins every point in order, with an orange
 * marker tagged 1 at the first point and a red one tagged 2 at the last.
 */
fun drawTripRoute(context: Context, map: GoogleMap?, route_paths_list: ArrayList<TripRouteResponse>) {
    val route_latlng_list:ArrayList<LatLng> = arrayListOf()
    val options = PolylineOptions()
    if(route_paths_list.isNotEmpty()){
        route_paths_list.forEach(){
            route_latlng_list.add(LatLng(it.latitude,it.longitude))
        }
        options.color(ContextCompat.getColor(context, R.color.colorPrimary))
        options.width(20f)
        options.addAll(route_latlng_list)
        options.geodesic(true)
        // A null map skips the drawing, but the points are still collected.
        map?.addPolyline(options)
        // Bounds use only the first and last points. For points A, B and C the camera fits A and C
        // with 200 px padding, so B may lie off view.
        val builder = LatLngBounds.Builder()
        val startlatLng = LatLng(route_paths_list[0].latitude,route_paths_list[0].longitude)
        val endlatLng = LatLng(route_paths_list.last().latitude,route_paths_list.last().longitude)
        map?.addMarker(MarkerOptions()
            .position(startlatLng)
            .title("1")
            .icon(
                BitmapDescriptorFactory.defaultMarker(
                    BitmapDescriptorFactory.HUE_ORANGE
                )
            ))?.tag = 1
        map?.addMarker(MarkerOptions()
            .position(endlatLng)
            .title("2")
            .icon(
                BitmapDescriptorFactory.defaultMarker(
                    BitmapDescriptorFactory.HUE_RED
                )
            ))?.tag = 2
        builder.include(startlatLng)
        builder.include(endlatLng)
        val bounds = builder.build()
        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200))
    }
}

/**
 * Parses the text as UTC and reformats that instant in the device zone with the same pattern. With
 * pattern h:mm a, 3:00 PM UTC becomes 5:00 PM on a device at UTC+2.
 */
fun convertUtcToLocalTime(myDate: String?, format: String?): String {
    val formatter = SimpleDateFormat(format)
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    var value: Date? = null
    try {
        value = formatter.parse(myDate)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    val dateFormatter = SimpleDateFormat(format)
    dateFormatter.timeZone = TimeZone.getDefault()
    // A string that does not parse is returned as it is.
    return if (value == null) myDate.orEmpty() else dateFormatter.format(value)
}

/**
 * Formats the date in the device zone, then parses that text as UTC, so the result shifts by the
 * zone offset. At UTC+2, an instant of 15:00 UTC comes back as 17:00 UTC. A failed parse returns
 * the current time.
 */
fun convertUtcToLocalTimeDate(myDate: Date?, format: String?): Date {
    var value = Date()
    val formatter =
        SimpleDateFormat(format)
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    val dateFormatter =
        SimpleDateFormat(format)
    dateFormatter.timeZone = TimeZone.getDefault()
    val dt: String = dateFormatter.format(myDate)
    try {
        value = formatter.parse(dt)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return value
}

val TAG = "Fleet_Tracker"
/**
 * In these patterns, h with a gives a 12-hour clock and E gives the short day name.
 */
val TWELVEHOURDATE = "E, dd MMM yy h:mm a"
val HEADER_DATE = "E, dd MMM yy"
val TRIP_TIME_FORMATTER = "h:mm a"
/**
 * Mutable, so any code can change the base URLs at run time.
 */
var TRACCAR_BASE_URL = ""
var ALNODOR_BASE_URL = ""
val APPLICATION_ID_ANDROID = "YOUR_APPLICATION_ID_ANDROID"

val APPLICATION_TABLET_ID_ANDROID = "YOUR_APPLICATION_TABLET_ID_ANDROID"
val TOKEN_KEY = "token"
val CLIENT_ID_KEY = "clientid"
val USER_ID_KEY = "userid"
val USER_NAME_KEY = "username"
val USER_UUID_KEY = "useruuid"
val USER_PROFILE_KEY = "userprofilepics"
val SUBSCRIBE_KEY = "YOUR_PUBNUB_SUBSCRIBE_KEY"
val PUBLISH_KEY = "YOUR_PUBNUB_PUBLISH_KEY"
/**
 * The quoted Z is literal text, not a zone, so these strings must be parsed with a UTC zone.
 */
val TRACCAR_FORMATTER = "yyyy-MM-dd'T'HH:mm:ss'Z'"
