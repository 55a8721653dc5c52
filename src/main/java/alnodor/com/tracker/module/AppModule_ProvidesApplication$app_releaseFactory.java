/*
 * Supplies the Application held by the AppModule. get() goes through provideInstance to the proxy
 * method, which reads it from the module. Other factories use an Application provider as their
 * input.
 */
package alnodor.com.tracker.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplication$app_releaseFactory
    implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvidesApplication$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideInstance(module);
  }

  /**
   * No result is stored here, so each get() asks the module again.
   */
  public static Application provideInstance(AppModule module) {
    return proxyProvidesApplication$app_release(module);
  }

  public static AppModule_ProvidesApplication$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvidesApplication$app_releaseFactory(module);
  }

  public static Application proxyProvidesApplication$app_release(AppModule instance) {
    // A null Application triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(
    		instance.providesApplication$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
