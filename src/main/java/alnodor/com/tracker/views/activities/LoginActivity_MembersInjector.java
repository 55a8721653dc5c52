/*
 * Injects three fields into an existing LoginActivity: a UsersViewModelFactory, SharedPreferences
 * and a MyServiceInterceptor. The providers are stored at construction, and injectMembers asks
 * each for a value and passes it to the matching static setter, which writes the activity's field
 * directly. The static setters can also set one field without the providers.
 */
package alnodor.com.tracker.views.activities;

import android.content.SharedPreferences;

import alnodor.com.tracker.module.NetworkModule.MyServiceInterceptor;
import alnodor.com.tracker.viewmodels.factories.UsersViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<UsersViewModelFactory> viewModelFactoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MyServiceInterceptor> interceptorProvider;

  public LoginActivity_MembersInjector(
      Provider<UsersViewModelFactory> viewModelFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MyServiceInterceptor> interceptorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<UsersViewModelFactory> viewModelFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MyServiceInterceptor> interceptorProvider) {
    return new LoginActivity_MembersInjector(
        viewModelFactoryProvider, sharedPreferencesProvider, interceptorProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Values are requested in the order factory, preferences, interceptor; each provider is
    // queried once per injection, and a field is overwritten if injection runs again on the same
    // activity.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectInterceptor(instance, interceptorProvider.get());
  }

  public static void injectViewModelFactory(LoginActivity instance,
      UsersViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSharedPreferences(LoginActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Writes the field as given; a null interceptor is stored as is.
   */
  public static void injectInterceptor(LoginActivity instance, MyServiceInterceptor interceptor) {
    instance.interceptor = interceptor;
  }
}
