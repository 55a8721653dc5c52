/*
 * Dagger component that assembles one object graph from the application, network, API and
 * ViewModel modules, with an inject entry for each activity type that takes part. Because the
 * component is @Singleton-scoped, each @Singleton binding in those modules is created at most once
 * per component instance and then shared by every activity injected through it.
 */
package alnodor.com.tracker.di.component

import alnodor.com.tracker.di.module.ViewModelModule
import alnodor.com.tracker.module.ApiModule
import alnodor.com.tracker.module.AppModule
import alnodor.com.tracker.module.NetworkModule
import alnodor.com.tracker.views.activities.LoggedUserInfoActivity
import alnodor.com.tracker.views.activities.LoginActivity
import alnodor.com.tracker.views.activities.MapsActivity
import alnodor.com.tracker.views.activities.RouteMapActivity
import alnodor.com.tracker.views.activities.SetupActivity
import alnodor.com.tracker.views.activities.UserMapActivity
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = arrayOf(
        AppModule::class,
        NetworkModule::class,
        ApiModule::class,
        ViewModelModule::class
    )
)
interface AppComponent {
    fun inject(setupActivity: SetupActivity) {}
    fun inject(loginActivity: LoginActivity) {}
    fun inject(mapsActivity: MapsActivity) {}
    fun inject(userMapActivity: UserMapActivity) {}
    fun inject(loggedUserInfoActivity: LoggedUserInfoActivity) {}
    fun inject(routeMapActivity: RouteMapActivity) {}
}
