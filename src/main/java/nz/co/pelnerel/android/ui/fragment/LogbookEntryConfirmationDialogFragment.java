/*
 * A confirmation dialog for one logbook entry. It collects a date, location, vehicle, trailers,
 * registration number, distance reading and notes, checks them, and passes them to an
 * OnLogbookEntryDialogConfirmListener. newInstance stores the options as arguments, and onCreate
 * reads the vehicle GUID, rego, distance and note flags back into fields. onCreateDialog inflates
 * the layout and calls initDialog, which pre-fills fields, sets their visibility and builds the OK
 * handler, before it wires the buttons. The vehicle and trailer fields open search pickers, and
 * some choices are saved to PreferencesManager. The dialog closes itself only after the listener
 * accepts the entry, or when no listener is set.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.TextViewHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.SimpleSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchResultListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry;

/**
 * The date, location, vehicle and trailer fields, showVehicle, requestType and the click listeners
 * are not declared here, so they are inherited from the base class. This class adds the
 * registration, distance and note fields.
 */
public class LogbookEntryConfirmationDialogFragment extends LogbookBaseConfirmationDialogFragment
{
    public static final String TAG = "LogbookEntryConfirmationDialogFragment";

    public interface OnLogbookEntryDialogConfirmListener
    {
        /**
         * A true return means the entry was accepted, and only then does OK save the rego and
         * dismiss. distanceReading is -1 when the distance field is hidden or left empty.
         */
        boolean logbookEntryDialogConfirmation(int requestType, Date date, Device device, Device trailer1Device, Device trailer2Device, double distanceReading, String registrationNumber, String notes, PelnerelLocation pelnerelLocation);

        /**
         * Called from onDetach just before the listener reference is dropped.
         */
        void onFragmentDetach();
    }

    private TextView mLogbookDriverMessageTextView;
    private EditText mRegistrationNumberEditText;
    private EditText mDistanceReadingEditText;
    private View mDistanceReadingLayout;
    private TextView mDistanceReadingNoteTextView;
    private View mRegistrationNumberLayout;
    private EditText mNotesEditText;
    private View mNotesLayout;
    private LinearLayout mVehicleLayout;
    private View mTrailer1Layout;
    private View mTrailer2Layout;
    /**
     * Read from the arguments in onCreate. It decides whether the distance row is shown and
     * whether its text is parsed on OK.
     */
    private boolean mShowDistanceReading;
    /**
     * When true, OK is refused while the notes field is empty.
     */
    private boolean mIsNoteMandatory;
    /**
     * Vehicle GUID passed in by the caller. When no arguments exist it stays null, which
     * TextUtils.isEmpty treats as empty.
     */
    private String mCurrentVehicleGuid;
    /**
     * Caller's registration number. When it is non-empty, initDialog uses it and skips the GUID
     * saved in preferences.
     */
    private String mCurrentRego;

    protected OnLogbookEntryDialogConfirmListener mLogBookConfirmListener;

    /**
     * The options go into the arguments bundle, which the framework keeps when the fragment is
     * recreated. The keys used here must match those read back in onCreate.
     */
    public static LogbookEntryConfirmationDialogFragment newInstance(String currentVehicleGuid, String title, String currentVehicleRego, String note, boolean showLocation, boolean showVehicle, boolean showDistanceReading, boolean isNoteMandatory, int requestType)
    {
        LogbookEntryConfirmationDialogFragment fragment = new LogbookEntryConfirmationDialogFragment();
        fragment.setArguments(new Bundle());
        fragment.getArguments().putString("currentVehicleGuid", currentVehicleGuid);
        fragment.getArguments().putString("title", title);
        fragment.getArguments().putString("rego", currentVehicleRego);
        fragment.getArguments().putString("note", note);
        fragment.getArguments().putBoolean("showLocation", showLocation);
        fragment.getArguments().putBoolean("showVehicle", showVehicle);
        fragment.getArguments().putInt("requestType", requestType);
        fragment.getArguments().putBoolean("showDistanceReading", showDistanceReading);
        fragment.getArguments().putBoolean("noteMandatory", isNoteMandatory);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments is null only if the fragment was built without newInstance. In that case
        // the fields keep their defaults: null strings and false flags.
        if (getArguments() != null)
        {
            mCurrentVehicleGuid = getArguments().getString("currentVehicleGuid", "");
            mCurrentRego = getArguments().getString("rego", "");
            mShowDistanceReading = getArguments().getBoolean("showDistanceReading", false);
            mIsNoteMandatory = getArguments().getBoolean("noteMandatory", false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogFullScreen);

        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View dialogLayout = getActivity().getLayoutInflater().inflate(getResourceLayout(), null);

        // initDialog must run before the OK button is wired, because it is what assigns
        // positiveClickListener. Wiring the button first would attach the earlier value.
        initDialog(dialogLayout);

        builder.setView(dialogLayout);

        Button cancelButton = (Button) dialogLayout.findViewById(R.id.cancelButton);
        // The null checks let layouts without these buttons still build; such a dialog then has no
        // OK or cancel handling.
        if (cancelButton != null)
            cancelButton.setOnClickListener(negativeClickListener);

        Button okButton = (Button) dialogLayout.findViewById(R.id.okButton);
        if (okButton != null)
            okButton.setOnClickListener(positiveClickListener);

        return builder.create();
    }

    /**
     * Lets the base class bind its views first, then binds this dialog's views. It pre-fills
     * vehicle, trailers, rego and distance, sets visibility from showVehicle, mShowDistanceReading
     * and requestType, and finally builds the OK handler.
     */
    public void initDialog(View view)
    {
        super.initDialog(view);

        mVehicleLayout = (LinearLayout) view.findViewById(R.id.vehicleLinearLayout);
        mTrailer1EditText = (EditText) view.findViewById(R.id.trailer1EditText);
        mTrailer2EditText = (EditText) view.findViewById(R.id.trailer2EditText);
        mTrailer1Layout = view.findViewById(R.id.trailer1Layout);

        mTrailer2Layout = view.findViewById(R.id.trailer2Layout);
        // The second trailer row stays hidden whatever the options; its pre-fill and picker are
        // still set up below.
        mTrailer2Layout.setVisibility(View.GONE);

        mLogbookDriverMessageTextView = (TextView) view.findViewById(R.id.logbookDriverMessageTextView);
        mRegistrationNumberEditText = (EditText) view.findViewById(R.id.registrationNumberEditText);
        mDistanceReadingEditText = (EditText) view.findViewById(R.id.distanceReadingEditText);
        mDistanceReadingLayout = view.findViewById(R.id.distanceReadingLayout);
        mDistanceReadingNoteTextView = (TextView) view.findViewById(R.id.distanceReadingNoteTextView);
        mRegistrationNumberLayout = view.findViewById(R.id.registrationNumberLayout);
        mNotesEditText = (EditText) view.findViewById(R.id.notesEditText);
        mNotesLayout = view.findViewById(R.id.notesLayout);

        // Vehicle list of the account, with an "Other" entry at the top.
        List<Device> deviceList = GeneralService.getInstance().getDeviceClient().getVehicleDeviceListByAccount(false);
        // The placeholder has an empty GUID. The distance lookup below needs a non-empty GUID, so
        // it never matches this entry.
        Device device = new Device();
        device.setName("Other");
        device.setGuid("");
        deviceList.add(0, device);

        if (showVehicle)
        {
            // Which vehicle GUID is used: when a rego is passed in, the caller's GUID is kept and
            // the rego fills its field. Otherwise the GUID saved in preferences replaces it.
            // Example: GUID A with an empty rego gives the preferences GUID.
            String vehicleGuid = "";
            if (!TextUtils.isEmpty(mCurrentVehicleGuid))
            {
                vehicleGuid = mCurrentVehicleGuid;
            }

            if (!TextUtils.isEmpty(mCurrentRego))
                mRegistrationNumberEditText.setText(mCurrentRego);
            else
            {
                vehicleGuid = PreferencesManager.VehicleGuid();
                // Fills the vehicle name and rego from a device already selected before this call.
                if (mSelectedDevice != null)
                {
                    mVehicleEditText.setText(DeviceHelper.getDeviceFullName(mSelectedDevice));
                    String rego = mSelectedDevice.getRegistrationNumber();
                    if (!TextUtils.isEmpty(rego))
                        mRegistrationNumberEditText.setText(rego);
                }
            }


            // An empty GUID leaves mSelectedDevice as it was.
            if (!TextUtils.isEmpty(vehicleGuid))
                mSelectedDevice = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(vehicleGuid);
            // Both trailers are restored from the GUIDs last saved in preferences.
            String trailer1Guid = PreferencesManager.Trailer1Guid();
            String trailer2Guid = PreferencesManager.Trailer2Guid();
            mSelectedTrailer1 = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(trailer1Guid);
            mTrailer1EditText.setText(DeviceHelper.getDeviceFullName(mSelectedTrailer1));
            mSelectedTrailer2 = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(trailer2Guid);
            mTrailer2EditText.setText(DeviceHelper.getDeviceFullName(mSelectedTrailer2));

            // A null key listener stops typing into the field, so a tap opens the search picker
            // instead.
            mVehicleEditText.setKeyListener(null);
            mVehicleEditText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The vehicle list is fetched again on every tap, so it reflects the account's
                    // devices at that moment.
                    ArrayList<SDDeviceVehicle> searchDialogVehicleObjects = DeviceClient.sGetSearchDialogDeviceVehicleByAccountData();
                    SimpleSearchDialogCompat searchDialogCompat = new SimpleSearchDialogCompat<SDDeviceVehicle>(ApplicationController.getInstance().currentActivity, "Search Vehicle", false,
                            "", null, searchDialogVehicleObjects,
                            false, new SearchResultListener<SDDeviceVehicle>()
                    {
                        @Override
                        public void onSelected(BaseSearchDialogCompat dialog, SDDeviceVehicle item, int position)
                        {
                            dialog.dismiss();
                            // A selection fills the field, saves its GUID so the next dialog
                            // pre-fills it, and refreshes the current logbook rule. It also
                            // replaces the rego when the vehicle has one.
                            mSelectedDevice = item.getDevice();
                            mVehicleEditText.setText(DeviceHelper.getDeviceFullName(mSelectedDevice));
                            PreferencesManager.SaveVehicleGuid(mSelectedDevice.getGuid());
                            GeneralService.getInstance().getLogbookClient().updateCurrentLogbookRule();

                            // Get the rego number of the vehicle
                            String vehicleRego = mSelectedDevice.getRegistrationNumber();
                            // A blank vehicle rego keeps whatever text is already in the field.
                            if (!TextUtils.isEmpty(vehicleRego))
                                mRegistrationNumberEditText.setText(vehicleRego);
                        }
                    });
                    searchDialogCompat.setCancelable(true);
                    searchDialogCompat.show();
                }
            });

            mTrailer1EditText.setKeyListener(null);
            mTrailer1EditText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // This picker lists trailer-type devices rather than vehicles.
                    ArrayList<SDDeviceVehicle> searchDialogVehicleObjects = DeviceClient.sGetSearchDialogDeviceTrailerImpByAccountData();
                    SimpleSearchDialogCompat searchDialogCompat = new SimpleSearchDialogCompat<SDDeviceVehicle>(ApplicationController.getInstance().currentActivity, "Search Trailer", false,
                            "", null, searchDialogVehicleObjects,
                            false, new SearchResultListener<SDDeviceVehicle>()
                    {
                        @Override
                        public void onSelected(BaseSearchDialogCompat dialog, SDDeviceVehicle item, int position)
                        {
                            dialog.dismiss();
                            mSelectedTrailer1 = item.getDevice();
                            mTrailer1EditText.setText(DeviceHelper.getDeviceFullName(mSelectedTrailer1));
                            // Saved so the next dialog restores this trailer from preferences.
                            PreferencesManager.SaveTrailer1Guid(mSelectedTrailer1.getGuid());
                        }
                    });
                    searchDialogCompat.setCancelable(true);
                    searchDialogCompat.show();
                }
            });
            mTrailer2EditText.setKeyListener(null);
            mTrailer2EditText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ArrayList<SDDeviceVehicle> searchDialogVehicleObjects = DeviceClient.sGetSearchDialogDeviceTrailerImpByAccountData();
                    SimpleSearchDialogCompat searchDialogCompat = new SimpleSearchDialogCompat<SDDeviceVehicle>(ApplicationController.getInstance().currentActivity, "Search Trailer", false,
                            "", null, searchDialogVehicleObjects,
                            false, new SearchResultListener<SDDeviceVehicle>()
                    {
                        @Override
                        public void onSelected(BaseSearchDialogCompat dialog, SDDeviceVehicle item, int position)
                        {
                            dialog.dismiss();
                            // This choice is not written to preferences, so the next dialog
                            // restores trailer 2 from whatever GUID was saved before.
                            mSelectedTrailer2 = item.getDevice();
                            mTrailer2EditText.setText(DeviceHelper.getDeviceFullName(mSelectedTrailer2));
                        }
                    });
                    searchDialogCompat.setCancelable(true);
                    searchDialogCompat.show();
                }
            });
        }

        if (showVehicle)
        {
            mVehicleLayout.setVisibility(View.VISIBLE);
            mRegistrationNumberEditText.setVisibility(View.VISIBLE);
            mTrailer1Layout.setVisibility(View.VISIBLE);
            // Only the WORKING request type makes the vehicle field itself visible, and it is
            // marked non-editable there.
            if (requestType == LogbookDashboardFragment.WORKING)
            {
                mVehicleEditText.setVisibility(View.VISIBLE);
                TextViewHelper.setEditable(mVehicleEditText, false);
            }
        }
        else
        {
            // With showVehicle false the driver message, vehicle, rego and trailer rows are
            // hidden. The rego check on OK is skipped as well.
            mLogbookDriverMessageTextView.setVisibility(View.GONE);
            mVehicleLayout.setVisibility(View.GONE);
            mRegistrationNumberEditText.setVisibility(View.GONE);
            mTrailer1Layout.setVisibility(View.GONE);
        }
        if (mShowDistanceReading)
        {
            // The note reads as a start-driving prompt when vehicles are shown. Otherwise it reads
            // as a finish-driving prompt and the reading is pre-filled.
            if (showVehicle)
                mDistanceReadingNoteTextView.setText(R.string.start_driving_distance_reading);
            else
            {
                mDistanceReadingNoteTextView.setText(R.string.finish_driving_distance_reading);
                // Prefill the distance reading from the latest logbook reading, otherwise from the device odometer.
                String deviceGuid = mCurrentVehicleGuid;
                // Looks up the caller's vehicle in the account list. A positive latest logbook
                // reading wins; otherwise the device odometer is used, and if there is neither the
                // field stays empty. Example: latest reading 0 and odometer 12345 gives the
                // odometer's text.
                if (!TextUtils.isEmpty(mCurrentVehicleGuid) && !Utils.isNullOrEmptyString(deviceGuid))
                {
                    for (int i = 0; i < deviceList.size(); i++)
                    {
                        Device listDevice = deviceList.get(i);
                        if (deviceGuid.equals(listDevice.getGuid()))
                        {
                            double odoMeterReadingDouble = GeneralService.getInstance().getLogbookClient().getLatestDistanceReading(deviceGuid);
                            if (odoMeterReadingDouble > 0)
                                mDistanceReadingEditText.setText(odoMeterReadingDouble + "");
                            else if (listDevice.getOdometer() != null)
                                mDistanceReadingEditText.setText(listDevice.getOdometer().toString());
                            break;
                        }
                    }
                }
            }
            mDistanceReadingLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mDistanceReadingLayout.setVisibility(View.GONE);
        }
        // The notes row is shown in every mode, and only mIsNoteMandatory changes how it is
        // checked.
        mNotesLayout.setVisibility(View.VISIBLE);

        positiveClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Checks run in this order and the first failure stops: date, location, rego (only
                // when vehicles are shown), distance parse, mandatory note, then the listener.
                if (checkDate(mCalendar.getTime()))
                {
                    if (locationEditText.getText() != null && !locationEditText.getText().toString().isEmpty())
                    {
                        // The address is overwritten with the typed text before the later checks
                        // run, so it changes even when one of them fails.
                        pelnerelLocation.setAddress(locationEditText.getText().toString());
                        if (mRegistrationNumberEditText.getText().toString().trim().isEmpty() && showVehicle)
                        {
                            Toast.makeText(getContext(), R.string.enter_vehicle_registration_number, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // -1 stands for no reading. It is kept when the distance row is hidden or
                        // its field is empty.
                        double distance = -1;

                        if (mShowDistanceReading && !mDistanceReadingEditText.getText().toString().isEmpty())
                        {
                            try
                            {
                                // Any parse failure, such as 12,5 or abc, shows a toast and keeps
                                // the dialog open.
                                distance = Double.parseDouble(mDistanceReadingEditText.getText().toString());
                            }
                            catch (Exception ex)
                            {
                                Toast.makeText(getContext(), R.string.valid_distance_reading, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // The test is isEmpty without a trim, so a note made only of spaces
                        // passes.
                        if(mIsNoteMandatory && mNotesEditText.getText().toString().isEmpty()){
                            mNotesEditText.setError(getString(R.string.enter_note));
                            return;
                        }
                        if (mLogBookConfirmListener != null)
                        {
                            // A false return keeps the dialog open with every field as entered.
                            if (mLogBookConfirmListener.logbookEntryDialogConfirmation(requestType, mCalendar.getTime(), mSelectedDevice, mSelectedTrailer1, mSelectedTrailer2, distance, mRegistrationNumberEditText.getText().toString(), mNotesEditText.getText().toString(), pelnerelLocation))
                            {

                                // The accepted rego is stored under the key Rego. commit writes it
                                // synchronously, before dismiss runs.
                                SharedPreferences sp = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("Rego",mRegistrationNumberEditText.getText().toString());
                                editor.commit();



                                dismiss();
                            }
                        }
                        else
                            dismiss();
                    }
                    else
                        locationEditText.setError(getString(R.string.type_location));
                }
            }
        };
    }

    /**
     * Show validation message if any of the logbook dates fail the validation check.
     *
     * @param dateToCheck The date to check.
     * @return Returns true if the date check passes; otherwise false.
     */
    @Override
    public boolean checkDate(Date dateToCheck)
    {
        // Future times are rejected first, for example a date one minute ahead of now.
        if (new Date().before(dateToCheck))
        {
            Toast.makeText(getActivity(), R.string.future_date_not_allowed, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Fail the date check if the date is before the finish date or the start date of the latest work log.
        RMLogbookEntry workLog = GeneralService.getInstance().getLogbookClient().getLatestWorkLogEntry();
        if (workLog != null && workLog.getFinishDateTime() != null && dateToCheck.before(workLog.getFinishDateTime()))
        {
            Toast.makeText(getActivity(), R.string.start_date_before_finish_date_pre_entry, Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (workLog != null && workLog.getStartDateTime() != null && dateToCheck.before(workLog.getStartDateTime()))
        {
            Toast.makeText(getActivity(), R.string.end_date_before_start_date, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * The listener lives only in a field, so a recreated fragment has none until this is called
     * again.
     */
    public void setListener(OnLogbookEntryDialogConfirmListener listener)
    {
        mLogBookConfirmListener = listener;
    }

    /**
     * Notifies the listener first, then clears the reference so the detached fragment stops
     * holding it.
     */
    @Override
    public void onDetach()
    {
        super.onDetach();

        if (mLogBookConfirmListener != null)
            mLogBookConfirmListener.onFragmentDetach();

        mLogBookConfirmListener = null;
    }
}
