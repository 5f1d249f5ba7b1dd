package unnamed;

import android.app.job.JobParameters;

/**
 * Runnable that logs the processed upload request and finishes the job.
 */
public final class UploadCompletionRunnable implements Runnable {
    public final MeasurementJobService jobService;
    public final LogEvents measurement;
    public final JobParameters jobParameters;

    /**
     * The constructor
     *
     * @param jobService    MeasurementJobService
     * @param measurement   LogEvents
     * @param jobParameters JobParameters
     */
    public UploadCompletionRunnable(MeasurementJobService jobService, LogEvents measurement, JobParameters jobParameters) {
        this.jobService = jobService;
        this.measurement = measurement;
        this.jobParameters = jobParameters;
    }

    @Override
    public final void run() {
        // Logs first, then hands the job parameters back through the owner. The owner must
        // implement JobFinishCallback or this cast throws ClassCastException.
        this.measurement.logChannel.log("AppMeasurementJobService processed last upload request.");
        ((JobFinishCallback) this.jobService.owner).finishJob(this.jobParameters, false);
    }
}
