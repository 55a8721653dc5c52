/*
 * Fills the sharedPreferences field of a LoggedUserInfoActivity that already exists, using a
 * stored Dagger provider; the field is assigned directly, so it is reachable from this package.
 */
package alnodor.com.tracker.views.activities;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoggedUserInfoActivity_MembersInjector implements MembersInjector<LoggedUserInfoActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LoggedUserInfoActivity_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<LoggedUserInfoActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LoggedUserInfoActivity_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(LoggedUserInfoActivity instance) {
    // The provider is queried on each injection, so injecting two activities asks it twice.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(LoggedUserInfoActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
