/*
 * Provides the single RestAPI implementation that Retrofit generates from the interface, built
 * with the shared Retrofit instance from NetworkModule.
 */
package alnodor.com.tracker.module

import alnodor.com.tracker.api.RestAPI
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ApiModule {

    @Provides
    @Singleton
    internal fun provideRetrofit(retrofit: Retrofit): RestAPI {
        return retrofit.create(RestAPI::class.java)
    }
}
