/*
 * Dagger Factory that builds a UserViewModel in two steps. The UserRepository, the MyApplication
 * and the RestAPI go to the constructor, and the SharedPreferences is then set as a field through
 * UserViewModel_MembersInjector. get forwards the stored providers to provideInstance, so each
 * call yields a new, fully injected instance. create returns the factory itself, and
 * newUserViewModel builds from plain values but covers only the constructor step.
 */
package alnodor.com.tracker.viewmodels;

import android.content.SharedPreferences;

import alnodor.com.tracker.MyApplication;
import alnodor.com.tracker.api.RestAPI;
import alnodor.com.tracker.persistence.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class UserViewModel_Factory implements Factory<UserViewModel> {
  private final Provider<UserRepository>  datarepositoryProvider;

  private final Provider<MyApplication>  applicationProvider;

  private final Provider<RestAPI>  restAPIProvider;

  private final Provider<SharedPreferences>  sharedPreferencesProvider;

  public UserViewModel_Factory(
      Provider<UserRepository>  datarepositoryProvider,
      Provider<MyApplication>  applicationProvider,
      Provider<RestAPI>  restAPIProvider,
      Provider<SharedPreferences>  sharedPreferencesProvider) {  
    this.datarepositoryProvider = datarepositoryProvider;
    this.applicationProvider = applicationProvider;
    this.restAPIProvider = restAPIProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserViewModel get() {  
    return provideInstance(datarepositoryProvider, applicationProvider, restAPIProvider, sharedPreferencesProvider);
  }

  public static UserViewModel provideInstance(Provider<UserRepository>  datarepositoryProvider, Provider<MyApplication>  applicationProvider, Provider<RestAPI>  restAPIProvider, Provider<SharedPreferences>  sharedPreferencesProvider) {  
    // The constructor must run first because the SharedPreferences is set on the finished object;
    // its provider is resolved only after the other three.
    UserViewModel instance = new UserViewModel(datarepositoryProvider.get(), applicationProvider.get(), restAPIProvider.get());
    UserViewModel_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  public static UserViewModel_Factory create(
      Provider<UserRepository>  datarepositoryProvider,
      Provider<MyApplication>  applicationProvider,
      Provider<RestAPI>  restAPIProvider,
      Provider<SharedPreferences>  sharedPreferencesProvider) {  
    return new UserViewModel_Factory(datarepositoryProvider, applicationProvider, restAPIProvider, sharedPreferencesProvider);
  }

  /**
   * Skips the field step, so the caller must set sharedPreferences itself, for example through
   * UserViewModel_MembersInjector.injectSharedPreferences.
   */
  public static UserViewModel newUserViewModel(
      UserRepository datarepository, MyApplication application, RestAPI api) {  
    return new UserViewModel(datarepository, application, api);
  }
}
