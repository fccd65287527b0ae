package com.ixtevia.newvstatus.glideRules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** A creator of glideRules {@link Context} instances for the given module. */
public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static AppModule_ProvideContextFactory create(AppModule module) {
    return new AppModule_ProvideContextFactory(module);
  }

  public static Context provideContext(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
