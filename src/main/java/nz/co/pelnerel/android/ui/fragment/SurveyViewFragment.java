package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Holds the id and guid of the survey to display, read from the fragment arguments.
 */
public class SurveyViewFragment extends Fragment {

    private static final String ARG_PARAM_ID = "survey_id";
    private static final String ARG_PARAM_GUID = "survey_guid";

    private long mSurveyId;
    private String mSurveyGuid;

    public SurveyViewFragment() {

        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param surveyId id of the survey to be displayed.
     * @param surveyGuid guid of the survey to be displayed.
     * @return A new instance of fragment SurveyViewFragment.
     */
    public static SurveyViewFragment newInstance(long surveyId, String surveyGuid) {
        SurveyViewFragment fragment = new SurveyViewFragment();
        Bundle args = new Bundle();
        // The fragment manager keeps the arguments bundle, so these values return when the
        // fragment is recreated.
        args.putLong(ARG_PARAM_ID, surveyId);
        args.putString(ARG_PARAM_GUID, surveyGuid);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the id stays 0 and the guid stays null.
        if (getArguments() != null) {

            mSurveyId = getArguments().getLong(ARG_PARAM_ID);
            mSurveyGuid = getArguments().getString(ARG_PARAM_GUID);
        }
    }
}
