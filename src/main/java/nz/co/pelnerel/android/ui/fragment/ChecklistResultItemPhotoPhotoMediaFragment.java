/*
 * Lets the user attach, replace or delete one photo on a checklist result item. The photo record
 * and its parent item come in through the fragment arguments; if no record is given, a fresh one
 * is created and marked as new. A photo can come from the camera, whose result arrives in
 * onActivityResult, or from a gallery picker callback. Each path decodes the image with the bounds
 * 640 and 480, writes it under a timestamp name, and calls loadPhoto(true), which shows it and
 * stores an encoded copy on the record. Save hands the record to ChecklistClient and pops the back
 * stack, while delete removes the local file and saves at once.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.CheckListHelper;
import nz.co.pelnerel.android.Utilities.Helper.ImageHelp;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.PictureSelector.GlideEngine;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItem;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItemMultiplePhoto;
import nz.co.pelnerel.android.databinding.FragmentChecklistPhotoBinding;

public class ChecklistResultItemPhotoPhotoMediaFragment extends Fragment {

    public static final String TAG = "ChecklistResultItemPhotoPhotoMediaFragment";

    protected static final String ARG_CHECKLIST_RESULT_ITEM = "checklist_result_item";

    protected static final String ARG_CHECKLIST_RESULT_ITEM_PHOTO = "checklist_result_item_photo";

    protected static final String ARG_CURRENT_PHOTO = "arg_current_photo";

    /**
     * Request code for a capture started from the take-photo button; onActivityResult matches on
     * it.
     */
    public static final int REQUEST_TAKE_PHOTO = 3;

    /**
     * Request code for a capture started by tapping the shown photo; its result may come back as a
     * URI in the intent data.
     */
    private static final int REQUEST_TAKE_NEW_CHECKLIST_RESULT_ITEM_PHOTO = 221;

    private Activity mActivity;

    /**
     * Path returned by TIImageFileUtility.TakePhoto when the camera is launched; it must survive
     * until onActivityResult reads it back.
     */
    private String mTakePhotoPath;

    private OBChecklistResultItemMultiplePhoto mChecklistItemMultiplePhoto;

    private OBChecklistResultItem mChecklistResultItem;

    /**
     * True only when no photo record was passed in; it is sent as the first argument of
     * saveChecklistResultItemMultiplePhoto when Save is pressed.
     */
    private Boolean mIsNewPhoto = false;

    private FragmentChecklistPhotoBinding mBinding;

    /**
     * Both objects are serialised into the argument bundle, and onCreate reads them back under the
     * same keys.
     */
    public static ChecklistResultItemPhotoPhotoMediaFragment newInstance(OBChecklistResultItemMultiplePhoto checklistResultItemPhoto, OBChecklistResultItem checklistResultItem) {
        ChecklistResultItemPhotoPhotoMediaFragment fragment = new ChecklistResultItemPhotoPhotoMediaFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHECKLIST_RESULT_ITEM_PHOTO, checklistResultItemPhoto);
        args.putSerializable(ARG_CHECKLIST_RESULT_ITEM, checklistResultItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        if (getArguments() != null) {
            mChecklistItemMultiplePhoto = (OBChecklistResultItemMultiplePhoto) getArguments().getSerializable(ARG_CHECKLIST_RESULT_ITEM_PHOTO);
            mChecklistResultItem = (OBChecklistResultItem) getArguments().getSerializable(ARG_CHECKLIST_RESULT_ITEM);
        }
        // A missing argument bundle or a null record both end here, giving an empty record flagged
        // as new.
        if (mChecklistItemMultiplePhoto == null) {
            mChecklistItemMultiplePhoto = new OBChecklistResultItemMultiplePhoto();
            mIsNewPhoto = true;
        }
        // Links the photo to the same checklist result as its parent item; a null parent or an
        // empty guid leaves the record's own value as it is.
        if (mChecklistResultItem != null && !TextUtils.isEmpty(mChecklistResultItem.checklistResultGuid)) {
            mChecklistItemMultiplePhoto.checklistResultGuid = mChecklistResultItem.checklistResultGuid;
        }
        // Keeps this instance, and so mTakePhotoPath and the record, across configuration changes
        // while the camera or picker is open.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        mActivity = getActivity();
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_checklist_photo, parent, false);

        // The photo type selector in the shared edit layout is not used on this screen.
        mBinding.layoutEditPhoto.photoTypeLayout.setVisibility(View.GONE);


        mBinding.layoutEditPhoto.takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TakePhoto returns the file the camera will write to; the capture is processed
                // later under REQUEST_TAKE_PHOTO.
                mTakePhotoPath = TIImageFileUtility.TakePhoto(REQUEST_TAKE_PHOTO, mActivity, ChecklistResultItemPhotoPhotoMediaFragment.this, "pelnerel/checklist");
            }
        });

        mBinding.layoutEditPhoto.selectPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without permission this only asks for it, and the user must tap again to open
                // the gallery.
                if (!PermissionsHelper.hasReadWriteCameraStoragePermission()) {
                    PermissionsHelper.verifyStorageCameraPermissions(mActivity);
                } else {
                    PictureSelector.create(mActivity)
                            .openGallery(SelectMimeType.ofImage())
                            .isDisplayCamera(false)
                            .setSelectionMode(SelectModeConfig.SINGLE)
                            .isDirectReturnSingle(true)
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> list) {

                                    // An empty result is ignored; in single selection mode only
                                    // the first entry is used.
                                    if (list.size() > 0) {
                                        LocalMedia localMedia = list.get(0);
                                        String photoPath = localMedia.getRealPath();
                                        Bitmap image = TIImageFileUtility.rotateAndResizeImage(photoPath, 640, 480);
                                        // Pattern of 14 digits running from year to second, used
                                        // as the saved file's name part.
                                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                                        // The decoded bitmap is written as a new local file, and
                                        // the record then points at that copy, not at the gallery
                                        // original.
                                        mChecklistItemMultiplePhoto.originalPhotoAbsolutePath = TIImageFileUtility.savePhotoFileToLocalById(null, image, "pelnerel/checklist", timeStamp);
                                        loadPhoto(true);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        });

        mBinding.layoutEditPhoto.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when no photo path is set.
                if (!TextUtils.isEmpty(mChecklistItemMultiplePhoto.originalPhotoAbsolutePath)) {
                    TIImageFileUtility.sDeleteFilePath(mChecklistItemMultiplePhoto.originalPhotoAbsolutePath);
                    // Photos already stored remotely are flagged for deletion
                    if (!TextUtils.isEmpty(mChecklistItemMultiplePhoto.guid)) {
                        mChecklistItemMultiplePhoto.delete = true;
                    }
                    // With the path cleared, loadPhoto no longer shows an image for this record.
                    mChecklistItemMultiplePhoto.originalPhotoAbsolutePath = null;
                    mBinding.layoutEditPhoto.photoImageView.setImageResource(android.R.color.transparent);
                    mBinding.layoutEditPhoto.photoImageView.setImageBitmap(null);
                    // Saves the change at once with false as the new flag, without leaving the
                    // screen.
                    ChecklistClient.saveChecklistResultItemMultiplePhoto(false, mChecklistItemMultiplePhoto, mChecklistResultItem);
                }
            }
        });

        mBinding.layoutEditPhoto.photoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap only has an effect when a photo is present; it retakes the photo under the
                // second request code.
                if (mChecklistItemMultiplePhoto.originalPhotoAbsolutePath != null) {
                    if (!PermissionsHelper.hasReadWriteCameraStoragePermission()) {
                        PermissionsHelper.verifyStorageCameraPermissions(mActivity);
                    } else {
                        mTakePhotoPath = TIImageFileUtility.TakePhoto(REQUEST_TAKE_NEW_CHECKLIST_RESULT_ITEM_PHOTO, mActivity, ChecklistResultItemPhotoPhotoMediaFragment.this, "pelnerel/checklist");
                    }
                }
            }
        });

        mBinding.layoutEditPhoto.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "Photo has been saved", Toast.LENGTH_SHORT).show();
                // The record is saved with whatever new flag onCreate set, and then the screen is
                // closed.
                ChecklistClient.saveChecklistResultItemMultiplePhoto(mIsNewPhoto, mChecklistItemMultiplePhoto, mChecklistResultItem);
                getParentFragmentManager().popBackStack();
            }
        });

        loadPhoto(false);

        return mBinding.getRoot();
    }

    /**
     * Opens the system image picker; its result comes back to onActivityResult with the given
     * request code.
     */
    public void selectPhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Every options item, including the up arrow, closes this screen and is reported as
        // handled.
        getParentFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the display without saving, so an existing photo is shown again whenever the
        // fragment becomes visible.
        loadPhoto(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The hosting activity must be an AppCompatActivity, or this cast throws.
        ActionBar actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.add_photo_cap);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture whose file exists on disk is processed; a cancel leaves the
        // record unchanged.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (mTakePhotoPath != null) {
                    File imgFile = new File(mTakePhotoPath);
                    if (imgFile.exists()) {
                        // The raw capture is read, rotated and bounded to 640 by 480 before a
                        // separate copy is saved.
                        Bitmap image = TIImageFileUtility.rotateAndResizeImage(imgFile.getPath(), 640, 480);
                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                        mChecklistItemMultiplePhoto.originalPhotoAbsolutePath = TIImageFileUtility.savePhotoFileToLocalById(null, image, "pelnerel/checklist", timeStamp);
                        loadPhoto(true);
                        // The raw camera capture is no longer needed once the resized copy is saved
                        imgFile.delete();
                        mTakePhotoPath = null;
                    }
                }
            }
        } else if (requestCode == REQUEST_TAKE_NEW_CHECKLIST_RESULT_ITEM_PHOTO) {
            // The capture is written to mTakePhotoPath, unless the camera hands it back in the
            // intent data.
            if (resultCode == Activity.RESULT_OK) {
                // A non-null URI in the intent is resolved to a file path; otherwise the path
                // saved when the camera was launched is used.
                String takePhotoPath = data != null && data.getData() != null ? ImageHelp.getRealPathFromURI(data.getData(), mActivity) : mTakePhotoPath;
                if (takePhotoPath != null) {
                    // Processed the same way as the first capture path, through resize, timestamp
                    // save and loadPhoto(true).
                    Bitmap image = TIImageFileUtility.rotateAndResizeImage(takePhotoPath, 640, 480);
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                    mChecklistItemMultiplePhoto.originalPhotoAbsolutePath = TIImageFileUtility.savePhotoFileToLocalById(null, image, "pelnerel/checklist", timeStamp);
                    loadPhoto(true);
                }
            }
        }
    }

    /**
     * Resets the image and button label first, so a record without a path shows an empty view and
     * the take-photo label. When the path decodes, the image is shown and the label becomes
     * replace; the delete button is shown only on a successful decode and hidden when decoding
     * fails. With save true, the decoded bitmap is turned into a string by sBitMapToString and
     * stored on the record through savePhoto.
     */
    private void loadPhoto(boolean save) {
        mBinding.layoutEditPhoto.photoImageView.setImageResource(android.R.color.transparent);
        mBinding.layoutEditPhoto.takePhotoButton.setText(R.string.take_photo);
        if (mChecklistItemMultiplePhoto.originalPhotoAbsolutePath != null) {
            final Bitmap bitMap = TIImageFileUtility.rotateAndResizeImage(mChecklistItemMultiplePhoto.originalPhotoAbsolutePath, 640, 480);
            if (bitMap != null) {
                mBinding.layoutEditPhoto.photoImageView.setImageBitmap(bitMap);
                mBinding.layoutEditPhoto.takePhotoButton.setText(R.string.replace_photo);
                if (save) {
                    savePhoto(TIImageFileUtility.sBitMapToString(bitMap));
                }
                mBinding.layoutEditPhoto.deleteButtonLayout.setVisibility(View.VISIBLE);
            } else {
                mBinding.layoutEditPhoto.deleteButtonLayout.setVisibility(View.GONE);
            }
        }
    }

    public void savePhoto(String compressedPhoto) {
        // Does nothing when the record has no local file, so a deleted photo is not given new
        // encoded data.
        if (mChecklistItemMultiplePhoto.originalPhotoAbsolutePath != null) {
            mChecklistItemMultiplePhoto.photo = compressedPhoto;
            // After the encoded image is set on the record, it is passed to CheckListHelper to
            // update its location.
            CheckListHelper.updateResultItemMultiplePhotoLocation(mChecklistItemMultiplePhoto);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
