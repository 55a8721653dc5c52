/*
 * Supplies a UsersDao by fetching the AppDatabase from its provider and passing it to the
 * AppModule DAO method. get() delegates to provideInstance, which resolves the database and
 * forwards it to the proxy method, and that method checks the result. create pairs the module with
 * the database provider.
 */
package alnodor.com.tracker.module;

import alnodor.com.tracker.persistence.AppDatabase;
import alnodor.com.tracker.persistence.UsersDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserDao$app_releaseFactory
    implements Factory<UsersDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public AppModule_ProvideUserDao$app_releaseFactory(
      AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UsersDao get() {
    return provideInstance(module, databaseProvider);
  }

  public static UsersDao provideInstance(
      AppModule module, Provider<AppDatabase> databaseProvider) {
    // The database is requested before the DAO method runs, and again on every call, because this
    // class keeps no result.
    return proxyProvideUserDao$app_release(module, databaseProvider.get());
  }

  public static AppModule_ProvideUserDao$app_releaseFactory create(
      AppModule module, Provider<AppDatabase> databaseProvider) {
    return new AppModule_ProvideUserDao$app_releaseFactory(module, databaseProvider);
  }

  public static UsersDao proxyProvideUserDao$app_release(AppModule instance, AppDatabase database) {
    // A null DAO makes checkNotNull throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(
    		instance.provideUserDao$app_release(database),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
