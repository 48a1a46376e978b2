/*
 * Groups time cards by the calendar day they start on and shows one row per day below a single
 * header row. The constructor buckets the cards into a map keyed by local midnight in milliseconds
 * and sorts those keys. Adapter position p above zero therefore shows the day at sortedKeys[p -
 * 1]. getItemViewType, onCreateViewHolder and onBindViewHolder all treat position 0 as the header.
 * Each day row shows its date, weekday, total worked time and a graph of that day's cards.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.TimeSheetEntryGraph;
import nz.co.pelnerel.android.Utilities.TimeSheetGraphHeader;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;

public class TimeSheetListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Day keys in ascending order, earliest day first; stays null when the constructor gets a null
     * list, leaving only the header row.
     */
    List<Long> sortedKeys;
    private HashMap<Long, List<OBTimeCard>> dateToTimeCardMap = new HashMap<>();

    public TimeSheetListAdapter(List<OBTimeCard> timeCards) {

        if (timeCards != null) {
            for (OBTimeCard timeCard : timeCards) {
                // add time card for date
                Calendar c = new GregorianCalendar();
                // Truncated to midnight in the default time zone, so cards starting at 08:00 and
                // 22:30 on the same day share one key.
                c.setTime(timeCard.startDateTime);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                // The first card of a day creates that day's list; later cards for the same day
                // are appended in input order.
                if (dateToTimeCardMap.containsKey(c.getTimeInMillis())) {
                    List<OBTimeCard> timeCardList = dateToTimeCardMap.get(c.getTimeInMillis());
                    timeCardList.add(timeCard);
                } else {
                    List<OBTimeCard> timeCardList = new ArrayList<>();
                    timeCardList.add(timeCard);
                    dateToTimeCardMap.put(c.getTimeInMillis(), timeCardList);
                }
            }

            sortedKeys = new ArrayList<>(dateToTimeCardMap.keySet());
            // Map keys come out in no fixed order, so they are sorted to keep the rows in date
            // order.
            Collections.sort(sortedKeys);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View type 0 is the header layout and anything else is a day row, matching
        // getItemViewType.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_card_graph_header, parent, false);
            return new TimeSheetHeaderViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_card_graph_row, parent, false);
        return new TimeSheetEntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row only needs its hours label switched on and carries no day data.
        if (position == 0) {
            ((TimeSheetHeaderViewHolder) holder).mTimeSheetGraphHeader.setShowingHoursLabel(true);
        } else {
            TimeSheetEntryViewHolder timeSheetEntryViewHolder = ((TimeSheetEntryViewHolder) holder);
            // Position 1 is the first sorted day, so the index is shifted by one for the header.
            timeSheetEntryViewHolder.mTimeSheetEntries = dateToTimeCardMap.get(sortedKeys.get(position - 1));
            Date date = new Date(sortedKeys.get(position - 1));
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
            SimpleDateFormat dayOfWeek = new SimpleDateFormat("EEE");
            timeSheetEntryViewHolder.mDateTextView.setText(sdf.format(date));
            timeSheetEntryViewHolder.mWeekDayTextView.setText(dayOfWeek.format(date));
            Long totalTime = 0L;
            for (OBTimeCard card : timeSheetEntryViewHolder.mTimeSheetEntries) {
                // A card with no finish is counted up to the current time, so an open day's total
                // grows on each bind.
                Date finishTime = new Date();
                if (card.finishDateTime != null) {
                    finishTime = card.finishDateTime;
                }
                // For example, cards 09:00–12:00 and 13:00–17:30 add 10,800,000 and 16,200,000 ms,
                // a total of 27,000,000 ms.
                long diff = finishTime.getTime() - card.startDateTime.getTime();
                totalTime += diff;
            }
            // The millisecond total is divided by Constants.Hour and shown to one decimal place.
            timeSheetEntryViewHolder.mTotalHourPerDayTextView.setText(String.format("%.1f", ((float) totalTime / Constants.Hour)));
            timeSheetEntryViewHolder.mTimeSheetEntryGraph.setTimeCardsAndDate(timeSheetEntryViewHolder.mTimeSheetEntries, date);
        }
    }

    @Override
    public int getItemCount() {
        return dateToTimeCardMap.size() + 1; //+1 for header at top of list
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position is a day row.
        if (position == 0) return 0;
        return 1;
    }

    /**
     * Header row holder; besides the header graph it looks up the same text view ids as a day row.
     */
    public class TimeSheetHeaderViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TimeSheetGraphHeader mTimeSheetGraphHeader;
        public final TextView mWeekDayTextView;
        public final TextView mTotalHourPerDayTextView;
        public final TextView mDateTextView;
        public List<OBTimeCard> mTimeSheetEntries;

        public TimeSheetHeaderViewHolder(View view) {
            super(view);
            mView = view;
            mTimeSheetGraphHeader = (TimeSheetGraphHeader) view.findViewById(R.id.timeSheetEntryview);
            mWeekDayTextView = (TextView) view.findViewById(R.id.weekdayTextView);
            mTotalHourPerDayTextView = (TextView) view.findViewById(R.id.totalHourTextView);
            mDateTextView = (TextView) view.findViewById(R.id.dateTextView);
        }
    }

    /**
     * Day row holder; mTimeSheetEntries is set during binding to the cards of the day shown.
     */
    public class TimeSheetEntryViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TimeSheetEntryGraph mTimeSheetEntryGraph;
        public final TextView mWeekDayTextView;
        public final TextView mTotalHourPerDayTextView;
        public final TextView mDateTextView;
        public List<OBTimeCard> mTimeSheetEntries;

        public TimeSheetEntryViewHolder(View view) {
            super(view);
            mView = view;
            mTimeSheetEntryGraph = (TimeSheetEntryGraph) view.findViewById(R.id.timeSheetEntryview);
            mWeekDayTextView = (TextView) view.findViewById(R.id.weekdayTextView);
            mTotalHourPerDayTextView = (TextView) view.findViewById(R.id.totalHourTextView);
            mDateTextView = (TextView) view.findViewById(R.id.dateTextView);
        }
    }
}
