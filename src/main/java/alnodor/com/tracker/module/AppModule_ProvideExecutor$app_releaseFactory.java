/*
 * Supplies an Executor from the AppModule, which needs no other dependency. get() passes through
 * provideInstance to the proxy method, which calls the module.
 */
package alnodor.com.tracker.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class AppModule_ProvideExecutor$app_releaseFactory implements Factory<Executor> {
  private final AppModule module;

  public AppModule_ProvideExecutor$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return provideInstance(module);
  }

  /**
   * No provider is involved and nothing is stored, so each call runs the module method again.
   */
  public static Executor provideInstance(AppModule module) {
    return proxyProvideExecutor$app_release(module);
  }

  public static AppModule_ProvideExecutor$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvideExecutor$app_releaseFactory(module);
  }

  public static Executor proxyProvideExecutor$app_release(AppModule instance) {
    // A null executor raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
    		instance.provideExecutor$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
