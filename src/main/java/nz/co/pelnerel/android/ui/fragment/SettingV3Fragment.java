/*
 * Builds a settings screen that shows the signed-in user's email and the app version. It lets the
 * user pick a run, a mobile device, a vehicle and two trailers, and set the time-sheet,
 * docket-version, tracking, BLE, NFC, show-all-jobs and grouped-docket options. onCreateView loads
 * one PreferencesManager.Settings object, shows each stored value, then attaches listeners that
 * change that object and write it back with PreferencesManager.Save. Each picker opens a search
 * dialog over a list from UsersClient or DeviceClient, saves the chosen guid through its own
 * PreferencesManager call, and passes it to an updateSelected method that looks the record up and
 * shows its name or "None".
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.SimpleSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchResultListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDRun;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.Utilities.VersionUtility;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.Run;

/**
 * Every value this screen shows is reread from PreferencesManager each time onCreateView runs, so
 * the fields below only mirror what is stored, for the current view.
 */
public class SettingV3Fragment extends Fragment {
    /**
     * Set from getContext() in onCreateView; it is used there to load the settings and to reach
     * the hosting activity for the dialog title strings.
     */
    private Context mContext;

    /**
     * The five picker labels are assigned in onCreateView before any updateSelected method runs,
     * which those methods rely on because they write to these views without null checks.
     */
    private TextView mRunTextView, mMobileTextView, mVehicleTextView,
            mTrailer1TextView, mTrailer2TextView;

    /**
     * The run last returned by UsersClient.getRunByGuid; null when the guid matches no run, in
     * which case the label reads "None".
     */
    private Run mSelectRun;

    /**
     * Each is set by its matching updateSelected method from DeviceClient.getDeviceByGuid; null
     * means no device was found for the stored or picked guid.
     */
    private Device mSelectedVehicleDevice, mSelectedMobileDevice, mSelectedTrailer1, mSelectedTrailer2;

    public SettingV3Fragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument bundle, so getArguments() is non-null, but no argument is ever
     * put in or read back.
     */
    public static SettingV3Fragment newInstance() {
        SettingV3Fragment fragment = new SettingV3Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting_v3, container, false);

        // Taken here rather than in onAttach, so it is only set once a view is being created;
        // PreferencesManager.Load and the title lookups below depend on it.
        mContext = getContext();

        TextView settingEmailTextview = (TextView) view.findViewById(R.id.settings_email_textview);
        SwitchCompat trackingSwitch = (SwitchCompat) view.findViewById(R.id.setting_tracking_switch_compat);
        SwitchCompat bleSwitch = (SwitchCompat) view.findViewById(R.id.setting_ble_switch_compat);
        SwitchCompat nfcSwitch = (SwitchCompat) view.findViewById(R.id.setting_nfc_switch_compat);

        RadioButton myselfRadioButton = (RadioButton) view.findViewById(R.id.myselfRadioButton);
        RadioButton otherRadioButton = (RadioButton) view.findViewById(R.id.otherRadioButton);

        SwitchCompat showAllJobSwitch = (SwitchCompat) view.findViewById(R.id.setting_show_all_job_switch_compat);
        SwitchCompat showGroupedDocketSwitch = (SwitchCompat) view.findViewById(R.id.setting_show_grouped_docket_compat);

        TextView aboutTextView = (TextView) view.findViewById(R.id.settings_about_textview);

        RadioButton docketV1RadioButton = (RadioButton) view.findViewById(R.id.docketV1RadioButton);
        RadioButton docketV2RadioButton = (RadioButton) view.findViewById(R.id.docketV2RadioButton);

        mRunTextView = view.findViewById(R.id.settings_run_textview);
        mMobileTextView = view.findViewById(R.id.settings_mobile_textview);
        mVehicleTextView = view.findViewById(R.id.settings_vehicle_textview);
        mTrailer1TextView = view.findViewById(R.id.settings_trailer1_textview);
        mTrailer2TextView = view.findViewById(R.id.settings_trailer2_textview);

        // The optional controls are null-checked, so a layout without one of them still inflates
        // and runs; the five picker labels are used without such a check.
        if (settingEmailTextview != null) {
            settingEmailTextview.setText(PreferencesManager.UserEmail());
        }

        // Every listener below changes and saves this same Settings instance. Each save writes
        // every field as this instance holds it, so the run, mobile and vehicle pickers set their
        // choice on it too.
        final PreferencesManager.Settings settings = PreferencesManager.Load(mContext);
        // Runs on every view creation with the stored guid, and because updateSelectedRun resets
        // and restarts docket syncing, simply opening this screen starts a docket sync.
        updateSelectedRun(PreferencesManager.RunGuid());
        // Each title is looked up once through the hosting activity and captured by the click
        // listener, so later clicks reuse the same string.
        final String titleRun = Utils.getActivity(mContext).getString(R.string.select_run_c);
        mRunTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on ApplicationController's currentActivity, not this
                // fragment's context, and the run list is fetched inside onClick, so each open
                // uses the list as it is at that moment.
                SimpleSearchDialogCompat sd = new SimpleSearchDialogCompat(ApplicationController.getInstance().currentActivity,
                        titleRun, false, "", null, UsersClient.sGetSearchDialogRunTrackData(), false,
                        new SearchResultListener<SDRun>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SDRun item, int position) {
                                String guid = item.getRun().getGuid();
                                PreferencesManager.SaveRunGuid(guid);
                                settings.runGuid = guid;
                                // Called after the guid is stored, so the docket reset and resync
                                // inside updateSelectedRun start only once the new run guid is
                                // saved, and then the label is updated.
                                updateSelectedRun(guid);

                                // The dialog closes only after the choice is stored and shown;
                                // because the dialog is cancelable, closing it without choosing
                                // leaves the stored guid and the label as they were.
                                dialog.dismiss();
                            }
                        });
                sd.setCancelable(true);
                sd.show();
            }
        });

        // Mobile
        updateSelectedMobile(PreferencesManager.DeviceGuid());
        final String titleMobile = Utils.getActivity(mContext).getString(R.string.select_mobile_c);
        // With no key listener the field takes no typed input, so its text only changes through
        // the picker dialog.
        mMobileTextView.setKeyListener(null);
        mMobileTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSearchDialogCompat sd = new SimpleSearchDialogCompat(ApplicationController.getInstance().currentActivity,
                        titleMobile, false, "", null, DeviceClient.sGetSearchDialogDeviceMobileByUserData(), false,
                        new SearchResultListener<SDDeviceVehicle>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SDDeviceVehicle item, int position) {
                                // Stored under the device key with SaveDeviceGuid; the label is
                                // then refreshed through the same lookup used at view creation.
                                String guid = item.getDevice().getGuid();
                                PreferencesManager.SaveDeviceGuid(guid);
                                settings.deviceGuid = guid;
                                updateSelectedMobile(guid);

                                dialog.dismiss();
                            }
                        });
                sd.setCancelable(true);
                sd.show();
            }
        });

        // Vehicles
        updateSelectedVehicle(PreferencesManager.VehicleGuid());
        final String titleVehicle = Utils.getActivity(mContext).getString(R.string.select_vehicle_c);
        mVehicleTextView.setKeyListener(null);
        mVehicleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSearchDialogCompat sd = new SimpleSearchDialogCompat(ApplicationController.getInstance().currentActivity,
                        titleVehicle, false, "", null, DeviceClient.sGetSearchDialogDeviceVehicleByAccountData(), false,
                        new SearchResultListener<SDDeviceVehicle>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SDDeviceVehicle item, int position) {
                                String guid = item.getDevice().getGuid();
                                PreferencesManager.SaveVehicleGuid(guid);
                                settings.vehicleGuid = guid;
                                // Runs after SaveVehicleGuid and the settings change, so the new
                                // vehicle guid is already stored when the logbook rule is updated;
                                // the lookup at view creation does not trigger this update.
                                GeneralService.getInstance().getLogbookClient().updateCurrentLogbookRule();

                                updateSelectedVehicle(guid);

                                dialog.dismiss();
                            }
                        });
                sd.setCancelable(true);
                sd.show();
            }
        });

        // Trailer 1
        updateSelectedTrailer1(PreferencesManager.Trailer1Guid());
        final String titleTrailer1 = Utils.getActivity(mContext).getString(R.string.select_trailer_c);
        mTrailer1TextView.setKeyListener(null);
        mTrailer1TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trailer 1 and trailer 2 open the same trailer list with the same title, and
                // nothing here compares the two choices, so one device can be picked for both.
                SimpleSearchDialogCompat sd = new SimpleSearchDialogCompat(ApplicationController.getInstance().currentActivity,
                        titleTrailer1, false, "", null, DeviceClient.sGetSearchDialogDeviceTrailerImpByAccountData(), false,
                        new SearchResultListener<SDDeviceVehicle>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SDDeviceVehicle item, int position) {
                                String guid = item.getDevice().getGuid();
                                // Saved under the trailer 1 key only, so the stored trailer 2
                                // choice is untouched.
                                PreferencesManager.SaveTrailer1Guid(guid);
                                updateSelectedTrailer1(guid);

                                dialog.dismiss();
                            }
                        });
                sd.setCancelable(true);
                sd.show();
            }
        });

        // Trailer 2
        updateSelectedTrailer2(PreferencesManager.Trailer2Guid());
        final String titleTrailer2 = Utils.getActivity(mContext).getString(R.string.select_trailer_c);
        mTrailer2TextView.setKeyListener(null);
        mTrailer2TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSearchDialogCompat sd = new SimpleSearchDialogCompat(ApplicationController.getInstance().currentActivity,
                        titleTrailer2, false, "", null, DeviceClient.sGetSearchDialogDeviceTrailerImpByAccountData(), false,
                        new SearchResultListener<SDDeviceVehicle>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SDDeviceVehicle item, int position) {
                                String guid = item.getDevice().getGuid();
                                // Saved under the trailer 2 key only; trailer 1 keeps its stored
                                // guid.
                                PreferencesManager.SaveTrailer2Guid(guid);
                                updateSelectedTrailer2(guid);

                                dialog.dismiss();
                            }
                        });
                sd.setCancelable(true);
                sd.show();
            }
        });

        // Log the time for myself or other
        if (myselfRadioButton != null && otherRadioButton != null) {
            // State is restored before the listeners are attached, so this does not cause a save;
            // a value that is neither MYSELF nor OTHER leaves both buttons as the layout set them.
            if (settings.timeSheetLoggingFor == PreferencesManager.TimeSheet.MYSELF) {
                myselfRadioButton.setChecked(true);
                otherRadioButton.setChecked(false);
            }

            if (settings.timeSheetLoggingFor == PreferencesManager.TimeSheet.OTHER) {
                myselfRadioButton.setChecked(false);
                otherRadioButton.setChecked(true);
            }

            myselfRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a check acts: unchecking the other button fires that button's listener
                    // with false, which returns at once, so the pair cannot call back and forth. A
                    // CompoundButton reports only real changes, so setting this button checked
                    // again fires nothing.
                    if (isChecked) {
                        settings.timeSheetLoggingFor = PreferencesManager.TimeSheet.MYSELF;
                        // The choice is written before the buttons are adjusted; Save writes the
                        // whole settings object, including any picker guids set on it earlier.
                        PreferencesManager.Save(getActivity(), settings);
                        myselfRadioButton.setChecked(true);
                        otherRadioButton.setChecked(false);
                    }
                }
            });

            otherRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        settings.timeSheetLoggingFor = PreferencesManager.TimeSheet.OTHER;
                        PreferencesManager.Save(getActivity(), settings);
                        myselfRadioButton.setChecked(false);
                        otherRadioButton.setChecked(true);
                    }
                }
            });
        }

        // Docket version
        if (docketV1RadioButton != null && docketV2RadioButton != null) {
            // Any stored isDocketV2 value other than true selects V1, so V1 is the choice whenever
            // that flag is false.
            if (settings.isDocketV2) {
                docketV1RadioButton.setChecked(false);
                docketV2RadioButton.setChecked(true);
            }
            else {
                docketV2RadioButton.setChecked(false);
                docketV1RadioButton.setChecked(true);
            }

            docketV1RadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        settings.isDocketV2 = false;
                        docketV1RadioButton.setChecked(true);
                        docketV2RadioButton.setChecked(false);

                        PreferencesManager.Save(getActivity(), settings);
                    }
                }
            });

            docketV2RadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example: with V1 stored, tapping V2 passes true here, sets isDocketV2 to
                    // true and unchecks V1. V1's listener then gets false and returns, and the
                    // settings are saved once.
                    if (isChecked) {
                        settings.isDocketV2 = true;
                        docketV2RadioButton.setChecked(true);
                        docketV1RadioButton.setChecked(false);

                        PreferencesManager.Save(getActivity(), settings);
                    }
                }
            });
        }

        // Tracking
        if (trackingSwitch != null) {
            // Restoring the stored state before attaching the listener keeps this initial
            // setChecked from writing the settings back.
            trackingSwitch.setChecked(settings.isTracking);
            trackingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isTracking) {
                    settings.isTracking = isTracking;
                    PreferencesManager.Save(getActivity(), settings);
                }
            });
        }

        // BLE
        if (bleSwitch != null) {
            bleSwitch.setChecked(settings.isBle);
            bleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isBle) {
                    settings.isBle = isBle;
                    PreferencesManager.Save(getActivity(), settings);
                    // Start or stop the beacon service
                    if(isBle){
                        ApplicationController.getInstance().startBeaconService();
                    } else {
                        ApplicationController.getInstance().stopBeaconService();
                    }
                }
            });
        }

        // NFC
        if (nfcSwitch != null) {
            // getDefaultAdapter returns null on a device without NFC hardware. The switch is then
            // forced off and disabled with no listener attached, so the stored isUseNfc value is
            // left as it was.
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(ApplicationController.getInstance());
            if (adapter != null) {
                nfcSwitch.setChecked(settings.isUseNfc);
                nfcSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isUseNfc) {
                        settings.isUseNfc = isUseNfc;
                        PreferencesManager.Save(getActivity(), settings);
                    }
                });
            } else {
                nfcSwitch.setChecked(false);
                nfcSwitch.setEnabled(false);
            }
        }

        // Show All Jobs
        if (showAllJobSwitch != null) {
            // Same pattern as tracking: restore first, then save the whole settings object on each
            // change.
            showAllJobSwitch.setChecked(settings.isShowAllJobs);
            showAllJobSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isShowAllJobs) {
                    settings.isShowAllJobs = isShowAllJobs;
                    PreferencesManager.Save(getActivity(), settings);
                }
            });
        }

        // Show grouped docket
        if (showGroupedDocketSwitch != null) {
            // Restored from isShowGroupedDocket before the listener is attached, so only a user
            // change saves it.
            showGroupedDocketSwitch.setChecked(settings.isShowGroupedDocket);
            showGroupedDocketSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isShowGroupedDocket) {
                    settings.isShowGroupedDocket = isShowGroupedDocket;
                    PreferencesManager.Save(getActivity(), settings);
                }
            });
        }

        // About version
        if (aboutTextView != null) {
            // The version text comes from VersionUtility.sVersionDisplay and is set once per view
            // creation.
            aboutTextView.setText(VersionUtility.sVersionDisplay());
        }

        return view;
    }

    /**
     * Resets docket sync before the lookup and starts a sync with a null argument after the label
     * is set, so every call, from view creation or from the picker, restarts docket syncing. An
     * empty, unknown or null guid that finds no run shows "None".
     */
    private void updateSelectedRun(String guid) {
        mSelectRun = UsersClient.getRunByGuid(guid);

        //docket
        GeneralService.getInstance().getDocketsClient().resetDataSync();

        if (mSelectRun != null)
            mRunTextView.setText(mSelectRun.getName());
        else
            mRunTextView.setText("None");

        //docket
        GeneralService.getInstance().getDocketsClient().syncDocketsWithServer(null);
    }

    /**
     * Looks the mobile up through the shared DeviceClient and labels it with
     * DeviceHelper.getDeviceFullName; a guid that finds no device shows "None".
     */
    private void updateSelectedMobile(String guid) {
        mSelectedMobileDevice = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(guid);
        if (mSelectedMobileDevice != null)
            mMobileTextView.setText(DeviceHelper.getDeviceFullName(mSelectedMobileDevice));
        else
            mMobileTextView.setText("None");
    }

    /**
     * Only looks up and labels the vehicle; the logbook rule update is done in the picker
     * callback, so this call at view creation leaves the rule as it is.
     */
    private void updateSelectedVehicle(String guid) {
        mSelectedVehicleDevice = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(guid);
        if (mSelectedVehicleDevice != null)
            mVehicleTextView.setText(DeviceHelper.getDeviceFullName(mSelectedVehicleDevice));
        else
            mVehicleTextView.setText("None");
    }

    /**
     * Same lookup and label as the other devices, writing to the trailer 1 field and text view.
     */
    private void updateSelectedTrailer1(String guid) {
        mSelectedTrailer1 = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(guid);
        if (mSelectedTrailer1 != null)
            mTrailer1TextView.setText(DeviceHelper.getDeviceFullName(mSelectedTrailer1));
        else
            mTrailer1TextView.setText("None");
    }

    /**
     * Same as trailer 1 but for the second trailer's field and text view; "None" when the guid
     * finds no device.
     */
    private void updateSelectedTrailer2(String guid) {
        mSelectedTrailer2 = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(guid);
        if (mSelectedTrailer2 != null)
            mTrailer2TextView.setText(DeviceHelper.getDeviceFullName(mSelectedTrailer2));
        else
            mTrailer2TextView.setText("None");
    }

    /**
     * Only calls through to Fragment; the context this screen uses is taken in onCreateView
     * instead.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
