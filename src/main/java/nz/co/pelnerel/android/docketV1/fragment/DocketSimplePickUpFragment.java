/*
 * A docket pickup screen built on DocketBasePickupFragment. newInstance passes the docket and its
 * group over EventBus rather than in arguments, onCreateView inflates this screen's layout through
 * the base class and keeps the photos button, and onResume reloads the docket on every return to
 * the screen. saveDocket validates the docket and, on a valid finish, moves the status along the
 * workflow and stamps the pickup position and time. It then always stores the docket as dirty,
 * whether or not it is valid.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Date;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The "DocketSimplePickUp" workflow screen: a pickup without items, charges or signature. The
 * place, date, vehicle, reference and note are checked and the docket moves on to the status the
 * workflow names for this screen.
 */
public class DocketSimplePickUpFragment extends DocketBasePickupFragment {

    private Button mPhotosButton;

    /**
     * The docket is posted as a sticky DocketEvent instead of being put in arguments. EventBus
     * keeps only the latest sticky event of a type, so two newInstance calls made before the first
     * fragment reads its event leave only the second docket.
     */
    public static DocketSimplePickUpFragment newInstance(Docket docket, DocketGroup docketGroup) {
        DocketSimplePickUpFragment fragment = new DocketSimplePickUpFragment();
        EventBus.getDefault().postSticky(new DocketEvent(docket, docketGroup));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout id passed here, so this screen supplies its own
        // layout while sharing the base fields.
        View view = super.onCreateView(inflater, R.layout.fragment_docket_simple_pick_up, container, savedInstanceState);
        mPhotosButton = view.findViewById(R.id.photosButton);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setPageTitle(R.string.title_pickup_docket);
        // Reloading on each resume rebinds the customer text and the photo listener after any
        // change made on another screen.
        loadDocket();
    }

    @Override
    public void loadDocket() {
        super.loadDocket();
        // The base load leaves mDocket null when there is nothing to show; the bindings below need
        // a docket.
        if (mDocket == null)
            return;

        if (mCustomerTextView != null) {
            // The settings choose what is shown: with showCustomerName on, "Acme Ltd" is shown
            // rather than a code such as "ACM01".
            mCustomerTextView.setText(settings.showCustomerName ? mDocket.customerName : mDocket.customerCode);
        }
        // The listener is rebuilt from the docket just loaded, so photos attach to the current
        // docket object.
        mPhotosButton.setOnClickListener(photoButtonOnClickListener(mDocket));
    }

    @Override
    public boolean saveDocket(boolean finished) {
        // A null status is refused here because equalsIgnoreCase below is called on the status.
        if (mDocket == null || mDocket.status == null)
            return false;

        // Validation runs even for a plain save, but only a valid finish changes the status.
        boolean isValid = validateDocket(finished);

        if (isValid && finished) {
            // If the workflow gives "PickedUp", the status becomes that. If it gives nothing, a
            // new docket becomes "EnRoute" and an edited one keeps its status.
            String nextStatus = DocketClient.DocketNextStatus("DocketSimplePickUp", mDocket);
            if (!TextUtils.isEmpty(nextStatus)) {
                mDocket.status = nextStatus;
            } else if (!isEdit) {
                mDocket.status = "EnRoute";
            }
            if (mDocket.status.equalsIgnoreCase("EnRoute") || mDocket.status.equalsIgnoreCase("PickedUp")) {
                // The position is the app-wide last user location at the moment of saving,
                // recorded only when the new status is EnRoute or PickedUp in any letter case.
                mDocket.pickupAltitude = Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1);
                mDocket.pickupLatitude = Utils.roundAvoid(ApplicationController.getInstance().userLatitude, 6);
                mDocket.pickupLongitude = Utils.roundAvoid(ApplicationController.getInstance().userLongitude, 6);
                mDocket.actualPickupDateTime = DateTimeUtility.getServerDataFormat().format(new Date());
            }
        }

        // The docket is saved even when invalid or unfinished, so the entries are kept as a draft.
        // The return value only reports validity.
        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(
                mDocket, mDocketJsonStr, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);
        return isValid;
    }
}
