/*
 * Runs the delivery screen for a car docket. It shows the docket's reference, rego, delivery site,
 * customer name and delivery photos, and lets the user add or remove photos. newInstance hands
 * over the docket and group as a sticky DocketEvent, and onCreateView calls
 * getDocketAndGroupFromBundle before loadDocket fills the views. A camera capture comes back
 * through onActivityResult as a resized copy in mPhotoList. saveDocket calls validateDocket first,
 * which copies the field text into mDocket and registers a back-stack listener that deletes photo
 * files never attached to the docket. saveDocket then stores new photos and updates the docket
 * through the docket client.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.DocketItem;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;
import nz.co.pelnerel.android.ui.adapter.ImageScrollBitmapAdapter;

import org.greenrobot.eventbus.EventBus;

public class DocketCarDeliveryFragment extends DocketBaseDeliveryFragment implements ImageScrollBitmapAdapter.OnPhotoListInteractionListener{

    /**
     * Request code passed to TakePhoto and matched in onActivityResult, so only results carrying
     * this code are handled as captures.
     */
    public static final int REQUEST_TAKE_PHOTO = 3;

    private ImageButton mAddPhotoButton;
    private RecyclerView imagesScrollView;

    private EnlargeImageView enlargeImageview;

    private EditText mRegoTextEdit;
    private EditText mItemCodeTextEdit;
    private EditText mSiteTextEdit;
    private EditText mReferenceEditText;

    /**
     * Path returned by TakePhoto for the pending capture; onActivityResult ignores a result while
     * this is null.
     */
    private String mCurrentShowingPhotoPath;
    /**
     * Local paths of the CarDelivery photos in the strip; the adapter built in loadDocket wraps
     * this same list, and validation, saving and back-stack cleanup all read it.
     */
    private List<String> mPhotoList = new ArrayList<>();

    private ImageScrollBitmapAdapter mImageScrollBitmapAdapter;
    /**
     * Kept so each later validation can unregister the previous listener, leaving at most one from
     * this fragment at a time.
     */
    private FragmentManager.OnBackStackChangedListener mBackStackListener;

    /**
     * No arguments are set; the docket and group travel as a sticky event on the default EventBus,
     * which a subscriber registering after this call still receives.
     */
    public static DocketCarDeliveryFragment newInstance(Docket docket, DocketGroup docketGroup) {
        DocketCarDeliveryFragment fragment = new DocketCarDeliveryFragment();
        DocketEvent docketEvent = new DocketEvent(docket, docketGroup);
        EventBus.getDefault().postSticky(docketEvent);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps mPhotoList and mCurrentShowingPhotoPath across activity
        // recreation, such as a rotation while the camera is open.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, R.layout.fragment_docket_car_delivery, container, savedInstanceState);

        getDocketAndGroupFromBundle();

        mReferenceEditText = view.findViewById(R.id.refTextEdit);
        mItemCodeTextEdit = view.findViewById(R.id.codeTextView);
        mRegoTextEdit = view.findViewById(R.id.regoEditText);
        mSiteTextEdit = view.findViewById(R.id.siteEditText);
        mAddPhotoButton = view.findViewById(R.id.addPhotoButton);
        imagesScrollView = view.findViewById(R.id.imagesScrollView);
        enlargeImageview = view.findViewById(R.id.enlargeImageView);

        // Must follow the findViewById calls, because loadDocket writes into these EditTexts and
        // sets the adapter on imagesScrollView.
        loadDocket();

        mToolbar.setVisibility(View.GONE);
        mAddPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentShowingPhotoPath = TIImageFileUtility.TakePhoto(REQUEST_TAKE_PHOTO, getActivity(),
                        DocketCarDeliveryFragment.this, "pelnerel/dockets");
            }
        });
        // In edit mode the delivery button is hidden, and saveDocket leaves the status and
        // delivery data untouched.
        if(isEdit) {
            mDeliveryButton.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void loadDocket() {
        super.loadDocket();
        if(mDocket == null) {
            return;
        }

        // A reference already on the docket is shown read-only; an empty one leaves the field
        // editable.
        if(!TextUtils.isEmpty(mDocket.reference)) {
            mReferenceEditText.setText(mDocket.reference);
            mReferenceEditText.setEnabled(false);
        }

        mRegoTextEdit.setText(mDocket.rego);
        mSiteTextEdit.setText(mDocket.deliverySiteCode);
        // The field stored as mItemCodeTextEdit shows the customer name, which defaults to
        // ApplicationController's user full name when the docket has none.
        if (mDocket.customerName != null) {
            mItemCodeTextEdit.setText(mDocket.customerName);
        } else {
            mItemCodeTextEdit.setText(ApplicationController.getInstance().getUserFullName());
        }

        // The first item's delivery site code replaces the docket-level code set above, even when
        // the item's code is empty.
        if (mDocket.docketItemList != null && mDocket.docketItemList.size() > 0) {
            DocketItem item = mDocket.docketItemList.get(0);
            mSiteTextEdit.setText(item.deliverySiteCode);
        }

        // Only CarDelivery photos are listed, and the contains check stops duplicates when
        // loadDocket runs again on the retained list; a docket with a CarPickup photo A and a
        // CarDelivery photo B adds only B.
        if(mDocket.docketPhotoList !=null && mDocket.docketPhotoList.size()>0) {
            for(DocketPhoto dp:mDocket.docketPhotoList) {
                if(!mPhotoList.contains(dp.photo) && "CarDelivery".equalsIgnoreCase(dp.photoType)) {
                    mPhotoList.add(dp.photo);
                }
            }
        }
        // Each call builds a new adapter over the same mPhotoList and registers this fragment, so
        // taps reach onBitmapPhotoClicked.
        mImageScrollBitmapAdapter = new ImageScrollBitmapAdapter(mPhotoList, getActivity());
        mImageScrollBitmapAdapter.setOnPhotoListInteractionListener(this);
        imagesScrollView.setAdapter(mImageScrollBitmapAdapter);
    }

    @Override
    public boolean saveDocket(boolean all) {
        // Photos are saved and the docket is updated even when validation fails; only the status
        // and delivery stamps depend on flag and all both being true.
        boolean flag = validateDocket(all);
        if(flag && all) {
            if(!isEdit) {
                //Get Docket next status
                String nextStatus = DocketClient.DocketNextStatus("CarDelivery", mDocket);
                if (nextStatus != null && !nextStatus.isEmpty()) {
                    mDocket.status = nextStatus;
                } else {
                    mDocket.status = "Delivered";
                }
                // Delivery data is stamped only for Delivered or Complete, compared
                // case-insensitively. The date comes from the date field through DocketHelper,
                // altitude is rounded with one place, and latitude and longitude are stored as
                // read.
                if(mDocket.status.equalsIgnoreCase("Delivered") ||
                        mDocket.status.equalsIgnoreCase("Complete")) {
                    mDocket.deliveryDateTime = DocketHelper.getDocketServerDate(mDeliveryDateEditText.getText().toString());
                    mDocket.deliveryAltitude = Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1);
                    mDocket.deliveryLatitude = ApplicationController.getInstance().userLatitude;
                    mDocket.deliveryLongitude = ApplicationController.getInstance().userLongitude;
                    mDocket.actualDeliveryDateTime = DateTimeUtility.getServerDataFormat().format(new Date());
                }
            }
        }

        // A listed photo is saved once.
        for(String photoPath:mPhotoList) {
            if(isDocketPhotoSaved(photoPath)) {
                continue;
            }
            // Each new photo is typed CarDelivery so loadDocket shows it again, and adding it to
            // docketPhotoList keeps the back-stack cleanup from deleting its file.
            DocketPhoto docketPhoto = new DocketPhoto();
            docketPhoto.photo = photoPath;
            docketPhoto.photoType = "CarDelivery";
            GeneralService.getInstance().getDocketsClient().saveDirtyDocketPhoto(docketPhoto, mDocket);
            mDocket.docketPhotoList.add(docketPhoto);
        }
        // Unlike the pickup screen, no pickup, delivery or carrier place is passed.
        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, mDocketJsonStr, null, null, null);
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

        // Field text is copied into mDocket before the result is checked, so even a failed
        // validation updates the in-memory docket.
        mDocket.reference = mReferenceEditText.getText().toString();
        mDocket.rego = mRegoTextEdit.getText().toString();
        mDocket.deliverySiteCode = mSiteTextEdit.getText().toString();
        mDocket.customerName = mItemCodeTextEdit.getText().toString();

        if(!validatedFlag) {
            return false;
        }
        //delete no use photos when pop back
        if (mBackStackListener != null) {
            getParentFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
        }
        // On any back-stack change, every listed path that no docketPhotoList entry contains is
        // deleted from disk; with the list [a.jpg, b.jpg] and only a.jpg attached, b.jpg is
        // removed.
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
                        File file = new File(photoPath);
                        file.delete();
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
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.deliver_car);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // As on the pickup screen, a successful capture adds a resized copy to the strip and the
        // camera's file is deleted.
        if(requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && mCurrentShowingPhotoPath != null) {
            File file = new File(mCurrentShowingPhotoPath);
            if (file.exists()) {
                // The capture is rotated and resized to the ImageSize bounds before being saved as
                // a new file.
                Bitmap photoBitmap = TIImageFileUtility.rotateAndResizeImage(file.getPath(), Constants.ImageSize.IMAGE_WIDTH, Constants.ImageSize.IMAGE_HEIGHT);
                // The new file name is the capture time to the second, formatted in the default
                // locale.
                String photoFileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                // The path of the saved copy, not the camera file, goes into the list that the
                // adapter shows.
                mPhotoList.add(TIImageFileUtility.savePhotoFileToLocalById(null, photoBitmap, "pelnerel/dockets", photoFileName));
                imagesScrollView.getAdapter().notifyDataSetChanged();
                file.delete();
            }
        }
    }

    @Override
    public void onBitmapPhotoClicked(final String bitmapStringPhoto) {
        // The value the adapter reports is decoded with sStringToBitMap and shown enlarged.
        Bitmap bm = TIImageFileUtility.sStringToBitMap(bitmapStringPhoto);
        enlargeImageview.enlargeImage(bm);
        // The delete listener is replaced on each tap, so it acts only on the photo enlarged last.
        enlargeImageview.getDeleteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first docket photo whose path contains the value is deleted through the
                // docket client. The value then leaves mPhotoList whether or not a saved record
                // matched, so an unsaved capture simply drops out of the strip.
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
}
