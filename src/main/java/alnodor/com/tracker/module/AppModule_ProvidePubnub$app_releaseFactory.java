/*
 * Supplies a PubNub client from the AppModule with no other inputs. get(), provideInstance and the
 * proxy method pass the module along in that order.
 */
package alnodor.com.tracker.module;

import com.pubnub.api.PubNub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePubnub$app_releaseFactory implements Factory<PubNub> {
  private final AppModule module;

  public AppModule_ProvidePubnub$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PubNub get() {
    return provideInstance(module);
  }

  /**
   * Nothing is cached here, so every get() calls the module method again.
   */
  public static PubNub provideInstance(AppModule module) {
    return proxyProvidePubnub$app_release(module);
  }

  public static AppModule_ProvidePubnub$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvidePubnub$app_releaseFactory(module);
  }

  public static PubNub proxyProvidePubnub$app_release(AppModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
    		instance.providePubnub$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
