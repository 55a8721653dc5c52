/*
 * Supplies a Gson instance from the NetworkModule with no other inputs. get(), provideInstance and
 * the proxy method form a straight chain down to the module call.
 */
package alnodor.com.tracker.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideGson$app_releaseFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_ProvideGson$app_releaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  /**
   * Nothing is stored, so every get() runs the module method again.
   */
  public static Gson provideInstance(NetworkModule module) {
    return proxyProvideGson$app_release(module);
  }

  public static NetworkModule_ProvideGson$app_releaseFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGson$app_releaseFactory(module);
  }

  public static Gson proxyProvideGson$app_release(NetworkModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(
    		instance.provideGson$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
