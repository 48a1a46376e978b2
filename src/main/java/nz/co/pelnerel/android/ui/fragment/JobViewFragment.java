/*
 * A dialog that shows one job, passed in as a serialized argument, pinned near the top right of
 * the screen, with accept, complete, reject and more buttons. Accept saves the job as in progress
 * with confirm status 2. Complete first checks dockets on docket-type jobs, then finds the job by
 * guid in the job client's list and saves that copy as completed. Reject hands the job to the host
 * MapActivity's note screen. Button visibility is fixed from status and confirm status when the
 * view is built, and onResume sizes the window to the activity's fragment container. Complete and
 * reject cast the host to MapActivity.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.Iterator;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIJobStatusEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.eventBus.JobEvent;
import nz.co.pelnerel.android.ui.activity.JobActivity;
import nz.co.pelnerel.android.ui.activity.MapActivity;

import org.greenrobot.eventbus.EventBus;

public class JobViewFragment extends DialogFragment {
  private static final String TAG = JobViewFragment.class.getSimpleName();
  private static final String ARG_JOB_KEY = "job_key";

  /**
   * Read from the arguments in onCreate, and stays null if no arguments were set.
   */
  private RMJob          mJobDetail = null;
  private ApplicationController ac;

  // Views
  TextView    txtJobType;
  TextView    txtStatus;
  TextView    txtAddress;
  TextView    txtPriority;
  Button     acceptButton;
  Button     btnMore;
  Button     completeButton;
  Button     rejectButton;

  /**
   * putSerializable means the job travels in the argument Bundle, so RMJob must be Serializable
   * for this to compile.
   */
  public static JobViewFragment newInstance(RMJob job) {
    JobViewFragment fragment = new JobViewFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_JOB_KEY, job);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      mJobDetail = (RMJob) getArguments().get(ARG_JOB_KEY);
    }

    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.JobViewDialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_job_view, container, false);

    // getDialog is non-null here only when the fragment is shown as a dialog rather than embedded
    // as a plain fragment.
    Window window = getDialog().getWindow();
    window.setGravity(Gravity.TOP|Gravity.RIGHT);
    WindowManager.LayoutParams windowParams = window.getAttributes();

    // 50 dp is converted to pixels for the offset from the top edge. For example, at density 2.0
    // this gives 100 px.
    windowParams.y = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getActivity().getResources().getDisplayMetrics());

    txtJobType = (TextView) view.findViewById(R.id.jobView_txtJobType);
    txtAddress = (TextView) view.findViewById(R.id.jobView_txtAddress);
    txtStatus = (TextView) view.findViewById(R.id.jobView_txtStatus);
    txtPriority = (TextView) view.findViewById(R.id.jobView_txtPriority);

    // Empty or null fields leave whatever text the layout already holds.
    if (mJobDetail != null) {
      if (txtJobType != null && !android.text.TextUtils.isEmpty(mJobDetail.realmGet$type())) {
        txtJobType.setText(mJobDetail.realmGet$type());
      }
      if (txtAddress != null && !android.text.TextUtils.isEmpty(mJobDetail.realmGet$address())) {
        txtAddress.setText(mJobDetail.realmGet$address());
      }
      if (txtStatus != null && !android.text.TextUtils.isEmpty(mJobDetail.realmGet$status())) {
        txtStatus.setText(mJobDetail.realmGet$status());
      }
      if (txtPriority != null && !android.text.TextUtils.isEmpty(mJobDetail.realmGet$priority())) {
        txtPriority.setText(mJobDetail.realmGet$priority());
      }
    }

    acceptButton = (Button) view.findViewById(R.id.acceptButton);

    acceptButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Accept does not change button visibility or close the dialog. The buttons are only
        // rearranged the next time the view is built.
        mJobDetail.realmSet$status(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName());
        mJobDetail.realmSet$confirmStatus(2);

        GeneralService.getInstance().getJobClient().saveJob(mJobDetail, true, null);
        EventBus.getDefault().post(new JobEvent());
      }
    });

    completeButton = (Button) view.findViewById(R.id.jobView_btnOk);

    completeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Log.d(TAG, "btnOk_Click()");

        // The check is case-insensitive and matches any type containing "docket", for example
        // "Site Docket".
        if (mJobDetail.realmGet$type() != null && mJobDetail.realmGet$type().toLowerCase().contains("docket")) {
          List<Docket> dockets = GeneralService.getInstance().getDocketsClient().getDocketByJobGuid(mJobDetail.realmGet$guid());

          // With no dockets, a toast appears and the dialog stays open without saving.
          if (dockets.size() <= 0) {
            Toast.makeText(getContext(), R.string.add_docket_note, Toast.LENGTH_SHORT).show();
            return;
          } else {
            // Every docket must have status "Complete" in any letter case. For example, three
            // dockets with one "Draft" set validFlag to false and block completion.
            boolean validFlag = true;
            Iterator docketIterator = dockets.iterator();
            while (docketIterator.hasNext()) {
              Docket docket = ((Docket) docketIterator.next());
              if ("Complete".equalsIgnoreCase(docket.status)) {
                //OK
              } else {
                validFlag = false;
              }
            }
            if (!validFlag) {
              Toast.makeText(getContext(), R.string.complete_docket_note, Toast.LENGTH_SHORT).show();
              return;
            }
          }
        }
        Log.d(TAG, mJobDetail.realmGet$guid() + ", " +
                mJobDetail.realmGet$address() + ", " +
                mJobDetail.realmGet$latitude() + ", " +
                mJobDetail.realmGet$longitude()
        );
        // The status is saved on the matching entry from the full list, fetched with empty search
        // arguments, not on mJobDetail. Only pending, in-progress or on-hold entries can match.
        List<RMJob> JobList = GeneralService.getInstance().getJobClient().getJobListSortedWithSearch("", "", false);

        if (JobList != null) {

          for (RMJob job : JobList) {
            if (job.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_PENDING.getName()) ||
                    job.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName()) ||
                    job.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_ON_HOLD.getName())) {  // Only care about pending, in progress and on hold jobs

              Log.d(TAG, job.realmGet$guid() + ", " +
                      job.realmGet$address() + ", " +
                      job.realmGet$latitude() + ", " +
                      job.realmGet$longitude()
              );
              if (job.realmGet$guid() != null && job.realmGet$guid().equals(mJobDetail.realmGet$guid())) {  // Got the job from the Job List

                job.realmSet$status(TIJobStatusEnum.JOB_STATUS_COMPLETED.getName());
                GeneralService.getInstance().getJobClient().saveJob(job, true, null);
                EventBus.getDefault().post(new JobEvent());
                // Stops after the first guid match, so at most one job is saved and one JobEvent
                // is posted.
                break;
              }
            }
          }
        } else {
          Log.w(TAG, "JobList == null");
        }
        // Clear the selected job
        ((MapActivity) (getActivity())).clearCurrentJob();

        // Reached once the docket checks pass, whether or not any job matched. The activity's
        // current job is cleared and the dialog closes either way.
        dismiss();
      }
    });

    rejectButton = (Button) view.findViewById(R.id.jobView_btnCancel);

    // Reject changes nothing on the job here. It passes the job to MapActivity's note screen and
    // closes.
    rejectButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Log.d(TAG, "btnCancel_Click()");
        ((MapActivity) (getActivity())).displayNoteFragment(mJobDetail);

        dismiss();
      }
    });

    btnMore = (Button) view.findViewById(R.id.jobView_btnMore);

    btnMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Log.d(TAG, "btnMore_Click()");
        // Only the guid is passed, and the dialog stays open behind the new activity.
        Intent intentJobDetail = new Intent(getActivity(), JobActivity.class);
        intentJobDetail.putExtra(JobActivity.ARG_JOB_PARAM_GUID, mJobDetail.realmGet$guid());
        getActivity().startActivity(intentJobDetail);
      }
    });

    // Logged each time the view is created, so a recreated dialog logs again.
    FBEventLogClient.logCustom("job", "detail");



    // A pending job with confirm status 2 shows only complete. Pending with 3 shows only accept.
    // Pending with any other value shows accept and reject. Any other status, including an empty
    // one, shows only complete.
    if (!android.text.TextUtils.isEmpty(mJobDetail.realmGet$status())
            && TIJobStatusEnum.JOB_STATUS_PENDING.getName().equalsIgnoreCase(mJobDetail.realmGet$status())) {
      // accepted but not allocated can complete
      if(mJobDetail.realmGet$confirmStatus() == 2){
        acceptButton.setVisibility(View.GONE);
        rejectButton.setVisibility(View.GONE);
        completeButton.setVisibility(View.VISIBLE);
      // rejected but still can accept
      }else if(mJobDetail.realmGet$confirmStatus() == 3){
        completeButton.setVisibility(View.GONE);
        acceptButton.setVisibility(View.VISIBLE);
        rejectButton.setVisibility(View.GONE);
      }else{
        completeButton.setVisibility(View.GONE);
        acceptButton.setVisibility(View.VISIBLE);
        rejectButton.setVisibility(View.VISIBLE);
      }
    }else{
      completeButton.setVisibility(View.VISIBLE);
      acceptButton.setVisibility(View.GONE);
      rejectButton.setVisibility(View.GONE);
    }

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d(TAG, "onResume()");

    DisplayMetrics display = getActivity().getResources().getDisplayMetrics();
    Window window = getDialog().getWindow();
    // The height is a fixed 220 dp, for example 660 px at density 3.0. The width follows the
    // fragment container's current width, or the full screen width when the activity has no such
    // view.
    int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, display);

    if (getActivity().findViewById(R.id.fragmentContainer) != null) {
      window.setLayout((getActivity().findViewById(R.id.fragmentContainer).getWidth()), height);
    } else {
      window.setLayout(display.widthPixels, height);
    }
  }


}
