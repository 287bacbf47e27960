package app.sync;

import kotlinx.coroutines.Job;

/**
 * One run of SyncCoroutine kind 5: the job it runs in and the value its factory made. A newer session
 * cancels and joins this job before its own block runs.
 */
public final class Session {
    public final Job job;
    public final Object value;

    public Session(Job job, Object value) {
        this.job = job;
        this.value = value;
    }
}
