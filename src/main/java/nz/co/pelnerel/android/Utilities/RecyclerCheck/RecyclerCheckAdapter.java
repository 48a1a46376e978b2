/*
 * Shows a list of string options in a RecyclerView, as either checkboxes or radio buttons. Chosen
 * options are tracked by their text in selectedOptions. Each bind gives the holder a click handler
 * that updates that list, redraws every row and then hands the list to the optional CheckCallback.
 * Because selection is keyed by the option string, duplicate strings always show the same checked
 * state.
 */
package nz.co.pelnerel.android.Utilities.RecyclerCheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import nz.co.pelnerel.android.R;

public class RecyclerCheckAdapter extends RecyclerView.Adapter<RecyclerCheckHolder> {

    Context c;
    ArrayList<String> options;
    ArrayList<String> selectedOptions = new ArrayList<>();
    Boolean enabled = true;
    RecyclerTypeEnum recyclerTypeEnum;
    private CheckCallback callback;

    public interface CheckCallback {
        void onCheckedChanged(ArrayList<String> selectedOptions);
    }

    public RecyclerCheckAdapter(Context c, ArrayList<String> options, RecyclerTypeEnum recyclerTypeEnum) {
        this.c = c;
        this.options = options;
        this.recyclerTypeEnum = recyclerTypeEnum;
    }

    /**
     * The flag is inverted, so passing true makes every control unclickable.
     */
    public RecyclerCheckAdapter(Context c, ArrayList<String> options, RecyclerTypeEnum recyclerTypeEnum, Boolean disabled) {
        this.c = c;
        this.options = options;
        this.recyclerTypeEnum = recyclerTypeEnum;
        this.enabled = !disabled;
    }

    @NonNull
    @Override
    public RecyclerCheckHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_checkbox, null);
        final RecyclerCheckHolder holder = new RecyclerCheckHolder(view);
        // Both controls start hidden and only the one that matches the type is shown. Enabled is
        // applied here only, so setEnabled changes only holders created after the call.
        holder.optionCheckBox.setVisibility(View.GONE);
        holder.optionRadioButton.setVisibility(View.GONE);
        if (recyclerTypeEnum == RecyclerTypeEnum.MULTI_SELECT_CHECKBOX) {
            holder.optionCheckBox.setVisibility(View.VISIBLE);
        }
        if (recyclerTypeEnum == RecyclerTypeEnum.SINGLE_SELECT_RADIOBUTTON) {
            holder.optionRadioButton.setVisibility(View.VISIBLE);
        }

        holder.optionCheckBox.setEnabled(enabled);
        holder.optionRadioButton.setEnabled(enabled);

        return holder;

    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerCheckHolder holder, int position) {

        String opt = options.get(position);
        holder.optionCheckBox.setText(opt);
        holder.optionRadioButton.setText(opt);

        // Checked state is recomputed from selectedOptions on every bind, so a recycled row does
        // not keep the state of the option it showed before.
        holder.optionCheckBox.setChecked(selectedOptions.contains(opt));
        holder.optionRadioButton.setChecked(selectedOptions.contains(opt));

        // The listener is replaced on each bind. A checkbox click adds or removes the row's option
        // according to the box's current checked state.
        holder.setItemClickListener((v, position1) -> {
                                        if (v instanceof CheckBox) {
                                            CheckBox check = (CheckBox) v;
                                            if (check.isChecked()) {
                                                selectedOptions.add(options.get(position1));
                                            } else if (!check.isChecked()) {
                                                selectedOptions.remove(options.get(position1));
                                            }
                                        } else if (v instanceof RadioButton) {
                                            // A radio click replaces the list with a new one that
                                            // holds only this option. For example, with options A,
                                            // B and C and A selected, clicking C gives [C]. From
                                            // then on, a list passed in through setSelectedOptions
                                            // is no longer the one being changed.
                                            selectedOptions = new ArrayList<>();
                                            selectedOptions.add(options.get(position1));
                                        }
                                        // Redrawing every row is what unchecks the radio button
                                        // that was previously selected.
                                        notifyDataSetChanged();
                                        if (callback != null) callback.onCheckedChanged(selectedOptions);
                                    }
        );
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public void setCheckCallback(CheckCallback callback) {
        this.callback = callback;
    }

    /**
     * The list is stored as given, so checkbox clicks change the caller's list. No redraw is
     * triggered here, so rows already shown keep their state until they are bound again.
     */
    public void setSelectedOptions(ArrayList<String> selected){
        this.selectedOptions = selected;
    }

    public void setEnabled(Boolean isEnabled){
        this.enabled = isEnabled;
    }

}
