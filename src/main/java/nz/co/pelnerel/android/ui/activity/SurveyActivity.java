/*
 * Hosts the survey screen. It shows either a SurveyListFragment or, when the layout has a
 * surveyListFragment view, a MaySurveyFragment map with a button that toggles between normal and
 * satellite map types. After clearing the back stack, it opens a survey's view when the launch
 * intent's "surveyDetails" id resolves through the survey client. Fragments use the static
 * helpers, which cast the given Context to SurveyActivity, to open a survey's view with a back
 * stack entry or to highlight a survey on the map. mMapFragment is set only in the map branch and
 * is read through getMapFragment.
 */
package nz.co.pelnerel.android.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.GoogleMap;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Survey;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.MaySurveyFragment;
import nz.co.pelnerel.android.ui.fragment.SurveyListFragment;
import nz.co.pelnerel.android.ui.fragment.SurveyViewFragment;

public class SurveyActivity extends BaseActivity {

    public static final String TAG = "SurveyActivity";

    /**
     * Null unless the map layout branch ran; goToViewSurvey and showSurveyOnMap check it before
     * use.
     */
    private MaySurveyFragment mMapFragment;
    /**
     * Null when the layout has no mapTypeButton view; only the map branch shows it and attaches
     * the click listener.
     */
    private Button mMapTypeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent(SurveyActivity.TAG);

        PermissionsHelper.verifyLocationPermissions(this);

        mMapTypeButton = (Button) this.findViewById(R.id.mapTypeButton);

        // The count is read first because each immediate pop shrinks the stack.
        final int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < backStackCount; i++) {
            getSupportFragmentManager().popBackStackImmediate();
        }

        mConnectionStatusImageView.setVisibility(View.VISIBLE);

        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getSupportFragmentManager().popBackStackImmediate();
        }

        if (findViewById(R.id.surveyListFragment) == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, SurveyListFragment.newInstance());
            fragmentTransaction.commit();
        } else {

            // Create a new Fragment to be placed in the activity layout
            mMapFragment = MaySurveyFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, mMapFragment);
            fragmentTransaction.commit();

            if (mMapTypeButton != null) {
                mMapTypeButton.setVisibility(View.VISIBLE);
                mMapTypeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getMap can be null before the map is ready, and in that case the click
                        // does nothing.
                        if (mMapFragment.getMap() != null) {
                            GoogleMap map = mMapFragment.getMap();
                            // Normal switches to satellite and the button shows the map icon for
                            // switching back; any other type, satellite included, switches to
                            // normal and shows the satellite icon.
                            if (map.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
                                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                mMapTypeButton.setBackgroundResource(R.drawable.map);
                            } else {
                                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                mMapTypeButton.setBackgroundResource(R.drawable.satellite);
                            }
                        }
                    }
                });
            }
        }

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Bundle.getLong returns 0 when the key is absent, and a null survey from the lookup
            // means nothing is opened.
            long surveyId = bundle.getLong("surveyDetails");
            Survey survey = GeneralService.getInstance().getSurveyClient().getSurveyFromId(surveyId);

            if (survey != null) {
                // false means the survey view replaces the list or map without a back stack entry,
                // so Up then has nothing to pop.
                goToViewSurvey(survey, false);
            }
        }

        initTabbar(TIFeatureEnum.SURVEY);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_survey;
    }

    private void goToViewSurvey(Survey survey, boolean addBackStack) {
        // In the map layout, a null name with POP_BACK_STACK_INCLUSIVE pops every stacked entry
        // before the view is replaced.
        if (mMapFragment != null && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (survey != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, SurveyViewFragment.newInstance(survey.id, survey.guid));
            if (addBackStack) {
                fragmentTransaction.addToBackStack("");
            }
            fragmentTransaction.commit();
        }
    }

    public static void showSurveyView(Survey survey, Context context) {
        // Throws ClassCastException unless context is a SurveyActivity, so callers must pass this
        // activity itself.
        SurveyActivity activity = (SurveyActivity) context;

        // Clearing earlier survey views and then stacking the new one keeps at most one survey
        // view above the base screen, and Up returns to the list or map.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, SurveyViewFragment.newInstance(survey.id, survey.guid));
        fragmentTransaction.addToBackStack("");
        fragmentTransaction.commit();
    }

    public static void showSurveyOnMap(Survey survey, Context context) {
        SurveyActivity activity = (SurveyActivity) context;

        MaySurveyFragment mMapFragment = activity.getMapFragment();

        // Does nothing in the list layout, where no map fragment exists.
        if (mMapFragment != null) {
            mMapFragment.showSelectSurvey(survey);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up pops one entry when there is one; otherwise the base class handles the item.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }


    public MaySurveyFragment getMapFragment() {
        return mMapFragment;
    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
