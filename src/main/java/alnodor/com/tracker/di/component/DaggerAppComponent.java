/*
 * Assembles the app's object graph. A builder collects three modules, and the constructor links a
 * chain of providers: the Application feeds shared preferences, an HTTP interceptor, OkHttp, Gson
 * and Retrofit, which lead to the REST API, then the database, DAO and repository, and finally a
 * view-model factory. Most providers are wrapped in DoubleCheck, so each yields one instance per
 * component, but the two view-model factories are not wrapped, so every request builds a new view
 * model. The inject methods, called on the built component, copy these objects into activity
 * fields.
 */
package alnodor.com.tracker.di.component;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import alnodor.com.tracker.MyApplication_Factory;
import alnodor.com.tracker.api.RestAPI;
import alnodor.com.tracker.module.ApiModule;
import alnodor.com.tracker.module.ApiModule_ProvideRetrofit$app_releaseFactory;
import alnodor.com.tracker.module.AppModule;
import alnodor.com.tracker.module.AppModule_ProvideDatabase$app_releaseFactory;
import alnodor.com.tracker.module.AppModule_ProvideUserDao$app_releaseFactory;
import alnodor.com.tracker.module.AppModule_ProvideUserRepository$app_releaseFactory;
import alnodor.com.tracker.module.AppModule_ProvidesApplication$app_releaseFactory;
import alnodor.com.tracker.module.AppModule_ProvidesSharedPreferences$app_releaseFactory;
import alnodor.com.tracker.module.NetworkModule;
import alnodor.com.tracker.module.NetworkModule_MyServiceInterceptor_Factory;
import alnodor.com.tracker.module.NetworkModule_ProvideGson$app_releaseFactory;
import alnodor.com.tracker.module.NetworkModule_ProvideGsonConverterFactory$app_releaseFactory;
import alnodor.com.tracker.module.NetworkModule_ProvideOkHttpClient$app_releaseFactory;
import alnodor.com.tracker.module.NetworkModule_ProvideRetrofit$app_releaseFactory;
import alnodor.com.tracker.persistence.AppDatabase;
import alnodor.com.tracker.persistence.UserRepository;
import alnodor.com.tracker.persistence.UsersDao;
import alnodor.com.tracker.viewmodels.SetupViewModel;
import alnodor.com.tracker.viewmodels.SetupViewModel_Factory;
import alnodor.com.tracker.viewmodels.UserViewModel;
import alnodor.com.tracker.viewmodels.UserViewModel_Factory;
import alnodor.com.tracker.viewmodels.factories.UsersViewModelFactory;
import alnodor.com.tracker.viewmodels.factories.UsersViewModelFactory_Factory;
import alnodor.com.tracker.views.activities.LoggedUserInfoActivity;
import alnodor.com.tracker.views.activities.LoggedUserInfoActivity_MembersInjector;
import alnodor.com.tracker.views.activities.LoginActivity;
import alnodor.com.tracker.views.activities.LoginActivity_MembersInjector;
import alnodor.com.tracker.views.activities.MapsActivity;
import alnodor.com.tracker.views.activities.MapsActivity_MembersInjector;
import alnodor.com.tracker.views.activities.RouteMapActivity;
import alnodor.com.tracker.views.activities.RouteMapActivity_MembersInjector;
import alnodor.com.tracker.views.activities.SetupActivity;
import alnodor.com.tracker.views.activities.SetupActivity_MembersInjector;
import alnodor.com.tracker.views.activities.UserMapActivity;
import alnodor.com.tracker.views.activities.UserMapActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized Application taken from AppModule. Preferences, the interceptor, the database and the
   * setup view model all draw on it.
   */
  private Provider<Application> providesApplication$app_releaseProvider;

  private Provider<NetworkModule.MyServiceInterceptor> myServiceInterceptorProvider;

  private Provider<SharedPreferences> providesSharedPreferences$app_releaseProvider;

  private Provider<OkHttpClient> provideOkHttpClient$app_releaseProvider;

  private Provider<Gson> provideGson$app_releaseProvider;

  private Provider<GsonConverterFactory> provideGsonConverterFactory$app_releaseProvider;

  private Provider<Retrofit> provideRetrofit$app_releaseProvider;

  /**
   * Holds the RestAPI that ApiModule derives from the shared Retrofit instance; it carries the API
   * interface, not Retrofit itself.
   */
  private Provider<RestAPI> provideRetrofit$app_releaseProvider2;

  private Provider<AppDatabase> provideDatabase$app_releaseProvider;

  private Provider<UsersDao> provideUserDao$app_releaseProvider;

  private Provider<UserRepository> provideUserRepository$app_releaseProvider;

  /**
   * Maps each view-model class to the provider that builds it; the map holds two entries,
   * SetupViewModel and UserViewModel.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<UsersViewModelFactory> usersViewModelFactoryProvider;

  /**
   * Left unwrapped, so each get builds a fresh SetupViewModel instead of reusing one; the same
   * holds for the field below.
   */
  private SetupViewModel_Factory setupViewModelProvider;

  private UserViewModel_Factory userViewModelProvider;

  /**
   * Private, so instances come only through Builder.build, which checks the required modules
   * first.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider objects passed to it when it is created. A
   * provider must therefore be assigned before any factory that depends on it, because a field
   * read while still unset would be captured as null.
   */
  private void initialize(final Builder builder) {
    this.providesApplication$app_releaseProvider =
        DoubleCheck.provider(
            AppModule_ProvidesApplication$app_releaseFactory.create(builder.appModule));
    // The preferences provider is assigned inline inside this call, so it exists before the
    // interceptor factory captures it; the interceptor receives both preferences and the
    // Application.
    this.myServiceInterceptorProvider =
        DoubleCheck.provider(
            NetworkModule_MyServiceInterceptor_Factory.create(
                providesSharedPreferences$app_releaseProvider =
                    DoubleCheck.provider(
                        AppModule_ProvidesSharedPreferences$app_releaseFactory.create(
                            builder.appModule, providesApplication$app_releaseProvider)),
                providesApplication$app_releaseProvider));
    // Because the interceptor provider is memoized, this client and LoginActivity's injected
    // interceptor share the same object.
    this.provideOkHttpClient$app_releaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkHttpClient$app_releaseFactory.create(
                builder.networkModule, myServiceInterceptorProvider));
    this.provideGson$app_releaseProvider =
        DoubleCheck.provider(NetworkModule_ProvideGson$app_releaseFactory.create(builder.networkModule));
    this.provideGsonConverterFactory$app_releaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideGsonConverterFactory$app_releaseFactory.create(
                builder.networkModule, provideGson$app_releaseProvider));
    // Retrofit combines the client and the Gson converter, and both are memoized, so one client
    // and one converter serve all calls.
    this.provideRetrofit$app_releaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofit$app_releaseFactory.create(
                builder.networkModule,
                provideOkHttpClient$app_releaseProvider,
                provideGsonConverterFactory$app_releaseProvider));
    this.provideRetrofit$app_releaseProvider2 =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofit$app_releaseFactory.create(
                builder.apiModule, provideRetrofit$app_releaseProvider));
    this.setupViewModelProvider =
        SetupViewModel_Factory.create(
            providesApplication$app_releaseProvider,
            provideRetrofit$app_releaseProvider2,
            providesSharedPreferences$app_releaseProvider,
            myServiceInterceptorProvider);
    // Database, DAO and repository form a chain in which each memoized provider feeds the next;
    // the repository also receives the REST API.
    this.provideDatabase$app_releaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideDatabase$app_releaseFactory.create(
                builder.appModule, providesApplication$app_releaseProvider));
    this.provideUserDao$app_releaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideUserDao$app_releaseFactory.create(
                builder.appModule, provideDatabase$app_releaseProvider));
    this.provideUserRepository$app_releaseProvider =
        DoubleCheck.provider(
            AppModule_ProvideUserRepository$app_releaseFactory.create(
                builder.appModule, provideUserDao$app_releaseProvider, provideRetrofit$app_releaseProvider2));
    // MyApplication_Factory calls new MyApplication on every get, so this view model receives a
    // newly constructed MyApplication object rather than the Application from AppModule.
    this.userViewModelProvider =
        UserViewModel_Factory.create(
            provideUserRepository$app_releaseProvider,
            MyApplication_Factory.create(),
            provideRetrofit$app_releaseProvider2,
            providesSharedPreferences$app_releaseProvider);
    // Capacity 2 matches the two put calls. The raw Provider casts let the typed factories enter a
    // map whose values are Provider<ViewModel>.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
            .put(SetupViewModel.class, (Provider) setupViewModelProvider)
            .put(UserViewModel.class, (Provider) userViewModelProvider)
            .build();
    // Memoized, so every activity receives the same factory instance backed by the same map.
    this.usersViewModelFactoryProvider =
        DoubleCheck.provider(
            UsersViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  /**
   * Each inject override forwards to a private helper that fills the activity's fields; the
   * helper's return value is discarded.
   */
  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(RouteMapActivity activity) {
    injectRouteMapActivity(activity);
  }

  @Override
  public void inject(SetupActivity activity) {
    injectSetupActivity(activity);
  }

  @Override
  public void inject(UserMapActivity activity) {
    injectUserMapActivity(activity);
  }

  @Override
  public void inject(MapsActivity activity) {
    injectMapsActivity(activity);
  }

  @Override
  public void inject(LoggedUserInfoActivity activity) {
    injectLoggedUserInfoActivity(activity);
  }

  /**
   * Each get on a memoized provider returns the instance made on first use, so repeated injections
   * share the same preferences, interceptor and factory.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectViewModelFactory(instance, usersViewModelFactoryProvider.get());
    LoginActivity_MembersInjector.injectSharedPreferences(instance, providesSharedPreferences$app_releaseProvider.get());
    LoginActivity_MembersInjector.injectInterceptor(instance, myServiceInterceptorProvider.get());
    return instance;
  }

  private RouteMapActivity injectRouteMapActivity(RouteMapActivity instance) {
    RouteMapActivity_MembersInjector.injectViewModelFactory(instance, usersViewModelFactoryProvider.get());
    return instance;
  }

  private SetupActivity injectSetupActivity(SetupActivity instance) {
    SetupActivity_MembersInjector.injectSharedPreferences(instance, providesSharedPreferences$app_releaseProvider.get());
    SetupActivity_MembersInjector.injectViewModelFactory(instance, usersViewModelFactoryProvider.get());
    return instance;
  }

  private UserMapActivity injectUserMapActivity(UserMapActivity instance) {
    UserMapActivity_MembersInjector.injectViewModelFactory(instance, usersViewModelFactoryProvider.get());
    return instance;
  }

  private MapsActivity injectMapsActivity(MapsActivity instance) {
    MapsActivity_MembersInjector.injectViewModelFactory(instance, usersViewModelFactoryProvider.get());
    MapsActivity_MembersInjector.injectSharedPreferences(instance, providesSharedPreferences$app_releaseProvider.get());
    return instance;
  }

  /**
   * Receives only shared preferences, with no view-model factory.
   */
  private LoggedUserInfoActivity injectLoggedUserInfoActivity(LoggedUserInfoActivity instance) {
    LoggedUserInfoActivity_MembersInjector.injectSharedPreferences(instance, providesSharedPreferences$app_releaseProvider.get());
    return instance;
  }

  /**
   * Collects modules before build. Setters may be called in any order, and a repeated call
   * replaces the earlier module.
   */
  public static final class Builder {
    private AppModule appModule;

    private ApiModule apiModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * AppModule and NetworkModule are required and throw IllegalStateException when missing, while
     * a missing ApiModule is replaced by a new default one. For example,
     * builder().appModule(a).build() fails on NetworkModule.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException on null, so the null checks in build catch only
      // modules that were never set.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
