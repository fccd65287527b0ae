// Stand-in for the Appnext SDK (com.appnext.base.data.model.JobConfig): a scheduled job, known by its key.
package com.appnext.base.data.model;

public class JobConfig {
    private final String key;

    public JobConfig(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
