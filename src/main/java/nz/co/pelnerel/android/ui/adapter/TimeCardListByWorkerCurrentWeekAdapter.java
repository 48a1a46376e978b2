/*
 * Shows one worker's timecards as reusable ListView rows. Each row first resets its marker, icon
 * and every text view, then fills them from its timecard. A start on today's date is shown in the
 * hour format and an older start in the month format. The finish uses the same choice, still
 * decided by the start date. An open card shows "Now" as its finish and elapsed time up to the
 * present. The finish text turns red when the notes contain "auto closed"; otherwise it is light
 * gray.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.TimeCardHelper;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.data.model.OBWorker;

public class TimeCardListByWorkerCurrentWeekAdapter extends ArrayAdapter<OBTimeCard> {
	private LayoutInflater inflater;
	private OBWorker mWorker;

	/**
	 * The list supplies the rows through getItem; the worker is kept in a field.
	 */
	public TimeCardListByWorkerCurrentWeekAdapter(Context context, List<OBTimeCard> timeItemList, OBWorker worker) {
		super(context, 0, timeItemList);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mWorker = worker;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// check if the view already exists if so, no need to inflate.
		View rowView = convertView;
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.listview_timecard_history_item_row, null);
		}
		ImageView backgroundImageView = rowView.findViewById(R.id.backgroundImageView);
		ImageView iconImageView = rowView.findViewById(R.id.iconImageView);
		TextView noteTextView = rowView.findViewById(R.id.noteTextView);
		TextView addressTextView = rowView.findViewById(R.id.addressTextView);
		TextView fromTimeTextView = rowView.findViewById(R.id.fromTimeTextView);
		TextView toTimeTextView = rowView.findViewById(R.id.toTimeTextView);
		TextView dayHoursTextView = rowView.findViewById(R.id.dayHoursTextView);

		// Recycled rows can carry an earlier card's text, so every view is reset before the card's
		// fields are applied.
		backgroundImageView.setBackgroundResource(R.drawable.marker_blue);
		iconImageView.setImageResource(R.drawable.ic_stopwatch_solid);
		noteTextView.setText("");
		addressTextView.setText("");
		fromTimeTextView.setText("");
		toTimeTextView.setText("");
		dayHoursTextView.setText("");

		OBTimeCard model = getItem(position);

		// One "now" is taken per row for the same-day tests, so start and finish are judged
		// against the same instant.
		Date nowDate = new Date();
		Date fromDateTime = model.startDateTime;
		Date toDateTime = model.finishDateTime;

		//From Time
		if (fromDateTime != null) {
			String fromText = "Start: " + DateTimeUtility.getDisplayDateTimeHourFormat().format(fromDateTime);
			// For example, with now at 14:00 today, a start at 08:00 today uses the hour format,
			// while a start yesterday uses the month format.
			if(!DateTimeUtility.isSameDay(nowDate, fromDateTime)) {
				fromText = "Start: " + DateTimeUtility.getDisplayDateTimeMonthFormat().format(fromDateTime);
			}
			fromTimeTextView.setText(fromText);
		}else{
			fromTimeTextView.setText("-");
		}

		//To time
		if (toDateTime != null) {
			String toText = "Finish: " + DateTimeUtility.getDisplayDateTimeHourFormat().format(toDateTime);
			// The test is on the start date, not the finish: a card started yesterday and finished
			// today still gets the month format.
			if(!DateTimeUtility.isSameDay(nowDate, fromDateTime)) {
				toText = "Finish: " + DateTimeUtility.getDisplayDateTimeMonthFormat().format(toDateTime);
			}
			toTimeTextView.setText(toText);
		} else {
			// Only an open card reaches this branch, and its elapsed time below also runs up to
			// the present.
			toTimeTextView.setText("Now");
		}

		// The helper builds the note line from the whole timecard.
		String noteText = TimeCardHelper.getTimecardListNoteText(model);
		noteTextView.setText(noteText);
		if(!TextUtils.isEmpty(model.startAddress))
		{
			addressTextView.setText(model.startAddress);
		}
		// Checked after the start address, so a finish address wins when both exist; with neither,
		// the view keeps the reset blank.
		if(!TextUtils.isEmpty(model.finishAddress))
		{
			addressTextView.setText(model.finishAddress);
		}

		//Hours per day
		if (fromDateTime != null)
			dayHoursTextView.setText(TimeCardHelper.getTimecardHourMinuteFormattedString(DateTimeUtility.GetDateWorkerDiffSeconds(fromDateTime, toDateTime != null ? toDateTime : new Date()) * 1000));
		else
			dayHoursTextView.setText("-");

		//Check auto closed timecard
		if (model.notes.contains("auto closed"))
			toTimeTextView.setTextColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.red, null));
		else
			toTimeTextView.setTextColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.lightGray, null));

		return rowView;
	}
}
