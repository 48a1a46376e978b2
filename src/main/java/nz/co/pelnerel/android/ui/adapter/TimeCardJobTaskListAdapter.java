/*
 * Renders timecards for job tasks as ListView rows, reusing convertView when one is supplied. Each
 * row shows start and finish times, the task name, the full name of the user assigned to the task
 * and the elapsed time. The elapsed time is the difference in seconds from start to finish, or to
 * now for an open card, times 1000. For example, a card open from 09:00 to a current time of 11:30
 * is 9000 s, passed on as 9,000,000 ms.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.TimeCardHelper;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;

/**
 * The row items come from the list given to the constructor, read through getItem.
 */
public class TimeCardJobTaskListAdapter extends ArrayAdapter<OBTimeCard> {
	private LayoutInflater inflater;

	public TimeCardJobTaskListAdapter(Context context, List<OBTimeCard> timeItemList) {
		super(context, 0, timeItemList);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// check if the view already exists if so, no need to inflate.
		View rowView = convertView;
		if (rowView == null) {
			// Inflating with a null parent drops the root's XML layout params, and the ListView
			// applies its own defaults.
			rowView = inflater.inflate(R.layout.listview_item_row_timecard_task_log, null);
		}
		TextView userNameTextView = rowView.findViewById(R.id.userNameTextView);
		TextView addressTextView = rowView.findViewById(R.id.addressTextView);
		TextView fromTimeTextView = rowView.findViewById(R.id.fromTimeTextView);
		TextView toTimeTextView = rowView.findViewById(R.id.toTimeTextView);
		TextView dayHoursTextView = rowView.findViewById(R.id.dayHoursTextView);
		OBTimeCard model = getItem(position);

		Date fromDateTime = model.startDateTime;
		Date toDateTime = model.finishDateTime;
		SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
		format.setTimeZone(DateTimeUtility.getDisplayTimezone());
		//From Time
		if (fromDateTime != null) {
			String fromText = "Start: " + DateTimeUtility.getDisplayDateTimeMonthFormat().format(fromDateTime);
			fromTimeTextView.setText(fromText);
		} else {
			// A missing start shows blank text, while a missing finish below shows "-". Every
			// branch writes the view, so recycled rows lose old values.
			fromTimeTextView.setText("");
		}
		//To time
		if (toDateTime != null) {
			String toText = "Finish: " + DateTimeUtility.getDisplayDateTimeMonthFormat().format(toDateTime);
			toTimeTextView.setText(toText);
		} else {
			toTimeTextView.setText("-");
		}

		// The task is looked up by guid for each row. An unknown guid clears the name and user
		// text.
		RMJobTask jobTask = GeneralService.getInstance().getJobClient().getJobTaskFromJobTaskGuid(model.jobTaskGuid);
		if(jobTask != null) {
			// The task's name is placed in the address view of this layout.
			addressTextView.setText(jobTask.realmGet$name());
			//Preset user name textView if not all today entries
			if (!TextUtils.isEmpty(jobTask.realmGet$userGuid())) {
				// The assigned user's full name is looked up by the task's user guid; a task with
				// an empty user guid shows no name.
				userNameTextView.setText(GeneralService.getInstance().getUsersClient().getUser(jobTask.realmGet$userGuid()).getFullName());
			} else {
				userNameTextView.setText("");
			}
		} else {
			addressTextView.setText("");
			userNameTextView.setText("");
		}

		//Hours per day
		if (fromDateTime != null)
			dayHoursTextView.setText(TimeCardHelper.getTimecardHourMinuteFormattedString(DateTimeUtility.GetDateWorkerDiffSeconds(fromDateTime, toDateTime != null ? toDateTime : new Date()) * 1000));
		else
			dayHoursTextView.setText("-");
		// All five text views have now been written for this position, so a reused row carries no
		// text from its previous item.
		return rowView;
	}
}
