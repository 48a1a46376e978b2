/*
 * Shows a dialog for choosing how dockets are sorted, by field and by direction, starting from the
 * choice stored in PreferencesManager settings. onCreateDialog inflates the layout, keeps the
 * radio buttons in fields and checks the ones that match the stored strings. OK runs saveSorting,
 * which reads those buttons back, saves the settings, then announces the change through a local
 * broadcast named docketUpdated and a DocketSyncEvent on the default EventBus. Cancel and the
 * header close button dismiss without saving. saveSorting needs onCreateDialog to have run first,
 * since only onCreateDialog sets the radio fields it reads.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.eventBus.DocketSyncEvent;

import org.greenrobot.eventbus.EventBus;

public class DocketSortDialogFragment extends DialogFragment {

    public static final String TAG = DialogFragment.class.getSimpleName();
    /**
     * Set in onCreateDialog and read again in saveSorting. Each button stands for one stored
     * string, and both methods must spell it the same way, e.g. "Suburb_Pickup", or a saved choice
     * will not be checked the next time the dialog opens.
     */
    private RadioButton mDistanceRadioButton;
    private RadioButton mNumberRadioButton;
    private RadioButton mReferenceRadioButton;
    private RadioButton mDeliveryDateRadioButton;
    private RadioButton mPickupDateRadioButton;
    private RadioButton mStatusRadioButton;
    private RadioButton mSuburbPickupRadioButton;
    private RadioButton mSuburbDeliveryRadioButton;
    private RadioButton mDescendingRadioButton;
    private RadioButton mAscendingRadioButton;

    public DocketSortDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_docket_sort, null);
        // sortDocketType and sortDocketDirection must be non-null here, because equals is called
        // on them. A stored value that matches none of the branches below leaves every button of
        // that group unchecked.
        PreferencesManager.Settings settings = PreferencesManager.Load(getContext());

        mDistanceRadioButton = view.findViewById(R.id.distanceRadioButton);
        mNumberRadioButton = view.findViewById(R.id.numberRadioButton);
        mReferenceRadioButton = view.findViewById(R.id.referenceRadioButton);
        mDeliveryDateRadioButton = view.findViewById(R.id.deliveryDateRadioButton);
        mPickupDateRadioButton = view.findViewById(R.id.pickupDateRadioButton);
        mStatusRadioButton = view.findViewById(R.id.statusRadioButton);
        mSuburbPickupRadioButton = view.findViewById(R.id.suburbPickupRadioButton);
        mSuburbDeliveryRadioButton = view.findViewById(R.id.suburbDeliveryRadioButton);
        mDescendingRadioButton = view.findViewById(R.id.descendingRadioButton);
        mAscendingRadioButton = view.findViewById(R.id.ascendingRadioButton);

        if (settings.sortDocketType.equals("Distance")) {
            mDistanceRadioButton.setChecked(true);
        } else if (settings.sortDocketType.equals("Status")) {
            mStatusRadioButton.setChecked(true);
        } else if (settings.sortDocketType.equals("Delivery Date")) {
            mDeliveryDateRadioButton.setChecked(true);
        } else if (settings.sortDocketType.equals("Pickup Date")) {
            mPickupDateRadioButton.setChecked(true);
        } else if (settings.sortDocketType.equals("Docket Number")) {
            mNumberRadioButton.setChecked(true);
        } else if (settings.sortDocketType.equals("Reference Number")) {
            mReferenceRadioButton.setChecked(true);
        } else if (settings.sortDocketType.equals("Suburb_Pickup")) {
            mSuburbPickupRadioButton.setChecked(true);
        } else if (settings.sortDocketType.equals("Suburb_Delivery")) {
            mSuburbDeliveryRadioButton.setChecked(true);
        }

        if (settings.sortDocketDirection.equals("Ascending")) {
            mAscendingRadioButton.setChecked(true);
        } else if (settings.sortDocketDirection.equals("Descending")) {
            mDescendingRadioButton.setChecked(true);
        }

        // Only OK saves; the other two buttons just dismiss, so the stored settings stay as they
        // were.
        Button okButton = view.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSorting();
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

        Button headerCancelButton = view.findViewById(R.id.dialog_header_cancel_button);
        headerCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        builder.setView(view);
        return builder.create();
    }

    /**
     * Loads the settings afresh instead of reusing the copy from onCreateDialog, so only the two
     * sort fields are written over whatever is stored now. Each checked button assigns its string
     * in turn, so if several were checked the last branch in this order would win. If no button of
     * a group is checked, the stored value for that group is kept as it was.
     */
    public void saveSorting() {
        PreferencesManager.Settings settings = PreferencesManager.Load(getContext());

        if (mPickupDateRadioButton.isChecked()) {
            settings.sortDocketType = "Pickup Date";
        }

        if (mNumberRadioButton.isChecked()) {
            settings.sortDocketType = "Docket Number";
        }

        if (mReferenceRadioButton.isChecked()) {
            settings.sortDocketType = "Reference Number";
        }

        if (mDeliveryDateRadioButton.isChecked()) {
            settings.sortDocketType = "Delivery Date";
        }

        if (mDistanceRadioButton.isChecked()) {
            settings.sortDocketType = "Distance";
        }

        if (mStatusRadioButton.isChecked()) {
            settings.sortDocketType = "Status";
        }

        if (mSuburbPickupRadioButton.isChecked()) {
            settings.sortDocketType = "Suburb_Pickup";
        }

        if (mSuburbDeliveryRadioButton.isChecked()) {
            settings.sortDocketType = "Suburb_Delivery";
        }

        if (mDescendingRadioButton.isChecked()) {
            settings.sortDocketDirection = "Descending";
        }

        if (mAscendingRadioButton.isChecked()) {
            settings.sortDocketDirection =  "Ascending";
        }

        // Both notifications, the local broadcast with action docketUpdated and the
        // DocketSyncEvent, are sent only after the new values have been handed to
        // PreferencesManager.Save.
        PreferencesManager.Save(getContext(), settings);

        Intent broadcast = new Intent("docketUpdated");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcast);

        EventBus.getDefault().post(new DocketSyncEvent());
    }
}
