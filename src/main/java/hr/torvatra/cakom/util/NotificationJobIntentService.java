package hr.torvatra.cakom.util;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * Background work that runs one notification check per queued intent.
 */
public class NotificationJobIntentService extends JobIntentService {
    /**
     * The same job id must be used for all work enqueued to this service.
     */
    static final int JOB_ID = 1000;
    static final String WORK_DOWNLOAD_ARTWORK = "DOWNLOAD_ARTWORK";
    NotificationHelper notificationHelper;

    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, NotificationJobIntentService.class, JOB_ID, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationHelper = new NotificationHelper(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Guard in case onHandleWork runs without the helper having been created.
        if(notificationHelper==null) {
            notificationHelper = new NotificationHelper(this);
        }
        // startRx returns straight away and its request finishes on other threads, so the job
        // waits until its answer has been handled and ends only after the notification is posted.
        notificationHelper.startRx();
        try {
            notificationHelper.obraden.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        WORK_DOWNLOAD_ARTWORK.equals(intent.getAction());
    }

    /**
     * Returning true asks the system to run the work again if it is stopped.
     */
    @Override
    public boolean onStopCurrentWork() {
        // Return true to reschedule it and false to drop it.
        return true;
    }

}
