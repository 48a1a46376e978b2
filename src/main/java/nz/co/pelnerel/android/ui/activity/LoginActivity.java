/*
 * Email and password login that reuses LoginPinActivity's handling. The activity registers itself
 * as the login client's callback before each request. Its loginSuccess and loginFail overrides
 * first tidy its own views and remember the email, then hand over to the parent's versions. The
 * progress bar is shown when a request starts and hidden in either callback.
 */
package nz.co.pelnerel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;

/**
 * Email and password login. It shares the PIN login's finish: on success the same settings,
 * services and next screen; on failure the server's reason in a dialog.
 */
public class LoginActivity extends LoginPinActivity {

    private EditText mEmailEditText;
    private EditText mPasswordEditText;
    private ProgressBar mLoginProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up below exist only once this layout is set, so every findViewById must
        // follow it.
        setContentView(R.layout.activity_login);
        setTitle(R.string.title_activity_login);

        mEmailEditText = findViewById(R.id.emailEditText);
        mPasswordEditText = findViewById(R.id.passwordEditText);
        mLoginProgressBar = findViewById(R.id.progressBar);
        ((TextView) findViewById(R.id.versionTextView)).setText("v 3.2.122");
        // The email comes from the inherited settings, so the last email used is prefilled.
        mEmailEditText.setText(settings.email);

        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are checked so each empty one shows its own error.
                boolean isValid = Utils.validateEditText(mEmailEditText);
                // Worked case: an empty email and a filled password give false, then true &&
                // false, which is false, and no request is sent.
                isValid = Utils.validateEditText(mPasswordEditText) && isValid;
                if (isValid) {
                    // The callback is registered before the request starts, so the response
                    // reaches this activity.
                    GeneralService.getInstance().getLoginClient().setLoginCallback(LoginActivity.this);
                    GeneralService.getInstance().getLoginClient().loginRequest(mEmailEditText.getText().toString(), mPasswordEditText.getText().toString(), false);
                    mLoginProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.registerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Register opens on top of this screen, so finishing registration returns here.
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });

        // PIN login needs a PIN set for the last user, so it is offered only once it is on.
        View pinLoginButton = findViewById(R.id.pinLoginButton);
        pinLoginButton.setVisibility(settings.isPinEnable ? View.VISIBLE : View.GONE);
        pinLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this, LoginPinActivity.class);
                // The flags clear the task, so Back from the PIN screen cannot return to this
                // screen.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
    }

    @Override
    public void loginSuccess(UserAuth auth) {
        mLoginProgressBar.setVisibility(View.GONE);
        // A fresh copy is loaded and only the email is changed on it. The email is saved before
        // the parent's success handling runs.
        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
        settings.email = mEmailEditText.getText().toString().trim();
        PreferencesManager.Save(this, settings);
        super.loginSuccess(auth);
    }

    @Override
    public void loginFail(String error) {
        mLoginProgressBar.setVisibility(View.GONE);
        // Only the password is cleared, so the user can retry without retyping the email.
        mPasswordEditText.setText("");
        super.loginFail(error);
    }
}
