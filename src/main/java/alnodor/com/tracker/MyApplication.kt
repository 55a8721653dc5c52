/*
 * Keeps a static reference to the running Application and, in onCreate, starts Bugsnag and then
 * builds the Dagger AppComponent from the API, app and network modules. The component stays null
 * until onCreate has run.
 */
package alnodor.com.tracker

import android.app.Application
import com.bugsnag.android.Bugsnag
import alnodor.com.tracker.di.component.AppComponent
import alnodor.com.tracker.di.component.DaggerAppComponent
import alnodor.com.tracker.module.ApiModule
import alnodor.com.tracker.module.AppModule
import alnodor.com.tracker.module.NetworkModule
import javax.inject.Inject

class MyApplication @Inject constructor() : Application() {

    companion object {
        fun application(): MyApplication {
            return instance
        }
        private lateinit var instance: MyApplication
        var component: AppComponent? = null
            private set

    }

    init {
        // Set at construction, so application() works even before onCreate; reading it before any
        // instance exists throws.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        Bugsnag.init(this)
        component = DaggerAppComponent.builder()
            .apiModule(ApiModule())
            .appModule(AppModule(this))
            .networkModule(NetworkModule(this))
            .build()
    }

}
