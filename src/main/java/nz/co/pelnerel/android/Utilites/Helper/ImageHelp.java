/*
 * Lets an Activity open the system gallery picker and turns a returned image content Uri into a
 * file-system path. selectPhoto starts the picker only when some installed activity can handle it,
 * and otherwise shows an alert. The caller's onActivityResult later gets the chosen Uri under the
 * request code it passed. getRealPathFromURI resolves media-provider document Uris itself and
 * passes any other Uri to getRealPathFromURI_BelowAPI11; both report failures through
 * ErrorCatchUtility and return null.
 */
package nz.co.pelnerel.android.Utilites.Helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilites.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilites.TIAlertDialogUtility;

public class ImageHelp {

    // region FUNCTION--------------------------------PHOTO----------------------------------------
    public static void selectPhoto(Activity context,int type) {
        if (context == null)
            return;
         Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Asking the package manager first avoids the ActivityNotFoundException that
        // startActivityForResult throws when no app handles ACTION_PICK for images.
        PackageManager packManager = ApplicationController.getInstance().getPackageManager();
        List<ResolveInfo> resolvedIntentActivities =
                packManager.queryIntentActivities(photoPickerIntent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean isIntentSafe = resolvedIntentActivities.size() != 0;
        if (isIntentSafe) {
            // type is used as the request code, so the caller's onActivityResult must check for
            // the same value.
            context.startActivityForResult(photoPickerIntent, type);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustomBorder);
            builder.setTitle("Error").setMessage("Image Gallery Issue, Please check the device setting")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(true)
                    .setPositiveButton(R.string.ok,  null);

             final AlertDialog alert = builder.create();
            TIAlertDialogUtility.customSetup(alert);
            alert.show();
        }
    }

    public static String getRealPathFromURI(Uri contentUri, Activity context) {
        if (contentUri.getHost().contains("com.android.providers.media")) {
             try {
                // A media document id has the form "type:id", e.g. "image:42", which splits to
                // "42"; an id without a colon throws here and ends in the catch, which returns
                // null.
                String wholeID = DocumentsContract.getDocumentId(contentUri);
                // Split at colon, use second item in the array
                String id = wholeID.split(":")[1];
                String[] column = {MediaStore.Images.Media.DATA};
                // where id is equal to
                String sel = MediaStore.Images.Media._ID + "=?";
                // Looks up the DATA column of the external images row whose _ID equals that id.
                Cursor cursor = context.getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{ id }, null);
                // Stays empty when no row matches, so callers get "" rather than null for a
                // missing image.
                String filePath = "";
                int columnIndex = cursor.getColumnIndex(column[0]);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
                return filePath;
            }catch (Exception e){
                 ErrorCatchUtility.sendErrorEventMessage(e,"ImageHelp");
                 return null;
            }

        } else {
             return getRealPathFromURI_BelowAPI11(context, contentUri);
         }
    }

    public static String getRealPathFromURI_BelowAPI11(Activity context, Uri contentUri) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // A Uri that the resolver cannot query, or that has no DATA column, throws inside this
            // try, so the method returns null instead of failing.
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // If the cursor is empty, getString throws and the outer catch returns null; the
                // finally block still closes the cursor first.
                cursor.moveToFirst();
                String filePath = cursor.getString(column_index);
                return filePath;
            } finally {
                cursor.close();
            }
        }catch (Exception e){
            ErrorCatchUtility.sendErrorEventMessage(e,"ImageHelp");
            e.printStackTrace();
            return null;
        }
    }


}
