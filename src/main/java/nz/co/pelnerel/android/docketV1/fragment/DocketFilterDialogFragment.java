/*
 * Dialog for choosing which docket statuses are listed and whether to show only the user's own
 * consignments, stored as five booleans in the app's shared preferences. The checkboxes start from
 * the stored values, with Pending, PickedUp and myConsignments on by default and Rescheduled and
 * Delivered off. OK writes all five back, then resets the selection and reloads each list fragment
 * that was handed in through its setter. Cancel and the header button close the dialog without
 * saving. The date-picker methods write a chosen date into whichever TextView they are given.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Date;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.CustomDialog;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.ui.fragment.DocketGroupListFragmentV2;
import nz.co.pelnerel.android.ui.fragment.DocketListFragmentV2;

public class DocketFilterDialogFragment extends DialogFragment implements CustomDialog.iDateTimePicker {
	public static final String TAG = DocketFilterDialogFragment.class.getSimpleName();

	private CheckBox rescheduledCheckBox;
	private CheckBox pendingCheckbox;
    private CheckBox pickedCheckBox;
    private CheckBox deliveredCheckBox;
    private CheckBox myConsignmentsCheckbox;
    /**
     * Up to three list fragments can be attached through the setters, and OK skips any that are
     * null.
     */
    private DocketListFragment docketListFragment;
    private DocketListFragmentV2 docketListFragmentV2;
    private DocketGroupListFragmentV2 docketGroupListFragmentV2;

    private ApplicationController ac;

    /**
     * The user's auth is read from ApplicationController when the fragment object is constructed.
     */
    protected UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View v = inflater.inflate(R.layout.dialog_docket_filter, null);

        ac = (ApplicationController) getActivity().getApplicationContext();
        
        // The keys read here must match the ones written in the OK handler. The second argument is
        // the default used before anything has been saved.
        SharedPreferences preferences = PreferencesManager.GetSharedPreferences(getActivity().getApplicationContext());

        rescheduledCheckBox = v.findViewById(R.id.rescheduledCheckBox);
        rescheduledCheckBox.setChecked(preferences.getBoolean("Rescheduled", false));

        pendingCheckbox = v.findViewById(R.id.pendingCheckBox);
        pendingCheckbox.setChecked(preferences.getBoolean("Pending", true));

        pickedCheckBox = v.findViewById(R.id.pickedCheckBox);
        pickedCheckBox.setChecked(preferences.getBoolean("PickedUp", true));

        deliveredCheckBox = v.findViewById(R.id.deliveredCheckBox);
        deliveredCheckBox.setChecked(preferences.getBoolean("Delivered", false));

        myConsignmentsCheckbox = v.findViewById(R.id.myConsignmentsCheckBox);
        myConsignmentsCheckbox.setChecked(preferences.getBoolean("myConsignments", true));

        Button okButton = v.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences preferences = PreferencesManager.GetSharedPreferences(getActivity().getApplicationContext());
		        SharedPreferences.Editor editor = preferences.edit();
		        editor.putBoolean("Rescheduled", rescheduledCheckBox.isChecked());
		        editor.putBoolean("Pending", pendingCheckbox.isChecked());
		        editor.putBoolean("PickedUp", pickedCheckBox.isChecked());
		        editor.putBoolean("Delivered", deliveredCheckBox.isChecked());
                editor.putBoolean("myConsignments", myConsignmentsCheckbox.isChecked());
		        // apply updates the in-memory preferences immediately and writes them to disk in
		        // the background, so reads made right after this see the new choices.
		        editor.apply();
		        
		        if(docketListFragment != null){
		        	// The selection is reset to the first row before the reload, and a null search
		        	// is passed to loadListWithSearch.
		        	docketListFragment.setSelected(0);
		        	docketListFragment.loadListWithSearch(null);
		        }
                if(docketListFragmentV2 != null){
                    docketListFragmentV2.setSelected(0);
                    docketListFragmentV2.loadListWithSearch(null);
                }
                if(docketGroupListFragmentV2 != null){
                    docketGroupListFragmentV2.setSelected(0);
                    docketGroupListFragmentV2.loadListWithSearch(null);
                }
 		        
				dismiss();
			}
		});
        
        // Cancelling drops any checkbox changes, since preferences are written only in the OK
        // handler.
        Button cancelButton = (Button) v.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

        Button headerCancelButton = v.findViewById(R.id.dialog_header_cancel_button);
        headerCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(v);
        
        AlertDialog dialog = builder.create();
		// customSetup is applied to the built dialog before it is returned.
		TIAlertDialogUtility.customSetup(dialog);

        return dialog;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume()");
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	public void close(View v) {
        this.dismiss();
    }
	
	/**
	 * The view must be a TextView because it is cast. This fragment is the callback, so the chosen
	 * date comes back through onDateTimeSelected.
	 */
	public void launchDatePicker(View v){
    	CustomDialog dialog = new CustomDialog();
    	dialog.DisplayDateTimeDialog((TextView)v, this.getActivity(), this);
    }
	
	@Override
	public void onDateTimeSelected(TextView v, Date date) {
		updateDisplay(v, date);
	}
	
    /**
     * The date is formatted with DateTimeUtility.GetDateString and replaces the view's text.
     */
    private void updateDisplay(TextView v, Date date) {
		v.setText(DateTimeUtility.GetDateString(date));
    }
	
    public void setDocketListFragment(DocketListFragment docketListFragment){
    	this.docketListFragment = docketListFragment;
    }

    public void setDocketListFragmentV2(DocketListFragmentV2 docketListFragmentV2){
        this.docketListFragmentV2 = docketListFragmentV2;
    }

    public void setDocketGroupListFragmentV2(DocketGroupListFragmentV2 docketGroupListFragmentV2){
        this.docketGroupListFragmentV2 = docketGroupListFragmentV2;
    }

}
