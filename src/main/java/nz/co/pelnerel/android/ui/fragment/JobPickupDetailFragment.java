/*
 * Shows a job's summary and lets the user choose and save its pickup place and start date.
 * onCreate reads the job from the arguments and loads the shared place list. onCreateView fills
 * the summary, wires the name and address autocomplete fields to that list and to the inherited
 * address helpers, and fills the date field. onStart then shows the current pickup, or a nearby
 * place or a looked-up address when the job has no address. A location picked elsewhere arrives as
 * a sticky SelectedLocationEvent and replaces mSelectJobPickupPlace, which the save button writes
 * onto the job together with the parsed date before saving it through the job client.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.CustomDialog;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.TIDateTimePickerUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.adapter.AddressAutoCompleteAdapter;
import nz.co.pelnerel.android.ui.adapter.NameAddressAutoCompleteAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Use the {@link JobPickupDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class JobPickupDetailFragment extends TIAddressBaseFragment implements CustomDialog.iDateTimePicker, AdapterView.OnItemClickListener{
    /**
     * Bundle key under which newInstance stores the job and onCreate reads it back.
     */
    private static final String ARG_JOB_PARAM = "arg_job_param";
    private static final String TAG = "JobPickupDetailFragment";

    /**
     * Job being edited. It stays null when the fragment was not built by newInstance, and
     * onCreateView, onStart and save dereference it without a check, so a job argument is
     * required.
     */
    private RMJob mJobDetail;
    /**
     * Place list from the places client, loaded once in onCreate and shared by both autocomplete
     * adapters and by the first-entry distance check in onStart.
     */
    private List<OBPlace> mPlaceList;

    private FragmentActivity mFragmentActivity;
    private TextView mNameTextView;
    private TextView mTypeTextView;
    private TextView mDateTextView;
    private TextView mStatusTextView;
    private TextView mAddressTextView;
    private TextView mCustomerTextView;

    protected AutoCompleteTextView mPickupNameAutoCompleteTextView;
    protected AutoCompleteTextView mPickupAddressAutoCompleteTextView;
    protected EditText mPickupDateEditText;
    protected ImageButton mPlaceMapButton;
    protected ImageButton mAddressInfoButton;
    protected ProgressBar mProgressBar;

    /**
     * Pickup place that save writes onto the job. onCreateView sets it from the job's own place
     * when no pickup guid exists, and onEvent replaces it with a picked location; null means save
     * leaves the pickup fields alone.
     */
    private OBPlace mSelectJobPickupPlace;
    protected Button saveButton;

    public JobPickupDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment JobPickupDetailFragment.
     */
    public static JobPickupDetailFragment newInstance(RMJob jobDetail) {
        JobPickupDetailFragment fragment = new JobPickupDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_JOB_PARAM, jobDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable(ARG_JOB_PARAM) != null) {
            mJobDetail = (RMJob) getArguments().getSerializable(ARG_JOB_PARAM);
        }
        mFragmentActivity = getActivity();
        mGoogleApiClient = LocationUtility.sGetGeoGoogleApiClient(mFragmentActivity);
        mPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_job_pickup_detail, container, false);
        mNameTextView = (TextView) view.findViewById(R.id.nameTextView);
        mTypeTextView = (TextView) view.findViewById(R.id.typeTextView);
        mDateTextView = (TextView) view.findViewById(R.id.dateTextView);
        mStatusTextView = (TextView) view.findViewById(R.id.statusTextView);
        mCustomerTextView = (TextView) view.findViewById(R.id.customerTextView);
        mAddressTextView = (TextView) view.findViewById(R.id.addressTextView);

        // These summary values are the defaults; the job's place, when it resolves, overrides
        // address and customer just below.
        mNameTextView.setText(JobHelper.getJobDisplayName(mJobDetail));
        mTypeTextView.setText(mJobDetail.getType());
        mStatusTextView.setText(mJobDetail.getStatus());
        mAddressTextView.setText(mJobDetail.getAddress());
        mCustomerTextView.setText(mJobDetail.getContactName());
        // The job's own place overrides the plain address and contact name and, when the job has
        // no pickup place yet, also becomes the default pickup selection that save writes back.
        if (mJobDetail.getPlaceGuid() != null) {
            OBPlace place = PlaceClient.getPlaceByGuid(mJobDetail.getPlaceGuid());
            if (place != null) {
                // Only a job without a pickup guid takes its own place as the default selection;
                // with a guid, onStart shows the stored pickup and nothing is selected until the
                // user picks.
                if (TextUtils.isEmpty(mJobDetail.getPickupGuid())) {
                    mSelectJobPickupPlace = place;
                }

                mAddressTextView.setText(place.getAddressOnly());
                mCustomerTextView.setText(place.getName());
            }
        }

        mPickupNameAutoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.pickupNameAutoCompleteTextView);
        mPickupAddressAutoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.pickupAddressAutoCompleteTextView);
        mPickupDateEditText = (EditText) view.findViewById(R.id.pickupDateEditText);
        mPlaceMapButton = (ImageButton) view.findViewById(R.id.pickupMapButton);
        mAddressInfoButton = (ImageButton) view.findViewById(R.id.addressInfoButton);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        saveButton = (Button) view.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePickupAddress();
            }
        });

        // 1051 is the picker request code for the pickup location
        mPickupAddressAutoCompleteTextView.setAdapter (new AddressAutoCompleteAdapter(
                mFragmentActivity, R.layout.list_item, mPlaceList, false));
        mPickupAddressAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, mFragmentActivity));
        // PLACE_PICKER_REQUEST_JOB_PICKUP is the same code onEvent requires on a
        // SelectedLocationEvent before it changes the pickup selection.
        mPickupAddressAutoCompleteTextView.setOnItemClickListener(addressContentEditTextOnItemClickListener(
                null, mPickupNameAutoCompleteTextView,
                mPickupAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_JOB_PICKUP));
        mPickupAddressAutoCompleteTextView.addTextChangedListener(addressContentTextWatcher(
                mProgressBar));
        mPickupAddressAutoCompleteTextView.setDropDownBackgroundDrawable(
                getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));

        // The name field's watcher is given the address field, linking the two inputs.
        mPickupNameAutoCompleteTextView.addTextChangedListener(
                addressNameTextWatcher(mPickupAddressAutoCompleteTextView));
        mPickupNameAutoCompleteTextView.setAdapter(new NameAddressAutoCompleteAdapter(
                mFragmentActivity, R.layout.list_item, mPlaceList));
        mPickupNameAutoCompleteTextView.setDropDownBackgroundDrawable(
                getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mPickupNameAutoCompleteTextView.setOnItemClickListener(addressNameEditTextOnItemClickListener(
                null, mPickupAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_JOB_PICKUP));

        // The place passed is the value of mSelectJobPickupPlace at this moment, either the job's
        // own place or null; later assignments in onEvent do not change this argument.
        mPlaceMapButton.setOnClickListener(mapImageButtonOnClickListener(
                mSelectJobPickupPlace, PLACE_PICKER_REQUEST_JOB_PICKUP));

        mAddressInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // An existing start date is shown in the display format; without one, today's date is
        // shown, so a save that parses the field gives the job a start date even when it had none.
        if (mJobDetail.getStartDate() != null) {
            try {
                Date jobDate = mJobDetail.getStartDate();
                String jobStringDate = DateTimeUtility.getDisplayDateFormat().format(jobDate);
                mPickupDateEditText.setText(jobStringDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            String tdyStringDate = DateTimeUtility.getDisplayDateFormat().format(new Date());
            mPickupDateEditText.setText(tdyStringDate);
        }

        // Tapping the date field opens the date-time picker for that field.
        mPickupDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mPickupDateEditText, mFragmentActivity));

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();


        // The address field starts with the job's address, then may be overwritten twice: first by
        // a resolved pickup place, then, when the job address is empty, by the nearby place or the
        // looked-up address.
        mPickupAddressAutoCompleteTextView.setText(Utils.formatHtml(mJobDetail.getAddress()));
        OBPlace pickupPlace = null;
        if (!TextUtils.isEmpty(mJobDetail.getPickupGuid())) {
            GeneralService generalService = GeneralService.getInstance();
            generalService.getPlacesClient();
            pickupPlace = PlaceClient.getPlaceByGuid(mJobDetail.getPickupGuid());
        }
        if (pickupPlace != null) {
            mPickupNameAutoCompleteTextView.setText(pickupPlace.getName());
            mPickupAddressAutoCompleteTextView.setText(pickupPlace.getAddressOnly());
            mAddressInfoButton.setVisibility(View.VISIBLE);
        }

        // Runs on every onStart, so coming back to the fragment with an empty job address fills
        // the fields again from the current user position.
        if (TextUtils.isEmpty(mJobDetail.getAddress())) {
            double currentLatitude = ApplicationController.getInstance().userLatitude;
            double currentLongitude = ApplicationController.getInstance().userLongitude;
            // Use the nearest known place when it is within 300 of the user, otherwise look up the address
            if (mPlaceList.size() > 0 &&
                    LocationUtility.calcDistance(currentLatitude, currentLongitude,
                            mPlaceList.get(0).getLatitude(), mPlaceList.get(0).getLongitude()) <= 300.0) {
                mPickupAddressAutoCompleteTextView.setText(mPlaceList.get(0).getAddressOnly());
                mPickupNameAutoCompleteTextView.setText(mPlaceList.get(0).getName());
            } else {
                // The Handler is created here on the main thread, so its callback runs there and
                // may update the views.
                mProgressBar.setVisibility(View.VISIBLE);
                LocationUtility.getAddressFromLocation(currentLatitude, currentLongitude, getContext(),
                        new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                // Only a message with what == 1 carries an address under
                                // message_address_key; the progress bar is hidden for every
                                // message, whatever it holds.
                                if (msg.what == 1) {
                                    Bundle bundle = msg.getData();
                                    String fullAddress = bundle.getString("message_address_key");
                                    if (fullAddress != null) {
                                        mPickupAddressAutoCompleteTextView.setText(fullAddress);
                                    }
                                }
                                mProgressBar.setVisibility(View.GONE);
                                return true;
                            }
                        }));
            }
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().unregister(this);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.job_pickup_detail);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the adapter items are Strings; the item is only logged.
        String selectedItem = (String) parent.getItemAtPosition(position);
        Log.d(TAG, selectedItem);
    }

    @Override
    public void onDateTimeSelected(TextView textView, Date date) {
        // The field is parsed back with the display format on save, so the start date only changes
        // when this text parses in that format.
        textView.setText(DateTimeUtility.GetDateString(date));
    }

    /**
     * Writes the selection onto mJobDetail and saves the job. With no place selected, only the start
     * date is updated.
     */
    private void savePickupAddress() {
        if (mSelectJobPickupPlace != null) {
            // A place with no guid is new: putting it in the OBPlace box stores it and returns its
            // id, which becomes the pickup place id. A place with a guid is linked by guid and its
            // address copied instead.
            if (TextUtils.isEmpty(mSelectJobPickupPlace.getGuid())) {
                mJobDetail.setPickupPlaceId(GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).put(mSelectJobPickupPlace));
            } else {
                mJobDetail.setPickupGuid(mSelectJobPickupPlace.getGuid());
                mJobDetail.setPickupAddress(mSelectJobPickupPlace.getAddressOnly());
            }
        }

        try {
            String jobStartDateString = mPickupDateEditText.getText().toString();
            // The text is parsed with the same display format used to fill it; on ParseException
            // the job keeps its old start date and is still saved.
            Date jobStartDate = DateTimeUtility.getDisplayDateFormat().parse(jobStartDateString);

            mJobDetail.setStartDate(jobStartDate);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        // Saves whether or not a place was selected or the date parsed.
        GeneralService.getInstance().getJobClient().saveJob(mJobDetail, true, null);

        try {
            Toast.makeText(getActivity(), "Job Pickup Detail has been saved", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sticky delivery hands over an event posted before this fragment registered, such as a
     * location picked on another screen, once it registers in onStart. The main thread mode lets
     * the handler update views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent baseEvent) {
        if (baseEvent != null && baseEvent instanceof SelectedLocationEvent) {
            SelectedLocationEvent selectedLocationEvent = (SelectedLocationEvent) baseEvent;
            Log.d(TAG, "selectLocationButtonOnClick" + selectedLocationEvent.getAddressName() +
                    selectedLocationEvent.getLatLng() + ", " + selectedLocationEvent.getPickerRequest());

            String fullAddress = selectedLocationEvent.getAddressName();

            // Events with other picker request codes are ignored and their sticky copies left in
            // place.
            if (selectedLocationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_JOB_PICKUP) {
                // Builds a location from the event's coordinates, address and place guid;
                // updatePlaceFormSelectLocation turns it into the place that becomes the new
                // selection.
                PelnerelLocation location = new PelnerelLocation(selectedLocationEvent.getLatLng().latitude,
                        selectedLocationEvent.getLatLng().longitude, 0.0, fullAddress);
                location.setPlaceGuid(selectedLocationEvent.getPlaceGuid());

                // An empty address keeps the previous selection, but the event is still removed
                // below.
                if (!Utils.isNullOrEmptyString(fullAddress)) {
                    mSelectJobPickupPlace = updatePlaceFormSelectLocation(location,
                            mPickupAddressAutoCompleteTextView);

                    // A selection with a guid sets the job's pickup guid at once, before save; one
                    // without a guid is stored in the box by savePickupAddress.
                    if (!TextUtils.isEmpty(mSelectJobPickupPlace.getGuid()) && mJobDetail != null) {
                        mJobDetail.setPickupGuid(mSelectJobPickupPlace.getGuid());
                    }
                }
                // Removing the sticky event stops it being delivered again the next time a
                // subscriber registers.
                EventBus.getDefault().removeStickyEvent(selectedLocationEvent);
            }
        }
    }
}
