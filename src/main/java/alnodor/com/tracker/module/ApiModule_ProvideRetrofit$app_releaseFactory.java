/*
 * Supplies a RestAPI by fetching a Retrofit from its provider and passing it to the ApiModule
 * method. get() delegates to the static provideInstance, which resolves the Retrofit and hands it
 * to the static proxy method. create builds a factory from the module and provider so it can be
 * wired in.
 */
package alnodor.com.tracker.module;

import alnodor.com.tracker.api.RestAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofit$app_releaseFactory implements Factory<RestAPI> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideRetrofit$app_releaseFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RestAPI get() {
    return provideInstance(module, retrofitProvider);
  }

  public static RestAPI provideInstance(ApiModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit is requested from the provider on every call and nothing is stored here, so
    // each get() runs the module method again.
    return proxyProvideRetrofit$app_release(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideRetrofit$app_releaseFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideRetrofit$app_releaseFactory(module, retrofitProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with the given message if the module
   * method returns null.
   */
  public static RestAPI proxyProvideRetrofit$app_release(ApiModule instance,Retrofit retrofit) {
    return Preconditions.checkNotNull(
    		instance.provideRetrofit$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
