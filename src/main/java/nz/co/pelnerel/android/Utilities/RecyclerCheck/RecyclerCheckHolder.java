package nz.co.pelnerel.android.Utilities.RecyclerCheck;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import nz.co.pelnerel.android.R;

/**
 * One option row: a check box for multi-select and a radio button for single-select. A tap on
 * either goes to the item click listener with the row's position.
 */
public class RecyclerCheckHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public CheckBox optionCheckBox;
    public RadioButton optionRadioButton;
    private ItemClickListener itemClickListener;

    public RecyclerCheckHolder(View itemView) {
        super(itemView);
        optionCheckBox = itemView.findViewById(R.id.optionCheckBox);
        optionRadioButton = itemView.findViewById(R.id.optionRadioButton);
        optionCheckBox.setOnClickListener(this);
        optionRadioButton.setOnClickListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
