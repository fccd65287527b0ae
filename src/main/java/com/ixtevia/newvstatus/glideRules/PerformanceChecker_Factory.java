/*
 * Builds a PerformanceChecker from an ActivityManager fetched from its provider on each get().
 * newInstance exposes the plain constructor call, so a component can create one without going
 * through a provider.
 */
package com.ixtevia.newvstatus.glideRules;

import android.app.ActivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PerformanceChecker_Factory implements Factory<PerformanceChecker> {
  private final Provider<ActivityManager> activityManagerProvider;

  public PerformanceChecker_Factory(Provider<ActivityManager> activityManagerProvider) {
    this.activityManagerProvider = activityManagerProvider;
  }

  @Override
  public PerformanceChecker get() {
    return newInstance(activityManagerProvider.get());
  }

  public static PerformanceChecker_Factory create(
      Provider<ActivityManager> activityManagerProvider) {
    return new PerformanceChecker_Factory(activityManagerProvider);
  }

  /**
   * Passes the ActivityManager straight to the constructor with no null check of its own.
   */
  public static PerformanceChecker newInstance(ActivityManager activityManager) {
    return new PerformanceChecker(activityManager);
  }
}
