/*
 * Dialog that lets the user pick a duration as weeks, days, hours and minutes and exposes it as a
 * total in seconds. newInstance stores a starting total and onCreate reads it back. onCreateView
 * builds the four pickers, spreads the total across them through updatePickerValues and finds the
 * OK button. Each picker change recomputes mTotalSeconds from all four values, and callers read it
 * with getTotalSeconds. No click handler is set on the public okButton here.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import nz.co.pelnerel.android.R;

public class DurationDialogFragment extends DialogFragment
{
	private static final String ARG_TOTAL_SECOND_KEY = "ARG_TOTAL_SECOND_KEY";
	private NumberPicker mWeekPicker;
	private NumberPicker mDayPicker;
	private NumberPicker mHourPicker;
	private NumberPicker mMinPicker;
	/**
	 * Assigned in onCreateView and given no listener in this class, so it is null until the view
	 * exists.
	 */
	public Button okButton;

	/**
	 * Holds the starting total until the first picker change, then the recomputed one.
	 * updatePickerValues never writes it, so a start of 90 is returned as 90 if nothing changes,
	 * even though the pickers show 2 minutes.
	 */
	private Integer mTotalSeconds = 0;

	public static final String TAG = "DurationDialogFragment";

	public DurationDialogFragment()
	{
		// Required empty public constructor
	}

	public static DurationDialogFragment newInstance(Integer aCurrentDurationInSeconds)
	{
		DurationDialogFragment fragment = new DurationDialogFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_TOTAL_SECOND_KEY, aCurrentDurationInSeconds);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			// getInt gives 0 when the key is missing, which puts all four pickers at zero.
			mTotalSeconds = getArguments().getInt(ARG_TOTAL_SECOND_KEY);
		}
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.dialog_duration_picker, container, false);
		// Make the background completely transparent
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		initWeekPicker(view);
		initDayPicker(view);
		initHourPicker(view);
		initMinPicker(view);

		// Must follow the four init calls, because it sets values on the pickers they assign and
		// whose ranges they fix.
		updatePickerValues(mTotalSeconds);

		okButton = (Button) view.findViewById(R.id.okButton);

		return view;
	}

	/**
	 * Weeks run from 0 to 51, with exactly 52 labels "0" to "51" to match that range. Any change
	 * triggers a recompute of the total.
	 */
	private void initWeekPicker(View view)
    {
		mWeekPicker = (NumberPicker)view.findViewById(R.id.number_week_picker);

		ArrayList<String> weekList = new ArrayList<>();
		for (int i = 0; i < 52; i++)
		{
			weekList.add(String.valueOf(i));
		}

		String[] displayedValues = weekList.toArray(new String[weekList.size()]);
		mWeekPicker.setDisplayedValues(displayedValues);
		mWeekPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
		{
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal)
			{
				updateTotalSeconds();
			}
		});
		mWeekPicker.setMinValue(0);
		mWeekPicker.setMaxValue(51);
    }

	/**
	 * Days run from 0 to 6 with seven matching labels, so whole weeks go to the week picker.
	 */
	private void initDayPicker(View view)
	{
		ArrayList<String> dayList = new ArrayList<>();
		mDayPicker = (NumberPicker)view.findViewById(R.id.number_day_picker);

		for (int i = 0; i < 7; i++)
		{
			dayList.add(String.valueOf(i));
		}

		String[] displayedValues = dayList.toArray(new String[dayList.size()]);
		mDayPicker.setDisplayedValues(displayedValues);
		mDayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
		{
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal)
			{
				updateTotalSeconds();
			}
		});

		mDayPicker.setMinValue(0);
		mDayPicker.setMaxValue(6);
	}

	/**
	 * Hours run from 0 to 23 with 24 matching labels.
	 */
	private void initHourPicker(View view)
	{
		ArrayList<String> hourList = new ArrayList<>();
		mHourPicker = (NumberPicker)view.findViewById(R.id.number_hour_picker);

		for (int i = 0; i < 24; i++)
		{
			hourList.add(String.valueOf(i));
		}

		String[] displayedValues = hourList.toArray(new String[hourList.size()]);
		mHourPicker.setDisplayedValues(displayedValues);
		mHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
		{
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal)
			{
				updateTotalSeconds();
			}
		});

		mHourPicker.setMinValue(0);
		mHourPicker.setMaxValue(23);
	}

	/**
	 * Minutes run from 0 to 59 with 60 matching labels; there is no seconds picker.
	 */
	private void initMinPicker(View view)
	{
		ArrayList<String> minList = new ArrayList<>();
		mMinPicker = (NumberPicker)view.findViewById(R.id.number_min_picker);

		for (int i = 0; i < 60; i++)
		{
			minList.add(String.valueOf(i));
		}

		String[] displayedValues = minList.toArray(new String[minList.size()]);
		mMinPicker.setDisplayedValues(displayedValues);
		mMinPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
		{
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal)
			{
				updateTotalSeconds();
			}
		});

		mMinPicker.setMinValue(0);
		mMinPicker.setMaxValue(59);
	}

	/**
	 * Seconds are not included, so the result is always a whole number of minutes. For example, 1
	 * week, 2 days, 3 hours and 4 minutes give 604800 + 172800 + 10800 + 240 = 788640.
	 */
	private void updateTotalSeconds()
	{
		mTotalSeconds = (mWeekPicker.getValue() * 7 * 24 * 3600) + (mDayPicker.getValue() * 24 * 3600) + (mHourPicker.getValue() * 3600) +  (mMinPicker.getValue() * 60);
	}

	/**
	 * Splits a total into units by integer division and remainder, first rounding any leftover
	 * seconds up to the next minute. For example, 3661 has 1 leftover second and becomes 3720,
	 * which shows as 0 weeks, 0 days, 1 hour and 2 minutes.
	 */
	private void updatePickerValues(Integer aTotalSeconds)
	{
		Integer second = aTotalSeconds % 60;
		Integer min = (aTotalSeconds / 60) % 60;
		Integer hour = (aTotalSeconds / 3600) % 24;
		Integer day = (aTotalSeconds / (3600 * 24)) % 7;
		Integer week = (aTotalSeconds / (3600 * 24 * 7));

		// in order to have minumum of a min, round up the second value
		if (second > 0)
		{
			aTotalSeconds = aTotalSeconds + 60 - second;
			min = (aTotalSeconds / 60) % 60;
			hour = (aTotalSeconds / 3600) % 24;
			day = (aTotalSeconds / (3600 * 24)) % 7;
			week = (aTotalSeconds / (3600 * 24 * 7));
		}

		// update the picker values based on calculated duration
		mWeekPicker.setValue(week);
		mDayPicker.setValue(day);
		mHourPicker.setValue(hour);
		mMinPicker.setValue(min);
	}

	/**
	 * Returns the starting total until a picker changes, and the picker-derived total afterwards.
	 */
	public Integer getTotalSeconds()
	{
		return mTotalSeconds;
	}
}
