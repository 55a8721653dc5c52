/*
 * Builds UserRepository instances for dependency injection from a UsersDao provider and a RestAPI
 * provider. Static helpers create either the factory itself or a repository directly from ready
 * values.
 */
package alnodor.com.tracker.persistence;

import alnodor.com.tracker.api.RestAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UsersDao> userDaoProvider;

  private final Provider<RestAPI> restAPIProvider;

  public UserRepository_Factory(Provider<UsersDao> userDaoProvider,
      Provider<RestAPI> restAPIProvider) {
    this.userDaoProvider = userDaoProvider;
    this.restAPIProvider = restAPIProvider;
  }

  @Override
  public UserRepository get() {
    return provideInstance(userDaoProvider, restAPIProvider);
  }

  public static UserRepository provideInstance(Provider<UsersDao> userDaoProvider,
      Provider<RestAPI> restAPIProvider) {
    // Every get call asks both providers again and builds a new UserRepository. Whether the DAO
    // and the API are shared between repositories therefore depends on how those providers are
    // scoped.
    return new UserRepository(userDaoProvider.get(), restAPIProvider.get());
  }

  public static UserRepository_Factory create(Provider<UsersDao> userDaoProvider,
      Provider<RestAPI> restAPIProvider) {
    return new UserRepository_Factory(userDaoProvider, restAPIProvider);
  }

  public static UserRepository newUserRepository(UsersDao userDao, RestAPI restAPI) {
    return new UserRepository(userDao, restAPI);
  }
}
