/*
 * Edits one job photo: shows it, lets the user take a new one with the camera, pick one from the
 * gallery, delete it, or save it to the job and return to the previous screen. onCreate resolves
 * the photo from the arguments or builds a new one named by a time-based guid, and onCreateView
 * binds the button handlers and shows the current image. A captured or picked image goes into
 * mJobPhoto's local path and through loadPhoto(true), which shows the bitmap and has addJobPhoto
 * write it under the photo guid and stamp createdAt and the photo type. Changes are handed to the
 * job client only by the save and delete buttons, each followed by popping the back stack.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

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

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.ImageHelp;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.PictureSelector.GlideEngine;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobPhoto;
import nz.co.pelnerel.android.databinding.FragmentJobPhotoBinding;

public class JobPhotoMediaFragment extends Fragment {

    /**
     * The two request codes mark the two camera flows in onActivityResult. Code 3 comes from
     * the take button and code 215 from tapping the image.
     */
    private static final int REQUEST_TAKE_NEW_JOB_PHOTO = 215;

    public static final String TAG = "JobPhotoMediaFragment";
    protected static final String ARG_CURRENT_PHOTO = "arg_current_photo";
    protected static final String ARG_JOB_GUID = "job_id";
    /**
     * Argument keys written by newInstance and read in onCreate; the photo guid may be stored as
     * null.
     */
    protected static final String ARG_JOB_PHOTO_GUID = "job_photo_id";
    public static final int REQUEST_TAKE_PHOTO = 3;


    private String mJobGuid;

    private FragmentJobPhotoBinding mBinding;
    /**
     * The photo being edited, kept in memory; whether its local path is set decides what loadPhoto
     * shows and whether delete and image taps do anything.
     */
    private RMJobPhoto mJobPhoto;
    private RMJob mJobDetail;
    /**
     * Captured in onCreate and again in onCreateView, and used as the context for permission
     * checks, the camera and the gallery picker.
     */
    private Activity mActivity;

    /**
     * Path returned by TakePhoto when the camera starts, read back in onActivityResult to find the
     * captured file.
     */
    private String mTakePhotoPath;

    public JobPhotoMediaFragment() {
        // Required empty public constructor
    }

    /**
     * The list fragment passes a null photo guid for a new photo and an existing guid to edit one.
     */
    public static JobPhotoMediaFragment newInstance(String photoGuid, String jobGuid) {
        JobPhotoMediaFragment fragment = new JobPhotoMediaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_JOB_PHOTO_GUID, photoGuid);
        args.putString(ARG_JOB_GUID, jobGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        if (getArguments() != null) {
            mJobGuid = getArguments().getString(ARG_JOB_GUID);
            String photoGuid = getArguments().getString(ARG_JOB_PHOTO_GUID);
            // When the lookup returns null a fresh photo is built for this job, with empty notes
            // and a guid made by formatting the current time with the server date format.
            mJobPhoto = GeneralService.getInstance().getJobClient().getJobPhotoFromGuid(photoGuid);
            if (mJobPhoto == null) {
                mJobPhoto = new RMJobPhoto();
                mJobPhoto.realmSet$jobGuid(mJobGuid);
                mJobPhoto.realmSet$notes("");
                mJobPhoto.realmSet$guid(DateTimeUtility.getServerDataFormat().format(new Date()));
            }
        }

        // A retained instance keeps mJobPhoto and mTakePhotoPath across configuration changes, so
        // a camera result can still find its path.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mActivity = getActivity();
        // Permission is requested each time the view is built, before any button can start the
        // camera or picker.
        PermissionsHelper.verifyStorageCameraPermissions(mActivity);

        // Inflate the layout for this fragment
        mJobDetail = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mJobGuid);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_job_photo, container, false);

        //button listeners
        mBinding.layoutEditPhoto.takePhotoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Request code 3 marks this flow in onActivityResult; the returned path is kept
                // for that callback.
                mTakePhotoPath = TIImageFileUtility.TakePhoto(REQUEST_TAKE_PHOTO, mActivity, JobPhotoMediaFragment.this, "pelnerel/jobs");
            }
        });

        mBinding.layoutEditPhoto.selectPhotoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without the permission this tap only asks for it, and the user must tap again to
                // open the picker.
                if(!PermissionsHelper.hasReadWriteCameraStoragePermission())
                {
                    PermissionsHelper.verifyStorageCameraPermissions(mActivity);
                }
                else {
                    PictureSelector.create(mActivity)
                            .openGallery(SelectMimeType.ofImage())
                            .isDisplayCamera(false)
                            // single selection
                            .setSelectionMode(1)
                            .isDirectReturnSingle(true)
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // onResult Callback
                                    if (result.size() > 0) {
                                        // Only the first item is used, because the picker is set
                                        // to single selection; loadPhoto(true) then saves a copy
                                        // named by the photo guid.
                                        LocalMedia localMedia = result.get(0);
                                        String mPath = localMedia.getRealPath();
                                        mJobPhoto.realmSet$localPath(mPath);
                                        loadPhoto(true);
                                    }
                                }
                                @Override
                                public void onCancel() {
                                    // Cancel
                                }
                            });
                }
            }
        });

        mBinding.layoutEditPhoto.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Delete does nothing while the photo has no local path (null or empty).
                if (!TextUtils.isEmpty(mJobPhoto.realmGet$localPath())) {
                    // The image view is cleared before the photo is deleted and this screen is
                    // popped.
                    mBinding.layoutEditPhoto.photoImageView.setImageResource(android.R.color.transparent);
                    mBinding.layoutEditPhoto.photoImageView.setImageBitmap(null);
                    GeneralService.getInstance().getJobClient().deleteJobPhotoFormUI(mJobPhoto);
                    getParentFragmentManager().popBackStack();
                }
            }
        });

        mBinding.layoutEditPhoto.photoImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the image retakes it only once a photo exists; otherwise the tap is
                // ignored.
                if (mJobPhoto.realmGet$localPath() != null) {
                    if (!PermissionsHelper.hasReadWriteCameraStoragePermission()) {
                        PermissionsHelper.verifyStorageCameraPermissions(mActivity);
                    }
                    else {
                        mTakePhotoPath = TIImageFileUtility.TakePhoto(REQUEST_TAKE_NEW_JOB_PHOTO, mActivity, JobPhotoMediaFragment.this, "pelnerel/jobs");
                    }
                }

            }
        });

        // Needs mJobDetail, fetched in onCreateView, because its guid is passed with the photo to
        // saveJobPhotoFormUI.
        mBinding.layoutEditPhoto.saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // show Message
                Toast.makeText(getActivity(), "Photo has been saved", Toast.LENGTH_SHORT).show();

                // save Photo to Realm
                GeneralService.getInstance().getJobClient().saveJobPhotoFormUI(mJobPhoto, mJobDetail.realmGet$guid());

                // back to The Job Detail
                getParentFragmentManager().popBackStack();
            }
        });

        // Shows any existing image without saving it again.
        loadPhoto(false);
        return mBinding.getRoot();
    }

    /**
     * Opens the system gallery for the given request code, but first asks the package manager
     * whether any activity handles ACTION_PICK for images.
     */
    public void selectPhoto(int requestCode) {

        Intent pick_intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        PackageManager packageManager = ApplicationController.getInstance().getPackageManager();

        List activities = packageManager.queryIntentActivities(pick_intent, PackageManager.MATCH_DEFAULT_ONLY);
        // startActivityForResult throws ActivityNotFoundException when no activity matches, so an
        // error dialog is shown in that case instead.
        boolean isIntentSafe = activities.size() != 0;

        if (isIntentSafe) {
            startActivityForResult(pick_intent, requestCode);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AlertDialogCustomBorder);

            builder.setTitle("Error")
                    .setMessage("Image Gallery Issue, Please check the device setting")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(true)
                    .setPositiveButton(R.string.ok, null);

            AlertDialog dialog = builder.create();
            TIAlertDialogUtility.customSetup(dialog);
            dialog.show();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // loadJob calls loadPhoto(false), so the image is shown again each time the fragment
        // starts, including right after onCreateView.
        loadJob();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.take_photo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are handled the same way; a cancelled or failed capture leaves the
        // photo unchanged.
        if (requestCode == REQUEST_TAKE_PHOTO || requestCode == REQUEST_TAKE_NEW_JOB_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (mTakePhotoPath != null) {
                    File imgFile = new File(mTakePhotoPath);
                    if (imgFile.exists()) {
                        // The captured file is rotated and resized with 640 and 480 as the size
                        // arguments before it is stored.
                        Bitmap bm = TIImageFileUtility.rotateAndResizeImage(imgFile.getPath(), 640, 480);

                        // The 14-digit year-to-second stamp names the stored copy of the capture.
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                        String timestamp = df.format(new Date());

                        String photoFilePath = TIImageFileUtility.savePhotoFileToLocalById(null, bm, "pelnerel/jobs", timestamp);
                        mJobPhoto.realmSet$localPath(photoFilePath);
                        // The camera's original file is deleted once the processed copy exists and
                        // its path is recorded.
                        imgFile.delete();

                        //Will set CreatedAt
                        loadPhoto(true);
                    }
                }
            }
        }
    }

    /**
     * With justTakePhoto true the bitmap comes from getRotateBitmapByPhotoPath and is then written
     * by addJobPhoto; with false it comes from getPhotoBitmapFromLocalFilePath and nothing is
     * written. With no local path the view is cleared, the button reads take photo and the delete
     * layout keeps its visibility.
     */
    private void loadPhoto(boolean justTakePhoto) {
        mBinding.layoutEditPhoto.photoImageView.setImageResource(android.R.color.transparent);
        mBinding.layoutEditPhoto.takePhotoButton.setText(R.string.take_photo);
        if (mJobPhoto.realmGet$localPath() != null) {
            Bitmap b = TIImageFileUtility.getRotateBitmapByPhotoPath(mJobPhoto.realmGet$localPath());

            if(!justTakePhoto)
                b = TIImageFileUtility.getPhotoBitmapFromLocalFilePath(mJobPhoto.realmGet$localPath());

            // A bitmap that fails to load hides delete and leaves the view cleared.
            if (b != null) {
                mBinding.layoutEditPhoto.photoImageView.setImageBitmap(b);

                mBinding.layoutEditPhoto.takePhotoButton.setText(R.string.replace_photo);

                //save bitmap to file
                if (justTakePhoto) {
                    addJobPhoto(b);
                }
                mBinding.layoutEditPhoto.deleteButtonLayout.setVisibility(View.VISIBLE);
            }
            else {
                mBinding.layoutEditPhoto.deleteButtonLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Saves the bitmap as a file named by the photo guid, points localPath at that file and sets
     * createdAt to now in server format. It reads the spinner's selected item, so a selection must
     * exist.
     */
    public void addJobPhoto(Bitmap bitmap)
    {
        String photoFilePath = TIImageFileUtility.savePhotoFileToLocalById(null, bitmap, "pelnerel/jobs", String.valueOf(mJobPhoto.realmGet$guid()));
        mJobPhoto.realmSet$localPath(photoFilePath);
        mJobPhoto.realmSet$createdAt(DateTimeUtility.getServerDataFormat().format(new Date()));

        String photoType = mBinding.layoutEditPhoto.photoTypeSpinner.getSelectedItem().toString();
        mJobPhoto.realmSet$photoType(photoType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Only redisplays the current photo; the job itself is not fetched here.
     */
    public void loadJob()
    {
        loadPhoto(false);
    }
}
