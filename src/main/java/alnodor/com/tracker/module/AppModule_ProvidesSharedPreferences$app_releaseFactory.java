/*
 * Supplies SharedPreferences by fetching the Application from its provider and passing it to the
 * AppModule preferences method. get() goes through provideInstance, which resolves the
 * Application, and then through the proxy method, which checks the result for null. create builds
 * the factory from the module and the Application provider.
 */
package alnodor.com.tracker.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesSharedPreferences$app_releaseFactory
    implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvidesSharedPreferences$app_releaseFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, applicationProvider);
  }

  public static SharedPreferences provideInstance(
      AppModule module, Provider<Application> applicationProvider) {
    // The Application is fetched before the module method runs and again on each call, because
    // nothing is cached in this class.
    return proxyProvidesSharedPreferences$app_release(module, applicationProvider.get());
  }

  public static AppModule_ProvidesSharedPreferences$app_releaseFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvidesSharedPreferences$app_releaseFactory(module, applicationProvider);
  }

  public static SharedPreferences proxyProvidesSharedPreferences$app_release(AppModule instance, Application application) {
    // A null SharedPreferences becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
    		instance.providesSharedPreferences$app_release(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
