/*
 * Lets the user take or pick a photo for a checklist result item, or for one of its multiple-photo
 * records, draw on it, and save the image path back into that model. Sticky EventBus events,
 * delivered once the screen registers in onStart, supply the model: the item event sets
 * isMultiplePhoto, which picks whether the later handlers write to the single item or to the
 * multiple-photo record. Each new image goes through the utility's rotate-and-resize call with 640
 * by 480 and is saved as a new file named by a timestamp under "pelnerel/checklist". Its path
 * becomes the model's original path when the model has none, and its edit path otherwise. Undo,
 * save and cancel then act on the shared path fields and the shown bitmap.
 */
package nz.co.pelnerel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.Helper.CheckListHelper;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.PictureSelector.GlideEngine;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResult;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItem;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItemMultiplePhoto;
import nz.co.pelnerel.android.databinding.ActivityDrawOnPictureBinding;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.ChecklistResultItemEvent;
import nz.co.pelnerel.android.eventBus.ChecklistResultItemMultiplePhotoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawOnPictureActivity extends FragmentActivity {

    private static String TAG = DrawOnPictureActivity.class.getSimpleName();
    /**
     * Set by setContentView in onCreate; it gives the image view, the draw view, the drawing
     * layout and every button used below.
     */
    ActivityDrawOnPictureBinding mBinding;
    /**
     * Holds this activity so the anonymous listeners can hand it to the permission helper, the
     * camera utility and the picker.
     */
    private Activity mActivity;
    /**
     * Passed to the camera utility and matched again in onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO = 3;
    private static final int REQUEST_SELECT_PHOTO = 4;
    /**
     * The base image that undo falls back to. Events fill it only while it is empty, and the first
     * saved image takes it when the model had no original.
     */
    private String mOriginalImagePath;
    /**
     * Path of the newest saved image. Null means nothing beyond the original has been saved, and
     * then save writes the shown bitmap out as a new file.
     */
    private String mEditImagePath;
    // The model's edit path when this screen opened; cancel puts it back.
    private String mOpenedEditImagePath;
    /**
     * The bitmap now shown in the image view; save refuses to run while it is null.
     */
    Bitmap mRotateBitmap;
    /**
     * Temporary camera file returned by the camera utility; onActivityResult copies it and deletes
     * it.
     */
    private String mTakePhotoPath;
    private OBChecklistResultItem mChecklistResultItem;
    private OBChecklistResult mChecklistResult;
    /**
     * Set from each item event; it selects which of the two models every handler writes to.
     */
    private boolean isMultiplePhoto = false;
    /**
     * Taken from the multiple-photo event and passed to the multiple-photo save call.
     */
    private boolean isNewPhoto = false;
    private OBChecklistResultItemMultiplePhoto mChecklistResultItemMultiplePhoto;

    @Override
    public void onStart() {
        super.onStart();
        // Registering here makes EventBus deliver the sticky events again on every start, for
        // example after returning from the camera. The null and empty checks in onEvent keep those
        // repeat deliveries from replacing the model or a newly saved path.
        EventBus.getDefault().register(this);
        PermissionsHelper.verifyStorageCameraPermissions(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register call in onStart so that events are only received while the
        // screen is started.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives both event types on the main thread. Both events are sticky, so the last posted
     * ones are delivered as soon as the screen registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {


        if (event != null) {
            if (event instanceof ChecklistResultItemEvent) {
                ChecklistResultItemEvent checklistResultItemEvent = (ChecklistResultItemEvent) event;
                // Only the first item event sets the model. Later deliveries keep the in-memory
                // object, which may already hold this session's new paths.
                if (mChecklistResultItem == null) {
                    mChecklistResultItem = checklistResultItemEvent.getTransitChecklistResultItem();
                    if (mChecklistResultItem != null && !TextUtils.isEmpty(mChecklistResultItem.checklistResultGuid)) {
                        // Loads the parent result by its guid; save passes it to the location
                        // update. If the guid is empty it stays null.
                        mChecklistResult = ChecklistClient.getChecklistResultByResultGuid(mChecklistResultItem.checklistResultGuid);
                    }
                    if (mChecklistResultItem != null) mOpenedEditImagePath = mChecklistResultItem.editPhotoAbsolutePath;
                }
                // Read again on every item event. The multiple-photo event below is ignored until
                // an item event has set this to true; sticky events come in no set order, so one
                // ignored before is read here.
                isMultiplePhoto = checklistResultItemEvent.getIsMultiplePhoto();
                // Paths are filled only while they are empty. A photo captured earlier in this
                // session therefore stays in place when the event arrives again.
                if (!isMultiplePhoto) {
                    if (TextUtils.isEmpty(mEditImagePath))
                        mEditImagePath = mChecklistResultItem.editPhotoAbsolutePath;
                    if (TextUtils.isEmpty(mOriginalImagePath))
                        mOriginalImagePath = mChecklistResultItem.originalPhotoAbsolutePath;
                } else if (mChecklistResultItemMultiplePhoto == null) {
                    // In multiple mode with no record yet, this fetches the sticky multiple-photo
                    // event directly and handles it through a recursive call. If no such event is
                    // posted, the call gets null and does nothing. Otherwise it also ends in
                    // updateImage.
                    onEvent(EventBus.getDefault().getStickyEvent(ChecklistResultItemMultiplePhotoEvent.class));
                }
            } else if (event instanceof ChecklistResultItemMultiplePhotoEvent) {
                // Dropped while isMultiplePhoto is false. The item handler above picks this event
                // up again once the flag is set.
                if (isMultiplePhoto) {
                    ChecklistResultItemMultiplePhotoEvent checklistResultItemMultiplePhotoEvent = (ChecklistResultItemMultiplePhotoEvent) event;
                    if (mChecklistResultItemMultiplePhoto == null) {
                        mChecklistResultItemMultiplePhoto = checklistResultItemMultiplePhotoEvent.getTransitChecklistResultItemMultiplePhoto();
                        // Overwrites any opened path taken from the item, so cancel in multiple
                        // mode restores the record's own edit path.
                        mOpenedEditImagePath = mChecklistResultItemMultiplePhoto != null ? mChecklistResultItemMultiplePhoto.editPhotoAbsolutePath : null;
                    }
                    // If the event carries no record, an empty one is created so that the photo
                    // handlers and save always have a target.
                    if (mChecklistResultItemMultiplePhoto == null) {
                        mChecklistResultItemMultiplePhoto = new OBChecklistResultItemMultiplePhoto();
                    }

                    if (!TextUtils.isEmpty(mChecklistResultItemMultiplePhoto.checklistResultGuid)) {
                        mChecklistResult = ChecklistClient.getChecklistResultByResultGuid(mChecklistResultItemMultiplePhoto.checklistResultGuid);
                    }
                    // Read again on every delivery, unlike the record itself.
                    isNewPhoto = checklistResultItemMultiplePhotoEvent.getIsNewPhoto();
                    if (TextUtils.isEmpty(mEditImagePath))
                        mEditImagePath = mChecklistResultItemMultiplePhoto.editPhotoAbsolutePath;
                    if (TextUtils.isEmpty(mOriginalImagePath))
                        mOriginalImagePath = mChecklistResultItemMultiplePhoto.originalPhotoAbsolutePath;

                }
            }
            // Runs after any non-null event, including one that was ignored, and redraws from the
            // current path fields.
            updateImage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports this screen to analytics each time it is created.
        AnalyticHelper.screenSelectEvent("Checklist Draw On Picture Photo");
        // Camera and read-storage permissions are always requested. On Android Q (API 29) and
        // above, media-location access is added; below Q, write-storage access is added instead.
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            permissionList.add(Manifest.permission.ACCESS_MEDIA_LOCATION);
        } else {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Asks for the whole list. The explain dialog shows for the denied permissions both before
        // and after the system prompt, and the empty result callback means the buttons check the
        // permissions again themselves.
        PermissionX.init(this)
                .permissions(permissionList)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "In order to use this feature please allow this permission", "OK");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {

                    }
                });
        mActivity = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_draw_on_picture);
        // The cache has to be on so that save can read the layout's rendered image through
        // getDrawingCache.
        mBinding.drawingLayout.setDrawingCacheEnabled(true);
        mBinding.takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a permission missing, the click only asks for it, and the user has to tap
                // again once it is granted.
                if (!PermissionsHelper.hasReadWriteCameraStoragePermission()) {
                    PermissionsHelper.verifyStorageCameraPermissions(mActivity);
                } else {
                    // The returned path is kept for onActivityResult, which reads the captured
                    // file from it.
                    mTakePhotoPath = TIImageFileUtility.TakePhoto(REQUEST_TAKE_PHOTO, mActivity, null, "pelnerel/checklist");
                }
            }
        });
        mBinding.selectPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PermissionsHelper.hasReadWriteCameraStoragePermission()) {
                    PermissionsHelper.verifyStorageCameraPermissions(mActivity);
                } else {
                    // Opens the gallery for images only, with no camera tile. It allows a single
                    // selection and returns as soon as one image is chosen.
                    PictureSelector.create(mActivity)
                            .openGallery(SelectMimeType.ofImage())
                            .isDisplayCamera(false)
                            .setSelectionMode(SelectModeConfig.SINGLE)
                            .isDirectReturnSingle(true)
                            .setImageEngine(GlideEngine.createGlideEngine()).
                            forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // Only the first result is used. It is resized from its real
                                    // path and saved as a new timestamped copy, so the gallery
                                    // file itself is never changed.
                                    if (result.size() > 0) {
                                        Bitmap reBitmap = TIImageFileUtility.rotateAndResizeImage(result.get(0).getRealPath(), 640, 480);
                                        String mDateTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                                        mEditImagePath = TIImageFileUtility.savePhotoFileToLocalById(null, reBitmap, "pelnerel/checklist", mDateTime);

                                        // Same rule as the other photo handlers: for example, a
                                        // model whose original is null gets the new path as its
                                        // original, and mOriginalImagePath follows it. A model
                                        // with an original gets the new path as its edit path.
                                        if (!isMultiplePhoto) {
                                            if (mChecklistResultItem.originalPhotoAbsolutePath == null) {
                                                mChecklistResultItem.originalPhotoAbsolutePath = mEditImagePath;
                                                mOriginalImagePath = mEditImagePath;
                                            } else {
                                                mChecklistResultItem.editPhotoAbsolutePath = mEditImagePath;
                                            }
                                        } else {
                                            if (mChecklistResultItemMultiplePhoto.originalPhotoAbsolutePath == null) {
                                                mChecklistResultItemMultiplePhoto.originalPhotoAbsolutePath = mEditImagePath;
                                                mOriginalImagePath = mEditImagePath;
                                            } else {
                                                mChecklistResultItemMultiplePhoto.editPhotoAbsolutePath = mEditImagePath;
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });


                }
            }
        });

        mBinding.undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undo needs a base image to go back to; without one it only shows a toast.
                if (mOriginalImagePath == null) {
                    Toast.makeText(ApplicationController.getInstance(), "No Photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Strokes are removed one per tap first. Only when none are left does undo go back
                // to the original.
                if (mBinding.drawView.canUndo()) {
                    mBinding.drawView.undo();
                } else {
                    File origFile = new File(mOriginalImagePath);
                    // The original is reloaded only if its file exists and is not empty; otherwise
                    // the current bitmap stays on screen.
                    if (origFile.exists() && origFile.length() > 0) {
                        mRotateBitmap = TIImageFileUtility.rotateAndResizeImage(mOriginalImagePath, 640, 480);
                        mBinding.imageView.setImageBitmap(mRotateBitmap);
                    }

                    // Clearing the edit path here and in the model means the next save writes the
                    // shown bitmap to a new file.
                    mEditImagePath = null;
                    if (!isMultiplePhoto) {
                        mChecklistResultItem.editPhotoAbsolutePath = null;
                    } else {
                        mChecklistResultItemMultiplePhoto.editPhotoAbsolutePath = null;
                    }
                }
            }
        });

        mBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel puts back only the edit path the in-memory model was opened with. The
                // original path is kept.
                if (!isMultiplePhoto) {
                    if (mChecklistResultItem != null) {
                        mChecklistResultItem.editPhotoAbsolutePath = mOpenedEditImagePath;
                    }
                } else {
                    if (mChecklistResultItemMultiplePhoto != null) {
                        mChecklistResultItemMultiplePhoto.editPhotoAbsolutePath = mOpenedEditImagePath;
                    }
                }
                // Closes without saving anything further.
                finish();
            }
        });

        mBinding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a shown bitmap there is nothing to write, so save stops after the toast.
                if (mRotateBitmap == null) {
                    Toast.makeText(ApplicationController.getInstance(), "No Photo", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // If no edited file exists yet, the shown bitmap is written out so the model
                    // always receives a path. Strokes drawn on the photo are written out with it,
                    // from the drawing layout's cache.
                    if (mEditImagePath == null || mBinding.drawView.canUndo()) {
                        // Worked cases: an edit path with no strokes reuses the existing file as
                        // it is; strokes write the layout cache; a null edit path with no strokes
                        // writes mRotateBitmap.
                        String mDateTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                        mEditImagePath = TIImageFileUtility.savePhotoFileToLocalById(null, mBinding.drawView.canUndo() ? mBinding.drawingLayout.getDrawingCache() : mRotateBitmap, "pelnerel/checklist", mDateTime);
                    }

                    try {
                        if (!isMultiplePhoto) {
                            // Marks the item as answered by a photo. The first save into an empty
                            // model sets the original path, and any later save sets the edit path.
                            mChecklistResultItem.result = "photo";
                            if (mChecklistResultItem.originalPhotoAbsolutePath == null) {
                                mChecklistResultItem.originalPhotoAbsolutePath = mEditImagePath;
                            } else {
                                mChecklistResultItem.editPhotoAbsolutePath = mEditImagePath;
                            }
                            // Passes the parent result loaded in onEvent, which is null when the
                            // item had no result guid.
                            CheckListHelper.updateResultItemLocation(mChecklistResultItem, mChecklistResult);
                        } else {

                            mChecklistResultItemMultiplePhoto.result = "photo";
                            if (mChecklistResultItemMultiplePhoto.originalPhotoAbsolutePath == null) {
                                mChecklistResultItemMultiplePhoto.originalPhotoAbsolutePath = mEditImagePath;
                            } else {
                                mChecklistResultItemMultiplePhoto.editPhotoAbsolutePath = mEditImagePath;
                            }
                            // Persists the record through ChecklistClient, together with the
                            // isNewPhoto flag and the parent item.
                            ChecklistClient.saveChecklistResultItemMultiplePhoto(isNewPhoto, mChecklistResultItemMultiplePhoto, mChecklistResultItem);

                        }


                    } catch (Exception e) {
                        // A failure while updating the model is printed, and the screen still
                        // closes below.
                        e.printStackTrace();
                    }

                    finish();
                } catch (Exception e) {
                    // A failure while writing the file skips finish, so the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Prefers the edit image over the original. A path whose file is missing or empty leaves the
     * current bitmap unchanged, and a set edit path never falls back to the original.
     */
    private void updateImage() {
        if (mEditImagePath != null) {
            File editFile = new File(mEditImagePath);
            if (editFile.exists() && editFile.length() > 0) {
                mRotateBitmap = TIImageFileUtility.rotateAndResizeImage(mEditImagePath, 640, 480);
                mBinding.imageView.setImageBitmap(mRotateBitmap);
            }

        } else if (mOriginalImagePath != null) {
            File origFile = new File(mOriginalImagePath);
            if (origFile.exists() && origFile.length() > 0) {
                mRotateBitmap = TIImageFileUtility.rotateAndResizeImage(mOriginalImagePath, 640, 480);
                mBinding.imageView.setImageBitmap(mRotateBitmap);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The captured file is resized, shown and saved as a new timestamped copy under the usual
        // original/edit rule. The temporary file is then deleted and its path cleared, so a
        // repeated result cannot reuse it.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (mTakePhotoPath != null) {
                    File file = new File(mTakePhotoPath);
                    if (file.exists()) {
                        mRotateBitmap = TIImageFileUtility.rotateAndResizeImage(file.getPath(), 640, 480);
                        mBinding.imageView.setImageBitmap(mRotateBitmap);
                        String mDateTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                        mEditImagePath = TIImageFileUtility.savePhotoFileToLocalById(null, mRotateBitmap, "pelnerel/checklist", mDateTime);
                        if (!isMultiplePhoto) {
                            if (mChecklistResultItem.originalPhotoAbsolutePath == null) {
                                mChecklistResultItem.originalPhotoAbsolutePath = mEditImagePath;
                                mOriginalImagePath = mEditImagePath;
                            } else {
                                mChecklistResultItem.editPhotoAbsolutePath = mEditImagePath;
                            }
                        } else {
                            if (mChecklistResultItemMultiplePhoto.originalPhotoAbsolutePath == null) {
                                mChecklistResultItemMultiplePhoto.originalPhotoAbsolutePath = mEditImagePath;
                                mOriginalImagePath = mEditImagePath;
                            } else {
                                mChecklistResultItemMultiplePhoto.editPhotoAbsolutePath = mEditImagePath;
                            }
                        }
                        file.delete();
                        mTakePhotoPath = null;
                    }
                }
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Handles results that come back through the intent with the picker's request code.
            if (resultCode == RESULT_OK) {
                if (data != null) {

                    List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                    if (result.size() > 0) {
                        LocalMedia media = result.get(0);
                        android.net.Uri uri;
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            uri = Uri.parse(media.getCutPath());
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            uri = Uri.parse(media.getCompressPath());
                        } else {
                            // 原图
                            uri = Uri.parse(media.getPath());
                        }
                        // The bitmap is built only when a real path is present, even though a URI
                        // was chosen above. A null bitmap from the utility leaves the screen and
                        // the model unchanged.
                        String realPath = media.getRealPath();
                        if (!TextUtils.isEmpty(realPath)) {
                            mRotateBitmap = TIImageFileUtility.rotateAndResizeImageFromUri(realPath, getBaseContext(), uri, 640, 480);
                            if (mRotateBitmap != null) {
                                String mDateTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
                                mEditImagePath = TIImageFileUtility.savePhotoFileToLocalById(null, mRotateBitmap, "pelnerel/checklist", mDateTime);
                                mBinding.imageView.setImageBitmap(mRotateBitmap);
                                // Unlike the other handlers, both models are null-checked. A
                                // single-photo screen with no item falls into the else branch, and
                                // there the record check decides whether the path is stored.
                                if (!isMultiplePhoto && mChecklistResultItem != null) {
                                    if (mChecklistResultItem.originalPhotoAbsolutePath == null) {
                                        mChecklistResultItem.originalPhotoAbsolutePath = mEditImagePath;
                                        mOriginalImagePath = mEditImagePath;
                                    } else {
                                        mChecklistResultItem.editPhotoAbsolutePath = mEditImagePath;
                                    }
                                } else {
                                    if (mChecklistResultItemMultiplePhoto != null) {
                                        if (mChecklistResultItemMultiplePhoto.originalPhotoAbsolutePath == null) {
                                            mChecklistResultItemMultiplePhoto.originalPhotoAbsolutePath = mEditImagePath;
                                            mOriginalImagePath = mEditImagePath;
                                        } else {
                                            mChecklistResultItemMultiplePhoto.editPhotoAbsolutePath = mEditImagePath;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
