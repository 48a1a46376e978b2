/*
 * Wires EditText fields to searchable pick dialogs for users, jobs and job tasks. Each helper
 * first fills the caller's holder object and the field from a guid, then makes a tap open a
 * SimpleSearchDialogCompat. Picking an item stores it in the holder, writes its name into the
 * field, and posts a TimeCardEvent on the default EventBus. The job and task dialogs also take
 * free text through their OK button.
 */
package nz.co.pelnerel.android.Utilities;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.Enum.TITimecardTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.SearchDialog.SimpleSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchResultListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDJob;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDJobTask;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDUser;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;
import nz.co.pelnerel.android.eventBus.TimeCardEvent;

import org.greenrobot.eventbus.EventBus;

public class TISearchSelectUtility
{

	/**
	 * The caller keeps selectedUser and reads the choice from it. An empty or unknown guid leaves
	 * both the field and the holder unchanged.
	 */
	public static void setUserEditText(final Activity activity, final EditText userEditText, String userGuid, final SDUser selectedUser, final ArrayList<SDUser> sdUserList)
	{
		if(!TextUtils.isEmpty(userGuid))
		{
			OBUser user = GeneralService.getInstance().getUsersClient().getUser(userGuid);
			if (user != null)
			{
				selectedUser.setUser(user);
				if (!TextUtils.isEmpty(user.getFullName()))
				{
					userEditText.setText(user.getFullName());
				}
			}
		}

		// The title is resolved once, when the listener is attached, and then reused on every tap.
		String title = Utils.getActivity(activity).getString(R.string.select_user_c);
		userEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new SimpleSearchDialogCompat<>(activity, title,
						false, "", null, sdUserList, false,
						new SearchResultListener<SDUser>() {
							@Override
							public void onSelected(BaseSearchDialogCompat dialog, SDUser item, int position) {
								dialog.dismissWithHideKeyboard();
								OBUser user = item.getUser();
								if (user != null) {
									selectedUser.setUser(user);
									// Shows the user's toString here, while the prefill above uses
									// getFullName.
									userEditText.setText(selectedUser.getUser().toString());

									// Register user change event
									TimeCardEvent event = new TimeCardEvent();
									EventBus.getDefault().post(event);
								}
							}
						}).show();
			}
		});
	}

	/**
	 * A job found by guid sets both the holder and the field text through JobHelper's display
	 * name.
	 */
	public static void setJobEditText(final Activity activity, final EditText jobEditText, String jobGuid, final SDJob selectedJob, final ArrayList<SDJob> sdJobList)
	{
		if(!TextUtils.isEmpty(jobGuid))
		{
			RMJob job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(jobGuid);
			if (job != null)
			{
				selectedJob.setJob(job);
				jobEditText.setText(JobHelper.getJobDisplayName(job));
			}
		}

		String title = Utils.getActivity(activity).getString(R.string.select_job_c);
		jobEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final SimpleSearchDialogCompat simpleSearchDialogCompat = new SimpleSearchDialogCompat<>(activity, title,
						true, "", null, sdJobList, false,
						new SearchResultListener<SDJob>() {
							@Override
							public void onSelected(BaseSearchDialogCompat dialog, SDJob item, int position) {
								dialog.dismissWithHideKeyboard();
								RMJob job = item.getJob();
								if (job != null) {
									selectedJob.setJob(job);
									jobEditText.setText(JobHelper.getJobDisplayName(selectedJob.getJob()));

									TimeCardEvent event = new TimeCardEvent();
									// Tags the event as a job change so listeners can tell it from
									// user and task changes.
									event.timecardTypeEnum = TITimecardTypeEnum.TIMECARD_TYPE_JOB;
									EventBus.getDefault().post(event);
								}
							}
						});

				// OK keeps typed text without a pick. If the search text was edited, the stored
				// job is cleared, so typing "Roof" after choosing job A leaves the job null and
				// the field reading "Roof".
				simpleSearchDialogCompat.setOkButtonClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (simpleSearchDialogCompat.isEdited())
						{
							selectedJob.setJob(null);
						}
						String jobName = simpleSearchDialogCompat.getSearchEditTextStr();
						jobEditText.setText(jobName);
						simpleSearchDialogCompat.dismissWithHideKeyboard();
					}
				});

				simpleSearchDialogCompat.show();
				// Runs after show so the search box opens with the field's current text, picked or
				// typed.
				if(!TextUtils.isEmpty(jobEditText.getText()))
				{
					simpleSearchDialogCompat.setSearchEditTextStr(jobEditText.getText().toString());
				}

			}
		});
	}

	public static void setJobTaskEditText(final Activity activity, final EditText jobTaskEditText, String jobTaskGuid, final SDJobTask selectedJobTask, List<RMJobTask> jobTasks)
	{
		// Tasks with an empty name are left out, so dialog positions need not match indices in
		// jobTasks.
		final ArrayList<SDJobTask> sdJobTaskList = new ArrayList<>();
		for(RMJobTask jobTask:jobTasks)
		{
			if(!TextUtils.isEmpty(jobTask.realmGet$name()))
			{
				SDJobTask sdJobTask = new SDJobTask(jobTask.realmGet$name());
				sdJobTask.setJobTask(jobTask);
				sdJobTaskList.add(sdJobTask);
			}
		}

		if(!TextUtils.isEmpty(jobTaskGuid))
		{
			RMJobTask jobTask = GeneralService.getInstance().getJobClient().getJobTaskFromJobTaskGuid(jobTaskGuid);
			if (jobTask != null)
			{
				selectedJobTask.setJobTask(jobTask);
				if (!TextUtils.isEmpty(jobTask.realmGet$name()))
				{
					jobTaskEditText.setText(jobTask.realmGet$name());
				}
			}
		}

		String title = Utils.getActivity(activity).getString(R.string.select_task_c);
		jobTaskEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final SimpleSearchDialogCompat simpleSearchDialogCompat = new SimpleSearchDialogCompat<>(activity, title,
						true, "", null, sdJobTaskList, false,
						new SearchResultListener<SDJobTask>() {
							@Override
							public void onSelected(BaseSearchDialogCompat dialog, SDJobTask item, int position) {
								dialog.dismissWithHideKeyboard();
								RMJobTask jobTask = item.getJobTask();
								if (jobTask != null) {
									selectedJobTask.setJobTask(jobTask);
									jobTaskEditText.setText(jobTask.realmGet$name());

									TimeCardEvent event = new TimeCardEvent();
									// Tags the event as a task change.
									event.timecardTypeEnum = TITimecardTypeEnum.TIMECARD_TYPE_TASK;
									EventBus.getDefault().post(event);
								}
							}
						});
				simpleSearchDialogCompat.setOkButtonClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Same free-text rule as the job dialog: an edited search clears the
						// stored task before the typed name is shown.
						if (simpleSearchDialogCompat.isEdited())
						{
							selectedJobTask.setJobTask(null);
						}
						String jobTaskName = simpleSearchDialogCompat.getSearchEditTextStr();
						jobTaskEditText.setText(jobTaskName);
						simpleSearchDialogCompat.dismissWithHideKeyboard();
					}
				});
				simpleSearchDialogCompat.show();
				if(!TextUtils.isEmpty(jobTaskEditText.getText()))
				{
					simpleSearchDialogCompat.setSearchEditTextStr(jobTaskEditText.getText().toString());
				}

			}
		});
	}
}
