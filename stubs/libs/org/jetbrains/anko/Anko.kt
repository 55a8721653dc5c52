// Stand-in for Anko's intentFor and doAsync (org.jetbrains.anko), which no registry here serves:
// builds an Intent with Parcelable extras, and runs a block on one background thread.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

inline fun <reified T : Activity> Context.intentFor(vararg params: Pair<String, Any?>): Intent {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        when (value) {
            is Parcelable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has an unsupported type: ${value?.javaClass?.name}")
        }
    }
    return intent
}

// One daemon thread, so a pending task never keeps the JVM alive.
private val asyncExecutor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
    Thread(runnable, "anko-doAsync").apply { isDaemon = true }
}

// The block runs with the caller as receiver; an exception it throws is printed, not rethrown.
fun <T> T.doAsync(task: T.() -> Unit): Future<Unit> {
    val receiver = this
    return asyncExecutor.submit<Unit> {
        try {
            receiver.task()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
