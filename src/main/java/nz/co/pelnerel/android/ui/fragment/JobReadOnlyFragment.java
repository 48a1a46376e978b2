/*
 * Shows one job read-only, as a header about the job's place and a body of job fields, through
 * FragmentJobReadOnlyBinding. onCreate looks the job up by guid. onCreateView fills the header
 * only when the place is already held by PlaceClient; otherwise it asks PlaceClient to fetch the
 * place and leaves the header as inflated. It then fills the body, where each field shows its
 * value or hides its whole row when the value, or the user or device it refers to, is missing.
 * Nothing is written back to the job.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.databinding.FragmentJobReadOnlyBinding;

public class JobReadOnlyFragment extends Fragment {

    private static final String ARG_JOB_GUID_KEY = "ARG_JOB_KEY";
    /**
     * Activity captured in onCreate and used again in onResume to reach the action bar.
     */
    private Activity mActivity;
    private RMJob mJob;
    public static final String TAG = "JobReadOnlyFragment";
    private FragmentJobReadOnlyBinding mBinding;

    public static JobReadOnlyFragment newInstance(String jobGuid) {
        JobReadOnlyFragment fragment = new JobReadOnlyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_JOB_GUID_KEY, jobGuid);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
        if (getArguments() != null) {
            String jobGuid = getArguments().getString(ARG_JOB_GUID_KEY);
            // The lookup may find no job. Every later use checks mJob, so an unknown guid leaves
            // the inflated layout unfilled.
            mJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(jobGuid);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_job_read_only, container, false);

        // A place already available locally fills the header now. Otherwise requestPlaceWithGuid
        // asks for it, and the header keeps its inflated content.
        if (mJob != null && mJob.realmGet$placeGuid() != null) {
            OBPlace place = PlaceClient.getPlaceByGuid(mJob.realmGet$placeGuid());
            if (place != null) {
                updateHeaderPlaceLayout();
            } else {
                PlaceClient.getInstance().requestPlaceWithGuid(mJob.realmGet$placeGuid());
            }

        }
        updateBodyJobLayout();
        return mBinding.getRoot();
    }

    /**
     * Reads the place from PlaceClient again, so it can fill the header at any point once the
     * place is available. It does nothing without a job, a place guid and a found place. Address,
     * city, contact, phone and email are each set only when present, so a missing one keeps the
     * layout's text.
     */
    void updateHeaderPlaceLayout() {
        if (mJob != null && mJob.realmGet$placeGuid() != null) {
            final OBPlace place = PlaceClient.getPlaceByGuid(mJob.realmGet$placeGuid());
            if (place != null) {
                // Tapping the place image opens a map at the place's latitude and longitude.
                mBinding.placeImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        (ApplicationController.getInstance()).openMap(place.getLatitude(),place.getLongitude());
                    }
                });
                String jobName = JobHelper.getJobDisplayName(mJob);
                mBinding.jobNameTextView.setText(jobName);

                // Builds "[code] name"; for example, code A1 and name Depot give "[A1] Depot", and
                // a name alone gives "Depot". A non-empty code makes the builder at least 3
                // characters long, so the length test adds the space only after a code.
                StringBuilder placeName = new StringBuilder();

                if(!TextUtils.isEmpty(place.getCode())){
                    placeName.append("[");
                    placeName.append(place.getCode());
                    placeName.append("]");
                }
                if(!TextUtils.isEmpty(place.getName())){
                    if(placeName.length() > 1){
                        placeName.append(" ");
                    }
                    placeName.append(place.getName());
                }
                mBinding.placeNameTextView.setText(placeName);
                // Address lines and contact names are joined with one space. A second part is
                // shown only together with its first part.
                if (place.getAddress1() != null) {
                    String address = place.getAddress1();
                    if (place.getAddress2() != null) {
                        address = place.getAddress1() + " " + place.getAddress2();
                    }
                    mBinding.placeAddressTextView.setText(address);
                }
                if (place.getCityTown() != null) {
                    mBinding.placeCityTownTextView.setText(place.getCityTown());
                }
                if (place.getFirstName() != null) {
                    String contact = place.getFirstName();
                    if (place.getLastName() != null) {
                        contact = place.getFirstName() + " " + place.getLastName();
                    }
                    mBinding.placeContactTextView.setText(contact);
                }
                if (place.getMobile() != null) {
                    mBinding.placePhoneNumberTextView.setText(place.getMobile());
                    // Tapping the phone number starts a call to the place's mobile.
                    mBinding.placePhoneNumberTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ApplicationController.getInstance().callPhone(place.getMobile());
                        }
                    });
                }
                if (place.getEmail() != null) {
                    // The email is underlined across its whole length and opens an email compose
                    // screen when tapped.
                    SpannableString email = new SpannableString(place.getEmail());
                    email.setSpan(new UnderlineSpan(), 0, email.length(), 0);
                    mBinding.placeEmailTextView.setText(email);
                    mBinding.placeEmailTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ApplicationController.getInstance().composeEmail(place.getEmail());
                        }
                    });
                }

            }
        }
    }

    /**
     * Each field shows its value or hides its row layout. The user and device rows are also hidden
     * when a guid is set but its client finds no matching record.
     */
    void updateBodyJobLayout() {
        if (mJob != null) {
            if (mJob.realmGet$startDate() != null) {
                mBinding.startDateTimeTextView.setText(DateTimeUtility.getFormatToFullDate(mJob.realmGet$startDate()));
            } else {
                mBinding.startDateTimeRelativeLayout.setVisibility(View.GONE);
            }
            if (mJob.realmGet$finishDate() != null) {
                mBinding.finishDateTimeTextView.setText(DateTimeUtility.getFormatToFullDate(mJob.realmGet$finishDate()));
            } else {
                mBinding.finishDateTimeRelativeLayout.setVisibility(View.GONE);
            }
            if (mJob.realmGet$duration() != null) {
                mBinding.durationTextView.setText(DateTimeUtility.getDuration(mJob.realmGet$duration()));
            } else {
                mBinding.durationRelativeLayout.setVisibility(View.GONE);
            }

            if (mJob.realmGet$userGuid() != null) {
                OBUser user = GeneralService.getInstance().getUsersClient().getUser(mJob.realmGet$userGuid());
                if (user != null) {
                    mBinding.userNameTextView.setText(user.getFullName());
                } else {
                    mBinding.userRelativeLayout.setVisibility(View.GONE);
                }
            } else {
                mBinding.userRelativeLayout.setVisibility(View.GONE);
            }

            if (mJob.realmGet$deviceGuid() != null) {
                Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mJob.realmGet$deviceGuid());
                if (device != null) {
                    mBinding.deviceNameTextView.setText(DeviceHelper.getDeviceFullName(device));
                } else {
                    mBinding.deviceRelativeLayout.setVisibility(View.GONE);
                }
            } else {
                mBinding.deviceRelativeLayout.setVisibility(View.GONE);
            }

            if (mJob.realmGet$trailerDeviceGuid() != null) {
                // The trailer is looked up through the same device client as the main device.
                Device trailer = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mJob.realmGet$trailerDeviceGuid());
                if (trailer != null) {
                    mBinding.trailerNameTextView.setText(DeviceHelper.getDeviceFullName(trailer));
                } else {
                    mBinding.trailerRelativeLayout.setVisibility(View.GONE);
                }
            } else {
                mBinding.trailerRelativeLayout.setVisibility(View.GONE);
            }

            if (mJob.realmGet$status() != null) {
                mBinding.statusTextView.setText(mJob.realmGet$status());
                mBinding.statusTextView.setTextColor(Color.parseColor(JobHelper.getStatusColor(mJob.realmGet$status())));
            } else {
                mBinding.statusRelativeLayout.setVisibility(View.GONE);
            }

            if (mJob.realmGet$priority() != null) {
                mBinding.priorityTextView.setText(mJob.realmGet$priority());
                mBinding.priorityTextView.setTextColor(Color.parseColor(JobHelper.getPriorityColor(mJob.realmGet$priority())));
            } else {
                mBinding.priorityRelativeLayout.setVisibility(View.GONE);
            }

            if (mJob.realmGet$notes() != null) {
                // The notes are wrapped in a body styled with a black background and white text,
                // and loaded as HTML with no base URL, so any markup in the notes is rendered
                // rather than shown as text.
                String html = "<body style='background-color:black;color:white;'>" + mJob.realmGet$notes() + "</body>";
                mBinding.noteEditWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            } else {
                mBinding.notesLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the activity stored in onCreate, and sets the title only when that activity has an
        // action bar.
        ActionBar actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_job_detail);
        }
    }
}
