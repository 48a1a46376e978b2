/*
 * Converts between a spinner's selected Device and that device's GUID string for two-way binding.
 * The setter wires the spinner's selection events to the InverseBindingListener, so each user
 * change prompts a re-read through the getter, and then moves the selection to the matching GUID.
 */
package nz.co.pelnerel.android.Utilities;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.InverseBindingListener;

import nz.co.pelnerel.android.backend.data.model.Device;

public class BindingAdapters {

    /**
     * Returns null when nothing is selected; every item must be a Device or the cast throws.
     */
    public static String getDefaultOption(AppCompatSpinner spinner) {
        Device device = (Device) spinner.getSelectedItem();
        if(device!=null) return device.getGuid();
        return null;
    }

    public static void setDefaultOption(AppCompatSpinner spinner, String newSelectedDeviceGuid, final InverseBindingListener changeListener) {
        // Each call replaces any earlier item-selected listener on the spinner.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                changeListener.onChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                changeListener.onChange();
            }
        });
        // A null GUID, a missing adapter or no match leaves the selection as it was; the first
        // matching item wins.
        if (newSelectedDeviceGuid != null) {
            Adapter adapter = spinner.getAdapter();
            if (adapter != null) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    Device device = (Device) adapter.getItem(i);
                    if (device.getGuid().equals(newSelectedDeviceGuid)) {
                        spinner.setSelection(i);
                        break;
                    }
                }
            }
        }

    }

}
