/*
 * Lets the user pick the places list's sort field, name or address, and its direction. Both are
 * kept in the settings object loaded and saved through PreferencesManager. The dialog preselects
 * radio buttons from the saved settings. OK calls saveSorting, which writes the checked choices
 * back and posts a PlaceEvent before the dialog is dismissed.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.eventBus.PlaceEvent;

import org.greenrobot.eventbus.EventBus;

public class PlaceSortDialogFragment extends DialogFragment {
  private static final String TAG = "PlaceSortDialogFragment";
  private RadioButton mNameRadioButton;
  private RadioButton mAddressRadioButton;
  private RadioButton mAscendingRadioButton;
  private RadioButton mDescendingRadioButton;

  public PlaceSortDialogFragment() {
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Use the Builder class for convenient dialog construction
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
    // Get the layout inflater
    View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_place_sort_dialog, null);

    PreferencesManager.Settings settings = PreferencesManager.Load(getContext());

    mNameRadioButton = (RadioButton) view.findViewById(R.id.nameRadioButton);
    mAddressRadioButton = (RadioButton) view.findViewById(R.id.addressRadioButton);
    mAscendingRadioButton = (RadioButton) view.findViewById(R.id.ascendingRadioButton);
    mDescendingRadioButton = (RadioButton) view.findViewById(R.id.descendingRadioButton);

    // Only the exact value "sore_address" selects address. Any other stored value, including
    // "sore_name", checks name.
    if (settings.sortPlaceType.equals("sore_address")) {
      mAddressRadioButton.setChecked(true);
    } else {
      mNameRadioButton.setChecked(true);
    }

    // A stored direction other than "Ascending" or "Descending" leaves both direction buttons
    // unchecked.
    if (settings.sortPlaceDirection.equals("Ascending")) {
      mAscendingRadioButton.setChecked(true);
    } else if (settings.sortPlaceDirection.equals("Descending")) {
      mDescendingRadioButton.setChecked(true);
    }

    Button okButton = (Button) view.findViewById(R.id.okButton);
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        saveSorting();
        dismiss();
      }
    });

    Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

    Button cancel_button = view.findViewById(R.id.dialog_header_cancel_button);
    cancel_button.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

    builder.setView(view);
    return builder.create();
  }

  public void saveSorting() {
    // Settings are loaded fresh, so other fields keep their latest saved values. Only the fields
    // for checked buttons are overwritten, so with neither direction checked the saved direction
    // stays as it was.
    PreferencesManager.Settings settings = PreferencesManager.Load(getContext());

    if (mNameRadioButton.isChecked()) {
      settings.sortPlaceType = "sore_name";
    }

    if (mAddressRadioButton.isChecked()) {
      settings.sortPlaceType = "sore_address";
    }

    if (mDescendingRadioButton.isChecked()) {
      settings.sortPlaceDirection = "Descending";
    }

    if (mAscendingRadioButton.isChecked()) {
      settings.sortPlaceDirection = "Ascending";
    }

    PreferencesManager.Save(getContext(), settings);
    // No fields are set on the event; it only signals that the sort settings were saved.
    PlaceEvent placeEvent = new PlaceEvent();
    EventBus.getDefault().post(placeEvent);
  }
}
