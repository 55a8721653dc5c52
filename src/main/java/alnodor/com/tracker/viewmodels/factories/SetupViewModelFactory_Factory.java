/*
 * Supplies SetupViewModelFactory instances through Dagger's Factory interface, starting from a
 * provider of the map from ViewModel classes to ViewModel providers. The map is read from that
 * provider only when an instance is built, not when this factory is created.
 */
package alnodor.com.tracker.viewmodels.factories;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class SetupViewModelFactory_Factory implements Factory<SetupViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public SetupViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public SetupViewModelFactory get() {
    // Each call builds a new SetupViewModelFactory; no instance is cached here.
    return provideInstance(creatorsProvider);
  }

  public static SetupViewModelFactory provideInstance(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new SetupViewModelFactory(creatorsProvider.get());
  }

  public static SetupViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new SetupViewModelFactory_Factory(creatorsProvider);
  }

  /**
   * Skips the provider and wraps a map the caller already holds.
   */
  public static SetupViewModelFactory newSetupViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new SetupViewModelFactory(creators);
  }
}
