/*
 * Supplies an OkHttpClient by fetching a MyServiceInterceptor from its provider and passing it to
 * the NetworkModule method. get() delegates to provideInstance, which resolves the interceptor and
 * hands it to the proxy method. The interceptor provider can be the interceptor factory's
 * instance, which builds a new interceptor each time it is asked.
 */
package alnodor.com.tracker.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClient$app_releaseFactory
    implements Factory<OkHttpClient> {

  private final NetworkModule module;

  private final Provider<NetworkModule.MyServiceInterceptor> myServiceInterceptorProvider;

  public NetworkModule_ProvideOkHttpClient$app_releaseFactory(
      NetworkModule module,
      Provider<NetworkModule.MyServiceInterceptor> myServiceInterceptorProvider) {
    this.module = module;
    this.myServiceInterceptorProvider = myServiceInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, myServiceInterceptorProvider);
  }

  public static OkHttpClient provideInstance(
      NetworkModule module,
      Provider<NetworkModule.MyServiceInterceptor> myServiceInterceptorProvider) {
    // The interceptor is resolved first, so a failure in the provider stops the client from being
    // built. Nothing is cached, so each get() requests both the interceptor and the client again.
    return proxyProvideOkHttpClient$app_release(module, myServiceInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClient$app_releaseFactory create(
      NetworkModule module,
      Provider<NetworkModule.MyServiceInterceptor> myServiceInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClient$app_releaseFactory(
        module, myServiceInterceptorProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient$app_release(
		  NetworkModule instance, NetworkModule.MyServiceInterceptor myServiceInterceptor) {
    // A null client becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient$app_release(myServiceInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
