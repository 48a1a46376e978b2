/*
 * Shows the PIN login settings: the enable switch starts from the saved settings, and the save
 * button checks the PIN and its confirmation. A valid combination is stored locally, and when the
 * PIN is enabled and non-empty it is also sent through the users client, with the progress bar
 * handed along. Every other outcome ends with a toast explaining the state.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.KeyboardUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;

public class SettingPinFragment extends Fragment {
    /**
     * Passed to changeUserPin each time a PIN is submitted.
     */
    ProgressBar mProgressBar;
    public SettingPinFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setting_pin, container,
                false);

        SwitchCompat enablePinSwitch = view.findViewById(R.id.enablePinSwitch);
        EditText pinCodeET = view.findViewById(R.id.pinCodeEditText);
        EditText conformPinCodeET = view.findViewById(R.id.confirmPinCode);
        Button saveButton = view.findViewById(R.id.saveButton);
        mProgressBar       = (ProgressBar) view.findViewById(R.id.progressBar);
        // Loaded once per view; the click handler changes and saves this same object on every
        // press.
        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
        enablePinSwitch.setChecked(settings.isPinEnable);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pinStr = pinCodeET.getText().toString();
                // Only an enabled switch with a non-empty PIN can be invalid. For example, 123
                // fails because it is not 4 characters long, and 1234 with confirmation 1235 fails
                // on the mismatch. An empty PIN, or a disabled switch, is saved as entered.
                boolean pinInvalid = enablePinSwitch.isChecked() && !TextUtils.isEmpty(pinStr)
                        && (pinStr.length() != 4 || !pinStr.equals(conformPinCodeET.getText().toString()));
                if(!pinInvalid){
                    settings.isPinEnable = enablePinSwitch.isChecked();
                    settings.userPin = pinStr;
                    PreferencesManager.Save(getContext(), settings);
                }

                // Chooses the feedback after saving: the server is called only for an enabled,
                // non-empty, 4-character PIN that matches its confirmation.
                if(enablePinSwitch.isChecked()){

                    if(!TextUtils.isEmpty(pinStr)){
                        if(pinStr.length()==4){
                            if(pinStr.equals(conformPinCodeET.getText().toString())){
                                // The keyboard is hidden before the request is sent.
                                KeyboardUtility.hideKeyboardFromFragment(getContext(), view);
                                GeneralService.getInstance().getUsersClient().changeUserPin(pinStr,mProgressBar);
                            }else {
                                Toast.makeText(getActivity(), "Error: Pin does not match the confirm pin", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(getActivity(), "Error: Pin length should be 4 numbers", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getActivity(), "Pin is Enabled", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getActivity(), "Pin is Disabled", Toast.LENGTH_SHORT).show();
                }

            }
        });



        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.pin_login);
    }


}
