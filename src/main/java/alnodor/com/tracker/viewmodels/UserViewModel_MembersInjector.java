/*
 * Sets the sharedPreferences field on a UserViewModel that already exists. injectMembers resolves
 * the provider on every call and delegates to the static injectSharedPreferences, which
 * UserViewModel_Factory also calls right after construction.
 */
package alnodor.com.tracker.viewmodels;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserViewModel_MembersInjector implements MembersInjector<UserViewModel> {
  private final Provider<SharedPreferences>  sharedPreferencesProvider;

  public UserViewModel_MembersInjector(Provider<SharedPreferences>  sharedPreferencesProvider) {  
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<UserViewModel> create(Provider<SharedPreferences>  sharedPreferencesProvider) {  
      return new UserViewModel_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UserViewModel instance) {  
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(UserViewModel instance, SharedPreferences sharedPreferences) {  
    // This is a direct field assignment, so the field must stay reachable from this package, and
    // the value is not checked for null.
    instance.sharedPreferences = sharedPreferences;
  }
}
