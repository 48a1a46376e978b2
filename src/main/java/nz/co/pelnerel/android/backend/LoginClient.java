/*
 * Sends a login by password or by PIN and reports the outcome to the LoginCallback given to
 * setLoginCallback, which must be set before loginRequest for any result to reach a caller.
 * loginRequest builds the request from the credentials and device details, subscribes on a new
 * thread and delivers results on the Android main thread. A non-null reply goes to loginResponse,
 * which checks the success flag and the user guid, stores the user auth and device guid, and
 * writes server time data and the login message to shared preferences.
 */
package nz.co.pelnerel.android.backend;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.jaredrummler.android.device.DeviceName;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.data.model.LoginRequest.LoginPinRequest;
import nz.co.pelnerel.android.backend.data.model.LoginRequest.LoginRequest;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.LoginResponse;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;

import static java.util.Objects.nonNull;

/**
 * This class is used for check user's credentials and pass the necessary tokens through Shared Preference for app's usage.
 */
public class LoginClient {

    private static final String TAG = LoginClient.class.getSimpleName();


    /**
     * While this is null, replies are only logged and no caller is told.
     */
    private LoginCallback mLoginCallback;

    public void setLoginCallback(LoginCallback loginCallback) { mLoginCallback = loginCallback; }

    /**
     * Sends a login request, by password or by PIN, and reports the result to the login callback.
     */
    public void loginRequest(final String email, final String password, boolean isLoginByPin) {
        String userDeviceName;

        // Looking up the device name may throw. The fallback keeps the platform string buildable,
        // though it then starts with a space, such as " Android 33".
        try {
            userDeviceName = DeviceName.getDeviceName();
        } catch (Exception e) {
            ErrorCatchUtility.sendErrorEventMessage(e, "loginRequest");
            e.printStackTrace();
            userDeviceName = "";
        }

        String androidVersion = userDeviceName + " Android " + Build.VERSION.SDK_INT;
        String uid = DeviceHelper.getUid();

        LoginRequest loginRequest = new LoginRequest();

        loginRequest.setEmail(email.trim());
        loginRequest.setPassword(password.trim());
        loginRequest.setPlatform(androidVersion);
        try {
            UserAuth auth = ApplicationController.getInstance().getUserAuth();
            if (nonNull(auth) && !TextUtils.isEmpty(auth.getDeviceGuid())) {
                loginRequest.setDeviceGuid(auth.getDeviceGuid());
            }
        } catch (Exception e) {
            ErrorCatchUtility.sendErrorEventMessage(e, "loginRequest");
            e.printStackTrace();
        }

        loginRequest.setVersion("3.2.122(1012)");
        loginRequest.setUDID(uid);
        // This runs after the auth lookup, so a valid device guid stored in preferences replaces
        // the one from the current user auth.
        if (PreferencesManager.isValidDeviceGuid()) {
            loginRequest.setDeviceGuid(PreferencesManager.DeviceGuid());
        }

        Observable<LoginResponse> observableSendLogin = GeneralService.getInstance().getPelnerelRestService()
                .login(loginRequest);

        // For a PIN login a separate request replaces the password one. The email argument is sent
        // as the user guid and the password argument as the PIN, and only the observable assigned
        // last is subscribed.
        if (isLoginByPin) {
            LoginPinRequest loginPinRequest = new LoginPinRequest();
            loginPinRequest.setUserGuid(email);
            loginPinRequest.setPin(password.trim());
            loginPinRequest.setPlatform(androidVersion);
            loginPinRequest.setVersion("3.2.122(1012)");
            loginPinRequest.setUDID(uid);

            observableSendLogin = GeneralService.getInstance().getPelnerelRestService()
                    .loginPin(loginPinRequest);
        }

        // The network call runs on a new thread, and the observer methods below run on the main
        // thread, where callback code can touch the UI.
        observableSendLogin.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LoginResponse>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "Login API onStart");
                    }

                    @Override
                    public void onNext(LoginResponse result) {
                        // loginResponse calls mLoginCallback without its own null check, so it is
                        // only reached after this check.
                        if (nonNull(mLoginCallback)) {
                            if (nonNull(result)) {
                                loginResponse(result, email);
                                // This reset follows any non-null reply, including one whose
                                // success flag is not "true".
                                GeneralService.getInstance().getTimeCardClient().resetModifiedUpdateTime();
                            } else {
                                mLoginCallback.loginFail("LoginResponse Failed");
                            }
                        } else {
                            Log.d(TAG, "LoginCallback = null");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d(TAG, "Login API onError");
                        if (nonNull(mLoginCallback)) {
                            mLoginCallback.loginFail("Something wrong with your account");
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Login API onComplete");
                    }
                });
    }


    /**
     * Handles the login response: stores the user auth and server time data in preferences.
     *
     * @param calls Login response from the server.
     */
    private void loginResponse(LoginResponse calls, String email) {

        // Success is compared ignoring case. An unsuccessful reply passes the server's reason
        // straight to loginFail.
        if (nonNull(calls)) {
            if (calls.getSuccess().equalsIgnoreCase("true")) {
                // The location service starts once the success flag is seen, before the user guid
                // is checked, so it also starts for replies that fail below.
                ApplicationController.getInstance().startLocationService();

                UserAuth tempUser = calls.getUserAuth();
                if (nonNull(tempUser)) {
                    // A reply without a user guid counts as failed even when success is "true",
                    // and it is logged as a login error event.
                    if (!TextUtils.isEmpty(tempUser.getGuid())) {
                        // save UserAuth Object in App's UserAuth class
                        ApplicationController.getInstance().setUserAuth(tempUser);
                        // loginSuccess runs before the preferences below are written, so code in
                        // that callback still sees the previous time values and login message.
                        mLoginCallback.loginSuccess(tempUser);
                        PreferencesManager.SaveDeviceGuid(tempUser.getDeviceGuid());
                        try {
                            SharedPreferences sharedViewBeaconPref = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());
                            SharedPreferences.Editor prefsEditor = sharedViewBeaconPref.edit();
                            // elapsedRealtime does not follow changes to the device clock. Stored
                            // next to the parsed server time, it records the device uptime at
                            // which that server time was read.
                            prefsEditor.putLong("currentTimeOnRequest", SystemClock.elapsedRealtime());
                            // The pattern expects 14 digits of year to second followed by a
                            // numeric zone offset such as +0000.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssZ", Locale.getDefault());
                            Date dateFromServerTime = dateFormat.parse(calls.getServerTime());
                            prefsEditor.putLong("serverTimeOnRequest", dateFromServerTime.getTime());
                            // save login message
                            if (nonNull(calls.getReason()) && calls.getReason().length() > 0) {
                                prefsEditor.putString("LoginMessage", calls.getReason());
                            }
                            prefsEditor.apply();
                        } catch (ParseException e) {
                            e.printStackTrace();

                        }
                    } else {
                        mLoginCallback.loginFail("Something wrong with your account");
                        FBEventLogClient.logCustom("login", "error");
                    }
                } else {
                    mLoginCallback.loginFail("Something wrong with your account");
                    FBEventLogClient.logCustom("login", "error");
                }
            } else {
                mLoginCallback.loginFail(calls.getReason());
            }
        } else {
            mLoginCallback.loginFail("Something wrong with your account");
        }
    }


    /**
     * While a callback is set, each reply or error reaches exactly one of these two methods, on
     * the main thread.
     */
    public interface LoginCallback {
        void loginSuccess(UserAuth userAuth);
        void loginFail(String reason);
    }
}
