/*
 * Builds the personal settings screen: it fills a driver licence field, an auto-login switch, a
 * run spinner, a default-screen spinner and read-only email and name fields from the stored
 * PreferencesManager settings, and writes changes back. The licence, auto-login and default-screen
 * handlers each reload the settings, change one field and save, so they never write back a stale
 * copy taken when the view was built. Choosing a different run starts SaveSettingsAsyncTask to
 * store the run guid and then requests fresh data from PelnerelDataClient. Tapping the PIN row
 * swaps this screen for SettingPinFragment.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAsync.TIAsyncTask;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.backend.PelnerelDataClient;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.Run;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;

public class SettingPersonalFragment extends Fragment {

    private Spinner mDefaultScreenSpinner;
    private EditText mDriverLicenseEditText;
    private Spinner mRunSpinner;
    /**
     * Position of the run the screen last acted on. It starts invalid, is set to the spinner's
     * current selection once the run list is loaded, and is updated on each new choice.
     */
    private int mRunSelectedPosition = AdapterView.INVALID_POSITION;

    public SettingPersonalFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.personal_settings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setting_personal, container, false);
        mDriverLicenseEditText = view.findViewById(R.id.driverLicenseEditText);
        mDefaultScreenSpinner = view.findViewById(R.id.defaultScreenSpinner);
        mRunSpinner = view.findViewById(R.id.runSpinner);

        SwitchCompat autoLoginSwitch = view.findViewById(R.id.settings_autoLogin);

        AdapterView.OnItemSelectedListener runSpinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reporting the position already recorded, such as the restored run right after
                // loading, causes no save and no data request.
                if (i == mRunSelectedPosition) {
                    return;
                }
                mRunSelectedPosition = i;

                // The task reads the spinner's selected run when it is constructed, so the
                // position must already have changed.
                SaveSettingsAsyncTask task = new SaveSettingsAsyncTask();
                task.execute();

                // load data from server
                PelnerelDataClient.sRequestPelnerelData(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };

        PreferencesManager.Settings settings = PreferencesManager.Load(getContext());
        if (settings != null) {
            mDriverLicenseEditText.setText(settings.driverLicense);
        }

        EditText.OnEditorActionListener actionListener = new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId,
                                          KeyEvent keyEvent) {
                // The mask keeps only the action bits of actionId, so option flags combined with
                // it don't stop the DONE match.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        SaveSettingsAsyncTask task = new SaveSettingsAsyncTask();
                        task.execute();
                        // Returning false leaves the action unconsumed, so the editor's default
                        // handling for DONE still runs.
                        return false;
                }
                return false;
            }
        };

        mDriverLicenseEditText.setOnEditorActionListener(actionListener);

        mDriverLicenseEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves on every keystroke, so the stored licence always matches the field without
                // a separate save step.
                PreferencesManager.Settings currentSettings = PreferencesManager.Load(getContext());
                currentSettings.driverLicense = s.toString();
                PreferencesManager.Save(getContext(), currentSettings);
            }
        });

        autoLoginSwitch.setChecked(settings.autoLogin);

        autoLoginSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferencesManager.Settings currentSettings = PreferencesManager.Load(getContext());
                currentSettings.autoLogin = b;
                PreferencesManager.Save(getContext(), currentSettings);
            }
        });

        mRunSpinner.setOnItemSelectedListener(runSpinnerListener);

        UserAuth user = ApplicationController.getInstance().getUserAuth();

        if(user != null && user.getLoginRunPrompt()) {
            // Show run row
            view.findViewById(R.id.runRow).setVisibility(View.VISIBLE);
            // Positions in this list match spinner positions, which lets the search below select
            // an entry by its index.
            List<Run> adapterList = UsersClient.sGetUserRunList();
            ArrayAdapter<Run> adapter = new ArrayAdapter<Run>(getActivity(), android.R.layout.simple_spinner_dropdown_item, adapterList);
            mRunSpinner.setAdapter(adapter);
            // The last used run guid is looked up by exact guid match; if no run matches, the
            // spinner keeps the adapter's first entry.
            if(PreferencesManager.isValidRunGuid()) {
                String depotGuid = PreferencesManager.RunGuid(); // Remember the last used
                for (int i = 0; i < adapterList.size(); i++) {
                    if(adapterList.get(i).getGuid().equals(depotGuid)) {
                        mRunSpinner.setSelection(i);
                        break;
                    }
                }
            }
            // Recorded after any restored selection, so the later selection callback for this same
            // position is ignored by the run listener.
            mRunSelectedPosition = mRunSpinner.getSelectedItemPosition();
        } else {
            view.findViewById(R.id.runRow).setVisibility(View.GONE);
        }

        loadDefaultScreenSpinner();

        view.findViewById(R.id.pinLoginRow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = new SettingPinFragment();

                // Begin the transaction
                FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                // Putting the transaction on the back stack lets Back return to this screen
                // instead of leaving it.
                ft.addToBackStack(null);

                // Replace the fragment container
                ft.replace(R.id.fragmentContainer, fragment, fragment.getClass().getName());

                // Complete the changes added above
                ft.commit();
            }
        });


        EditText eEditText = view.findViewById(R.id.eEditText);
        // Email and name are shown for reference only and can't be edited here.
        eEditText.setEnabled(false);
        if(!TextUtils.isEmpty(settings.email)) {
            eEditText.setText(settings.email);
        }

        EditText nEditText = view.findViewById(R.id.nEditText);
        nEditText.setEnabled(false);

        if(!TextUtils.isEmpty(settings.firstName)) {
            nEditText.setText(settings.firstName);
        }

        // Overrides the first-name-only text when both parts exist: first name Ann with no last
        // name shows Ann, while Ann and Lee shows Ann Lee.
        if(!TextUtils.isEmpty(settings.firstName)
                && !TextUtils.isEmpty(settings.lastName)) {
            nEditText.setText(settings.firstName + " " + settings.lastName);
        }


        return view;
    }

    /**
     * Rebuilds the list of screens the user may pick as default, restores the saved choice and
     * saves later picks.
     */
    public void loadDefaultScreenSpinner() {
        PreferencesManager.Settings settings = PreferencesManager.Load(getContext());

        String[] defaultScreenItems = getResources().getStringArray(R.array.default_screen_items);
        final List<String> defaultScreenStringList = new ArrayList<>();
        // Configure default screen options: feature screens are only offered when the feature is viewable

        for (int i = 0; i < defaultScreenItems.length; i++) {
            // An entry is kept unless its text equals one of the named screens and that screen's
            // feature can't be viewed; entries whose text matches none of these literals are
            // always kept. For example, if the DEVICE feature isn't viewable, the Devices entry is
            // dropped and every other entry stays.
            if((!defaultScreenItems[i].equals("Jobs") || TIFeatureUtility.canViewForFeature(TIFeatureEnum.JOB.getId()))
                && (!defaultScreenItems[i].equals("Devices") || TIFeatureUtility.canViewForFeature(TIFeatureEnum.DEVICE.getId()))
                && (!defaultScreenItems[i].equals("Tracks") || TIFeatureUtility.canViewForFeature(TIFeatureEnum.TRACK.getId()))
                && (!defaultScreenItems[i].equals("Dockets") || TIFeatureUtility.canViewForFeature(TIFeatureEnum.DOCKET.getId()))
                && (!defaultScreenItems[i].equals("Places") || TIFeatureUtility.canViewForFeature(TIFeatureEnum.PLACE.getId()))
                && (!defaultScreenItems[i].equals("Logbook") || TIFeatureUtility.canViewForFeature(TIFeatureEnum.LOGBOOK.getId()))
                && (!defaultScreenItems[i].equals("Time Card") || TIFeatureUtility.canViewForFeature(TIFeatureEnum.TIME_CARD.getId()))
                && (!defaultScreenItems[i].equals("Checklists") || TIFeatureUtility.canViewForFeature(TIFeatureEnum.CHECKLIST.getId()))
                && (!defaultScreenItems[i].equals("Pool Booking") || TIFeatureUtility.canViewForFeature(TIFeatureEnum.POOL_BOOKING.getId()))
                && (!defaultScreenItems[i].equals("Hazards") || TIFeatureUtility.canViewForFeature(TIFeatureEnum.HAZARD.getId()))
                && (!defaultScreenItems[i].equals("Incidents") || TIFeatureUtility.canViewForFeature(TIFeatureEnum.INCIDENT.getId()))
                && (!defaultScreenItems[i].equals("Asset") || TIFeatureUtility.canViewForFeature(TIFeatureEnum.ASSET.getId()))){
                defaultScreenStringList.add(defaultScreenItems[i]);
            }

        }

        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, defaultScreenStringList);
        mDefaultScreenSpinner.setAdapter(stringArrayAdapter);

        // A saved screen that was filtered out, or never set, matches nothing, so the spinner
        // stays on the first item.
        String selectedScreen = settings.singleFeatureScreen;
        for (int i = 0; i < defaultScreenStringList.size(); i++) {
            if(defaultScreenStringList.get(i).equals(selectedScreen)){
                mDefaultScreenSpinner.setSelection(i);
                break;
            }
        }
        mDefaultScreenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The index refers to the filtered list, which is the adapter's own list, so it
                // maps straight to the label to save.
                String selectedScreenString =  defaultScreenStringList.get(i);
                PreferencesManager.Settings currentSettings = PreferencesManager.Load(getContext());
                currentSettings.singleFeatureScreen = selectedScreenString;

                PreferencesManager.Save(getContext(), currentSettings);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private class SaveSettingsAsyncTask extends TIAsyncTask<Integer, Integer, Void> {
        /**
         * Both fields are set when the task is constructed, on the creating thread, so they
         * capture the stored guid and the spinner's choice at that moment.
         */
        String runGuid = PreferencesManager.RunGuid();
        Run run = (Run) mRunSpinner.getSelectedItem();

        protected Void doInBackground(Integer... integers) {

            // Writes only when a run is selected and its guid differs from the stored one, so
            // reselecting the saved run does not save again.
            if (run != null && !runGuid.equals(run.getGuid()))
                PreferencesManager.SaveRunGuid(run.getGuid());

            return null;
        }

        @Override
        protected Void doInBackground(Integer value) throws Exception {
            return null;
        }

        @Override
        protected void onBackgroundError(Exception e) {

        }
    }
}
