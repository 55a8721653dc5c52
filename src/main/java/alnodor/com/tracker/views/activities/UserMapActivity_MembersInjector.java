/*
 * Sets the viewModelFactory field of an existing UserMapActivity from a stored Dagger provider of
 * UsersViewModelFactory, writing the field directly through a static setter that also works
 * without the provider.
 */
package alnodor.com.tracker.views.activities;

import alnodor.com.tracker.viewmodels.factories.UsersViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserMapActivity_MembersInjector implements MembersInjector<UserMapActivity> {
  private final Provider<UsersViewModelFactory> viewModelFactoryProvider;

  public UserMapActivity_MembersInjector(
      Provider<UsersViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UserMapActivity> create(
      Provider<UsersViewModelFactory> viewModelFactoryProvider) {
    return new UserMapActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UserMapActivity instance) {
    // The provider is asked once per injection, so a provider that returns new objects gives each
    // activity its own factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(UserMapActivity instance,
      UsersViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
