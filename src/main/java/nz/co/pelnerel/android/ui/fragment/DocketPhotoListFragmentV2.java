/*
 * Shows one docket's status, reference and photo list, looked up by the guid passed to
 * newInstance. Tapping a photo or the add button replaces the activity's fragmentContainer with
 * DocketPhotoMediaFragmentV2 for this docket and pushes the change on the back stack. A photo tap
 * passes that photo's guid, and the add button passes an empty string. While started, the fragment
 * reloads on docket or photo events, and it hides the add button once the docket has 20 photos.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.LinearLayoutManagerWrapper;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.realmModels.RMDocket;
import nz.co.pelnerel.android.backend.realmModels.RMDocketPhoto;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;
import nz.co.pelnerel.android.docketV1.evenBus.DocketPhotoEvent;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.ui.adapter.DocketPhotoListAdapterV2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DocketPhotoListFragmentV2#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DocketPhotoListFragmentV2 extends Fragment {

    private static final String TAG = DocketPhotoListFragmentV2.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the docket guid and onCreate reads it back.
     */
    private static final String ARG_PARAM_DOCKET_GUID = "ARG_PARAM_DOCKET_GUID";

    private String mDocketGuid;
    private RMDocket mDocket;
    private FragmentActivity mFragmentActivity;

    private TextView mReferenceTextView;
    private TextView mStatusTextView;
    private RecyclerView mRecyclerView;
    private DocketPhotoListAdapterV2 mDocketPhotoListAdapter;
    private TextView mNoDocketLabel;

    private FloatingActionButton mAddButton;

    public DocketPhotoListFragmentV2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment DocketPhotoListFragmentV2.
     */
    public static DocketPhotoListFragmentV2 newInstance(String docketGuid) {
        DocketPhotoListFragmentV2 fragment = new DocketPhotoListFragmentV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_DOCKET_GUID, docketGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is captured here and later used for its support fragment manager in
        // goToDocketPhotoMedia.
        mFragmentActivity = getActivity();
        if (getArguments() != null) {
            // Without arguments mDocketGuid stays null, and onEvent then ignores every event.
            mDocketGuid = getArguments().getString(ARG_PARAM_DOCKET_GUID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_docket_photo_list_v2, container, false);
        mStatusTextView = view.findViewById(R.id.statusTextView);
        mReferenceTextView = view.findViewById(R.id.referenceTextView);
        mRecyclerView = view.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        mAddButton = view.findViewById(R.id.addPhotoButton);
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty object guid, where a photo tap would pass that photo's guid.
                goToDocketPhotoMedia("");
            }
        });
        mNoDocketLabel = view.findViewById(R.id.noDocketPhotoTextView);

        updateContent();

        return view;
    }

    void updateContent(){
        // The docket is fetched again on every refresh. If it is not found, all views keep their
        // previous content.
        mDocket = GeneralService.getInstance().getRMDocketClient().getDocketFromDocketGuid(mDocketGuid);
        if (mDocket != null) {
            // The status view is null-checked here, unlike the reference, list, label and add
            // button views used below.
            if(mStatusTextView != null) {
                mStatusTextView.setText(mDocket.realmGet$status());
                mStatusTextView.setTextColor(DocketHelper.getDocketStatusColor(mDocket.realmGet$status()));
            }
            mReferenceTextView.setText(mDocket.realmGet$reference());

            List<RMDocketPhoto> docketPhotoList = mDocket.realmGet$docketPhotoList();

            // A new adapter is built each refresh, and each photo tap opens the media screen for
            // that photo's guid.
            mDocketPhotoListAdapter = new DocketPhotoListAdapterV2(docketPhotoList, new DocketPhotoListAdapterV2.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(View view, RMDocketPhoto docketPhoto) {
                    goToDocketPhotoMedia(docketPhoto.realmGet$guid());
                }
            });
            mRecyclerView.setAdapter(mDocketPhotoListAdapter);

            // The empty label appears for both a null and an empty photo list.
            if (docketPhotoList == null || docketPhotoList.size() == 0) {
                mNoDocketLabel.setVisibility(View.VISIBLE);
            } else {
                mNoDocketLabel.setVisibility(View.GONE);
            }
            // hide the add button once the photo limit is reached
            if (docketPhotoList != null && docketPhotoList.size() >= 20) {
                // Example: with 19 photos the button stays visible, and the 20th photo hides it.
                mAddButton.setVisibility(View.GONE);
            } else {
                mAddButton.setVisibility(View.VISIBLE);
            }

            mDocketPhotoListAdapter.notifyDataSetChanged();
        }
    }

    public void goToDocketPhotoMedia(String objectGuid) {
        // Uses the activity's fragment manager, not a child manager, so the whole
        // fragmentContainer content is replaced. Back pops the TAG entry and returns here.
        FragmentTransaction t = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        DocketPhotoMediaFragmentV2 photoMediaFragment = DocketPhotoMediaFragmentV2.newInstance(mDocketGuid, objectGuid);
        t.addToBackStack(TAG);
        t.replace(R.id.fragmentContainer, photoMediaFragment);
        t.commit();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so updates only arrive while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only delegates, so menu items are handled by the superclass and the host.
        return super.onOptionsItemSelected(item);
    }

    //------------ EVENT ----------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Any DocketEvent or DocketPhotoEvent triggers a reload, whichever docket it concerns.
        // Other events and null are ignored.
        if(event == null) return;
        if(! (event instanceof DocketEvent || event instanceof DocketPhotoEvent)) return;

        // Without a docket guid there is nothing to reload.
        if (TextUtils.isEmpty(mDocketGuid)) {
            return;
        }

        updateContent();
    }
}
