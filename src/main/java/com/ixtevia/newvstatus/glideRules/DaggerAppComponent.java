/*
 * Wires AppModule into an object graph. The builder insists on a module, the constructor links the
 * factories once, and the getters hand out the resulting objects. Each provider is wrapped in
 * DoubleCheck, so every get() after the first returns the same cached instance. The Context,
 * ActivityManager, PerformanceChecker and OkHttpClient are therefore single shared objects per
 * component.
 */
package com.ixtevia.newvstatus.glideRules;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideContextProvider;

  private Provider<ActivityManager> provideActivityManagerProvider;

  private Provider<PerformanceChecker> performanceCheckerProvider;

  private Provider<OkHttpClient> providesOkHttpClientProvider;

  private DaggerAppComponent(AppModule appModuleParam) {

    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each factory captures the provider field passed to it when it is
   * created. The context provider must exist before the ActivityManager factory, and that before
   * the PerformanceChecker factory, or they would capture null.
   */
  private void initialize(final AppModule appModuleParam) {
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    this.provideActivityManagerProvider = DoubleCheck.provider(AppModule_ProvideActivityManagerFactory.create(appModuleParam, provideContextProvider));
    this.performanceCheckerProvider = DoubleCheck.provider(PerformanceChecker_Factory.create(provideActivityManagerProvider));
    this.providesOkHttpClientProvider = DoubleCheck.provider(AppModule_ProvidesOkHttpClientFactory.create(appModuleParam));
  }

  @Override
  public void inject(Application application) {
  }

  @Override
  public PerformanceChecker getPerformanceChecker() {
    return performanceCheckerProvider.get();
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return providesOkHttpClientProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
