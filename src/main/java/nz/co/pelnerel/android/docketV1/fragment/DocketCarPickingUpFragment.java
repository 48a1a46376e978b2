/*
 * Runs the pickup screen for a car docket. It collects rego, pickup site, customer name and pickup
 * photos, and it also takes pickup-place choices from a location picker. newInstance posts the
 * docket and group as a sticky DocketEvent. A camera capture returns through onActivityResult as a
 * resized copy added to mPhotoList. validateDocket copies the fields into mDocket and registers a
 * back-stack listener that deletes unattached photo files. saveDocket stamps the pickup status and
 * location, stores new CarPickup photos, and updates the docket together with the selected pickup,
 * delivery and carrier places. onEvent takes events on the main thread, applies location results
 * for the car-pickup request, and passes other events to updateEvent.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.EnlargeImageView;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.DocketItem;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.adapter.ImageScrollBitmapAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocketCarPickingUpFragment extends DocketBasePickupFragment implements ImageScrollBitmapAdapter.OnPhotoListInteractionListener{
    /**
     * Request code matched in onActivityResult; only results carrying it are treated as captures.
     */
    public static final int REQUEST_TAKE_PHOTO = 3;

    private ImageButton mAddPhotoButton;
    private RecyclerView imagesScrollView;

    private EnlargeImageView enlargeImageview;
    private EditText mSiteTextEdit;
    private EditText mRegoTextEdit;
    private EditText mNameTextEdit;

    private String mTakePhotoPath; // temp photo file path
    /**
     * Paths of the CarPickup photos shown; the adapter wraps this same list, and validation,
     * saving and back-stack cleanup all read it.
     */
    private List<String> mPhotoList = new ArrayList<>();
    /**
     * Rebuilt on every loadDocket over the same mPhotoList.
     */
    ImageScrollBitmapAdapter mImageScrollAdapter;
    /**
     * Kept so the next validation can unregister it before adding a new one.
     */
    private FragmentManager.OnBackStackChangedListener mBackStackListener;

    /**
     * No arguments are set; the docket and group go out as a sticky event, so a later subscriber
     * still gets them.
     */
    public static DocketCarPickingUpFragment newInstance(Docket docket, DocketGroup docketGroup) {
        DocketCarPickingUpFragment fragment = new DocketCarPickingUpFragment();
        DocketEvent docketEvent = new DocketEvent(docket, docketGroup);
        EventBus.getDefault().postSticky(docketEvent);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps mPhotoList and mTakePhotoPath across activity recreation, such
        // as a rotation while the camera is open.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, R.layout.fragment_docket_car_picking_up, container, savedInstanceState);

        getDocketAndGroupFromBundle();

        mNameTextEdit = view.findViewById(R.id.codeTextView);
        mRegoTextEdit = view.findViewById(R.id.regoEditText);
        mSiteTextEdit = view.findViewById(R.id.siteEditText);
        mAddPhotoButton = view.findViewById(R.id.addPhotoButton);
        imagesScrollView = view.findViewById(R.id.imagesScrollView);
        enlargeImageview = view.findViewById(R.id.enlargeImageView);

        mToolbar.setVisibility(View.GONE);
        mAddPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned target path is stored so onActivityResult can find the full-size
                // capture.
                mTakePhotoPath = TIImageFileUtility.TakePhoto(REQUEST_TAKE_PHOTO, getActivity(),
                        DocketCarPickingUpFragment.this, "pelnerel/dockets");
            }
        });

        return view;
    }

    @Override
    public boolean saveDocket(boolean all) {
        // Unlike the delivery screen, there is no edit-mode check, so a full, valid save always
        // recomputes the status; photos and the docket are saved even when validation fails.
        boolean flag = validateDocket(all);
        if(flag &&all) {
            //Get Docket next status
            String nextStatus = DocketClient.DocketNextStatus("CarPickup", mDocket);
            if (nextStatus != null && !nextStatus.isEmpty()) {
                mDocket.status = nextStatus;
            } else {
                mDocket.status = "EnRoute";
            }

            // Pickup data is stamped only for EnRoute or PickedUp, compared case-insensitively.
            // Altitude goes through roundAvoid with 1 place and latitude and longitude with 6, and
            // the actual time is now in the server format.
            if (mDocket.status.equalsIgnoreCase("EnRoute") ||
                    mDocket.status.equalsIgnoreCase("PickedUp")) {
                mDocket.pickupAltitude = Utils.roundAvoid(
                        ApplicationController.getInstance().userAltitude, 1);
                mDocket.pickupLatitude = Utils.roundAvoid(ApplicationController.getInstance().userLatitude, 6);
                mDocket.pickupLongitude = Utils.roundAvoid(ApplicationController.getInstance().userLongitude, 6);
                mDocket.actualPickupDateTime = DateTimeUtility.getServerDataFormat().format(new Date());
            }

        }

        for(String photoPath:mPhotoList) {
            // A listed photo is saved once.
            if(isDocketPhotoSaved(photoPath)) {
                continue;
            }
            // Each new photo is linked to the docket both through the relation target and
            // docketGuid, and it is typed CarPickup so loadDocket shows it again.
            DocketPhoto docketPhoto = new DocketPhoto();
            docketPhoto.docket.setTarget(mDocket);
            docketPhoto.photo = photoPath;
            docketPhoto.docketGuid = mDocket.guid;
            docketPhoto.photoType = "CarPickup";
            GeneralService.getInstance().getDocketsClient().saveDirtyDocketPhoto(docketPhoto, mDocket);
            mDocket.docketPhotoList.add(docketPhoto);
        }

        // The places chosen on this screen are passed along with the docket and its JSON string.
        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, mDocketJsonStr, mSelectedPickupPlace, mSelectedDeliveryPlace,mSelectedCarrierPlace);
        return flag;
    }

    @Override
    public boolean validateDocket(boolean all) {
        // Each further check clears the flag without returning, so a missing rego and a missing
        // photo are both flagged in one pass.
        boolean validatedFlag = super.validateDocket(all);
        if(!Utils.validateEditText(mRegoTextEdit)) {
            validatedFlag = false;
        }

        if(mPhotoList.size() == 0) {
            Toast.makeText(getContext(), R.string.add_one_photo_at_least, Toast.LENGTH_SHORT).show();
            validatedFlag = false;
        }
        // Field text is copied into mDocket before the result is checked, so a failed validation
        // still updates the in-memory docket.
        mDocket.rego = mRegoTextEdit.getText().toString();
        mDocket.pickupSiteCode = mSiteTextEdit.getText().toString();
        mDocket.customerName = mNameTextEdit.getText().toString();

        if(!validatedFlag) {
            return false;
        }

        // delete unused photos when popping back
        if (mBackStackListener != null) {
            // Removing the earlier listener keeps repeated saves from stacking cleanup listeners.
            getParentFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
        }
        // On any back-stack change, each listed path that no docketPhotoList entry contains is
        // deleted; with [a.jpg, b.jpg] and only a.jpg attached, b.jpg goes.
        mBackStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                for(String photoPath:mPhotoList) {
                    boolean isContained = false;
                    for(DocketPhoto docketPhoto:mDocket.docketPhotoList) {

                        if(docketPhoto.photo.contains(photoPath)) {
                            isContained = true;
                        }
                    }
                    if(!isContained) {
                        new File(photoPath).delete();
                    }
                }
            }
        };
        getParentFragmentManager().addOnBackStackChangedListener(mBackStackListener);
        return true;
    }

    @Override
    public void onResume() {
        // The title is set on every resume; the host must be an AppCompatActivity with a support
        // action bar.
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.pickup_car);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The capture is handled only when the request code matches, the camera returned OK and a
        // path is pending; otherwise nothing changes.
        if(requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && mTakePhotoPath != null) {
            File file = new File(mTakePhotoPath);
            if (file.exists()) {//save photo
                int imageWidth = Constants.ImageSize.IMAGE_WIDTH;
                int imageHeight = Constants.ImageSize.IMAGE_HEIGHT;

                // The file name is the capture time to the second in the default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                String photoFileName = sdf.format(new Date());

                // rotate and resize image
                Bitmap photoBitmap = TIImageFileUtility.rotateAndResizeImage(
                        file.getPath(), imageWidth, imageHeight);

                // The list and the strip get the path of this saved copy.
                String filePath = TIImageFileUtility.savePhotoFileToLocalById(null, photoBitmap, "pelnerel/dockets", photoFileName);

                mPhotoList.add(filePath);
                imagesScrollView.getAdapter().notifyDataSetChanged();
                // The camera's full-size file is deleted once the resized copy exists.
                file.delete();
            }
        }
    }

    @Override
    public void loadDocket() {
        // Nothing is filled when the base class leaves mDocket null.
        super.loadDocket();
        if(mDocket == null) {
            return;
        }
        mRegoTextEdit.setText(mDocket.rego);
        mSiteTextEdit.setText(mDocket.pickupSiteCode);
        // When the docket has no customer name, the field defaults to ApplicationController's user
        // full name.
        if (mDocket.customerName != null) {
            mNameTextEdit.setText(mDocket.customerName);
        } else {
            mNameTextEdit.setText(ApplicationController.getInstance().getUserFullName());
        }

        if (mDocket.customerName != null) {
            mNameTextEdit.setText(mDocket.customerName);
        }
        // Both lists are read without null checks here, so the docket must carry non-null
        // docketItemList and docketPhotoList. The first item's pickup site replaces the
        // docket-level code.
        if (mDocket.docketItemList.size() > 0) {
            DocketItem item = mDocket.docketItemList.get(0);
            mSiteTextEdit.setText(item.pickupSiteCode);
        }
        // Only CarPickup photos are listed, and the contains check stops duplicates when
        // loadDocket runs again on the retained list.
        if(mDocket.docketPhotoList.size()>0) {
            for(DocketPhoto dp:mDocket.docketPhotoList) {
                if(!mPhotoList.contains(dp.photo) && "CarPickup".equalsIgnoreCase(dp.photoType)) {
                    mPhotoList.add(dp.photo);
                }
            }
        }
        // The fragment registers as the listener so photo taps reach onBitmapPhotoClicked.
        mImageScrollAdapter = new ImageScrollBitmapAdapter(mPhotoList, getActivity());
        mImageScrollAdapter.setOnPhotoListInteractionListener(this);
        imagesScrollView.setAdapter(mImageScrollAdapter);
    }

    @Override
    public void onBitmapPhotoClicked(final String bitmapStringPhoto) {
        // The adapter's value is decoded with sStringToBitMap and shown enlarged.
        Bitmap bm = TIImageFileUtility.sStringToBitMap(bitmapStringPhoto);
        enlargeImageview.enlargeImage(bm);
        // The delete listener is replaced per tap, so it acts only on the photo enlarged last.
        enlargeImageview.getDeleteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first docket photo whose path contains the value is deleted through the
                // client. The value then leaves mPhotoList whether or not a record matched.
                for (DocketPhoto dp : mDocket.docketPhotoList) {
                    if (dp.photo.contains(bitmapStringPhoto)) {
                        GeneralService.getInstance().getDocketsClient().deleteDocketPhoto(dp);
                        break;
                    }
                }
                mPhotoList.remove(bitmapStringPhoto);
                imagesScrollView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof SelectedLocationEvent) {//Only pickup place picking is handled here
                SelectedLocationEvent selectedLocationEvent = (SelectedLocationEvent) event;
                Log.d(TAG, "selectLocationButtonOnClick"+
                        selectedLocationEvent.getAddressName()+
                        selectedLocationEvent.getLatLng()+", "+ selectedLocationEvent.getPickerRequest());
                // Location results for other picker requests are neither applied nor cleared here.
                if(selectedLocationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_CAR_PICKUP) {
                    String placeName = selectedLocationEvent.getAddressName();
                    // Altitude is fixed at 0.0 because the picker supplies only latitude,
                    // longitude, address name and place guid.
                    PelnerelLocation pelnerelLocation = new PelnerelLocation(selectedLocationEvent.getLatLng().latitude,
                            selectedLocationEvent.getLatLng().longitude, 0.0, placeName);
                    pelnerelLocation.setPlaceGuid(selectedLocationEvent.getPlaceGuid());
                    // With an empty place name, neither the pickup field nor the docket's place
                    // guid changes, though the event is still cleared below.
                    if(!Utils.isNullOrEmptyString(placeName)) {
                        mSelectedPickupPlace =
                                updatePlaceFormSelectLocation(pelnerelLocation, mPickupNameAutoCompleteTextView);
                        // The guid is copied only when it is non-empty and a docket is loaded.
                        if(!TextUtils.isEmpty(pelnerelLocation.getPlaceGuid()) && mDocket != null) {
                            mDocket.pickupPlaceGuid = pelnerelLocation.getPlaceGuid();
                        }
                    }
                    // Removing the sticky event stops it from being delivered again to later
                    // subscribers.
                    EventBus.getDefault().removeStickyEvent(selectedLocationEvent);
                }
            } else {
                // Every event other than a location result goes to the base class's updateEvent.
                updateEvent(event);
            }
        }
    }
}
