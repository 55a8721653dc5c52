/*
 * Supplies a UserRepository built from two dependencies, a UsersDao and a RestAPI, each taken from
 * its own provider. get() delegates to provideInstance, which resolves both and passes them to the
 * proxy method. The proxy method calls the AppModule and checks the result for null. create wires
 * the module and both providers into a new factory.
 */
package alnodor.com.tracker.module;

import alnodor.com.tracker.api.RestAPI;
import alnodor.com.tracker.persistence.UserRepository;
import alnodor.com.tracker.persistence.UsersDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserRepository$app_releaseFactory
    implements Factory<UserRepository> {

  private final AppModule module;

  private final Provider<UsersDao> usersDaoProvider;

  private final Provider<RestAPI> restAPIProvider;

  public AppModule_ProvideUserRepository$app_releaseFactory(
		  AppModule module,
      Provider<UsersDao> usersDaoProvider,
      Provider<RestAPI> restAPIProvider) {
    this.module = module;
    this.usersDaoProvider = usersDaoProvider;
    this.restAPIProvider = restAPIProvider;
  }

  @Override
  public UserRepository get() {
    return provideInstance(module, usersDaoProvider, restAPIProvider);
  }

  public static UserRepository provideInstance(
		  AppModule module,
      Provider<UsersDao> usersDaoProvider,
      Provider<RestAPI> restAPIProvider) {
    // Java evaluates the arguments from left to right, so the DAO provider is called before the
    // RestAPI provider. If the DAO lookup throws, the RestAPI is never requested. Both are fetched
    // again on every call.
    return proxyProvideUserRepository$app_release(module, usersDaoProvider.get(), restAPIProvider.get());
  }

  public static AppModule_ProvideUserRepository$app_releaseFactory create(
		  AppModule module,
	      Provider<UsersDao> usersDaoProvider,
	      Provider<RestAPI> restAPIProvider) {
    return new AppModule_ProvideUserRepository$app_releaseFactory(module, usersDaoProvider, restAPIProvider);
  }

  public static UserRepository proxyProvideUserRepository$app_release(AppModule instance, UsersDao usersDao, RestAPI restAPI) {
    // The repository must be non-null; otherwise a NullPointerException with this message is
    // thrown.
    return Preconditions.checkNotNull(instance.provideUserRepository$app_release(usersDao, restAPI),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
