/*
 * Renders logbook entries as list rows: getView reuses or inflates a row, resets the views that
 * vary between entries, then fills in time range, duration, location, notes and odometer according
 * to the entry's type name. getTypeColorImageId and getImageId map those same type names to a
 * background marker and an icon. Finish Workday rows look up their parent logbook through
 * GeneralService to show total work time or C.W.P. Resting and Driving rows compare the entry's
 * duration with limits from the same logbook client and turn the duration red when a limit is
 * crossed.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.realmModels.RMLogbook;
import nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry;

public class LogBookEntryListAdapter extends ArrayAdapter<RMLogbookEntry> {

    /**
     * Obtained once in the constructor and used only when a new row has to be inflated.
     */
    private LayoutInflater inflater;

    public LogBookEntryListAdapter(Context context, List<RMLogbookEntry> objects) {
        // Resource id 0 is passed because getView inflates its own layout instead of using
        // ArrayAdapter's default row creation.
        super(context, 0, objects);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row keeps whatever the previous entry set, which is why the visibilities and
        // texts below are reset before any entry data is applied.
        if (convertView == null) {
            view = inflater.inflate(R.layout.listview_logbook_entry_item, null);
        } else {
            view = convertView;
        }

        ImageView backgroundImageView = view.findViewById(R.id.backgroundImageView);
        ImageView iconImageView = view.findViewById(R.id.iconImageView);
        ImageView invalidImageView = view.findViewById(R.id.invalidImageView);
        // Hidden by default; it is shown again further down only for a finished rest that is too
        // short.
        invalidImageView.setVisibility(View.INVISIBLE);

        TextView tvStatus = view.findViewById(R.id.statusTextView);
        TextView tvDate = view.findViewById(R.id.dateTextView);
        TextView tvLocation = view.findViewById(R.id.locationTextView);
        TextView tvNotes = view.findViewById(R.id.noteTextView);
        TextView tvTotalTime = view.findViewById(R.id.totalTimeTextView);
        TextView tvDistanceReading = view.findViewById(R.id.distanceReadingTextView);
        TextView tvRego = view.findViewById(R.id.regoTextView);
        // Hidden by default; only Driving rows that have a registration number show it again.
        tvRego.setVisibility(View.GONE);

        RMLogbookEntry item = getItem(position);

        tvTotalTime.setText(" ");
        tvLocation.setText("");

        if (item != null) {
            tvStatus.setText(item.getLogbookEntryTypeName());

            SimpleDateFormat formatter = new SimpleDateFormat("dd/MMM HH:mm", Locale.getDefault());
            SimpleDateFormat hourFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

            // Start Workday shows only its start time, for example "07:30", even if a finish time
            // exists.
            if (item.getLogbookEntryTypeName().equalsIgnoreCase("Start Workday")) {
                tvDate.setText(hourFormatter.format(item.realmGet$startDateTime()));
            } else if (item.realmGet$finishDateTime() != null) {
                if (item.realmGet$startDateTime().equals(item.realmGet$finishDateTime())) {
                    tvDate.setText(hourFormatter.format(item.realmGet$startDateTime()));
                } else {
                    // Same-day entries show "08:00 → 09:30"; entries crossing midnight add day and
                    // month to the start, for example "31/Dec 22:00 → 02:00".
                    if (DateTimeUtility.isSameDay(item.realmGet$finishDateTime(), item.realmGet$startDateTime())) {
                        tvDate.setText(hourFormatter.format(item.realmGet$startDateTime()) + " → " + hourFormatter.format(item.realmGet$finishDateTime()));
                    } else {
                        tvDate.setText(formatter.format(item.realmGet$startDateTime()) + " → " + hourFormatter.format(item.realmGet$finishDateTime()));
                    }
                }
            } else {
                // With no finish time the entry is still running, so the range ends at the current
                // time.
                tvDate.setText(hourFormatter.format(item.realmGet$startDateTime()) + " → " + hourFormatter.format(new Date()));
            }

            backgroundImageView.setImageResource(getTypeColorImageId(item.getLogbookEntryTypeName()));
            iconImageView.setImageResource(getImageId(item.getLogbookEntryTypeName()));

            if (item.realmGet$notes() != null && item.realmGet$notes().isEmpty() == false) {
                tvNotes.setText(String.format(java.util.Locale.getDefault(), "%s", item.realmGet$notes()));
                tvNotes.setVisibility(View.VISIBLE);
            } else {
                tvNotes.setVisibility(View.GONE);
            }

            // Set when the entry has no finish time; it keeps the invalid marker hidden for a rest
            // that is still in progress.
            boolean isOnGoingObj = false;

            long period = 0;
            if (item.realmGet$finishDateTime() != null) {
                // Math.abs keeps the duration positive even when the finish time is earlier than
                // the start time.
                period = Math.abs(item.realmGet$finishDateTime().getTime() - item.realmGet$startDateTime().getTime());
            } else {
                period = new Date().getTime() - item.realmGet$startDateTime().getTime();
                isOnGoingObj = true;
            }
            long hour = DateTimeUtility.getHourFormMilliseconds(period);
            long minute = DateTimeUtility.getMinuteFloorFormMilliseconds(period);

            // Minutes alone are shown first and replaced by "Xh Ym" when there is at least one
            // hour; %01d adds no zero padding.
            tvTotalTime.setText(String.format(java.util.Locale.getDefault(), "%01dm",
                    minute));

            if (hour > 0) {
                tvTotalTime.setText(String.format(java.util.Locale.getDefault(), "%01dh %01dm",
                        hour,
                        minute
                ));
            }

            // Reset to white on every bind because the Resting and Driving checks below may have
            // turned a recycled row red.
            tvTotalTime.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.white, null));


            if (item.getLogbookEntryTypeName().equalsIgnoreCase("Start Workday")) {
                tvTotalTime.setVisibility(View.GONE);
            } else {
                tvTotalTime.setVisibility(View.VISIBLE);
            }

            // Only the displayed label changes; the comparisons below still use the raw type name.
            if (item.getLogbookEntryTypeName().equalsIgnoreCase("Unspecified")) {
                tvStatus.setText(R.string.unspecified_wt);
            }

            if (item.getLogbookEntryTypeName().equalsIgnoreCase("Finish Workday")) {
                RMLogbook rmLogbook = GeneralService.getInstance().getLogbookClient().getLogbookFromLogbookGuid(item.realmGet$logbookGuid());
                // Scaled by Constants.Second so it can be compared with workTime, which is a
                // millisecond difference.
                long cwpMillis = rmLogbook.realmGet$cwp() * Constants.Second;

                // if network is off or no cwp is known, use the local cwp
                if (NetworkUtility.isNetworkAvailable() == false || cwpMillis == 0) {
                    cwpMillis = rmLogbook.getLocalCwp();
                }
                
                // Work time covers the whole logbook, from its start to its finish or to now while
                // it is still open, not just this entry.
                Date timeNow = rmLogbook.realmGet$finishDateTime();
                if (timeNow == null) {
                    timeNow = new Date();
                }

                long workTime = timeNow.getTime() - rmLogbook.realmGet$startDateTime().getTime();

                long hours = DateTimeUtility.getHourFormMilliseconds(workTime);
                long minutes = DateTimeUtility.getMinuteFloorFormMilliseconds(workTime);

                // Rounds a zero result up so the row never reads "0h:0m".
                if (hours == 0 && minutes == 0) {
                    minutes = 1;
                }

                String strTotalWorkTime = String.format(java.util.Locale.getDefault(), "%01dh:%01dm", hours, minutes);

                // With no C.W.P, or one equal to the work time, the total moves into the location
                // slot and the duration is blanked. Otherwise the duration slot shows the work
                // time and the location slot shows C.W.P with minutes rounded up and zero-padded,
                // for example "C.W.P: 09:05".
                if (cwpMillis == 0 || cwpMillis == workTime) {
                    strTotalWorkTime = "Total Work Time: " + strTotalWorkTime;
                    tvTotalTime.setText("");
                    tvLocation.setText(strTotalWorkTime);
                    tvLocation.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.white, null));
                } else {
                    tvTotalTime.setText(strTotalWorkTime);

                    hours = DateTimeUtility.getHourFormMilliseconds(cwpMillis);
                    minutes = DateTimeUtility.getMinuteCeilFormMilliseconds(cwpMillis);

                    String cwpStr = String.format(java.util.Locale.getDefault(), "C.W.P: %02d:%02d",
                            hours,
                            minutes
                    );

                    tvLocation.setText(cwpStr);
                }

                tvLocation.setVisibility(View.VISIBLE);
            } else {
                // Other types prefer the finish address, then the start address, trimmed; the
                // location is hidden when both are null.
                tvLocation.setVisibility(View.VISIBLE);

                if (item.realmGet$finishAddress() != null) {
                    tvLocation.setText(item.realmGet$finishAddress().trim());
                } else if (item.realmGet$startAddress() != null) {
                    tvLocation.setText(item.realmGet$startAddress().trim());
                } else {
                    tvLocation.setVisibility(View.GONE);
                }
            }

            // A rest shorter than the minimum turns the duration red. The invalid marker appears
            // only once the rest has finished, because an ongoing rest's period is still growing.
            if (item.getLogbookEntryTypeName().equalsIgnoreCase("Resting") && period < GeneralService.getInstance().getLogbookClient().getMinRestTime()) {
                tvTotalTime.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.red, null));
                
                if (isOnGoingObj == false) {
                    invalidImageView.setVisibility(View.VISIBLE);
                }
            }

            if (item.getLogbookEntryTypeName().equalsIgnoreCase("Driving")) {
                if (item.realmGet$startDistanceReading() != null) {
                    // Builds "start → finish km"; the finish value is left out when it is null or
                    // not above zero, which leaves "start → km".
                    String distanceReading = item.realmGet$startDistanceReading() + "";
                    tvDistanceReading.setVisibility(View.VISIBLE);
                    distanceReading = distanceReading + " → ";
                    
                    if (item.realmGet$finishDistanceReading() != null && item.realmGet$finishDistanceReading().doubleValue() > 0.0) {
                        distanceReading = distanceReading + item.realmGet$finishDistanceReading() + "km";
                    } else {
                        distanceReading = distanceReading + "km";
                    }

                    tvDistanceReading.setText(distanceReading);
                } else {
                    tvDistanceReading.setVisibility(View.GONE);
                }

                if (item.realmGet$registrationNumber() != null) {
                    tvRego.setVisibility(View.VISIBLE);
                    tvRego.setText(item.realmGet$registrationNumber());
                }

                // if driving time exceeds the max time without rest
                if (period > GeneralService.getInstance().getLogbookClient().getMaxTimeWithoutRest()) {
                    tvTotalTime.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.red, null));
                }
            } else {
                // Only Driving entries show an odometer reading.
                tvDistanceReading.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Uses a case-sensitive switch, unlike the equalsIgnoreCase checks in getView. Start Workday,
     * Finish Workday and unknown names fall through to the brown marker. A null name throws
     * NullPointerException.
     */
    public int getTypeColorImageId(String logbookEntryTypeName) {
        switch (logbookEntryTypeName) {
            case "Working":
                return R.drawable.marker_blue;
            case "Driving":
                return R.drawable.marker_green;
            case "Resting":
                return R.drawable.marker_purple;
            case "Unspecified":
                return R.drawable.marker_gray;
            default:
                return R.drawable.marker_brown;
        }
    }

    /**
     * Case-sensitive like getTypeColorImageId. Both workday types share one icon, and any
     * unmatched name gets the truck icon.
     */
    public int getImageId(String logbookEntryTypeName) {
        switch (logbookEntryTypeName) {
            case "Start Workday":
            case "Finish Workday":
                return R.drawable.ic_logbook_workday;
            case "Working":
                return R.drawable.ic_logbook_working;
            case "Driving":
                return R.drawable.ic_logbook_driving;
            case "Resting":
                return R.drawable.ic_logbook_resting;
            case "Unspecified":
                return R.drawable.idle;
            default:
                return R.drawable.truck_device;
        }
    }

}
