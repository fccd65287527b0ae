/*
 * Supplies an ActivityManager to Dagger by asking AppModule for one, using a Context taken from an
 * injected provider. get() fetches the context on each call and delegates to the static
 * provideActivityManager. That static method can also be called without a factory instance.
 */
package com.ixtevia.newvstatus.glideRules;

import android.app.ActivityManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** A creator of glideRules {@link ActivityManager} instances for the given module. */
public final class AppModule_ProvideActivityManagerFactory
    implements Factory<ActivityManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideActivityManagerFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityManager get() {
    return provideActivityManager(module, contextProvider.get());
  }

  public static AppModule_ProvideActivityManagerFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideActivityManagerFactory(module, contextProvider);
  }

  /**
   * A null result from the module fails here with a NullPointerException carrying the message
   * below, because the binding is not marked nullable.
   */
  public static ActivityManager provideActivityManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideActivityManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
