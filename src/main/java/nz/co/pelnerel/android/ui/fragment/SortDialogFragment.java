/*
 * Shows a radio group whose buttons each carry a sort type in their tag, plus ascending and
 * descending buttons, preset from setType, setAscending and removeSortOption. OK posts a SortEvent
 * with the checked direction and type on the default EventBus for whichever list subscribes;
 * Cancel posts nothing. The setters must run before the dialog is created, since onCreateDialog
 * reads the fields once.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.eventBus.SortEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Chooses the sort key (name, distance, type, date or severity) and direction of the asset,
 * hazard and incident lists. The choice is announced with a SortEvent.
 */
public class SortDialogFragment extends DialogFragment {
    public static final String TAG = "SortDialogFragment";

    /**
     * Defaults: ascending, by distance, unless the caller sets otherwise.
     */
    private boolean mAscending = true;
    private String mType = "distance";
    /**
     * Sort types whose buttons are hidden, matched exactly against the tags.
     */
    private final List<String> mRemovedOptions = new ArrayList<>();

    public void setAscending(boolean ascending) {
        mAscending = ascending;
    }

    public void setType(String type) {
        mType = type;
    }

    public void removeSortOption(String type) {
        mRemovedOptions.add(type);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_sort_dialog, null);

        final RadioGroup typeRadioGroup = view.findViewById(R.id.typeRadioGroup);
        // Each option's tag is the sort type it stands for.
        for (int i = 0; i < typeRadioGroup.getChildCount(); i++) {
            // Every child of the group must be a RadioButton with a String tag; a null tag would
            // throw at equalsIgnoreCase below.
            RadioButton option = (RadioButton) typeRadioGroup.getChildAt(i);
            String type = (String) option.getTag();
            // Hidden buttons stay in the group, so the loop still reaches every child.
            option.setVisibility(mRemovedOptions.contains(type) ? View.GONE : View.VISIBLE);
            // Case is ignored, so setType("Distance") checks the button tagged "distance".
            option.setChecked(type.equalsIgnoreCase(mType));
        }
        final RadioButton ascendingRadioButton = view.findViewById(R.id.ascendingRadioButton);
        RadioButton descendingRadioButton = view.findViewById(R.id.descendingRadioButton);
        ascendingRadioButton.setChecked(mAscending);
        descendingRadioButton.setChecked(!mAscending);

        Button okButton = view.findViewById(R.id.okButton);
        okButton.setOnClickListener(v -> {
            RadioButton checked = view.findViewById(typeRadioGroup.getCheckedRadioButtonId());
            // With no button checked the id is -1, findViewById finds nothing, and the preset type
            // is kept; for example a type that no tag matches is posted unchanged.
            String type = checked != null ? (String) checked.getTag() : mType;
            EventBus.getDefault().post(new SortEvent(ascendingRadioButton.isChecked(), type));
            dismiss();
        });
        Button cancelButton = view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(v -> dismiss());

        builder.setView(view);
        return builder.create();
    }
}
