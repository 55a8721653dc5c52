/*
 * Supplies a GsonConverterFactory by fetching a Gson from its provider and passing it to the
 * NetworkModule method. get() goes through provideInstance, which resolves the Gson, and then
 * through the proxy method, which checks the result for null. create pairs the module with the
 * Gson provider.
 */
package alnodor.com.tracker.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideGsonConverterFactory$app_releaseFactory implements Factory<GsonConverterFactory> {

  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideGsonConverterFactory$app_releaseFactory(
      NetworkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return provideInstance(module, gsonProvider);
  }

  public static GsonConverterFactory provideInstance(
      NetworkModule module, Provider<Gson> gsonProvider) {
    // The Gson is requested before the converter is built and again on every call, because this
    // class caches nothing.
    return proxyProvideGsonConverterFactory$app_release(module, gsonProvider.get());
  }

  public static NetworkModule_ProvideGsonConverterFactory$app_releaseFactory create(
      NetworkModule module, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideGsonConverterFactory$app_releaseFactory(module, gsonProvider);
  }

  public static GsonConverterFactory proxyProvideGsonConverterFactory$app_release(
		  NetworkModule instance,Gson gson) {
    // A null converter factory makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(
    		instance.provideGsonConverterFactory$app_release(gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
