/*
 * Lists a docket's photos and opens DocketPhotoMediaActivity to add a photo or to open an existing
 * one. newInstance passes the docket as a sticky DocketEvent, and onCreateView binds the list, the
 * add button and the empty label. Each onResume runs loadDocket. loadDocket first fills in image
 * data that is missing from the docket's photos, using stored ObjectBox rows matched by guid. It
 * then builds a fresh adapter and sets the visibility of the empty label and the add button.
 * Between onStart and onStop, a local "docketPhotoUpdated" broadcast makes the current adapter
 * redraw. saveDocket and the three location updates do no work.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.objectbox.query.QueryBuilder;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.LinearLayoutManagerWrapper;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto_;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.docketV1.activity.DocketPhotoMediaActivity;
import nz.co.pelnerel.android.docketV1.adapter.DocketPhotoListAdapter;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;

import org.greenrobot.eventbus.EventBus;

//region ========================================================================================

public class DocketPhotoListFragment extends DocketBaseFragment {
    //region ====================================   Variables   =====================================

    // UI
    private TextView mStatusTextView;

    private TextView mReferenceTextView;

    private RecyclerView mRecyclerView;

    private FloatingActionButton mAddButton;

    private TextView mNoDocketLabel;

    /**
     * Replaced by a new adapter on every loadDocket call; the broadcast receiver refreshes
     * whichever adapter is current.
     */
    private DocketPhotoListAdapter mDocketPhotoListAdapter;

    /**
     * A new receiver is created on every onStart and unregistered in onStop, so the two calls must
     * stay paired.
     */
    private BroadcastReceiver mReceivedDocketPhotoBroadcastReceiver;

    //endregion ====================================   Variables   =====================================

    //region ========================================   Factory   =======================================

    public static DocketPhotoListFragment newInstance(Docket docket) {
        DocketPhotoListFragment fragment = new DocketPhotoListFragment();
        // No arguments are set; the docket reaches the fragment only through this sticky event,
        // and a later sticky DocketEvent replaces it.
        EventBus.getDefault().postSticky(new DocketEvent(docket));

        return fragment;
    }

    //endregion ========================================   Factory   =======================================

    //region =====================================   Lifecycle   ========================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, R.layout.fragment_docket_photo_list, container, savedInstanceState);

        // The docket is read before the views are bound, but the views are filled only when
        // onResume calls loadDocket.
        getDocketAndGroupFromBundle();

        this.mStatusTextView = (TextView)view.findViewById(R.id.statusTextView);

        this.mReferenceTextView = (TextView)view.findViewById(R.id.referenceTextView);

        this.mRecyclerView = (RecyclerView)view.findViewById(R.id.list);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        this.mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        mAddButton = (FloatingActionButton)view.findViewById(R.id.addPhotoButton);
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photo id 0 asks the media activity for a new photo rather than an existing one.
                goToDocketPhotoMediaActivity(0L);
            }
        });

        mNoDocketLabel = (TextView)view.findViewById(R.id.noDocketPhotoTextView);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means update broadcasts are handled only
        // while the fragment is started.
        setDocketPhotoUpdateBroadcast();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The receiver stays null when setDocketPhotoUpdateBroadcast returned early because
        // mActivity was null.
        if(mReceivedDocketPhotoBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceivedDocketPhotoBroadcastReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.docket_photos);

        loadDocket();
    }

    //endregion ====================================   Lifecycle   ========================================

    //region ====================================   Override   ========================================

    @Override
    public void loadDocket() {
        if (mDocket == null) {
            return;
        }

        for(final DocketPhoto docketPhoto : mDocket.docketPhotoList) {
            // Only a photo whose image is missing takes it from the stored row.
            if(docketPhoto != null && docketPhoto.photo == null && docketPhoto.guid != null) {
                // Looks up the stored row whose guid matches, ignoring case. findUnique returns
                // null when no row matches and throws when more than one does.
                DocketPhoto docketPhotoLocal = GeneralService.getInstance().getBoxStore().boxFor(DocketPhoto.class).query().equal(
                        DocketPhoto_.guid,
                        docketPhoto.guid, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                        .build()
                        .findUnique();

                // set again
                if(docketPhotoLocal != null && docketPhotoLocal.photo != null) {
                    docketPhoto.photo = docketPhotoLocal.photo;
                    // The copied image is saved through the docket client together with its
                    // docket.
                    GeneralService.getInstance().getDocketsClient().saveDirtyDocketPhoto(docketPhoto, mDocket);
                }

            }
        }

        if (this.mStatusTextView != null) {
            // The status sets both the label text and its colour.
            this.mStatusTextView.setText(mDocket.status);
            this.mStatusTextView.setTextColor(DocketHelper.getDocketStatusColor(mDocket.status));
        }

        this.mReferenceTextView.setText(mDocket.reference);


        List<DocketPhoto> docketPhotoList = mDocket.docketPhotoList;
        // Each row click opens the media activity with that photo's id; the add button uses id 0
        // for a new photo.
        mDocketPhotoListAdapter = new DocketPhotoListAdapter(docketPhotoList, new DocketPhotoListAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(View v, DocketPhoto docketPhoto) {
                goToDocketPhotoMediaActivity(docketPhoto.id);
            }
        });
        this.mRecyclerView.setAdapter(mDocketPhotoListAdapter);

        // The empty label shows for a null list or a list with no photos.
        if (docketPhotoList != null &&docketPhotoList.size() != 0) {
            mNoDocketLabel.setVisibility(View.GONE);
        } else {
            mNoDocketLabel.setVisibility(View.VISIBLE);
        }

        // A docket holds at most 20 photos. The button is shown again when the docket is below
        // the limit.
        if(docketPhotoList.size()>= 20) {
            mAddButton.setVisibility(View.GONE);
        } else {
            mAddButton.setVisibility(View.VISIBLE);
        }

        // The adapter was just created with the current list, so this redraws it with the same
        // data.
        mDocketPhotoListAdapter.notifyDataSetChanged();
    }

    private void setDocketPhotoUpdateBroadcast() {
        if(mActivity == null) {
            return;
        }
        // The receiver only redraws the existing adapter; it does not reload the docket, so it
        // shows changes only to the photo objects already in the list.
        mReceivedDocketPhotoBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if(mDocketPhotoListAdapter != null) {
                    mDocketPhotoListAdapter.notifyDataSetChanged();
                }
            }
        };
        // The action string must match the one used by the sender of the broadcast.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceivedDocketPhotoBroadcastReceiver, new IntentFilter("docketPhotoUpdated"));
    }

    public void goToDocketPhotoMediaActivity(Long docketPhotoIdLong) {
        Intent intent = new Intent(mActivity, DocketPhotoMediaActivity.class);
        // The docket id and the photo id travel as Intent extras under these two keys; the photo
        // id is 0 for a new photo.
        intent.putExtra("ARG_DOCKET_ID", mDocket.id);
        intent.putExtra("ARG_DOCKET_PHOTO_ID", docketPhotoIdLong);
        mActivity.startActivity(intent);
    }

    @Override
    public boolean saveDocket(boolean validate) {

        // nothing to save

        return true;
    }

    /**
     * This screen has no location fields, so each of the three location updates is ignored.
     */
    @Override
    public void updateSelectedCarrierLocation(PelnerelLocation location) {

    }

    @Override
    public void updateSelectedDeliveryLocation(PelnerelLocation location) {

    }

    @Override
    public void updateSelectedPickupLocation(PelnerelLocation location) {

    }

    //endregion ====================================   Override   ========================================


}

//endregion ========================================================================================
