/*
 * Lets an activity pick an image from the device gallery and turns a returned content URI into a
 * file path. selectPhoto first checks that some activity can handle the pick intent; the picked
 * URI comes back later through the activity's result callback. It is then passed to
 * getRealPathFromURI, which handles media-provider document URIs itself and sends every other host
 * to a direct query of the URI's data column.
 */
package nz.co.pelnerel.android.Utilities.Helper;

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
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;

public class ImageHelp {
    public static void selectPhoto(Activity activity,int ACTION_SELECT_IMAGE_ID) {
        if (activity == null)
            return;

        Intent PhotoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // The query asks whether any installed activity can handle an image pick on external
        // storage. With no match, an error dialog is shown instead of launching an intent that
        // nothing could receive.
        List<ResolveInfo> list = ApplicationController.getInstance().getPackageManager().queryIntentActivities(
                PhotoPickerIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if(list.size() == 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.AlertDialogCustomBorder);
            builder.setTitle("Error").setMessage("Image Gallery Issue, Please check the device setting")
                    .setIcon(android.R.drawable.ic_dialog_alert).setCancelable(true)
                    .setPositiveButton(R.string.ok, null)
                    ;
            AlertDialog alert = builder.create();
            TIAlertDialogUtility.customSetup(alert);
            alert.show();
        }else{
            // The result arrives in the activity's result callback, tagged with the caller's
            // request code.
            activity.startActivityForResult(PhotoPickerIntent, ACTION_SELECT_IMAGE_ID);
        }
    }

    /**
     * helper to retrieve the path of an image URI
     */
    public static String getRealPathFromURI(Uri uri, Activity activity) {
        String segments = uri.getHost();
        if (segments.contains("com.android.providers.media"))
        {
            try {
                // A media-provider document id has the form "type:id", for example "image:42", and
                // the part after the colon ("42") is the row _ID looked up in MediaStore.
                String ImageId = DocumentsContract.getDocumentId(uri);
                ImageId = ImageId.split(":")[1];
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                Cursor cursor = activity.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn,
                        MediaStore.Images.Media._ID + "=?", new String[] { ImageId }, null);
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = "";

                // When no row matches, an empty string is returned rather than null. Null is
                // returned only when an exception has been reported.
                if (cursor.moveToFirst())
                {
                    picturePath = cursor.getString(columnIndex);
                }
                cursor.close();
                return picturePath;
            }
            catch (Exception e)
            {
                ErrorCatchUtility.sendErrorEventMessage(e,"ImageHelp");
                return null;
            }
        }
        // Other providers: query the URI directly
        return getRealPathFromURI_BelowAPI11(activity, uri);
    }

    /**
     * Queries the given URI directly for the MediaStore DATA column and reads the first row. Any
     * failure, such as a missing column or an empty cursor, is reported and yields null. The
     * cursor is closed in every case by the finally block.
     */
    public static String getRealPathFromURI_BelowAPI11(Activity contex, Uri contentUri){
        Cursor cursor = null;
        try{
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = contex.getContentResolver().query(contentUri, proj,null,null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }catch (Exception e){
            ErrorCatchUtility.sendErrorEventMessage(e,"ImageHelp");
            e.printStackTrace();
        }finally{
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}
