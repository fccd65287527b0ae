// Stand-in for the Appnext SDK (com.appnext.base.utils.JobExtras): a job's extras for JobInfo.
package com.appnext.base.utils;

import android.os.PersistableBundle;

import com.appnext.base.data.model.JobConfig;

public class JobExtras {
    public static PersistableBundle fromConfig(JobConfig job) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("key", job.getKey());
        return extras;
    }
}
