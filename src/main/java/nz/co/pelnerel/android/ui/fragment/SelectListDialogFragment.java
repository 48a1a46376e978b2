/*
 * The same single-pick dialog with only Cancel as a button. setItems and setOnItemSelected must
 * run before the dialog is shown, since onCreateDialog reads the fields once to build the
 * ArrayAdapter.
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
 * A list to pick one item from; the item is shown by its toString and handed to the listener.
 */
public class SelectListDialogFragment<T> extends DialogFragment {
    public static final String TAG = "SelectListDialogFragment";

    public interface OnItemSelected<T> {
        void OnItemSelected(T item);
    }

    private List<T> mItems = new ArrayList<>();
    private OnItemSelected<T> mOnItemSelected;

    public void setItems(List<T> items) {
        // A null list becomes an empty one, so the adapter and get(position) always have a list to
        // read.
        mItems = items != null ? items : new ArrayList<>();
    }

    public void setOnItemSelected(OnItemSelected<T> onItemSelected) {
        mOnItemSelected = onItemSelected;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_list, null);
        ListView listView = view.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mItems));
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            if (mOnItemSelected != null) {
                // mItems backs the adapter, so the tapped position picks the item shown on that
                // row.
                mOnItemSelected.OnItemSelected(mItems.get(position));
            }
            // Closes on every tap, with or without a listener.
            dismiss();
        });
        return new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
