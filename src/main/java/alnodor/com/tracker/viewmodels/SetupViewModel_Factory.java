/*
 * Dagger Factory that builds a SetupViewModel from four dependencies: the Application, the
 * RestAPI, SharedPreferences and the NetworkModule.MyServiceInterceptor. The instance path goes
 * through get, which forwards the stored providers to provideInstance, so every call yields a new
 * SetupViewModel. create is the static way to obtain the factory itself, while newSetupViewModel
 * skips providers entirely for callers that already hold the values.
 */
package alnodor.com.tracker.viewmodels;

import android.app.Application;
import android.content.SharedPreferences;

import alnodor.com.tracker.api.RestAPI;
import alnodor.com.tracker.module.NetworkModule;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class SetupViewModel_Factory implements Factory<SetupViewModel> {
  /**
   * Providers rather than values are stored, so no dependency is resolved until get or
   * provideInstance runs.
   */
  private final Provider<Application>  applicationProvider;

  private final Provider<RestAPI>  restAPIProvider;

  private final Provider<SharedPreferences>  sharedPreferencesProvider;

  private final Provider<NetworkModule.MyServiceInterceptor>  interceptorProvider;

  public SetupViewModel_Factory(
      Provider<Application>  applicationProvider,
      Provider<RestAPI>  restAPIProvider,
      Provider<SharedPreferences>  sharedPreferencesProvider,
      Provider<NetworkModule.MyServiceInterceptor>  interceptorProvider) {  
    this.applicationProvider = applicationProvider;
    this.restAPIProvider = restAPIProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public SetupViewModel get() {  
    return provideInstance(applicationProvider, restAPIProvider, sharedPreferencesProvider, interceptorProvider);
  }

  /**
   * Calls get on each provider once per instance, in constructor argument order; whether those
   * arguments are shared or fresh depends on how the providers were bound.
   */
  public static SetupViewModel provideInstance(Provider<Application>  applicationProvider, Provider<RestAPI>  restAPIProvider, Provider<SharedPreferences>  sharedPreferencesProvider, Provider<NetworkModule.MyServiceInterceptor>  interceptorProvider) {  
    return new SetupViewModel(applicationProvider.get(), restAPIProvider.get(), sharedPreferencesProvider.get(), interceptorProvider.get());
  }

  public static SetupViewModel_Factory create(
      Provider<Application>  applicationProvider,
      Provider<RestAPI>  restAPIProvider,
      Provider<SharedPreferences>  sharedPreferencesProvider,
      Provider<NetworkModule.MyServiceInterceptor>  interceptorProvider) {  
    return new SetupViewModel_Factory(applicationProvider, restAPIProvider, sharedPreferencesProvider, interceptorProvider);
  }

  /**
   * Builds from already resolved values without touching any provider.
   */
  public static SetupViewModel newSetupViewModel(
      Application application, RestAPI api, SharedPreferences sharedPreferences, NetworkModule.MyServiceInterceptor interceptor) {  
    return new SetupViewModel(application, api, sharedPreferences, interceptor);
  }
}
