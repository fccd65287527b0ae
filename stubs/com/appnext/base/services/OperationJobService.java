// Stand-in for the Appnext SDK (com.appnext.base.services.OperationJobService): plain, the SDK's jobs have no work here.
package com.appnext.base.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class OperationJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
