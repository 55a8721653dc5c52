/*
 * Supplies UsersViewModelFactory instances through Dagger's Factory interface from a provider of
 * the map linking each ViewModel class to a provider of that ViewModel. create stores the map
 * provider, and get or provideInstance resolve it only when a factory is built.
 */
package alnodor.com.tracker.viewmodels.factories;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class UsersViewModelFactory_Factory implements Factory<UsersViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public UsersViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public UsersViewModelFactory get() {
    // Builds a fresh UsersViewModelFactory per call, so nothing is shared between calls here.
    return provideInstance(creatorsProvider);
  }

  public static UsersViewModelFactory provideInstance(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new UsersViewModelFactory(creatorsProvider.get());
  }

  public static UsersViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new UsersViewModelFactory_Factory(creatorsProvider);
  }

  /**
   * For callers that already hold the resolved map.
   */
  public static UsersViewModelFactory newUsersViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new UsersViewModelFactory(creators);
  }
}
