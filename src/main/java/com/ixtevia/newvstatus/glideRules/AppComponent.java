package com.ixtevia.newvstatus.glideRules;

import android.app.Application;

import javax.inject.Singleton;

import dagger.Component;
import okhttp3.OkHttpClient;

/** The app's object graph (generated: DaggerAppComponent); the Glide module reads its parts. */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(Application application);

    PerformanceChecker getPerformanceChecker();

    OkHttpClient getOkHttpClient();
}
