/*
 * Two-way data binding for a spinner of Device items through a "deviceGuid" attribute. The setter
 * selects the item whose guid matches the bound value. It also installs a selection listener that
 * reports changes, and that report leads data binding to call the getter, which reads the selected
 * Device's guid back into the model.
 */
package nz.co.pelnerel.android.Utilites;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;

import nz.co.pelnerel.android.backend.data.model.Device;

public class BindingAdapters {
    /**
     * Reads back the selected Device's guid. It assumes every spinner item is a Device and returns
     * null when no item is selected.
     */
    @InverseBindingAdapter(attribute = "deviceGuid")
    public static String getDefaultOption(AppCompatSpinner spinner) {
        Object selected = spinner.getSelectedItem();
        return selected == null ? null : ((Device) selected).getGuid();
    }

    /**
     * Data binding calls this with the current guid and the listener it generated for
     * "deviceGuidAttrChanged". The listener is replaced on each call, so only the most recent
     * changeListener is notified.
     */
    @BindingAdapter(value = {"deviceGuid", "deviceGuidAttrChanged"})
    public static void setDefaultOption(AppCompatSpinner spinner, String guid, final InverseBindingListener changeListener) {
        // Both a new selection and a cleared selection report a change, so the model is refreshed
        // in either case, with null when nothing is selected.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                changeListener.onChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                changeListener.onChange();
            }
        });

        // A null guid leaves the current selection as it is.
        if (guid != null) {
            Adapter adapter = spinner.getAdapter();
            // If the adapter has not been set yet, nothing is selected, and the value is not
            // applied again until data binding calls the setter again.
            if (adapter != null) {
                // Linear search that stops at the first Device with an equal guid. If no item
                // matches, the selection is left unchanged.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (((Device) adapter.getItem(i)).getGuid().equals(guid)) {
                        // Changing the selection can fire onItemSelected. The inverse binding then
                        // reads back the same guid that was just applied.
                        spinner.setSelection(i);
                        break;
                    }
                }
            }
        }
    }
}
