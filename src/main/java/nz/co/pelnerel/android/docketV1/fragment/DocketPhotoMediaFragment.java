/*
 * Captures or picks one photo for a docket, shows it, and saves it as an encoded string on a
 * DocketPhoto record. newInstance puts the photo id in the arguments only when it is non-zero, and
 * posts the docket, group and photo as a sticky DocketEvent. onCreate reads that id back, and
 * onCreateView calls loadDocket only when the id is non-zero. A camera capture stores its file
 * path in mTakePhotoPath and returns through onActivityResult. A gallery pick returns through a
 * PictureSelector callback. Both paths end in updatePhoto, which resizes the image, writes a
 * timestamp-named file and encodes the bitmap into mDocketPhoto. It then saves through
 * saveDocketPhoto and posts a sticky DocketPhotoEvent with the photo id.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.PictureSelector.GlideEngine;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketEvent;
import nz.co.pelnerel.android.docketV1.evenBus.DocketPhotoEvent;

import org.greenrobot.eventbus.EventBus;

//region ========================================================================================

public class DocketPhotoMediaFragment extends DocketBasePhotoFragment {

	// Constants
	public static final String TAG = "DocketPhotoMediaFragment";

	/**
	 * Only REQUEST_TAKE_PHOTO is checked in onActivityResult; gallery picks return through the
	 * PictureSelector callback instead of a request code.
	 */
	public static final int REQUEST_TAKE_PHOTO = 3;
	public static final int REQUEST_SELECT_PHOTO = 4;
	/**
	 * The argument is absent for a new photo, so getLong in onCreate yields 0 and the screen
	 * starts empty.
	 */
	protected static final String ARG_DOCKET_PHOTO_ID = "docket_photo";

	/**
	 * Static, so it is shared by every instance and holds the path of the latest capture request
	 * until onActivityResult reads it.
	 */
	protected static String mTakePhotoPath;

	// UI
	private ImageView docketPhotoImageView;

	private Button		mTakePhotoButton;

	private Button		mSelectPhotoButton;

	private Spinner		mPhotoTypeSpinner;

	private TextView	mStatusTextView;

	private TextView	mReferenceTextView;

	// Logic

	private long mExistingPhotoId;

	//endregion ====================================   Variables   =====================================

	//region ========================================   Factory   =======================================


	public static DocketPhotoMediaFragment newInstance(Docket mDocket,DocketGroup docketGroup, DocketPhoto photo) {
		DocketPhotoMediaFragment fragment = new DocketPhotoMediaFragment();

		Bundle args = new Bundle();

		// A photo with id 0 has not been stored yet, so no id is passed and the fragment treats it
		// as new.
		if(photo != null && photo.id != 0){
			args.putLong(ARG_DOCKET_PHOTO_ID, photo.id);
		}
		fragment.setArguments(args);

		// The photo itself, not only its id, travels in the sticky event along with the docket and
		// group.
		EventBus.getDefault().postSticky(new DocketEvent(mDocket,docketGroup,photo));
		return fragment;
	}


	//endregion ========================================   Factory   =======================================

	//region =====================================   Lifecycle   ========================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			// getLong returns 0 when the key is missing.
			mExistingPhotoId =  getArguments().getLong(ARG_DOCKET_PHOTO_ID);
		}

		getDocketAndGroupFromBundle();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Permissions are requested every time the view is created, before the layout is inflated.
		PermissionsHelper.verifyStorageCameraPermissions(mActivity);
		View view = super.onCreateView(inflater, R.layout.fragment_docket_photo_media, container, savedInstanceState);

		this.docketPhotoImageView = (ImageView) view.findViewById(R.id.photoImageView);

		this.mTakePhotoButton = (Button) view.findViewById(R.id.takePhotoButton);
		this.mSelectPhotoButton = (Button) view.findViewById(R.id.selectPhotoButton);
		this.mPhotoTypeSpinner = (Spinner) view.findViewById(R.id.photoTypeSpinner);
		this.mStatusTextView = (TextView)view.findViewById(R.id.statusTextView);
		this.mReferenceTextView = (TextView)view.findViewById(R.id.referenceTextView);

		mTakePhotoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without permission, a tap only requests it again, so the user must tap once more
				// after granting it.
				if(!PermissionsHelper.hasReadWriteCameraStoragePermission()){
					PermissionsHelper.verifyStorageCameraPermissions(mActivity);
				}else{
					takePhoto(REQUEST_TAKE_PHOTO);
				}
			}
		});

		mSelectPhotoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!PermissionsHelper.hasReadWriteCameraStoragePermission()){
					PermissionsHelper.verifyStorageCameraPermissions(mActivity);
				}else{
					selectPhoto();
				}
			}
		});

		docketPhotoImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// For a new photo, loadDocket is not called here, so the status, reference and spinner
		// keep their layout values.
		if(mExistingPhotoId != 0){
			this.loadDocket();
		}

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.take_photo);
	}

	//endregion ====================================   Lifecycle   ========================================

	//region ====================================   Take Photo   =========================================

	public void takePhoto(int takePhotoRequest) {
		// The returned path is kept so that onActivityResult can find the captured file.
		mTakePhotoPath = TIImageFileUtility.TakePhoto(
				takePhotoRequest,
				mActivity,
				this,
				"pelnerel/dockets");
	}

	public void selectPhoto() {
		// selectPhoto repeats the permission check, so the check still applies when it is called
		// from somewhere other than the button.
		if(!PermissionsHelper.hasReadWriteCameraStoragePermission()) {
			PermissionsHelper.verifyStorageCameraPermissions(mActivity);
		} else {
			PictureSelector.create(mActivity)
					.openGallery(SelectMimeType.ofImage())
					.isDisplayCamera(false)
					.setSelectionMode(1) // single selection
					.isDirectReturnSingle(true) //  PictureSelector.SINGLE 情况下单选是否直接返回
					.setImageEngine(GlideEngine.createGlideEngine())
					.forResult(new OnResultCallbackListener<LocalMedia>() {
						@Override
						public void onResult(ArrayList<LocalMedia> result) {
							// An empty result is ignored; otherwise the first item's real file
							// path is used.
							if (result.size() > 0) {
								String path = result.get(0).getRealPath();
								updatePhoto(path);
							}
						}
						@Override
						public void onCancel() {

						}
					});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handle result from Taking a Photo
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // A null path, for example when no capture path was set, leaves the photo
                // unchanged.
                if (mTakePhotoPath != null) {

		            // taking a photo
					File newphoto = new File(mTakePhotoPath);
					// The path is passed through File and back to a string before use.
					updatePhoto(newphoto.getPath());
                }
            }
        }
	}

	private void updatePhoto(String photoUrl) {
			try {

				// Scales and rotates the image to the configured width and height. A null bitmap
				// skips every step inside the if block below.
				Bitmap b = TIImageFileUtility.rotateAndResizeImage(photoUrl, Constants.ImageSize.IMAGE_WIDTH, Constants.ImageSize.IMAGE_HEIGHT);

				SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
				Date filenameDate = new Date();
				// The name has 14 digits at one-second resolution, so two photos saved within the
				// same second get the same filename.
				String timeStamp = timeStampFormat.format(filenameDate);
				String filename = timeStamp;

				// Writes the resized bitmap to the local "pelnerel/dockets" folder under the
				// timestamp name.
				TIImageFileUtility.savePhotoFileToLocalById(null, b, "pelnerel/dockets", filename);

				if (b != null) {
					// A picture taken on the new-photo screen creates the record it will be saved
					// in.
					if(mDocketPhoto == null) {
						mDocketPhoto = new DocketPhoto();
					}
					this.mTakePhotoButton.setText(R.string.retake_photo);
					this.mTakePhotoButton.setText(R.string.replace_photo);

					// The image is stored on the record as a string encoding of the bitmap, which
					// loadDocket decodes with sStringToBitMap.
					mDocketPhoto.photo = TIImageFileUtility.sBitMapToString(b);

					docketPhotoImageView.setImageBitmap(b);

					mDocketPhoto.createdAt = DateTimeUtility.getServerDataFormat().format(new Date());

					// Keeping the returned id means a later loadDocket reloads this stored photo
					// instead of treating the screen as new.
					mExistingPhotoId = saveDocketPhoto();
					// Notify list to refresh of new photo taken
					DocketPhotoEvent docketPhotoEvent = new DocketPhotoEvent();
					docketPhotoEvent.setDocketPhotoId(mExistingPhotoId);
					// The event carries only the photo id, for screens that need to refresh.
					EventBus.getDefault().postSticky(docketPhotoEvent);
				}

			} catch (Exception e) {
				// Any failure is logged and reported to the user. The image view and record stay
				// as they were.
				Log.e("Image", e.getMessage(), e);
				if (mActivity != null) {
					Toast.makeText(mActivity, "Photo could not be saved", Toast.LENGTH_LONG).show();
				}
			}
	}

	public long saveDocketPhoto() {
		// An empty docketGuid marks a photo not yet linked to a docket. Only on that first save is
		// it flagged dirty, linked to mDocket, given the spinner's type and added to the docket's
		// list. Later saves do not take the type from the spinner again.
		if(TextUtils.isEmpty(mDocketPhoto.docketGuid)){

			mDocketPhoto.dirty = true;
			mDocketPhoto.docket.setTarget(mDocket);
			mDocketPhoto.docketGuid = mDocket.guid;
			mDocketPhoto.photoType = (String) mPhotoTypeSpinner.getSelectedItem();

			mDocket.docketPhotoList.add(mDocketPhoto);
		}

		// The photo is saved first, then the docket with the currently selected pickup, delivery
		// and carrier places.
		GeneralService.getInstance().getDocketsClient().saveDirtyDocketPhoto(mDocketPhoto, mDocket);
		GeneralService.getInstance().getDocketsClient().updateDirtyDocket(mDocket, null, mSelectedPickupPlace, mSelectedDeliveryPlace, mSelectedCarrierPlace);
		// Posts the updated docket again so that later screens read the docket that now includes
		// this photo.
		EventBus.getDefault().postSticky(new DocketEvent(mDocket));

		// Returns the id held by the record after saving.
		return mDocketPhoto.id;
	}

	//endregion ====================================   Take Photo   =====================================

	//region ====================================   Save & Delete   =========================================

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	//endregion ====================================   Save & Delete   =====================================

	//region ===================================   Load & Process   =====================================

	@Override
	public void loadDocket() {
		if (mDocket == null) {
			return;
		}

		// Replaces the held docket with the one returned by the docket client.
		mDocket = GeneralService.getInstance().getDocketsClient().getDocket(mDocket);

		if (this.mStatusTextView != null) {
			this.mStatusTextView.setText(mDocket.status);
			this.mStatusTextView.setTextColor(DocketHelper.getDocketStatusColor(mDocket.status));
		}

		// Runs before the photo is reloaded below, so it uses the mDocketPhoto held at entry. A
		// photo with a type selects the matching entry, and no match leaves the selection as it
		// was. Without a type, the spinner is set to entry 0.
		for (int i = 0; i < mPhotoTypeSpinner.getAdapter().getCount(); i++) {
			if(mDocketPhoto != null && mDocketPhoto.photoType != null && !TextUtils.isEmpty(mDocketPhoto.photoType)) {
				if (mPhotoTypeSpinner.getItemAtPosition(i).equals(mDocketPhoto.photoType)) {
					mPhotoTypeSpinner.setSelection(i);
				}
			} else {
				mPhotoTypeSpinner.setSelection(0);
			}

		}

		this.mReferenceTextView.setText(mDocket.reference);

		if(mExistingPhotoId != 0){
			DocketClient docketClient = GeneralService.getInstance().getDocketsClient();
			// For an existing id, the stored record replaces any photo received earlier.
			mDocketPhoto = docketClient.getDocketPhotoById(mExistingPhotoId);
		}

		if(mDocketPhoto != null && !TextUtils.isEmpty(mDocketPhoto.photo)){ // existing photo
			// A string that fails to decode leaves the image view and the button text unchanged.
			Bitmap bitmap = TIImageFileUtility.sStringToBitMap(mDocketPhoto.photo);
			if(bitmap != null) {
				docketPhotoImageView.setImageBitmap(bitmap);
				mTakePhotoButton.setText(R.string.retake_photo);
			}
		}else{ // no photo yet
			// With no stored image, the view is cleared and the button offers a first capture.
			docketPhotoImageView.setImageResource(android.R.color.transparent);
			mTakePhotoButton.setText(R.string.take_photo);
		}

	}

	//endregion ====================================   Load & Process   =======================================

}

//endregion ========================================================================================
