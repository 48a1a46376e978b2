/*
 * Binds a list of option strings to rows that show either a checkbox or a radio button, chosen by
 * the type given at construction. The chosen strings are tracked in selectedOptions. Each row
 * click edits that list, redraws every row from it and hands the same list to the optional
 * CheckCallback.
 */
package nz.co.pelnerel.android.Utilites.RecyclerCheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import nz.co.pelnerel.android.R;

public class RecyclerCheckAdapter extends RecyclerView.Adapter<RecyclerCheckHolder> {

    /**
     * Chosen option strings, matched by text, so options with equal text share one checked state.
     * Checkbox clicks change this list in place, while a radio click replaces it with a new list.
     */
    ArrayList<String> selectedOptions = new ArrayList<>();

    Context c;
    ArrayList<String> options;

    RecyclerTypeEnum recyclerTypeEnum;

    public RecyclerCheckAdapter(Context c, ArrayList<String> options, RecyclerTypeEnum recyclerTypeEnum) {
        this.c = c;
        this.options = options;
        this.recyclerTypeEnum = recyclerTypeEnum;
    }

    @Override
    public RecyclerCheckHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_checkbox, null);
        RecyclerCheckHolder vh = new RecyclerCheckHolder(v);
        // Both controls start hidden and at most one is then shown; a null type leaves the row
        // with neither.
        vh.optionCheckBox.setVisibility(View.GONE);
        vh.optionRadioButton.setVisibility(View.GONE);
        if (recyclerTypeEnum == RecyclerTypeEnum.MULTI_SELECT_CHECKBOX) {
            vh.optionCheckBox.setVisibility(View.VISIBLE);
        }

        if (recyclerTypeEnum == RecyclerTypeEnum.SINGLE_SELECT_RADIOBUTTON) {
            vh.optionRadioButton.setVisibility(View.VISIBLE);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerCheckHolder holder, int position) {
        String thisSelection = options.get(position);
        holder.optionCheckBox.setText(thisSelection);
        holder.optionRadioButton.setText(thisSelection);

        // The checked state comes only from selectedOptions, so recycled rows never carry a stale
        // state from the row they last showed.
        holder.optionCheckBox.setChecked(selectedOptions.contains(thisSelection));
        holder.optionRadioButton.setChecked(selectedOptions.contains(thisSelection));

        holder.setItemClickListener((view, position1) -> {

            if (view instanceof CheckBox) {
                CheckBox cb = (CheckBox) view;

                // The box's current state decides whether its option is added or removed; remove
                // drops only the first equal entry.
                if (cb.isChecked()) {
                    selectedOptions.add(options.get(position1));
                } else if (!cb.isChecked()) {
                    selectedOptions.remove(options.get(position1));
                }
            } else if (view instanceof RadioButton) {
                // A radio click keeps only the clicked option, which makes the choice single. It
                // also detaches the adapter from any list passed to setSelectedOptions.
                selectedOptions = new ArrayList<>();
                selectedOptions.add(options.get(position1));

            }
            // The full redraw is what unchecks the previously chosen radio button.
            notifyDataSetChanged();

            if (callback != null) {
                // The callback gets the adapter's live list, not a copy.
                callback.onCheckedChanged(selectedOptions);
            }


        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    private RecyclerCheckAdapter.CheckCallback callback;

    public void setCheckCallback(RecyclerCheckAdapter.CheckCallback callback) {
        this.callback = callback;
    }


    public void setSelectedOptions(ArrayList<String> selectedOptions) {
        // Keeps the caller's list itself, so later checkbox clicks change it too. Rows already
        // shown update only on their next bind, since no redraw is requested here.
        this.selectedOptions = selectedOptions;
    }


    public interface CheckCallback {
        void onCheckedChanged(ArrayList<String> selectedOptions);
    }
}
