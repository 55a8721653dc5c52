/*
 * Supplies the AppDatabase by taking the Application from its provider and passing it to the
 * AppModule database method. The three static methods form one chain: get() calls provideInstance,
 * which resolves the Application and then calls the proxy method. The proxy method turns a null
 * result into an error.
 */
package alnodor.com.tracker.module;

import android.app.Application;

import alnodor.com.tracker.persistence.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDatabase$app_releaseFactory
    implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideDatabase$app_releaseFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module, applicationProvider);
  }

  public static AppDatabase provideInstance(
      AppModule module, Provider<Application> applicationProvider) {
    // The Application is resolved before the module method runs, so an exception from the provider
    // means the database method is never called. Nothing is cached, so every get() asks the module
    // again.
    return proxyProvideDatabase$app_release(module, applicationProvider.get());
  }

  public static AppModule_ProvideDatabase$app_releaseFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideDatabase$app_releaseFactory(module, applicationProvider);
  }

  public static AppDatabase proxyProvideDatabase$app_release(AppModule instance, Application application) {
    // A null database becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
    		instance.provideDatabase$app_release(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
