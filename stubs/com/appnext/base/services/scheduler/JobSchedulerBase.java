// Stand-in for the Appnext SDK (com.appnext.base.services.scheduler.JobSchedulerBase): the base of the copied AndroidJobScheduler.
package com.appnext.base.services.scheduler;

import android.os.Bundle;

import com.appnext.base.data.model.JobConfig;

import java.util.List;

public abstract class JobSchedulerBase {
    protected abstract void scheduleAt(JobConfig job, long when, long interval);

    protected abstract void scheduleDaily(JobConfig job, long when, long interval);

    protected abstract void scheduleWithData(JobConfig job, long when, Bundle data);

    public abstract void cancel(JobConfig job);

    public abstract void cancelAll(List<JobConfig> jobs);
}
