/*
 * Lists reminders, and each row shows the reminder name, the current reading and the next due
 * point. The due point is shown as a date when one exists and otherwise as a meter value, with a
 * text colour chosen by DeviceHelper. A reminder with an asset guid gets the orange marker and
 * asset icon, and any other reminder gets the green marker and car icon. Tapping the marker or
 * icon asks the host activity to show the reminder on a map.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.backend.data.model.OBReminder;
import nz.co.pelnerel.android.ui.activity.DeviceActivity;
import nz.co.pelnerel.android.ui.activity.RemindersActivity;

public class ReminderListAdapter extends ArrayAdapter<OBReminder> {

    /**
     * This must be an Activity for the inflater cast. Taps do something only when it is a
     * DeviceActivity or a RemindersActivity.
     */
    private Context mContext;
    private int mLayoutResourceId;
    /**
     * Rows are read from this list and not from the list given to the superclass.
     */
    private List<OBReminder> mReminderList;

    /**
     * This constructor leaves the reminder list unset. setReminderDetailArrayList must supply one
     * before getCount or getView runs.
     */
    public ReminderListAdapter(Context context, int resource) {
        super(context, resource);
        this.mContext = context;
        this.mLayoutResourceId = resource;
    }

    public ReminderListAdapter(Context context, int resource, List<OBReminder> list) {
        super(context, resource, list);
        this.mContext = context;
        this.mLayoutResourceId = resource;
        this.mReminderList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null)
        {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(mLayoutResourceId, null);
        }

        TextView titleTextView = convertView.findViewById(R.id.titleTextView);
        TextView subTitleLeftTextView = convertView.findViewById(R.id.subTitleBottomLeftTextView);
        TextView subTitleRightTextView = convertView.findViewById(R.id.subTitleBottomRightTextView);
        ImageView backgroundImageView = convertView.findViewById(R.id.backgroundImageView);
        ImageView iconImageView = convertView.findViewById(R.id.iconImageView);
        TextView badgeTextView = convertView.findViewById(R.id.badgeTextView);

        final OBReminder reminder = mReminderList.get(position);
        int backgroundResource = R.drawable.marker_green;
        // For example, a reminder with assetGuid set gets the orange marker, while an empty or
        // null assetGuid keeps the green one.
        if (!TextUtils.isEmpty(reminder.assetGuid)) {
            backgroundResource = R.drawable.marker_light_orange_marker;
        }
        backgroundImageView.setBackgroundResource(backgroundResource);
        Drawable iconImageResDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_car);
        if (!TextUtils.isEmpty(reminder.assetGuid)) {
            iconImageResDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_asset_device);
        }
        iconImageView.setImageDrawable(iconImageResDrawable);

        titleTextView.setText(reminder.name);
        // currentValue must not be null. A reading of 0 clears the left subtitle, and if
        // currentValue holds a fraction, 0.5 also truncates to 0 here.
        if (reminder.currentValue.intValue() != 0){
            // The reading is passed to the meter formatter in its string form, which is the same
            // route the due value takes below.
            subTitleLeftTextView.setText("Current:" + DeviceHelper.formatDeviceMeterReading(String.valueOf(reminder.currentValue)));
        } else {
            subTitleLeftTextView.setText("");
        }
        // A due date takes priority over a due value. Both branches set the text and the colour,
        // so a recycled row does not keep the other branch's colour.
        if (!TextUtils.isEmpty(reminder.nextDueDate)) {
            // The due date is parsed from the server's date format and then shown in the date-only
            // display format.
            Date date = DateTimeUtility.getServerDate(reminder.nextDueDate);
            int dueDateColourId = DeviceHelper.getDueDateValueTextColorIdWithReading(date);
            subTitleRightTextView.setText(DateTimeUtility.getDisplayDateOnlyFormat().format(date));
            subTitleRightTextView.setTextColor(dueDateColourId);
        } else {
            String dueDateStr = String.valueOf(reminder.nextDueValue);
            // The colour comes from comparing the current reading with the next due value.
            int dueDateColourId = DeviceHelper.getDueValueTextColorIdWithReading(reminder.currentValue, reminder.nextDueValue);
            subTitleRightTextView.setText(DeviceHelper.formatDeviceMeterReading(dueDateStr));
            subTitleRightTextView.setTextColor(dueDateColourId);
        }

        // The icon and the marker behave the same way, and both route to showMapReminder with this
        // row's reminder.
        iconImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showMapReminder(v, reminder);
            }
        });

        backgroundImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showMapReminder(v, reminder);
            }
        });

        return convertView;
    }

    /**
     * Chooses the activity by the context's concrete type. With any other context the tap does
     * nothing.
     */
    private void showMapReminder(View v, OBReminder reminder) {
        if(mContext instanceof DeviceActivity) {
            ((DeviceActivity) mContext).goToViewMapShowReminder(reminder);
        } else if(mContext instanceof RemindersActivity) {
            ((RemindersActivity) mContext).goToViewMapShowReminder(reminder);
        }
    }


    @Override
    public int getCount() { return this.mReminderList.size(); }
    public List<OBReminder> getReminderList() { return this.mReminderList; }

    /**
     * Replaces the list reference without notifying anything, so the caller must call
     * notifyDataSetChanged. The list held by the superclass is not changed.
     */
    public void setReminderDetailArrayList(List<OBReminder> reminderList) {
        this.mReminderList = reminderList;
    }
}
