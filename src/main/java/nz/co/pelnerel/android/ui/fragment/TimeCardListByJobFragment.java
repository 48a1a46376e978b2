/*
 * Shows one job's header details and the list of time cards recorded against it, and opens a time
 * card's detail screen when a row is tapped. The job GUID given to newInstance travels through the
 * argument bundle, and onCreate resolves it to the job record. onCreateView then uses that record
 * to fill the header and to fetch the time cards. The job record and the parent fragment manager
 * are kept in fields that later steps share, so onCreate must run before onCreateView, and
 * onCreateView before any row tap or goToViewTimeCard call. Each time the fragment stops, the
 * job's time cards are synced with the server.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.Enum.TITimecardTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.ui.adapter.TimeCardJobTaskListAdapter;

public class TimeCardListByJobFragment extends Fragment {

    private String TAG = "TimeCardListByJobFragment";

    // TimeCard for Job Mode specific
    private static final String ARG_JOB_GUID_PARAM = "ARG_JOB_GUID_PARAM";
    /**
     * Job resolved in onCreate from the GUID argument; the header, the time card query and the
     * sync in onStop all read it.
     */
    private RMJob mJobDetail;
    private ListView mListView;

    // Job Header
    private TextView mNameTextView;
    private TextView mTypeTextView;
    private TextView mDateTextView;
    private TextView mStatusTextView;
    private TextView mPriorityTextView;
    private TextView mAddressTextView;
    private TextView mCustomerTextView;

    private Activity mActivity;
    private FragmentManager mFragmentManager;

    /**
     * Stores the GUID in the argument bundle, which the framework keeps when it recreates the
     * fragment, so onCreate can look the job up again.
     */
    public static TimeCardListByJobFragment newInstance(String timeCardJobGuid) {
        TimeCardListByJobFragment fragment = new TimeCardListByJobFragment();
        Bundle args = new Bundle();
        args.putString(ARG_JOB_GUID_PARAM, timeCardJobGuid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor the framework uses to recreate the fragment; callers should
     * use newInstance so the job GUID is supplied.
     */
    public TimeCardListByJobFragment() {

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String guid = getArguments().getString(ARG_JOB_GUID_PARAM);

            // The lookup result is stored without a check, and onCreateView and onStop read its
            // fields directly, so the GUID must identify a stored job.
            mJobDetail = GeneralService.getInstance().getJobClient().getJobFromJobGuid(guid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        View rootView = inflater.inflate(R.layout.fragment_time_card_list, null);

        mActivity = getActivity();
        // Kept so goToViewTimeCard swaps screens through the same manager that holds this
        // fragment.
        mFragmentManager = getParentFragmentManager();

        // Set Title
        ((AppCompatActivity)mActivity).getSupportActionBar().setTitle(R.string.title_job_time_card_list);

        initJobHeader(rootView);

        mListView = (ListView) rootView.findViewById(R.id.timeCardListView);
        // mListView must be assigned first, because initTimeCardList sets the adapter and click
        // listener on it.
        initTimeCardList();

        return rootView;
    }


    @Override
    public void onStop() {
        // Runs on every stop, including when a detail screen replaces this one or the app goes to
        // the background, so the job's time cards are pushed to the server each time.
        super.onStop();

        // Sync timesheet with server
        GeneralService.getInstance().getTimeCardClient().syncTimecardWithServer(TITimecardTypeEnum.TIMECARD_TYPE_JOB, mJobDetail.realmGet$guid(), null);
    }

    /**
     * Fills the header from the job, then lets a linked place override the address and customer.
     * Without a place, the job's own values are used and empty ones hide their row. For example, a
     * job with no place, an address and an empty contact name shows the address row and hides the
     * customer row.
     */
    private void initJobHeader(View view) {
        {
            // Reference
            mNameTextView = (TextView) view.findViewById(R.id.nameTextView);
            mTypeTextView = (TextView) view.findViewById(R.id.typeTextView);
            mDateTextView = (TextView) view.findViewById(R.id.dateTextView);
            mStatusTextView = (TextView) view.findViewById(R.id.statusTextView);
            mPriorityTextView = (TextView) view.findViewById(R.id.priorityTextView);
            mCustomerTextView = (TextView) view.findViewById(R.id.customerTextView);
            mAddressTextView = (TextView) view.findViewById(R.id.addressTextView);

            // Binding
            mNameTextView.setText(JobHelper.getJobDisplayName(mJobDetail));
            mTypeTextView.setText(mJobDetail.realmGet$type());
            Date jobDate = mJobDetail.realmGet$startDate();
            mDateTextView.setText(DateTimeUtility.getDisplayDateOnlyFormat().format(jobDate));
            mStatusTextView.setText(mJobDetail.realmGet$status());
            mPriorityTextView.setText(mJobDetail.realmGet$priority());
            // The helper's colour string is parsed by Color.parseColor, which throws
            // IllegalArgumentException for an unrecognised format.
            mPriorityTextView.setTextColor(Color.parseColor(JobHelper.getPriorityColor(mJobDetail.realmGet$priority())));
            mAddressTextView.setText(mJobDetail.realmGet$address());
            mCustomerTextView.setText(mJobDetail.realmGet$contactName());

            // Linear Layout
            final LinearLayout addressLinearLayout = (LinearLayout) view.findViewById(R.id.addressLinearLayout);
            final LinearLayout customerLinearLayout = (LinearLayout) view.findViewById(R.id.customerLinearLayout);

            // Binding
            // Refer to place data if it exists
            GeneralService.getInstance().getPlacesClient();
            // A null result means the job has no place record, which selects the job-field
            // fallback below.
            OBPlace jobPlace = PlaceClient.getPlaceByGuid(mJobDetail.realmGet$placeGuid());
            if (jobPlace != null) {
                mAddressTextView.setText(jobPlace.getAddressOnly());
                mCustomerTextView.setText(jobPlace.getName());
            }
            else {
                // Job Address
                if (!TextUtils.isEmpty(mJobDetail.realmGet$address())) {
                    mAddressTextView.setText(mJobDetail.realmGet$address());
                }
                else {
                    // GONE hides the whole row and removes its space from the layout.
                    addressLinearLayout.setVisibility(View.GONE);
                }

                // Job Customer
                if (!TextUtils.isEmpty(mJobDetail.realmGet$contactName())) {
                    mCustomerTextView.setText(mJobDetail.realmGet$contactName());
                }
                else {
                    customerLinearLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Loads the job's time cards once. The click listener captures the same list, so a row
     * position indexes the card the adapter shows there. When the query returns null, neither
     * adapter nor listener is set and the list stays empty.
     */
    private void initTimeCardList() {
        final List<OBTimeCard> timeCardList = GeneralService.getInstance().getTimeCardClient().getAllTimeSheetByJob(mJobDetail.realmGet$guid());

        if (timeCardList != null) {
            // Set adapter for the list
            TimeCardJobTaskListAdapter adapter = new TimeCardJobTaskListAdapter(getActivity(), timeCardList);
            mListView.setAdapter(adapter);

            // Listen for list item click event
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Null entries are skipped rather than opened.
                if (timeCardList.get(position) != null) {
                    goToViewTimeCard(timeCardList.get(position), true);
                }
                }
            });
        }
    }

    /**
     * Replaces the content of fragmentContainer with the detail fragment for this card. With
     * addToBackStack true, which every row tap passes, the transaction is recorded under TAG so
     * Back returns to this list.
     */
    public void goToViewTimeCard(OBTimeCard timeCard, boolean addToBackStack) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fragmentContainer, TimeCardHistoryDetailFragment.newInstance(timeCard));

        if(addToBackStack) {
            transaction.addToBackStack(TAG);
        }

        // commit schedules the transaction; it runs later on the main thread, not inside this
        // call.
        transaction.commit();
    }

}
