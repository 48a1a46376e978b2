/*
 * Lets the user choose which of six place categories to show, backing each check box with a
 * boolean in the app's shared preferences. The boxes are read from preferences when the dialog is
 * built, and a key never written counts as checked. The values are written back only when OK is
 * pressed. After saving, a list fragment passed in through setPlacesListFragment is told to reset
 * its selection to 0 and reload with no search text. Both cancel buttons dismiss without writing.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;

public class PlaceFilterDialogFragment extends DialogFragment {
  private static final String TAG = "PlaceFilterDialogFragment";

  private CheckBox jobCheckBox;
  private CheckBox bankCheckBox;
  private CheckBox supermarketCheckBox;
  private CheckBox hospitalCheckBox;
  private CheckBox atmCheckbox;
  private CheckBox toiletsCheckBox;

  private PlacesListFragment placesListFragment;

  /**
   * Taken from the application controller when the fragment is constructed, so it reflects the
   * user at that moment.
   */
  protected UserAuth userAuth;

  public PlaceFilterDialogFragment() {
    userAuth = ApplicationController.getInstance().getUserAuth();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Use the Builder class for convenient dialog construction
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
    // Get the layout inflater
    View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_place_filter_dialog, null);

    SharedPreferences sharedPref = PreferencesManager.GetSharedPreferences(getActivity().getApplicationContext());

    jobCheckBox = view.findViewById(R.id.jobCheckBox);
    // These keys must match the ones written by the OK handler. A key that was never saved reads
    // as true, so every category is shown by default.
    jobCheckBox.setChecked(sharedPref.getBoolean("place_job", true));
    bankCheckBox = view.findViewById(R.id.bankCheckBox);
    bankCheckBox.setChecked(sharedPref.getBoolean("place_bank", true));
    supermarketCheckBox = view.findViewById(R.id.supermarketCheckBox);
    supermarketCheckBox.setChecked(sharedPref.getBoolean("place_supermarket", true));
    hospitalCheckBox = view.findViewById(R.id.hospitalCheckBox);
    hospitalCheckBox.setChecked(sharedPref.getBoolean("place_hospital", true));
    atmCheckbox = view.findViewById(R.id.atmCheckbox);
    atmCheckbox.setChecked(sharedPref.getBoolean("place_atm", true));
    toiletsCheckBox = view.findViewById(R.id.toiletsCheckBox);
    toiletsCheckBox.setChecked(sharedPref.getBoolean("place_toilet", true));

    Button okButton = (Button) view.findViewById(R.id.okButton);
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        SharedPreferences sharedPref = PreferencesManager.GetSharedPreferences(getActivity().getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("place_job", jobCheckBox.isChecked());
        editor.putBoolean("place_bank", bankCheckBox.isChecked());
        editor.putBoolean("place_supermarket", supermarketCheckBox.isChecked());
        editor.putBoolean("place_hospital", hospitalCheckBox.isChecked());
        editor.putBoolean("place_atm", atmCheckbox.isChecked());
        editor.putBoolean("place_toilet", toiletsCheckBox.isChecked());
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // the reload below already sees the new values.
        editor.apply();
        // The list fragment is optional. If none was set, only the preferences change and the list
        // is not reloaded from here.
        if (placesListFragment != null) {
          placesListFragment.setSelected(0);
          placesListFragment.loadListWithSearch(null);
        }
        dismiss();
      }
    });

    Button cancelButton = view.findViewById(R.id.cancelButton);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

    // The header close button behaves like the cancel button and saves nothing.
    Button cancel_button = view.findViewById(R.id.dialog_header_cancel_button);
    cancel_button.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
    builder.setView(view);

    AlertDialog dialog = builder.create();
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

  public void close(View view) {
    dismiss();
  }

  public void setPlacesListFragment(PlacesListFragment placesListFragment) {
    this.placesListFragment = placesListFragment;
  }
}
