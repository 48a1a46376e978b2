/*
 * Screen that lists a docket's items, editable when the user's docketAllowItemEdit permission
 * allows it. Like the delivery screen, it gets the docket and group from a sticky DocketEvent
 * posted by newInstance and reads them in onCreateView. On pause it runs item validation and
 * writes the docket back through updateDirtyDocket. It then posts the updated docket as a new
 * sticky DocketEvent so later screens receive the edits.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;

import org.greenrobot.eventbus.EventBus;

public class DocketItemListFragment extends DocketBaseItemChargeFragment {

    public static final String TAG = DocketItemListFragment.class.getSimpleName();


    public static DocketItemListFragment newInstance(Docket docket, DocketGroup docketGroup) {
        DocketItemListFragment docketItemListFragment = new DocketItemListFragment();
        EventBus.getDefault().postSticky(new DocketEvent(docket, docketGroup));
        return docketItemListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, R.layout.fragment_docket_item_list, container, savedInstanceState);
        getDocketAndGroupFromBundle();
        initProductView(view, ApplicationController.getInstance().getUserAuth().getDocketAllowItemEdit());
        return view;
    }

    @Override
    public void loadDocket(){
        super.loadDocket();
        if(mDocket == null)
            return;
        // Items are listed only once a docket is loaded, and the early return covers a null
        // docket.
        initProductListLayout(mDocket, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.docket_items);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The validation result is not checked, so the docket is written and re-posted whatever
        // validateDocketItems returns.
        validateDocketItems(mDocket);
        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, mDocketJsonStr, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);
        // This event uses the single-argument constructor, carrying the docket without its group.
        EventBus.getDefault().postSticky(new DocketEvent(mDocket));
    }
}
