/*
 * Supplies a Retrofit by fetching an OkHttpClient and a GsonConverterFactory from their providers
 * and passing both to the NetworkModule method. get() delegates to provideInstance, which resolves
 * both and forwards them to the proxy method, and that method checks the result for null. Its
 * Retrofit output can in turn be the input the RestAPI factory takes from its provider.
 */
package alnodor.com.tracker.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideRetrofit$app_releaseFactory implements Factory<Retrofit> {

  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> factoryProvider;

  public NetworkModule_ProvideRetrofit$app_releaseFactory(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> factoryProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpClientProvider, factoryProvider);
  }

  public static Retrofit provideInstance(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> factoryProvider) {
    // Java evaluates the arguments from left to right, so the HTTP client is obtained before the
    // converter factory. If the client provider throws, the converter is never requested. Both are
    // requested again on every call.
    return proxyProvideRetrofit$app_release(
        module, okHttpClientProvider.get(), factoryProvider.get());
  }

  public static NetworkModule_ProvideRetrofit$app_releaseFactory create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> factoryProvider) {
    return new NetworkModule_ProvideRetrofit$app_releaseFactory(
        module, okHttpClientProvider, factoryProvider);
  }

  public static Retrofit proxyProvideRetrofit$app_release(
		  NetworkModule instance,
      OkHttpClient okHttpClient,
      GsonConverterFactory factory) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideRetrofit$app_release(okHttpClient, factory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
