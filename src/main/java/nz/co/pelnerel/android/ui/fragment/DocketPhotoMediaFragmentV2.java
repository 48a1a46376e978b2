/*
 * Shows one photo attached to a docket and lets the user replace it with an image from the gallery
 * or camera. onCreate reads the two GUIDs from the arguments. onCreateView wires the image and the
 * button to goToPictureSelector and calls updateContent, which loads the docket and its photo
 * record through the docket client and fills the status, reference, type spinner and image. A
 * picked image is rotated and resized, then handed to updatePhoto. updatePhoto writes it to files
 * and into the photo record, creating a record and attaching it to the docket when none was
 * loaded, and then saves it. updatePhoto relies on updateContent having set mDocket and
 * mDocketPhoto first.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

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
import nz.co.pelnerel.android.backend.realmModels.RMDocket;
import nz.co.pelnerel.android.backend.realmModels.RMDocketPhoto;

/**
 * A fragment for display a docket photo main photo
 * Use the {@link DocketPhotoMediaFragmentV2#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DocketPhotoMediaFragmentV2 extends Fragment
{
	// the fragment initialization parameters, e.g. ARG_PARAM_DOCKET_GUID
	private static final String ARG_PARAM_DOCKET_GUID = "ARG_PARAM_DOCKET_GUID";
	/**
	 * Argument keys under which newInstance stores the two GUIDs and onCreate reads them back.
	 */
	private static final String ARG_PARAM_DOCKET_PHOTO_GUID = "ARG_PARAM_DOCKET_PHOTO_GUID";

	public static final String TAG = "DocketPhotoMediaFragmentV2";

	/**
	 * Both GUIDs stay null when the fragment has no arguments, and they are passed unchanged to
	 * the lookups in updateContent and to the save in updatePhoto.
	 */
	private String mDocketGuid;
	private String mDocketPhotoGuid;
	private ImageView mDocketPhotoImageView;
	private Button mSelectPhotoButton;
	private Spinner mPhotoTypeSpinner;
	private TextView mStatusTextView;
	private TextView mReferenceTextView;

	// For runtime permissions
	private FragmentActivity mFragmentActivity;

	/**
	 * Set by updateContent. mDocketPhoto stays null when no photo matches the GUID, and
	 * updatePhoto then creates it on the first pick.
	 */
	private RMDocket mDocket;
	private RMDocketPhoto mDocketPhoto;

	public DocketPhotoMediaFragmentV2()
	{
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment DocketPhotoMediaFragmentV2.
	 */
	public static DocketPhotoMediaFragmentV2 newInstance(String aDocketGuid, String aDocketPhotoGuid)
	{
		DocketPhotoMediaFragmentV2 fragment = new DocketPhotoMediaFragmentV2();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM_DOCKET_GUID, aDocketGuid);
		args.putString(ARG_PARAM_DOCKET_PHOTO_GUID, aDocketPhotoGuid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Kept so that the permission checks, the picker and the error toast all use the hosting
		// activity.
		mFragmentActivity = getActivity();
		if (getArguments() != null)
		{
			mDocketGuid = getArguments().getString(ARG_PARAM_DOCKET_GUID);
			mDocketPhotoGuid = getArguments().getString(ARG_PARAM_DOCKET_PHOTO_GUID);
		}
	}

	/**
	 * Asks for storage and camera permissions before building the view, so a later tap usually
	 * finds them granted; goToPictureSelector still checks again on every tap.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Verify for Realtime permission
		PermissionsHelper.verifyStorageCameraPermissions(mFragmentActivity);

		View view = inflater.inflate(R.layout.fragment_docket_photo_media_v2, container, false);

		mDocketPhotoImageView = view.findViewById(R.id.photoImageView);
		mSelectPhotoButton = view.findViewById(R.id.selectPhotoButton);
		mPhotoTypeSpinner = view.findViewById(R.id.photoTypeSpinner);
		mStatusTextView = view.findViewById(R.id.statusTextView);
		mReferenceTextView = view.findViewById(R.id.referenceTextView);

		mSelectPhotoButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goToPictureSelector();
			}
		});

		mDocketPhotoImageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goToPictureSelector();
			}
		});

		// Called only after every view has been found, because updateContent writes to each of
		// them.
		updateContent();

		return view;
	}

	/**
	 * Without the permissions it only asks for them again and opens nothing, so the user has to
	 * tap again once they are granted. With them, it opens a single-selection image gallery that
	 * also offers the camera and returns as soon as one image is chosen.
	 */
	void goToPictureSelector()
	{
		if (!PermissionsHelper.hasReadWriteCameraStoragePermission())
		{
			PermissionsHelper.verifyStorageCameraPermissions(mFragmentActivity);
		}
		else
		{
			PictureSelector.create(mFragmentActivity)
				.openGallery(SelectMimeType.ofImage())
				.isDisplayCamera(true)
				.setSelectionMode(1)
				.isDirectReturnSingle(true)
				.setImageEngine(GlideEngine.createGlideEngine())
				.forResult(new OnResultCallbackListener<LocalMedia>()
				{
					@Override
					public void onResult(ArrayList<LocalMedia> result)
					{
						// An empty result leaves the current photo and record unchanged.
						if (result.size() > 0)
						{
							// Pick the file path depending on whether the image was cropped or compressed
							LocalMedia media = result.get(0);
							// The source path is chosen from the crop and compress flags. Cropped
							// but not compressed uses the crop path, and neither flag uses the
							// original path. Any compressed image uses the compress path, whether
							// it was cropped or not.
							Uri selectedImage;
							if (media.isCut() && !media.isCompressed())
							{
								selectedImage = Uri.parse(media.getCutPath());
							}
							else if (!media.isCut() && !media.isCompressed())
							{
								selectedImage = Uri.parse(media.getPath());
							}
							else
							{
								selectedImage = Uri.parse(media.getCompressPath());
							}
							// The real path goes to rotateAndResizeImageFromUri together with the
							// chosen URI. When the real path is empty, nothing is processed and
							// the pick is dropped.
							String realPath = media.getRealPath();
							if (TextUtils.isEmpty(realPath) == false)
							{
								Bitmap rotatedBitmap = TIImageFileUtility.rotateAndResizeImageFromUri(realPath, mFragmentActivity, selectedImage, Constants.ImageSize.IMAGE_WIDTH, Constants.ImageSize.IMAGE_HEIGHT);
								// A null bitmap from the resize step also drops the pick silently.
								if (rotatedBitmap != null)
								{
									updatePhoto(rotatedBitmap);
								}
							}
						}
					}

					// Cancelling the picker changes nothing.
					@Override
					public void onCancel()
					{

					}
				});
		}
	}

	/**
	 * When no docket matches mDocketGuid it does nothing at all, so the views keep their layout
	 * defaults.
	 */
	void updateContent()
	{
		mDocket = GeneralService.getInstance().getRMDocketClient().getDocketFromDocketGuid(mDocketGuid);

		if (mDocket != null)
		{
			// The status text is coloured by DocketHelper according to the same status string.
			if (mStatusTextView != null)
			{
				mStatusTextView.setText(mDocket.realmGet$status());
				mStatusTextView.setTextColor(DocketHelper.getDocketStatusColor(mDocket.realmGet$status()));
			}

			// The photo record is looked up only after a docket was found, so a missing docket
			// also leaves mDocketPhoto unset.
			mDocketPhoto = GeneralService.getInstance().getRMDocketClient().getDocketPhotoFromGuid(mDocketPhotoGuid);

			// update the photo type based on mDocketPhoto
			for (int i = 0; i < mPhotoTypeSpinner.getAdapter().getCount(); i++)
			{
				// When the record has a non-empty type, every spinner item equal to it gets
				// selected, so the last match wins. Otherwise each pass selects item 0. For
				// example, with items A, B, C and type "B", position 1 ends up selected. With no
				// match, the spinner keeps its current selection.
				if (mDocketPhoto != null && mDocketPhoto.realmGet$photoType() != null && !TextUtils.isEmpty(mDocketPhoto.realmGet$photoType()))
				{
					if (mPhotoTypeSpinner.getItemAtPosition(i).equals(mDocketPhoto.realmGet$photoType()))
					{
						mPhotoTypeSpinner.setSelection(i);
					}
				}
				else
				{
					mPhotoTypeSpinner.setSelection(0);
				}
			}

			// update Reference
			mReferenceTextView.setText(mDocket.realmGet$reference());

			// The stored photo is a string that is decoded back to a bitmap; if decoding yields
			// null, the image view keeps whatever it already showed. With no stored photo, the
			// view is cleared to transparent.
			if (mDocketPhoto != null && !TextUtils.isEmpty(mDocketPhoto.realmGet$photo()))
			{
				Bitmap bitmap = TIImageFileUtility.sStringToBitMap(mDocketPhoto.realmGet$photo());
				if (bitmap != null)
				{
					mDocketPhotoImageView.setImageBitmap(bitmap);
				}
			}
			else
			{
				mDocketPhotoImageView.setImageResource(android.R.color.transparent);
			}
		}
	}

	/**
	 * Stores a processed bitmap for this docket, and also shows it in the image view.
	 */
	private void updatePhoto(Bitmap rotatedBitmap)
	{
		if (rotatedBitmap != null)
		{
			// A copy is first written under a name made from the current time to the second in
			// yyyyMMddHHmmss form; the value this call returns is not kept.
			try
			{
				// save Bitmap to a timestamped file
				TIImageFileUtility.savePhotoFileToLocalById(null, rotatedBitmap, "pelnerel/dockets", new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));

				// A new record gets the current time in server date format as its GUID. It is
				// added to the docket's photo list while only guid and docketGuid are set.
				if (mDocketPhoto == null)
				{
					mDocketPhoto = new RMDocketPhoto();
					mDocketPhoto.realmSet$guid(DateTimeUtility.getServerDataFormat().format(new Date()));
					mDocketPhoto.realmSet$docketGuid(mDocketGuid);

					// add the docket photo mDocket
					mDocket.realmGet$docketPhotoList().add(mDocketPhoto);
				}

				// update docket photo into the view
				mDocketPhotoImageView.setImageBitmap(rotatedBitmap);

				// update property for docket photo mDocket
				mDocketPhoto.realmSet$createdAt(DateTimeUtility.getServerDataFormat().format(new Date()));
				// The bitmap is kept twice, as a string in photo and as a second file named by the
				// record's GUID, whose returned value becomes localPath.
				mDocketPhoto.realmSet$photo(TIImageFileUtility.sBitMapToString(rotatedBitmap));

				// Save photo file to local storage
				mDocketPhoto.realmSet$localPath(TIImageFileUtility.savePhotoFileToLocalById(null, rotatedBitmap, "pelnerel/dockets", mDocketPhoto.realmGet$guid()));
				// The type is taken from whatever the spinner shows at save time.
				mDocketPhoto.realmSet$photoType((String) mPhotoTypeSpinner.getSelectedItem());
				// createdAt is written a second time here, so the stored value is this later time.
				mDocketPhoto.realmSet$createdAt(DateTimeUtility.getServerDataFormat().format(new Date()));
				// The record is marked dirty before the save, which receives the original
				// mDocketPhotoGuid argument even when a new record with a different GUID was just
				// created.
				mDocketPhoto.realmSet$dirty(true);

				// save docket photo into Realm
				GeneralService.getInstance().getRMDocketClient().saveDocketPhoto(mDocketPhoto, mDocketGuid, mDocketPhotoGuid);
			}
			catch (Exception eImage)
			{
				// Any failure is logged and reported to the user; the image view may already show
				// the new bitmap even though the save did not finish.
				Log.e("Image", eImage.getMessage(), eImage);
				// The toast is shown only when the hosting activity was captured; the error is
				// logged in either case.
				if (mFragmentActivity != null)
				{
					Toast.makeText(mFragmentActivity, "Photo could not be saved", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
