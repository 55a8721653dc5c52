/*
 * Dagger module for app-wide singletons rooted in the Application passed to its constructor. The
 * preferences and the Room database are derived from it, the DAO comes from the database, and the
 * repository joins that DAO with the RestAPI from ApiModule.
 */
package alnodor.com.tracker.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import alnodor.com.tracker.PUBLISH_KEY
import alnodor.com.tracker.SUBSCRIBE_KEY
import alnodor.com.tracker.api.RestAPI
import alnodor.com.tracker.persistence.AppDatabase
import alnodor.com.tracker.persistence.UserRepository
import alnodor.com.tracker.persistence.UsersDao
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Singleton

@Module
class AppModule(private val mApplication: Application) {

    @Provides
    @Singleton
    internal fun providesApplication(): Application {
        return mApplication
    }

    @Provides
    @Singleton
    internal fun providesSharedPreferences(application: Application): SharedPreferences {
        return application.getSharedPreferences("alnodor_tracker_", Context.MODE_PRIVATE)
    }

    @Provides
    @Singleton
    internal fun provideDatabase(application: Application): AppDatabase {
        // When the schema version changes and no migration is given,
        // fallbackToDestructiveMigration drops and recreates all tables, so locally stored data is
        // lost rather than the app crashing.
        return Room.databaseBuilder(application, AppDatabase::class.java, "AlnodorTraccar.db")
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    @Singleton
    internal fun provideUserDao(database: AppDatabase): UsersDao {
        return database.userDao()
    }

    @Provides
    @Singleton
    internal fun provideExecutor(): Executor {
        // One worker thread runs the submitted tasks one at a time, in the order they were
        // submitted.
        return Executors.newSingleThreadExecutor()
    }

    @Provides
    @Singleton
    internal fun provideUserRepository(usersDao: UsersDao, restAPI: RestAPI): UserRepository {
        return UserRepository(usersDao, restAPI)
    }

    @Provides
    @Singleton
    internal fun providePubnub(): PubNub {
        val pnConfiguration = PNConfiguration()
        pnConfiguration.subscribeKey = SUBSCRIBE_KEY
        pnConfiguration.publishKey = PUBLISH_KEY
        // isSecure makes the client connect over TLS.
        pnConfiguration.isSecure = true
        return PubNub(pnConfiguration)
    }
}
