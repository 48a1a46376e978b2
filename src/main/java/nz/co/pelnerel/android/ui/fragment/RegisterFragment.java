/*
 * Shows the registration form and checks it when Register is tapped. When every check passes, it
 * builds an OBUser with names, a combined phone string and email, and hands it to the hosting
 * RegisterActivity. The account name and password are passed to that activity separately. If
 * READ_PHONE_STATE is already granted, the phone fields are prefilled from the device's line
 * number.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.ui.activity.RegisterActivity;

public class RegisterFragment extends Fragment {

    public static final String TAG = "RegisterFragment";

    @SuppressWarnings("unused")
    private static final String REGISTER_SUCCEED_MESSAGE_KEY = "registerSucceedMessage";

    private Context mContext;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment RegisterFragment.
     */
    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    public RegisterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register, container, false);

        mContext = getContext();

        final EditText firstNameEditText = (EditText) view.findViewById(R.id.firstNameTextEdit);

        final EditText lastNameEditText = (EditText) view.findViewById(R.id.lastNameTextEdit);


        final EditText passwordEditText = (EditText) view.findViewById(R.id.passwordTextEdit);


        final EditText confirmPasswordEditText = (EditText) view.findViewById(R.id.confirmPasswordTextEdit);

        final EditText countryCodeEditText = (EditText) view.findViewById(R.id.countryCodeTextEdit);

        final EditText areaCodeEditText = (EditText) view.findViewById(R.id.areaCodeTextEdit);
        final EditText phoneEditText = (EditText) view.findViewById(R.id.phoneTextEdit);

        final EditText emailEditText = (EditText) view.findViewById(R.id.emailTextEdit);

        // The account name gets none of the checks applied to the other fields and is passed on as
        // typed.
        final EditText accountNameTextEdit = (EditText) view.findViewById(R.id.accountNameTextEdit);


        Button registerButton = (Button) view.findViewById(R.id.registerButton);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every check runs even after one fails, so each invalid field shows its own error
                // rather than only the first.
                boolean isValid = true;
                if (!Utils.validateEditText(firstNameEditText))
                    isValid = false;
                if (!Utils.validateEditText(lastNameEditText))
                    isValid = false;
                if (!Utils.validateEditText(countryCodeEditText))
                    isValid = false;
                if (!Utils.validateEditText(areaCodeEditText))
                    isValid = false;
                if (!Utils.validateEditText(phoneEditText))
                    isValid = false;
                // Email must pass both validateEditText and the CheckEmail format check.
                if (!Utils.validateEditText(emailEditText) || !Utils.CheckEmail(emailEditText.getText().toString()))
                    isValid = false;

                if (!Utils.validateEditText(passwordEditText))
                    isValid = false;
                if (!Utils.validateEditText(confirmPasswordEditText))
                    isValid = false;

                // Compared even when both fields are empty. The password field gets an empty error
                // marker and the confirm field gets the message.
                if (!passwordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())){
                    isValid = false;
                    passwordEditText.setError("");
                    confirmPasswordEditText.setError("Those passwords didn't match. Try again");
                }

                if(isValid){
                    // The fragment must be hosted by RegisterActivity, or this cast throws
                    // ClassCastException.
                    RegisterActivity activity = (RegisterActivity) getActivity();
                    OBUser obUser = new OBUser();
                    obUser.dirty = true;
                    obUser.firstName = firstNameEditText.getText().toString();
                    obUser.lastName = lastNameEditText.getText().toString();
                    // Parts are joined with '+' and spaces; for example country 64, area 21 and
                    // number 1234567 give "+64 21 1234567".
                    obUser.phone = "+" + countryCodeEditText.getText().toString() + " " + areaCodeEditText.getText().toString() + " " + phoneEditText.getText().toString();
                    obUser.email = emailEditText.getText().toString();

                    // The password goes to the activity as its own argument and is never stored on
                    // the OBUser.
                    activity.showRegisterMoreInfoFragment(obUser,accountNameTextEdit.getText().toString(), passwordEditText.getText().toString());
                }
            }
        });

        // Prefill runs only if the telephony service exists and READ_PHONE_STATE is already
        // granted; no permission is requested here.
        TelephonyManager tMgr = (TelephonyManager)ApplicationController.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (tMgr != null && ActivityCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                String phoneNumber = tMgr.getLine1Number();
                if (phoneNumber != null) {
                    // Assumes one leading character and two-digit country and area codes; for
                    // example "+64211234567" gives "64", "21" and "1234567". A number of 3–4
                    // characters fills the country field and then throws at the area code.
                    countryCodeEditText.setText(phoneNumber.substring(1, 3));
                    areaCodeEditText.setText(phoneNumber.substring(3, 5));
                    phoneEditText.setText(phoneNumber.substring(5));
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        return  view;
    }
}
