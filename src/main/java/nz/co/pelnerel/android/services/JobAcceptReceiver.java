package nz.co.pelnerel.android.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import nz.co.pelnerel.android.Enum.TIJobStatusEnum;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.eventBus.JobEvent;

/**
 * Takes the Accept action of a job notification (PelnerelListenerService's "ACCEPT_ACTION" with
 * "job_guid") and accepts the job as the map's job card does. A job the phone has not stored yet
 * is left as it is.
 */
public class JobAcceptReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RMJob job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(intent.getStringExtra("job_guid"));
        if (job == null) {
            return;
        }
        // In progress with confirmStatus 2, saved dirty for the next sync, as JobViewFragment's Accept.
        job.realmSet$status(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName());
        job.realmSet$confirmStatus(2);

        GeneralService.getInstance().getJobClient().saveJob(job, true, null);
        EventBus.getDefault().post(new JobEvent());
    }
}
