/*
 * Supplies MyApplication objects for injection: the single shared INSTANCE factory hands out a
 * newly constructed MyApplication from every get, provideInstance and newMyApplication call, with
 * no caching.
 */
package alnodor.com.tracker;

import dagger.internal.Factory;

public final class MyApplication_Factory implements Factory<MyApplication> {
  private static final MyApplication_Factory INSTANCE = new MyApplication_Factory();

  @Override
  public MyApplication get() {
    return provideInstance();
  }

  public static MyApplication provideInstance() {
    return new MyApplication();
  }

  public static MyApplication_Factory create() {
    return INSTANCE;
  }

  public static MyApplication newMyApplication() {
    return new MyApplication();
  }
}
