/*
 * Sets the viewModelFactory field of an existing RouteMapActivity from a stored Dagger provider of
 * UsersViewModelFactory; the static setter assigns the field directly and can be used without the
 * provider.
 */
package alnodor.com.tracker.views.activities;

import alnodor.com.tracker.viewmodels.factories.UsersViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouteMapActivity_MembersInjector implements MembersInjector<RouteMapActivity> {
  private final Provider<UsersViewModelFactory> viewModelFactoryProvider;

  public RouteMapActivity_MembersInjector(
      Provider<UsersViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RouteMapActivity> create(
      Provider<UsersViewModelFactory> viewModelFactoryProvider) {
    return new RouteMapActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RouteMapActivity instance) {
    // One provider lookup per injection; calling this again replaces the activity's current
    // factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RouteMapActivity instance,
      UsersViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
