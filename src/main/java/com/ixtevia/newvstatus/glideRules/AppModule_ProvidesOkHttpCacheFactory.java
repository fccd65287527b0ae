/*
 * Supplies an OkHttp Cache to Dagger by calling AppModule.providesOkHttpCache with a Context drawn
 * from the injected provider each time get() runs. The static create and providesOkHttpCache
 * helpers let a component build the factory or call the module directly.
 */
package com.ixtevia.newvstatus.glideRules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

/** A creator of glideRules {@link Cache} instances for the given module. */
public final class AppModule_ProvidesOkHttpCacheFactory implements Factory<Cache> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesOkHttpCacheFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return providesOkHttpCache(module, contextProvider.get());
  }

  public static AppModule_ProvidesOkHttpCacheFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidesOkHttpCacheFactory(module, contextProvider);
  }

  /**
   * A null Cache from the module fails here with a NullPointerException instead of being handed to
   * callers.
   */
  public static Cache providesOkHttpCache(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesOkHttpCache(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
