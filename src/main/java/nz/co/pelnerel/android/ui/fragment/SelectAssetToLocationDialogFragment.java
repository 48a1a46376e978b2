/*
 * A dialog whose rows are the items given to setItems, shown by each item's toString. A row tap
 * hands that item to OnItemSelected and closes the dialog; the positive new-asset button calls
 * OnButtonClicked and Cancel only closes. Items and callbacks are plain fields read once in
 * onCreateDialog, so they must be set before the dialog is shown.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;

/**
 * Picks an existing asset to put at a location, or, with the new-asset button, asks for a new one.
 */
public class SelectAssetToLocationDialogFragment<T> extends DialogFragment {

    public interface OnItemSelected<T> {
        void onItemSelected(T selectedItem);
    }

    public interface OnButtonClicked<T> {
        void onButtonClicked();
    }

    private List<T> mItems = new ArrayList<>();
    private OnItemSelected<T> mOnItemSelected;
    private OnButtonClicked<T> mOnButtonClicked;

    /**
     * A null list becomes an empty one, so the adapter and the lookup by position always have a
     * list.
     */
    public void setItems(List<T> items) {
        mItems = items != null ? items : new ArrayList<>();
    }

    public void setOnItemSelected(OnItemSelected<T> onItemSelected) {
        mOnItemSelected = onItemSelected;
    }

    public void setOnButtonClicked(OnButtonClicked<T> onButtonClicked) {
        mOnButtonClicked = onButtonClicked;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_list, null);
        ListView listView = view.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mItems));
        // mItems is the same list the adapter shows, so the tapped position indexes the right
        // item.
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            if (mOnItemSelected != null) {
                mOnItemSelected.onItemSelected(mItems.get(position));
            }
            // Runs even with no listener set, so a row tap always closes the dialog.
            dismiss();
        });
        return new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder)
                .setView(view)
                .setPositiveButton(R.string.new_asset, (dialog, which) -> {
                    // The callback runs before AlertDialog closes the dialog for the button press.
                    if (mOnButtonClicked != null) {
                        mOnButtonClicked.onButtonClicked();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
