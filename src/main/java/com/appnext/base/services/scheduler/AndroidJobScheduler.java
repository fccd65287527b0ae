/*
 * Schedules and cancels jobs through the platform JobScheduler, with each job run by
 * OperationJobService and identified by the hash of its config key. The three schedule entry
 * points all lead into scheduleJob. It builds a persisted job that needs a network, packs the
 * config and any extra Bundle into persistable extras, and makes the job either periodic (start
 * time already reached) or a one-shot delayed run (future start). Every method catches Throwable
 * and logs it through ErrorLogger, so none of them throws to its caller.
 */
package com.appnext.base.services.scheduler;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.appnext.base.data.model.JobConfig;
import com.appnext.base.services.OperationJobService;
import com.appnext.base.utils.BundleConverter;
import com.appnext.base.utils.JobExtras;
import com.appnext.core.ErrorLogger;

import java.util.List;

public final class AndroidJobScheduler extends JobSchedulerBase {

    /**
     * Floor for periodic intervals: 15 * 60 * 1000 = 900000 ms.
     */
    private static final int minPeriodMillis = 15 * 60 * 1000;
    private JobScheduler jobScheduler;
    private Context mContext;

    public AndroidJobScheduler(Context context) {
        try {
            // If anything here throws, the fields stay null, and later calls fail and are logged
            // inside their own catch blocks.
            mContext = context.getApplicationContext();
            jobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void scheduleAt(JobConfig job, long when, long interval) {
        scheduleJob(job, when, interval, null);
    }

    @Override
    protected void scheduleDaily(JobConfig job, long when, long interval) {
        // The interval argument is ignored; daily jobs always repeat every
        // AlarmManager.INTERVAL_DAY.
        scheduleJob(job, when, AlarmManager.INTERVAL_DAY, null);
    }

    @Override
    protected void scheduleWithData(JobConfig job, long when, Bundle data) {
        // Interval 0 means no periodic setting is made, so the job runs once.
        scheduleJob(job, when, 0, data);
    }

    private void scheduleJob(JobConfig job, long when, long interval, Bundle data) {
        try {
            // The job id is the key's hashCode, so scheduling the same key again replaces the
            // earlier job, and cancel finds it by the same id; two keys with equal hashes share
            // one id.
            int jobId = job.getKey().hashCode();
            JobInfo.Builder jobBuilder = new JobInfo.Builder(jobId, new ComponentName(mContext, OperationJobService.class))
                    .setPersisted(true)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            PersistableBundle extras = JobExtras.fromConfig(job);
            if (data != null) {
                PersistableBundle moreData = BundleConverter.toPersistableBundle(data);
                if (moreData != null) {
                    // Extra data is stored under more_data only when the conversion yields a
                    // bundle.
                    extras.putPersistableBundle("more_data", moreData);
                }
            }
            // Example: a 5-minute interval (300000) becomes 900000; 0 stays 0 and skips the
            // periodic setup.
            if (interval > 0 && interval < minPeriodMillis) interval = minPeriodMillis;
            if (when <= System.currentTimeMillis()) {
                // Start time already reached: with a positive interval the job repeats; otherwise
                // it is a one-shot with no set latency.
                if (interval > 0 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || interval >= minPeriodMillis)) {
                    jobBuilder.setPeriodic(interval);
                }
            } else {
                // Future start: a one-shot delay of at least 60 seconds, so a start 10 s ahead
                // gives 60000 ms; a positive interval is not applied on this branch, and the
                // schedule flag marks this case in the extras.
                jobBuilder.setMinimumLatency(Math.max(when - System.currentTimeMillis(), 60000L));
                extras.putString("schedule", "true");
            }
            jobBuilder.setExtras(extras);
            jobScheduler.schedule(jobBuilder.build());
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void cancel(JobConfig job) {
        try {
            // Uses the same hash id that scheduleJob assigned.
            jobScheduler.cancel(job.getKey().hashCode());
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void cancelAll(List<JobConfig> jobs) {
        try {
            // Each cancel catches its own errors, so one failure does not stop the loop; the outer
            // catch handles a null list.
            for (JobConfig job : jobs) {
                cancel(job);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
}
