/*
 * Feeds a ListView that mixes date header rows and timecard rows in one list. getItemViewType
 * marks timecards with a negative id as headers, and getViewTypeCount declares the two types so
 * ListView recycles each layout only for its own type. Headers show the start date in the
 * week-year format. Timecard rows show start and finish times, the note text and an address. A row
 * with no start time has its text views cleared.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.TimeCardHelper;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;

public class TimeCardListByWorkerHistoryAdapter extends ArrayAdapter<OBTimeCard> {
	private LayoutInflater inflater;

	public TimeCardListByWorkerHistoryAdapter(Context context, List<OBTimeCard> timeItemList) {
		super(context, 0, timeItemList);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// check if the view already exists if so, no need to inflate.
		View rowView = convertView;
		if (rowView == null) {
			// The type only chooses the layout when inflating; a supplied convertView already
			// matches this position's type because recycling is kept per type.
			int type = getItemViewType(position);
			if(type == 0) {
				rowView = inflater.inflate(R.layout.timesheet_history_date_header_row, null);
			}else{
				rowView = inflater.inflate(R.layout.listview_timecard_history_item_row, null);
			}
		}
		// Only timecard rows get the blue marker and stopwatch icon.
		if(getItemViewType(position) != 0) {
			ImageView backgroundImageView = rowView.findViewById(R.id.backgroundImageView);
			ImageView iconImageView = rowView.findViewById(R.id.iconImageView);
			backgroundImageView.setBackgroundResource(R.drawable.marker_blue);
			iconImageView.setImageResource(R.drawable.ic_stopwatch_solid);
		}

		OBTimeCard model = getItem(position);

		Date fromDateTime = model.startDateTime;
		// A row with no start time has its text cleared, whether it is a header or a
		// timecard.
		if(fromDateTime != null) {
			if(getItemViewType(position) == 0) {
				TextView dateHeaderTextView = rowView.findViewById(R.id.date_header_title);
				// The header text is the header item's own start date in the week-year format.
				String dateHeaderString = DateTimeUtility.getDisplayDateTimeWeekYearFormat().format(fromDateTime);
				dateHeaderTextView.setText(dateHeaderString);
			}else {
				TextView noteTextView = rowView.findViewById(R.id.noteTextView);
				TextView addressTextView = rowView.findViewById(R.id.addressTextView);
				TextView fromTimeTextView = rowView.findViewById(R.id.fromTimeTextView);
				TextView toTimeTextView = rowView.findViewById(R.id.toTimeTextView);
				Date toDateTime = model.finishDateTime;
				// One hour format serves both the start and a finish on the same day.
				SimpleDateFormat format = DateTimeUtility.getDisplayDateTimeHourFormat();

				//From Time
				String fromText = "Start: " + format.format(fromDateTime);
				fromTimeTextView.setText(fromText);

				//To time
				String toText = "Finish: ";
				if (toDateTime != null) {
					// A finish on another day switches to the date format. For example, a start
					// Monday 22:00 and a finish Tuesday 06:00 shows the finish as a date rather
					// than a time.
					if(DateTimeUtility.isSameDay(toDateTime, model.startDateTime)) {
						toText += format.format(toDateTime);
					}else{
						toText = "Finish: " + DateTimeUtility.getDisplayDateFormat().format(toDateTime);
					}
				}else{
					toText += "-";
				}
				toTimeTextView.setText(toText);

				String noteText = TimeCardHelper.getTimecardListNoteText(model);
				noteTextView.setText(noteText);
				// Cleared first so a recycled row with no address on either side shows blank.
				addressTextView.setText("");
				if(!TextUtils.isEmpty(model.startAddress))
				{
					addressTextView.setText(model.startAddress);
				}
				if(!TextUtils.isEmpty(model.finishAddress))
				{
					addressTextView.setText(model.finishAddress);
				}
			}
		}else if(getItemViewType(position) == 0) {
			((TextView) rowView.findViewById(R.id.date_header_title)).setText("");
		}else {
			((TextView) rowView.findViewById(R.id.noteTextView)).setText("");
			((TextView) rowView.findViewById(R.id.addressTextView)).setText("");
			((TextView) rowView.findViewById(R.id.fromTimeTextView)).setText("");
			((TextView) rowView.findViewById(R.id.toTimeTextView)).setText("");
		}

		return rowView;
	}

	@Override
	public int getItemViewType(int position) {
		// Items with a negative id are date headers (type 0), all others are timecard rows (type 1)
		OBTimeCard item = getItem(position);
		// Only strictly negative ids are headers; for example, id -1 gives type 0, while ids 0 and
		// 5 give type 1.
		if (item.id < 0) {
			return 0;
		}
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the distinct values getItemViewType returns (0 and 1), because ListView keeps
		// one recycle pool per type and expects types below this count.
		return 2;
	}
}
