/*
 * Supplies OkHttpClient instances to Dagger by calling AppModule.providesOkHttpClient on each get,
 * so this class caches nothing. A null from the module fails at once with NullPointerException,
 * because the provides method is not marked Nullable.
 */
package com.ixtevia.newvstatus.glideRules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/** A creator of glideRules {@link OkHttpClient} instances for the given module. */
public final class AppModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  public AppModule_ProvidesOkHttpClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return providesOkHttpClient(module);
  }

  public static AppModule_ProvidesOkHttpClientFactory create(AppModule module) {
    return new AppModule_ProvidesOkHttpClientFactory(module);
  }

  public static OkHttpClient providesOkHttpClient(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
