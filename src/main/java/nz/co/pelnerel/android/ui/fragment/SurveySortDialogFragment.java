/*
 * Shows a dialog for choosing a survey sort field and direction. The caller seeds the current
 * choice with setType and setAscending before show, and onCreateDialog checks the matching radio
 * buttons. On Ok the checked buttons are read back into the fields and a SortEvent is posted on
 * the default EventBus; nothing is returned to the caller directly. Type and direction are kept in
 * the saved instance state, so a recreated dialog shows the last choice.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.SurveyClient;
import nz.co.pelnerel.android.eventBus.SortEvent;

import org.greenrobot.eventbus.EventBus;

public class SurveySortDialogFragment extends DialogFragment {
    private static final String TAG = "DialogFragment";
    private RadioButton nameRadioButton;
    private RadioButton distanceRadioButton;
    private RadioButton userRadioButton;
    private RadioButton placeRadioButton;
    private RadioButton dateTimeRadioButton;
    private RadioButton codeRadioButton;
    /**
     * Compared ignoring case against the SurveyClient sort constants; a value that matches none
     * leaves every field button unchecked.
     */
    private String type;
    private boolean mIsAscending;
    private List<String> sortToRemove;
    private static final String STATE_TYPE = "sortType";
    private static final String STATE_ASCENDING = "sortAscending";

    /**
     * Defaults are date and time, ascending, used only when the caller sets nothing.
     */
    public SurveySortDialogFragment() {
        type = SurveyClient.ARG_SORT_SURVEY_PARAM_DATETIME;
        mIsAscending = true;
        sortToRemove = new ArrayList<>();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_TYPE, type);
        outState.putBoolean(STATE_ASCENDING, mIsAscending);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restored values override whatever the setters put in; a missing key keeps the current
        // value as the default.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString(STATE_TYPE, type);
            mIsAscending = savedInstanceState.getBoolean(STATE_ASCENDING, mIsAscending);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_survey_sort_dialog, null, false);

        nameRadioButton = (RadioButton) view.findViewById(R.id.nameRadioButton);
        distanceRadioButton = (RadioButton) view.findViewById(R.id.distanceRadioButton);
        userRadioButton = (RadioButton) view.findViewById(R.id.userRadioButton);
        placeRadioButton = (RadioButton) view.findViewById(R.id.placeRadioButton);
        dateTimeRadioButton = (RadioButton) view.findViewById(R.id.dateTimeRadioButton);
        codeRadioButton = (RadioButton) view.findViewById(R.id.codeRadioButton);

        RadioButton ascendingRadioButton = (RadioButton) view.findViewById(R.id.ascendingRadioButton);
        RadioButton descendingRadioButton = (RadioButton) view.findViewById(R.id.descendingRadioButton);

        // Each constant is tested separately, and a button is checked only where type equals that
        // constant ignoring case.
        if (type.equalsIgnoreCase(SurveyClient.ARG_SORT_SURVEY_PARAM_NAME)) {

            nameRadioButton.setChecked(true);
        }

        if (type.equalsIgnoreCase(SurveyClient.ARG_SORT_SURVEY_PARAM_DISTANCE)) {

            distanceRadioButton.setChecked(true);
        }

        if (type.equalsIgnoreCase(SurveyClient.ARG_SORT_SURVEY_PARAM_USER)) {

            userRadioButton.setChecked(true);
        }

        if (type.equalsIgnoreCase(SurveyClient.ARG_SORT_SURVEY_PARAM_PLACE)) {

            placeRadioButton.setChecked(true);
        }

        if (type.equalsIgnoreCase(SurveyClient.ARG_SORT_SURVEY_PARAM_DATETIME)) {

            dateTimeRadioButton.setChecked(true);
        }

        if (type.equalsIgnoreCase(SurveyClient.ARG_SORT_SURVEY_PARAM_CODE)) {

            codeRadioButton.setChecked(true);
        }

        if (mIsAscending) {

            ascendingRadioButton.setChecked(true);

        } else {

            descendingRadioButton.setChecked(true);
        }

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view);

        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The checks are independent: if none is checked, type keeps its previous
                        // value, and if several were checked, the last in this order would win.
                        // The direction checks below follow the same rule.
                        if (nameRadioButton.isChecked()) {

                            type = SurveyClient.ARG_SORT_SURVEY_PARAM_NAME;
                        }

                        if (distanceRadioButton.isChecked()) {

                            type = SurveyClient.ARG_SORT_SURVEY_PARAM_DISTANCE;
                        }

                        if (userRadioButton.isChecked()) {

                            type = SurveyClient.ARG_SORT_SURVEY_PARAM_USER;
                        }

                        if (placeRadioButton.isChecked()) {

                            type = SurveyClient.ARG_SORT_SURVEY_PARAM_PLACE;
                        }

                        if (dateTimeRadioButton.isChecked()) {

                            type = SurveyClient.ARG_SORT_SURVEY_PARAM_DATETIME;
                        }

                        if (codeRadioButton.isChecked()) {

                            type = SurveyClient.ARG_SORT_SURVEY_PARAM_CODE;
                        }

                        if (ascendingRadioButton.isChecked()) {

                            mIsAscending = true;
                        }

                        if (descendingRadioButton.isChecked()) {

                            mIsAscending = false;
                        }

                        // Posted only from Ok; cancelling or dismissing sends nothing, so the list
                        // keeps its previous sort.
                        EventBus.getDefault().post(new SortEvent(mIsAscending, type));
                    }
                }
        );

        AlertDialog alertDialog = builder.create();

        // The title feature is requested on the created dialog before it is shown, since window
        // features must be set before content is added.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setStyle(STYLE_NO_FRAME, 0);

        return alertDialog;
    }

    public String getType() {

        return type;
    }

    public void setType(String type) {

        this.type = type;
    }

    public boolean isAscending() {

        return mIsAscending;
    }

    public void setAscending(boolean ascending) {

        mIsAscending = ascending;
    }

    public void removeSortOption(String sortItem) {

        sortToRemove.add(sortItem);
    }
}
