/*
 * Shows a full-screen dialog that cannot be cancelled, where the signed-in user picks a run, a
 * vehicle and two trailers, each chosen from a search dialog opened by tapping a read-only field.
 * Every pick is saved to PreferencesManager as a GUID and then resolved back into a Run or Device.
 * That object is held in a field and shown by name, or as "None" when the lookup returns null. On
 * creation the fields are filled from the saved GUIDs, and a DeviceListEvent received while the
 * fragment is started re-resolves the three device fields. Pressing OK records a confirmation
 * timestamp and passes the four current selections to the listener given through setListener.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Date;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.KeyboardUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.SimpleSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchResultListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDRun;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.Run;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.eventBus.DeviceListEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectRunDialogFragment extends DialogFragment {

    /**
     * Set in onCreateDialog and used only to reach the activity that supplies the search dialog
     * titles.
     */
    private Context mContext;

    private EditText mRunEditText;
    private EditText mVehicleEditText;
    private EditText mTrailer1EditText;
    private EditText mTrailer2EditText;
    private EditText mHubometerEditText;

    /**
     * Current selections, replaced by the matching update method each time a GUID is resolved. Any
     * of them may be null, and they are handed to the listener as they stand.
     */
    private Run mSelectRun;
    private Device mSelectedVehicleDevice;
    private Device mSelectedTrailer1;
    private Device mSelectedTrailer2;

    /**
     * Stays null until setListener is called. In that case OK still saves the confirmation
     * timestamp but notifies no one.
     */
    private OnSelectRunDialogFragmentInteractionListener mListener;
    private EditText nameEditText;


    /**
     * Implemented by the host to receive the confirmed run and devices. Any argument may be null
     * when nothing was saved or the lookup failed.
     */
    public interface OnSelectRunDialogFragmentInteractionListener {
        void selectRunDialogConfirmation(Run selectRun, Device vehicleDevice, Device trailer1, Device trailer2);
    }

    public SelectRunDialogFragment() {

    }

    /**
     * Kept as a field so that onStart can attach the same confirm action to the dialog's positive
     * button that onCreateDialog attached to the layout's OK button.
     */
    private View.OnClickListener mPositiveClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom layout carries its own title and OK button, so the builder is given only the
        // view and no title or buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogFullScreen);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View viewDialog = inflater.inflate(R.layout.dialog_login_select_run_dialog, null);
        mContext = getContext();

        TextView titleTextView = (TextView) viewDialog.findViewById(R.id.dialog_titleTextView);
        titleTextView.setText(R.string.select_run_vehicle);

        mRunEditText = (EditText) viewDialog.findViewById(R.id.runSearchEditText);
        mVehicleEditText = (EditText) viewDialog.findViewById(R.id.vehicleSearchEditText);
        mTrailer1EditText = (EditText) viewDialog.findViewById(R.id.trailer1SearchEditText);
        mTrailer2EditText = (EditText) viewDialog.findViewById(R.id.trailer2SearchEditText);
        mHubometerEditText = (EditText) viewDialog.findViewById(R.id.hubometerEditText);

        nameEditText = (EditText) viewDialog.findViewById(R.id.nameEditText);
        // Disabled and not focusable, so the field only displays the signed-in user's full name.
        nameEditText.setFocusable(false);
        nameEditText.setEnabled(false);
        nameEditText.setText(ApplicationController.getInstance().getUserFullName());

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        // The saved run is loaded through updateSelectedRun, which also calls resetDataSync on the
        // dockets client. That reset therefore happens each time the dialog is built, as well as
        // on every run pick.
        updateSelectedRun(PreferencesManager.RunGuid());
        updateUserDevices();

        if(!userAuth.getLoginRunPrompt()) {
            viewDialog.findViewById(R.id.runLayout).setVisibility(View.GONE);
        }

        // The hubometer row is hidden unconditionally, so mHubometerEditText is never visible.
        viewDialog.findViewById(R.id.huboMeterLayout).setVisibility(View.GONE);

        // If reading a prompt flag or finding a row throws, the exception is printed and the rows
        // not yet checked stay visible.
        try {

            if(!userAuth.getLoginRunPrompt()) {
                viewDialog.findViewById(R.id.runLayout).setVisibility(View.GONE);
            }
            if(!userAuth.getLoginVehiclePrompt()) {
                viewDialog.findViewById(R.id.vehicleLayout).setVisibility(View.GONE);
            }
            if(!userAuth.getLoginTrailerPrompt()) {
                viewDialog.findViewById(R.id.trailer1Layout).setVisibility(View.GONE);
                viewDialog.findViewById(R.id.trailer2Layout).setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Each title is read once here and captured by its click listener. Both trailer fields use
        // the same title string.
        final String titleRun = Utils.getActivity(mContext).getString(R.string.select_run_c);
        // With no key listener the field cannot be typed into. A tap still reaches the click
        // listener, which opens the search dialog.
        mRunEditText.setKeyListener(null);
        mRunEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search dialog is attached to ApplicationController's current activity and
                // filled with run data from UsersClient.
                SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat<>(ApplicationController.getInstance().currentActivity,
                        titleRun, false, "", null, UsersClient.sGetSearchDialogRunTrackData(), false,
                        new SearchResultListener<SDRun>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SDRun selectedItem, int position) {
                                // The GUID is saved before it is resolved, so the next time the
                                // dialog is built it shows the same run that was picked here.
                                String guid = selectedItem.getRun().getGuid();
                                PreferencesManager.SaveRunGuid(guid);
                                updateSelectedRun(guid);
                                dialog.dismiss();
                            }
                        });
                dialog.setCancelable(true);
                dialog.show();
            };
        });

        final String titleVehicle = Utils.getActivity(mContext).getString(R.string.select_vehicle_c);
        mVehicleEditText.setKeyListener(null);
        mVehicleEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vehicle list comes from the device client's vehicle search data for the
                // account. The picked GUID is stored under the vehicle key.
                SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat<>(ApplicationController.getInstance().currentActivity,
                        titleVehicle, false, "", null, DeviceClient.sGetSearchDialogDeviceVehicleByAccountData(), false,
                        new SearchResultListener<SDDeviceVehicle>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SDDeviceVehicle selectedItem, int position) {
                                String guid = selectedItem.getDevice().getGuid();
                                PreferencesManager.SaveVehicleGuid(guid);
                                updateSelectedVehicle(guid);
                                dialog.dismiss();
                            }
                        });
                dialog.setCancelable(true);
                dialog.show();
            };
        });

        final String titleTrailer1 = Utils.getActivity(mContext).getString(R.string.select_trailer_c);
        mTrailer1EditText.setKeyListener(null);
        mTrailer1EditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both trailer fields draw on the same trailer search data and differ only in the
                // preference key and the field they update.
                SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat<>(ApplicationController.getInstance().currentActivity,
                        titleTrailer1, false, "", null, DeviceClient.sGetSearchDialogDeviceTrailerImpByAccountData(), false,
                        new SearchResultListener<SDDeviceVehicle>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SDDeviceVehicle selectedItem, int position) {
                                String guid = selectedItem.getDevice().getGuid();
                                PreferencesManager.SaveTrailer1Guid(guid);
                                updateSelectedTrailer1(guid);
                                dialog.dismiss();
                            }
                        });
                dialog.setCancelable(true);
                dialog.show();
            };
        });

        final String titleTrailer2 = Utils.getActivity(mContext).getString(R.string.select_trailer_c);
        mTrailer2EditText.setKeyListener(null);
        mTrailer2EditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat<>(ApplicationController.getInstance().currentActivity,
                        titleTrailer2, false, "", null, DeviceClient.sGetSearchDialogDeviceTrailerImpByAccountData(), false,
                        new SearchResultListener<SDDeviceVehicle>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SDDeviceVehicle selectedItem, int position) {
                                String guid = selectedItem.getDevice().getGuid();
                                PreferencesManager.SaveTrailer2Guid(guid);
                                updateSelectedTrailer2(guid);
                                dialog.dismiss();
                            }
                        });
                dialog.setCancelable(true);
                dialog.show();
            };
        });

        mPositiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDevice();
            }
        };
        // The layout's own OK button, not an AlertDialog button, is wired to confirmDevice.
        Button presureOkButton = (Button) viewDialog.findViewById(R.id.okButton);
        presureOkButton.setOnClickListener(mPositiveClickListener);

        builder.setView(viewDialog);

        AlertDialog mAlertDialog = builder.create();
        // The back key and taps outside do not close the dialog, and confirmDevice does not
        // dismiss it either.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);

        return mAlertDialog;
    }

    /**
     * Resolves the GUID through UsersClient and shows the run name, or "None" when no run matches.
     * The dockets data sync is reset on every call, even when the result is null.
     */
    private void updateSelectedRun(String guid) {
        //--- Update TextView
        mSelectRun = UsersClient.getRunByGuid(guid);
        GeneralService.getInstance().getDocketsClient().resetDataSync();
        if (mSelectRun != null) {
            mRunEditText.setText(mSelectRun.getName());
        } else {
            mRunEditText.setText("None");
        }
    }

    /**
     * Resolves the GUID through the device client and labels the field with DeviceHelper's full
     * device name, or "None" when no device is found. The two trailer methods below follow the
     * same pattern for their own field and selection.
     */
    private void updateSelectedVehicle(String guid) {
        //--- Update TextView
        mSelectedVehicleDevice = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(guid);
        if (mSelectedVehicleDevice != null) {
            mVehicleEditText.setText(DeviceHelper.getDeviceFullName(mSelectedVehicleDevice));
        } else {
            mVehicleEditText.setText("None");
        }
    }

    private void updateSelectedTrailer1(String guid) {
        //--- Update TextView
        mSelectedTrailer1 = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(guid);
        if (mSelectedTrailer1 != null) {
            mTrailer1EditText.setText(DeviceHelper.getDeviceFullName(mSelectedTrailer1));
        } else {
            mTrailer1EditText.setText("None");
        }
    }

    private void updateSelectedTrailer2(String guid) {
        //--- Update TextView
        mSelectedTrailer2 = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(guid);
        if (mSelectedTrailer2 != null) {
            mTrailer2EditText.setText(DeviceHelper.getDeviceFullName(mSelectedTrailer2));
        } else {
            mTrailer2EditText.setText("None");
        }
    }

    /**
     * Re-reads all three saved device GUIDs and resolves them again. It runs at dialog creation
     * and on every DeviceListEvent.
     */
    private void updateUserDevices() {
        updateSelectedVehicle(PreferencesManager.VehicleGuid());
        updateSelectedTrailer1(PreferencesManager.Trailer1Guid());
        updateSelectedTrailer2(PreferencesManager.Trailer2Guid());
    }

    //--- Action Callback

    private void confirmDevice() {
        // The timestamp is converted with DateTimeUtility.getServerDate and saved before the
        // listener check, so it is written even when there is no listener.
        PreferencesManager.SaveLatestConfirmDeviceTimestamp(DateTimeUtility.getServerDate(new Date()));

        if (mListener != null) {
            mListener.selectRunDialogConfirmation(mSelectRun, mSelectedVehicleDevice, mSelectedTrailer1, mSelectedTrailer2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription is sticky, so EventBus delivers the last posted DeviceListEvent as soon
        // as this fragment registers. onStop unregisters it, which limits delivery to the started
        // period.
        EventBus.getDefault().register(this);

        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // Gives the AlertDialog's positive button the same confirm action.
            // mPositiveClickListener is non-null only after onCreateDialog has run.
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            if (mPositiveClickListener != null)
                positiveButton.setOnClickListener(mPositiveClickListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard using the activity's currently focused view before the fragment
        // stops receiving events.
        KeyboardUtility.hideKeyboardFromFragment(getContext(), getActivity().getCurrentFocus());
        EventBus.getDefault().unregister(this);
    }

    public void setListener(OnSelectRunDialogFragmentInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The event is delivered on the main thread, so updateUserDevices can set the EditText fields
     * directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceListEvent deviceListEvent) {
        if (deviceListEvent != null) {
            updateUserDevices();
        }
    }

}
