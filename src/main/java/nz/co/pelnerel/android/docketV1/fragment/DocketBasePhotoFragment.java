/*
 * Adds signature and photo handling on top of the item and charge fragment.
 * updateDocketSignaturePhoto writes the signature pad's bitmap to a file through
 * sSaveSignaturePath and stores the same bitmap as a base64 string on the docket's signature
 * photo, which is then marked dirty and saved through the docket client. isDocketPhotoSaved checks
 * whether a path appears in the current docket's photo list.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.Signaturepad.views.SignaturePad;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto;

public abstract class DocketBasePhotoFragment extends DocketBaseItemChargeFragment {

    public void updateDocketSignaturePhoto(boolean isDirty, SignaturePad signaturePad, Docket docket, String notes) {

        Bitmap bmpData = signaturePad.getSignatureBitmap();

        // Both the file write and the record update happen only when isDirty is true; a failed
        // file write shows a toast but the record is still updated below.
        if (isDirty) {
            try {
                sSaveSignaturePath(bmpData, getActivity());
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Save Docket Signature error", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        if (bmpData != null && isDirty) {

            // Reuses the docket's existing signature photo; otherwise a new one is linked to the
            // docket by guid and relation and appended to its photo list.
            DocketPhoto signature = GeneralService.getInstance().getDocketsClient().getSignature(docket);
            if (signature == null) {
                signature = new DocketPhoto();
                signature.docketGuid = docket.guid;
                signature.docket.setTarget(docket);
                docket.docketPhotoList.add(signature);
            }
            if (bmpData != null) {
                signature.photo = TIImageFileUtility.sBitMapToString(bmpData);
            }

            signature.photoType = "Signature";
            // createdAt and notes are overwritten on each dirty save, even for a signature that
            // already existed.
            signature.createdAt = DateTimeUtility.getServerDataFormat().format(new Date());
            signature.notes = notes;
            signature.dirty = true;
            GeneralService.getInstance().getDocketsClient().saveDirtyDocketPhoto(signature, docket);
        }

    }

    /**
     * Returns null without writing when there is no bitmap or when the storage permission check
     * fails, in which case it calls PermissionsHelper.verifyLocationPermissions first.
     */
    public static String sSaveSignaturePath(Bitmap bitmap, Activity activity) {
        if (bitmap == null) {
            return null;
        }
        if (!PermissionsHelper.hasReadWriteCameraStoragePermission()) {
            PermissionsHelper.verifyLocationPermissions(activity);
            return null;
        }

        String encoded = TIImageFileUtility.sBitMapToString(bitmap);
        // The name is the local time to the second, so two saves within the same second get the
        // same file name.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        return TIImageFileUtility.fileSaveBase64Image(ApplicationController.getInstance(), encoded, "pelnerel/signatures", fileName);
    }

    /**
     * Whether the path is already saved as a photo of the docket, by an earlier save too (the car
     * screens add each new photo to the docket's list). Matched by contains, as the screens match
     * their photos.
     */
    protected boolean isDocketPhotoSaved(String photoPath) {
        // mDocket and every photo string must be non-null; an empty photoPath matches any photo,
        // since every string contains the empty string.
        for (DocketPhoto dp : mDocket.docketPhotoList) {
            if (dp.photo.contains(photoPath)) {
                return true;
            }
        }
        return false;
    }
}
