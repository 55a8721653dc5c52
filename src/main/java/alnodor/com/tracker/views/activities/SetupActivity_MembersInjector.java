/*
 * Injects SharedPreferences and a UsersViewModelFactory into an existing SetupActivity. The
 * providers are fixed at construction; injectMembers takes one value from each and passes it to
 * the static setter that writes the matching field.
 */
package alnodor.com.tracker.views.activities;

import android.content.SharedPreferences;

import alnodor.com.tracker.viewmodels.factories.UsersViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetupActivity_MembersInjector implements MembersInjector<SetupActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UsersViewModelFactory> viewModelFactoryProvider;

  public SetupActivity_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UsersViewModelFactory> viewModelFactoryProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SetupActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UsersViewModelFactory> viewModelFactoryProvider) {
    return new SetupActivity_MembersInjector(sharedPreferencesProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SetupActivity instance) {
    // Preferences are requested before the factory here, the reverse of the order in
    // MapsActivity's injector; each provider is queried on every injection.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectSharedPreferences(SetupActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Assigns the given factory as is, replacing any value set earlier.
   */
  public static void injectViewModelFactory(SetupActivity instance,
      UsersViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
