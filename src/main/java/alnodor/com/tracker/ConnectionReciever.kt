/*
 * Tracks whether the device has a connected active network. enable registers for connectivity
 * broadcasts and then runs one check straight away, so available is correct before any broadcast
 * arrives. Every check that finds no connection calls the activity's connectionLost.
 */
package alnodor.com.tracker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import alnodor.com.tracker.views.activities.BaseActivity

/**
 * Keeps [available] in step with the network and tells the activity when the connection is lost.
 */
class ConnectionReciever(private val activity: BaseActivity) : BroadcastReceiver() {
    var available: Boolean = false

    fun enable(context: Context) {
        context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // The intent is null here; onReceive never reads it. Without this check, available would
        // stay false until the first broadcast.
        onReceive(context, null)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        available = connectivityManager.activeNetworkInfo?.isConnected == true
        if (!available) {
            activity.connectionLost()
        }
    }
}
