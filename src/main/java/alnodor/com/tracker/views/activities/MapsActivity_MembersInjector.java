/*
 * Injects a UsersViewModelFactory and SharedPreferences into an existing MapsActivity. The two
 * providers are fixed at construction; injectMembers pulls one value from each and hands it to the
 * static setter for that field, which assigns the activity's field directly.
 */
package alnodor.com.tracker.views.activities;

import android.content.SharedPreferences;

import alnodor.com.tracker.viewmodels.factories.UsersViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapsActivity_MembersInjector implements MembersInjector<MapsActivity> {
  private final Provider<UsersViewModelFactory> viewModelFactoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MapsActivity_MembersInjector(
      Provider<UsersViewModelFactory> viewModelFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<MapsActivity> create(
      Provider<UsersViewModelFactory> viewModelFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MapsActivity_MembersInjector(viewModelFactoryProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MapsActivity instance) {
    // The factory is requested before the preferences, and each provider is queried anew every
    // time injectMembers runs.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectViewModelFactory(MapsActivity instance,
      UsersViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Usable alone to set the preferences field without a provider, for example with a value built
   * by hand.
   */
  public static void injectSharedPreferences(MapsActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
