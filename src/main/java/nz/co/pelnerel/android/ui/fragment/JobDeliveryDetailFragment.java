/*
 * Shows a job's summary and lets the user set its delivery place, delivery address and finish
 * date, then saves the job. newInstance packs the job into the arguments, onCreate unpacks it and
 * loads the place list, and onCreateView builds the header, the autocomplete fields and the save
 * button. onStart refills the delivery fields from the job, or falls back to the user's location,
 * and then registers on EventBus. The sticky onEvent handler updates mSelectJobDeliveryPlace and
 * the address field when a location is picked. saveAddress reads mSelectJobDeliveryPlace and the
 * date field and writes them into mJobDetail before saving it.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import io.objectbox.Box;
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

public class JobDeliveryDetailFragment extends TIAddressBaseFragment implements CustomDialog.iDateTimePicker, AdapterView.OnItemClickListener {
    private static final String ARG_JOB_PARAM = "arg_job_param";
    /**
     * The job being edited, taken from the arguments in onCreate. onCreateView and onStart
     * dereference it without a null check, so the fragment must be created through newInstance
     * with a non-null job.
     */
    private RMJob mJobDetail;
    private static final String TAG = JobDeliveryDetailFragment.class.getSimpleName();
    /**
     * Loaded once in onCreate. It backs both autocomplete adapters, and onStart uses its first
     * entry for the location fallback.
     */
    private List<OBPlace> mPlaceList;
    /**
     * The place that saveAddress writes into the job. It is seeded in onCreateView from the job's
     * own place and replaced in onEvent when a location is picked. While it is null, saving
     * changes only the finish date.
     */
    private OBPlace mSelectJobDeliveryPlace;
    private TextView mNameTextView;
    private TextView mTypeTextView;
    private TextView mDateTextView;
    private TextView mStatusTextView;
    private TextView mCustomerTextView;
    private TextView mAddressTextView;
    protected AutoCompleteTextView mNameAutoCompleteTextView;
    protected AutoCompleteTextView mAddressAutoCompleteTextView;
    protected EditText mDateEditText;
    protected ImageButton mPlaceMapButton;
    protected ImageButton mAddressInfoButton;
    protected ProgressBar mProgressBar;
    protected Button saveButton;
    private FragmentActivity mFragmentActivity;
    /**
     * The job is passed as a Serializable argument, so the fragment reads back a deserialized copy
     * rather than the caller's instance.
     */
    public static JobDeliveryDetailFragment newInstance(RMJob job) {
        JobDeliveryDetailFragment fragment = new JobDeliveryDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_JOB_PARAM, job);
        fragment.setArguments(args);
        return fragment;
    }

    public JobDeliveryDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable(ARG_JOB_PARAM)!=null) {
            mJobDetail = (RMJob) getArguments().getSerializable(ARG_JOB_PARAM);
        }
        mFragmentActivity = getActivity();
        mPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_delivery_detail, container, false);

        mNameTextView = view.findViewById(R.id.nameTextView);
        mTypeTextView = view.findViewById(R.id.typeTextView);
        mDateTextView = view.findViewById(R.id.dateTextView);
        mStatusTextView = view.findViewById(R.id.statusTextView);
        mCustomerTextView = view.findViewById(R.id.customerTextView);
        mAddressTextView = view.findViewById(R.id.addressTextView);
        // The header first shows the job's own address and contact, and a matching stored place
        // below overrides both.
        mNameTextView.setText(JobHelper.getJobDisplayName(mJobDetail));
        mTypeTextView.setText(mJobDetail.getType());
        mStatusTextView.setText(mJobDetail.getStatus());
        mAddressTextView.setText(mJobDetail.getAddress());
        mCustomerTextView.setText(mJobDetail.getContactName());
        if (mJobDetail.getPlaceGuid() != null) {
            OBPlace place = PlaceClient.getPlaceByGuid(mJobDetail.getPlaceGuid());
            if (place != null) {
                 // When the job has no delivery place yet, this also seeds the delivery selection, so
                 // saving without picking a place copies this place's guid and address into the
                 // delivery fields.
                 if (TextUtils.isEmpty(mJobDetail.getDeliveryPlaceGuid())) {
                     mSelectJobDeliveryPlace = place;
                 }
                mAddressTextView.setText(place.getAddressOnly());
                mCustomerTextView.setText(place.getName());
            }
        }
        mNameAutoCompleteTextView = view.findViewById(R.id.deliveryNameAutoCompleteTextView);
        mAddressAutoCompleteTextView = view.findViewById(R.id.deliveryAddressAutoCompleteTextView);
        mDateEditText = view.findViewById(R.id.deliveryDateEditText);
        mPlaceMapButton = view.findViewById(R.id.placeMapButton);
        mAddressInfoButton = view.findViewById(R.id.addressInfoButton);
        mProgressBar = view.findViewById(R.id.progressBar);
        saveButton = view.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAddress();
            }
        });
        LinearLayout headerLayout = view.findViewById(R.id.jobHeaderLinearLayout);
        mAddressAutoCompleteTextView.setAdapter(new AddressAutoCompleteAdapter(mFragmentActivity, R.layout.list_item, mPlaceList, false));
        mAddressAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, mFragmentActivity));
        mAddressAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        // Both listeners pass the delivery request code, so results from the base-class picker
        // come back tagged for this screen and are filtered on that code in onEvent.
        mAddressAutoCompleteTextView.setOnItemClickListener(addressContentEditTextOnItemClickListener(null, mNameAutoCompleteTextView, mAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_JOB_DELIVERY));
        mAddressAutoCompleteTextView.addTextChangedListener(addressContentTextWatcher(mProgressBar));
        mNameAutoCompleteTextView.addTextChangedListener(addressNameTextWatcher(mAddressAutoCompleteTextView));
        mNameAutoCompleteTextView.setAdapter(new NameAddressAutoCompleteAdapter(mFragmentActivity, R.layout.list_item, mPlaceList));
        mNameAutoCompleteTextView.setDropDownBackgroundDrawable(getContext().getDrawable(R.drawable.textview_autocomplete_bottom_border));
        mNameAutoCompleteTextView.setOnItemClickListener(addressNameEditTextOnItemClickListener(null, mAddressAutoCompleteTextView, PLACE_PICKER_REQUEST_JOB_DELIVERY));
        // The current value of mSelectJobDeliveryPlace is passed here, which is whatever the
        // seeding above set or null. A place picked later is not seen by this listener.
        mPlaceMapButton.setOnClickListener(mapImageButtonOnClickListener(mSelectJobDeliveryPlace, PLACE_PICKER_REQUEST_JOB_DELIVERY));
        mAddressInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The date field shows the stored finish date, or today when there is none, in the display
        // format that saveAddress later parses back.
        if (mJobDetail.getFinishDate() != null) {
            try {
                Date date = mJobDetail.getFinishDate();
                mDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(new Date()));
        }
        mDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mDateEditText, mFragmentActivity));
        return view;
    }

    /**
     * This runs on every return to the screen, for example coming back from the map picker. The
     * fields are reset each time before the sticky event is delivered.
     */
    public void onStart(){
        super.onStart();
        // The address field is written up to three times before registering, and the last write wins:
        // stored delivery address, then the delivery place, then the current-location fallback.
        mAddressAutoCompleteTextView.setText(Utils.formatHtml(mJobDetail.getDeliveryAddress()));
        OBPlace place = null;
        if (!TextUtils.isEmpty(mJobDetail.getDeliveryPlaceGuid())) {
            place = GeneralService.getInstance().getPlacesClient().getPlaceByGuid(mJobDetail.getDeliveryPlaceGuid());
        }if (place != null) {
            mNameAutoCompleteTextView.setText(place.getName());
            mAddressAutoCompleteTextView.setText(place.getAddressOnly());
            mAddressInfoButton.setVisibility(View.VISIBLE);
        }

        // The fallback depends on the job's own address, not its delivery address, so a job with
        // an address keeps whatever the lines above set.
        if (TextUtils.isEmpty(mJobDetail.getAddress())) {
            double lat = ApplicationController.getInstance().userLatitude;
            double lon = ApplicationController.getInstance().userLongitude;
            // Use the nearest known place when within 300 m, otherwise look up the address of the current location
            if (mPlaceList.size() <= 0 ||
                    LocationUtility.calcDistance(lat, lon, mPlaceList.get(0).getLatitude(), mPlaceList.get(0).getLongitude())
                            > 300.0) {
                mProgressBar.setVisibility(View.VISIBLE);
                LocationUtility.getAddressFromLocation(lat, lon, getContext(), new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        // Only a message with what == 1 carries an address under
                        // "message_address_key". Any message, including a failure, hides the
                        // progress bar.
                        if (message.what == 1) {
                            Bundle bundle = message.getData();
                            String address = bundle.getString("message_address_key");
                            if (address != null) {
                                mAddressAutoCompleteTextView.setText(address);
                            }
                        }

                        mProgressBar.setVisibility(View.GONE);
                        return true;
                    }
                }));
            } else {
                // The first entry of mPlaceList fills both the name and the address when it lies
                // within the distance limit.
                mAddressAutoCompleteTextView.setText(mPlaceList.get(0).getAddressOnly());
                mNameAutoCompleteTextView.setText(mPlaceList.get(0).getName());
            }
        }
        // Registering last matters because EventBus delivers a pending sticky
        // SelectedLocationEvent during register. That lets a freshly picked location override the
        // values written above.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.job_delivery_detail);
    }

    @Override
    public void onStop() {
        // This pairs with the register at the end of onStart, so events are only handled while the
        // fragment is started.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String name = (String) adapterView.getItemAtPosition(i);
        Log.d(TAG, name);
    }

    @Override
    public void onDateTimeSelected(TextView editText, Date dateTime) {
        // This writes the picked date through GetDateString into whichever field the picker was
        // opened for.
        String dateString = DateTimeUtility.GetDateString(dateTime);
        editText.setText(dateString);
    }


    private void saveAddress() {
        // A place with an empty guid is treated as not yet stored. It is put into the ObjectBox
        // box, and the generated id becomes the delivery place id. In that branch the delivery
        // guid and address are left unchanged.
        if (mSelectJobDeliveryPlace != null) {
            if (TextUtils.isEmpty(mSelectJobDeliveryPlace.getGuid())) {
                Box<OBPlace> placeBox = GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class);
                long placeId = placeBox.put(mSelectJobDeliveryPlace);
                mJobDetail.setDeliveryPlaceId(placeId);
            } else {
                mJobDetail.setDeliveryPlaceGuid(mSelectJobDeliveryPlace.getGuid());
                mJobDetail.setDeliveryAddress(mSelectJobDeliveryPlace.getAddressOnly());

            }
        }
        // If the text does not parse in the display format, the finish date keeps its previous
        // value and the job is still saved.
        Date date = null;
        try {
            String dateString = mDateEditText.getText().toString();
            date = DateTimeUtility.getDisplayDateFormat().parse(dateString);
            mJobDetail.setFinishDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GeneralService.getInstance().getJobClient().saveJob(mJobDetail, true, null);
        try {
            // The toast is guarded because getActivity() can be null if the fragment has been
            // detached by the time the save runs.
            Toast.makeText(getActivity(), "Job Delivery Detail has been saved", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent baseEvent) {
        // Events for other picker request codes are neither handled nor removed, so they stay
        // sticky for other subscribers.
        if (baseEvent!=null&&baseEvent instanceof SelectedLocationEvent) {
            SelectedLocationEvent selectedLocationEvent = (SelectedLocationEvent)baseEvent;
            Log.d(TAG, "selectLocationButtonOnClick" + selectedLocationEvent.getAddressName() + selectedLocationEvent.getLatLng() + ", " + selectedLocationEvent.getPickerRequest());
            String addressName = selectedLocationEvent.getAddressName();
            if (selectedLocationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_JOB_DELIVERY) {
                // Altitude is fixed at 0.0. The guid from the event is attached so that a picked
                // stored place can be linked by guid.
                PelnerelLocation pelnerelLocation= new PelnerelLocation(selectedLocationEvent.getLatLng().latitude,selectedLocationEvent.getLatLng().longitude,0.0,addressName);
                pelnerelLocation.setPlaceGuid(selectedLocationEvent.getPlaceGuid());
                // An empty address name leaves the current selection as it is, but the event is
                // still removed below.
                if (!Utils.isNullOrEmptyString(addressName)) {
                    mSelectJobDeliveryPlace= updatePlaceFormSelectLocation(pelnerelLocation, mAddressAutoCompleteTextView);
                    if (!TextUtils.isEmpty(pelnerelLocation.getPlaceGuid()) && mJobDetail != null) {
                        mJobDetail.setDeliveryPlaceGuid(pelnerelLocation.getPlaceGuid());
                    }
                }

                // Removing the sticky event stops it from being re-applied on the next onStart,
                // which would otherwise undo any edits made afterwards.
                EventBus.getDefault().removeStickyEvent(selectedLocationEvent);
            }

        }

    }
}
