/*
 * Shows six time cards with fixed start and finish instants in a list, and sums their durations
 * into a total-hours label below it. The cards are built once in onCreate. onCreateView binds them
 * to a TimeSheetListAdapter and calculates the total each time the view is made.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.ui.adapter.TimeSheetListAdapter;

public class TimeSheetFragment extends Fragment {

    private ArrayList<OBTimeCard> timeSheetEntries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each card's finish is later than its start. Five of the cards span 28,800,000 ms each
        // and the fifth spans 8,200,000 ms, so the total in onCreateView comes to 152,200,000 ms.
        OBTimeCard timesheetItem = new OBTimeCard();
        timesheetItem.startDateTime = new Date(1471813200000L);
        timesheetItem.finishDateTime = new Date(1471842000000L);

        OBTimeCard timesheetItem2 = new OBTimeCard();
        timesheetItem2.startDateTime = new Date(1471899600000L);
        timesheetItem2.finishDateTime = new Date(1471928400000L);

        OBTimeCard timesheetItem3 = new OBTimeCard();
        timesheetItem3.startDateTime = new Date(1471986000000L);
        timesheetItem3.finishDateTime = new Date(1472014800000L);

        OBTimeCard timesheetItem4 = new OBTimeCard();
        timesheetItem4.startDateTime = new Date(1472072400000L);
        timesheetItem4.finishDateTime = new Date(1472101200000L);

        OBTimeCard timesheetItem5 = new OBTimeCard();
        timesheetItem5.startDateTime = new Date(1472104800000L);
        timesheetItem5.finishDateTime = new Date(1472113000000L);

        OBTimeCard timesheetItem6 = new OBTimeCard();
        timesheetItem6.startDateTime = new Date(1472158800000L);
        timesheetItem6.finishDateTime = new Date(1472187600000L);

        timeSheetEntries = new ArrayList<OBTimeCard>();
        timeSheetEntries.add(timesheetItem);
        timeSheetEntries.add(timesheetItem2);
        timeSheetEntries.add(timesheetItem3);
        timeSheetEntries.add(timesheetItem4);
        timeSheetEntries.add(timesheetItem5);
        timeSheetEntries.add(timesheetItem6);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title is set every time the view is created, and this needs the host to be an
        // AppCompatActivity with a support action bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.time_sheet);

        View view = inflater.inflate(R.layout.fragment_time_sheet, container, false);
        RecyclerView timeSheetList = view.findViewById(R.id.timeSheetList);
        TimeSheetListAdapter timeSheetListAdapter = new TimeSheetListAdapter(timeSheetEntries);
        timeSheetList.setAdapter(timeSheetListAdapter);

        TextView totalHoursTextView = view.findViewById(R.id.totalHourTextView);

        Long totalTime = Long.valueOf(0);

        Date endd;
        // A card with no finish time counts up to the current moment, so its share of the total
        // keeps growing between view creations.
        for (OBTimeCard entry : timeSheetEntries) {
            if (entry.finishDateTime != null) {
                endd = entry.finishDateTime;
            } else {
                endd = new Date();
            }
            totalTime += (endd.getTime() - entry.startDateTime.getTime());

        }
        // The total in milliseconds is divided by Constants.Hour as a float and shown to one
        // decimal place in the default locale, on a new line under the label.
        totalHoursTextView.setText((getString(R.string.total_hour)+'\n'+String.format("%.1f", (float)totalTime/ Constants.Hour)));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated without calling super. setHasOptionsMenu in onCreate is what makes
        // this method run.
        inflater.inflate(R.menu.menu_time_sheet_overview, menu);
    }
}
