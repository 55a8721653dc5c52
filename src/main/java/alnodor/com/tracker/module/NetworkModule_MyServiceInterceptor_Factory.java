/*
 * Builds a NetworkModule.MyServiceInterceptor by calling its constructor directly, with
 * SharedPreferences and the Application taken from two providers. Unlike the module-method
 * factories, it holds no module and makes no null check. get() delegates to provideInstance.
 * newMyServiceInterceptor does the same construction from values the caller has already resolved.
 */
package alnodor.com.tracker.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkModule_MyServiceInterceptor_Factory implements Factory<NetworkModule.MyServiceInterceptor> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Application> applicationProvider;

  public NetworkModule_MyServiceInterceptor_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NetworkModule.MyServiceInterceptor get() {
    return provideInstance(sharedPreferencesProvider, applicationProvider);
  }

  public static NetworkModule.MyServiceInterceptor provideInstance(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    // SharedPreferences is resolved before the Application because arguments are evaluated from
    // left to right. Each call builds a new interceptor, since the result is a fresh constructor
    // call.
    return new NetworkModule.MyServiceInterceptor(sharedPreferencesProvider.get(), applicationProvider.get());
  }

  public static NetworkModule_MyServiceInterceptor_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    return new NetworkModule_MyServiceInterceptor_Factory(
        sharedPreferencesProvider, applicationProvider);
  }

  /**
   * Takes values that are already resolved, so no provider is consulted. The argument order
   * matches the constructor call in provideInstance.
   */
  public static NetworkModule.MyServiceInterceptor newMyServiceInterceptor(
      SharedPreferences sharedPreferences,
      Application application) {
    return new NetworkModule.MyServiceInterceptor(sharedPreferences,application);
  }
}
