/*
 * Runs the job screen with a list in the parent container and, in landscape, a job map cluster
 * beside it. Detail and checklist-result fragments are pushed over the list through inherited
 * helpers. onCreate builds that layout and can pop back to the list. It then opens a job detail
 * when ARG_JOB_PARAM_GUID resolves to a job, and a note dialog when the job_guid extra does,
 * cancelling that job's notification. Orientation and back-stack changes both rerun the inherited
 * layout update with the current back-stack depth.
 */
package nz.co.pelnerel.android.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.math.BigInteger;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIJobStatusEnum;
import nz.co.pelnerel.android.Enum.TIMapFragmentTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.TIDisplayUtility;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.TIChecklistSummary;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.JobEvent;
import nz.co.pelnerel.android.eventBus.JobListEvent;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseRootActivity;
import nz.co.pelnerel.android.ui.fragment.CheckListResultFragment;
import nz.co.pelnerel.android.ui.fragment.JobDetailFragment;
import nz.co.pelnerel.android.ui.fragment.JobListFragment;
import nz.co.pelnerel.android.ui.fragment.JobNoteDialogFragment;
import nz.co.pelnerel.android.ui.fragment.MapClusterFragment;
import nz.co.pelnerel.android.ui.fragment.SignatureDialogFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implement JobActivity screen with 2 Fragment one for JobObject list and another for each Item and note
 */
public class JobActivity extends BaseRootActivity {
    private static final String TAG = "JobActivity";

    /**
     * Defaults to true; only the ARG_POP_BACK_TO_ROOT extra can turn off the popToRoot call in
     * onCreate.
     */
    private boolean mIsPopToRoot = true;
    private JobListFragment mJobListFragment;
    /**
     * Created only in landscape, either in onCreate or on the first switch to landscape in
     * onConfigurationChanged, and kept after that. The landscape path of goToViewMapShowJob uses
     * it.
     */
    private MapClusterFragment mMapFragment;
    private RelativeLayout mMapContainer;

    /**
     * Intent extra key holding the guid of a job whose detail view opens on creation.
     */
    public static String ARG_JOB_PARAM_GUID = "ARG_JOB_PARAM_GUID";
    public static final String ARG_POP_BACK_TO_ROOT = "ARG_POP_BACK_TO_ROOT";

    FragmentManager mFragmentManager;

    @Override
    public int getResourceLayout() {
        return R.layout.activity_job;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticHelper.screenSelectEvent(TAG);

        mConnectionStatusImageView.setVisibility(View.VISIBLE);

        PermissionsHelper.verifyCamaraPermissions(this);

        mFragmentManager = getSupportFragmentManager();

        mSupportActionBarTitle = getString(R.string.title_activity_job);

        mParentContainer = (RelativeLayout)findViewById(R.id.parentContainer);
        mChildContainer = (RelativeLayout)findViewById(R.id.childContainer);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // A missing key also gives true, so only an explicit false stops popToRoot.
            mIsPopToRoot = intent.getExtras().getBoolean(ARG_POP_BACK_TO_ROOT, true);
        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // RootContainer
        mJobListFragment = new JobListFragment();
        // The list replaces the parent container on every creation, including recreation. It is
        // kept in mJobListFragment for the inherited push, pop and layout helpers.
        transaction.replace(R.id.parentContainer, mJobListFragment);

        // MapContainer
        mMapContainer = (RelativeLayout)findViewById(R.id.mapContainer);
        // Orientation is read from the application resources. In landscape the map is placed in
        // its own container in the same transaction, so list and map are committed together.
        if (ApplicationController.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mMapFragment = MapClusterFragment.newInstance(TIMapFragmentTypeEnum.JOBS.getName());
            mMapFragment.setType(TIMapFragmentTypeEnum.JOBS.getName());
            transaction.replace(R.id.mapContainer, mMapFragment);
        }

        transaction.commit();

        if (mIsPopToRoot) {
            popToRoot(mJobListFragment, mMapContainer);
        }

        // check to go to the job details view
        if (getIntent().getStringExtra(ARG_JOB_PARAM_GUID) != null) {
            String jobGuid = getIntent().getStringExtra(ARG_JOB_PARAM_GUID);

            // An empty guid is skipped. goToViewJob runs only when the job client finds a job, and
            // it is opened without a back-stack entry.
            if (!TextUtils.isEmpty(jobGuid)) {
                RMJob job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(jobGuid);
                if (job != null) {
                    goToViewJob(job, false);
                }
            }
        }

        // Init tab bar
        initTabbar(TIFeatureEnum.JOB);

        initNotificationManager();
    }

    /**
     * Opens the note dialog for the job named by the job_guid extra, then cancels the notification
     * whose id is derived from that job's guid.
     */
    void initNotificationManager() {
        if (getIntent() != null) {
            String jobNoteGuid = getIntent().getStringExtra("job_guid");
            RMJob job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(jobNoteGuid);
            if (job != null) {
                goToDialogJobNote(job);

                // The id is the guid read as a hexadecimal number and cut to its low 32 bits by
                // intValue; for example ff gives 255 and 100000000 gives 0. The guid must contain
                // only hex digits, or the BigInteger constructor throws NumberFormatException.
                int uniqueIdentifier = new BigInteger(job.realmGet$guid(), 16).intValue();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(uniqueIdentifier);
                }
            }
        }
    }

    /**
     * While the job client is syncing, this only shows a short wait toast and pushes nothing.
     * Otherwise it pushes the detail for the job's guid, or for an empty guid when job is null.
     */
    public void goToViewJob(RMJob job, boolean backStack) {
        if (!GeneralService.getInstance().getJobClient().isSyncingJob()) {
            JobDetailFragment jobDetailFragment = JobDetailFragment.newInstance(job != null ? job.realmGet$guid() : "");
            pushToFragment(mJobListFragment, mMapContainer, jobDetailFragment, backStack);
        } else {
            Toast.makeText(this, R.string.please_wait_for_loading, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the whole back stack first. In portrait it starts MapActivity with the job feature id
     * and the job guid as extras. In landscape it returns to the list and moves the side map to
     * the selected job, which needs mMapFragment to have been created for that orientation.
     */
    public void goToViewMapShowJob(RMJob selectedJob) {
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (ApplicationController.getInstance().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            Bundle bundle = new Bundle();
            bundle.putInt("ARG_SELECT_FEATURE_ID_PARAM", TIFeatureEnum.JOB.getId());
            bundle.putString("ARG_SELECT_OBJECT_GUID_PARAM", selectedJob.realmGet$guid());
            Intent jobIntent = new Intent(this, MapActivity.class);
            jobIntent.putExtras(bundle);
            startActivity(jobIntent);
        }
        else {
            // show on landscape map
            popToRoot(mJobListFragment, mMapContainer);
            mMapFragment.updateSelectedObject(TIMapFragmentTypeEnum.JOBS, selectedJob.realmGet$guid());
            mMapFragment.goToSelectedMapObject(true);
        }
    }

    /**
     * Any earlier note dialog under the same tag is removed in the same transaction, so at most
     * one is shown. The transaction goes on the back stack under this activity's TAG, and
     * DialogFragment.show commits it.
     */
    public void goToDialogJobNote(RMJob job) {
        JobNoteDialogFragment dialogNote = JobNoteDialogFragment.newInstance(job);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(JobNoteDialogFragment.TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(TAG);
        dialogNote.show(ft, JobNoteDialogFragment.TAG);
    }

    /**
     * When signing finishes, the job's status becomes completed and the job is saved through the
     * job client.
     */
    public void goToDialogSignatureShowJob(final RMJob job) {
        SignatureDialogFragment signatureDialogFragment = SignatureDialogFragment.newInstance();
        signatureDialogFragment.setOnSignatureDone(new SignatureDialogFragment.OnSignatureDone() {
            @Override
            public void onSignatureDone(String filePath) {
                job.realmSet$status(TIJobStatusEnum.JOB_STATUS_COMPLETED.getName());
                //Try to sync with WCF
                GeneralService.getInstance().getJobClient().saveJob(job, true, null);
            }
        });

        signatureDialogFragment.show(mFragmentManager, "SignatureDialogFragment");
    }

    public void jobShowForm(String formData, String instanceGuid) {
        // formData is used as the checklist summary guid; an unknown one opens nothing.
        TIChecklistSummary cs = ChecklistClient.getChecklistSummaryByGuid(formData);
        if (cs != null) {
            goToCheckListResultFragment(cs, null, instanceGuid);
        }
    }

    /**
     * Pushes the checklist result with a back-stack entry, so back returns to the list. A null
     * summary does nothing.
     */
    private void goToCheckListResultFragment(TIChecklistSummary checkListSummary, Integer maxAnswer, String instanceGuid) {
        if (checkListSummary == null) {
            return;
        }

        pushToFragment(mJobListFragment, mMapContainer, CheckListResultFragment.newInstance(checkListSummary, maxAnswer, instanceGuid, ""), true);
    }

    @Override
    protected void checkConnectionStatus() {
        // The indicator colour comes from the job client's WCF availability.
        TIDisplayUtility.UpdateColorConnectivityImageView(mConnectionStatusImageView, GeneralService.getInstance().getJobClient().getIsWCFAvailable());
    }

    @Override
    public void onBackStackChanged() {
        // Updates the home-up state, then passes the new depth to the inherited layout update
        // along with the list fragment and the map container.
        shouldDisplayHomeUp();

        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        updateAllFragmentsAfterOrientation(mJobListFragment, mMapContainer, backStackCount);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reads orientation from the application resources rather than newConfig. The map is
        // created only the first time landscape is seen and is not removed on return to portrait.
        if (ApplicationController.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            if(mMapFragment == null) {
                mMapFragment = MapClusterFragment.newInstance(TIMapFragmentTypeEnum.JOBS.getName());
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                mMapFragment.setType(TIMapFragmentTypeEnum.JOBS.getName());
                transaction.replace(R.id.mapContainer, mMapFragment);
                transaction.commit();
            }
        }

        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        updateAllFragmentsAfterOrientation(mJobListFragment, mMapContainer, backStackCount);

        initTabbar(TIFeatureEnum.JOB);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent baseEvent) {
        // Other event types are ignored. These two refresh the connection indicator on the main
        // thread.
        if( baseEvent instanceof JobListEvent || baseEvent instanceof JobEvent ) {
            checkConnectionStatus();
        }
    }

    /*
     Menu option on Action Bar
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The base class handles the item first; this method then returns false whatever was
        // handled.
        super.onOptionsItemSelected(menuItem);

        if (menuItem.getItemId() == android.R.id.home) {
            if (mFragmentManager.getBackStackEntryCount() > 0) {
                // Back runs only when there is an entry to pop. Afterwards, an empty stack
                // restores the job list title.
                onBackPressed();
            }
            if(mFragmentManager.getBackStackEntryCount() == 0){
                getSupportActionBar().setTitle(getString(R.string.title_activity_job));
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        getSupportActionBar().setTitle(R.string.title_activity_job);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkConnectionStatus();

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // Resets the stored new-job counter to 0 on every resume; apply writes it asynchronously.
        editor.putInt("newJobCount", 0).apply();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
