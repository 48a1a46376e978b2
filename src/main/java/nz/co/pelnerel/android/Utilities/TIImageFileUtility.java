/*
 * Helpers for photo files and bitmaps. They capture camera photos into app-specific files, decode
 * and resize images, apply EXIF rotation, convert between bitmaps and Base64 JPEG strings, and
 * save images to disk or the media store. The resize helpers all make the longer side equal to the
 * larger of the two limits, so 640 and 480 give a longest side of 640. TakePhoto only creates the
 * target file and returns its path, and the caller must keep that path to read the image once the
 * camera activity returns. Failures are reported as null or an empty string, not as exceptions.
 */
package nz.co.pelnerel.android.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;

public class TIImageFileUtility
{

    private static final String TAG = TIImageFileUtility.class.getSimpleName();

    /**
     * A path that does not exist is ignored silently. A failed delete is only logged.
     */
    public static void sDeleteFilePath(String filePath)
    {
        File f = new File(filePath);
        if (f.exists())
        {
            if (f.delete())
            {
                Log.d(TAG, "File Deleted :" + filePath);
            }
            else
            {
                Log.d(TAG, "File Not Deleted :" + filePath);
            }
        }
    }

    /**
     * Encodes the bitmap as JPEG, then decodes it again with a sample size and the RGB_565 config,
     * so the result uses two bytes per pixel.
     */
    public static Bitmap compress(Bitmap bmpPic, float maxWidth, float maxHeight)
    {
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        bmpPic.compress(Bitmap.CompressFormat.JPEG, 100, blob);
        byte[] bitmapData = blob.toByteArray();
        // Recompress at lower quality when the full-quality JPEG is too large
        if (bitmapData.length / 512 > 512)
        {
            // Integer division means a recompress only happens at 513 × 512 = 262,656 bytes or
            // more. For example, a 300,000-byte JPEG gives 585, which is above 512, so it is
            // re-encoded at quality 25.
            blob.reset();
            bmpPic.compress(Bitmap.CompressFormat.JPEG, 25, blob);
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode only reads the width and height into opts. The second decode, at the
        // end, produces the pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(blob.toByteArray(), 0, blob.size(), opts);
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inJustDecodeBounds = false;

        int photoWidth = opts.outWidth;
        int photoHeight = opts.outHeight;
        int scaleFactor = 1;
        // Only the longer side is compared with its own limit. For a 2000×1000 image with maxWidth
        // 640, 2000 / 640 = 3.125 is truncated to 3. A square image matches neither branch and
        // keeps a factor of 1.
        if (photoWidth > photoHeight && photoWidth > maxWidth)
        {
            scaleFactor = (int) (opts.outWidth / maxWidth);
        }
        else if (photoWidth < photoHeight && photoHeight > maxHeight)
        {
            scaleFactor = (int) (opts.outHeight / maxHeight);
        }
        // Limits a little above the image size make the truncated quotient 0, so the factor is
        // clamped back to 1.
        opts.inSampleSize = (scaleFactor > 0) ? scaleFactor : 1;


        // Creamos el Bitmap habiendo eliminado la metadata EXIF
        ByteArrayInputStream bais = new ByteArrayInputStream(blob.toByteArray());
        return BitmapFactory.decodeStream(bais, null, opts);
    }

    /*
     * decodes the bitmap stored at the given local file path
     */
    public static Bitmap getPhotoBitmapFromLocalFilePath(String photoFileAbsPath)
    {
        // Decodes at full size with no scaling or rotation. An empty path or a missing file gives
        // null.
        if (!TextUtils.isEmpty(photoFileAbsPath))
        {
            File localFile = new File(photoFileAbsPath);
            if (localFile.exists())
            {
                return BitmapFactory.decodeFile(localFile.getAbsolutePath());
            }
        }
        return null;
    }

    public static Bitmap getRotateBitmap(Bitmap bitmap, float rotateDegree)
    {
        // Zero or negative angles return the same bitmap instance, not a copy.
        if (rotateDegree <= 0)
        {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * Overwrites the file at photoPath with a resized and EXIF-rotated JPEG at quality 80, then
     * decodes the rewritten file and returns that bitmap. A null path, a missing file or any
     * failure along the way gives null, and on failure the file may be left unchanged.
     */
    public static Bitmap getRotateBitmapByPhotoPath(String photoPath)
    {
        if (photoPath != null)
        {
            File file = new File(photoPath);
            if (file.exists())
            {
                try
                {
                    int maxWidth = 640;
                    int maxHight = 480;
                    Bitmap bitmap = null;

                    bitmap = rotateAndResizeImage(photoPath, maxWidth, maxHight);
                    if (bitmap != null)
                    {
                        // try-with-resources closes the stream before the file is read back by the
                        // next call.
                        try (FileOutputStream out = new FileOutputStream(photoPath))
                        {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        }
                        return getBitmapFormFilePath(photoPath);
                    }
                }
                catch (Exception ex)
                {
                    Log.e("RotateBitmap", ex.getMessage(), ex);
                }
            }
        }
        return null;
    }

    public static Bitmap getBitmapFormFilePath(String photoPath)
    {
        try
        {
            File imgFile = new File(photoPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (FileInputStream fis = new FileInputStream(imgFile))
            {
                return BitmapFactory.decodeStream(fis, null, options);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The EXIF orientation is read first. The image is then decoded at full size, scaled so its
     * longer side equals the larger limit, and finally rotated.
     */
    public static Bitmap rotateAndResizeImage(String picFilePath, int maxWidth, int maxHeight)
    {
        Bitmap b = null;
        // After this step maxWidth holds the larger limit and is used as the target length of the
        // longer side.
        maxWidth = maxHeight > maxWidth ? maxHeight : maxWidth;
        int angle = 0;
        File file = new File(picFilePath);
        if (file.isFile())
        {
            try
            {
                ExifInterface exif = new ExifInterface(picFilePath);
                int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Mirrored and transposed orientations match no case and leave the angle at 0. If
                // reading EXIF throws IOException, decoding still goes ahead with no rotation.
                switch (exifRotation)
                {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        angle = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        angle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        angle = 270;
                        break;
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
            try
            {
                // If the file cannot be decoded, b is null and the next line throws. The catch
                // below then turns that into a null return.
                b = BitmapFactory.decodeFile(file.getAbsolutePath());

                int w = b.getWidth();
                int h = b.getHeight();
                int newWidth = maxWidth;
                // For a landscape 4000×3000 image with limit 640, the new size is 640 × (640 /
                // 4000 × 3000) = 640×480. For a portrait 3000×4000 image, the branch below gives
                // 480×640. Images smaller than the limit are scaled up.
                int newHeight = (int) (((float) maxWidth / w) * h);
                if (h > w)
                {
                    newWidth = (int) (((float) maxWidth / h) * w);
                    newHeight = maxWidth;
                }
                b = Bitmap.createScaledBitmap(b, newWidth, newHeight, true);
                // Rotation happens after scaling, so a 90 or 270 degree turn swaps the final width
                // and height.
                b = getRotateBitmap(b, angle);
                return b;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The pixels come from the content Uri. picFilePath is only tested for being an existing file,
     * and a path that is not a file gives null without the Uri being opened.
     */
    public static Bitmap rotateAndResizeImageFromUri(String picFilePath, Context context, Uri uri, int maxWidth, int maxHeight)
    {
        Bitmap b = null;
        maxWidth = maxHeight > maxWidth ? maxHeight : maxWidth;
        int angle = 0;
        File file = new File(picFilePath);
        if (file.isFile())
        {
            try
            {
                try (InputStream inputStream = context.getContentResolver().openInputStream(uri))
                {
                    b = BitmapFactory.decodeStream(inputStream);
                }

                int w = b.getWidth();
                int h = b.getHeight();
                int newWidth = maxWidth;
                int newHeight = (int) (((float) maxWidth / w) * h);
                if (h > w)
                {
                    newWidth = (int) (((float) maxWidth / h) * w);
                    newHeight = maxWidth;
                }
                b = Bitmap.createScaledBitmap(b, newWidth, newHeight, true);
                // The angle is never changed from 0 in this method, so getRotateBitmap returns the
                // scaled bitmap as it is.
                b = getRotateBitmap(b, angle);
                return b;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Uses the same longer-side scaling as rotateAndResizeImage, with no rotation. A null bitmap
     * gives null.
     */
    public static Bitmap resizeImageFromBitMap(Bitmap bitmap, int maxWidth, int maxHeight)
    {
        Bitmap b = null;
        maxWidth = maxHeight > maxWidth ? maxHeight : maxWidth;
        if (bitmap != null)
        {
            try
            {
                b = bitmap;

                int w = b.getWidth();
                int h = b.getHeight();
                int newWidth = maxWidth;
                int newHeight = (int) (((float) maxWidth / w) * h);
                if (h > w)
                {
                    newWidth = (int) (((float) maxWidth / h) * w);
                    newHeight = maxWidth;
                }
                b = Bitmap.createScaledBitmap(b, newWidth, newHeight, true);
                return b;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Invalid Base64 throws inside the try and gives null. Valid Base64 that holds no decodable
     * image also gives null, from decodeByteArray.
     */
    public static Bitmap bitmapFormBitmapString(String encodedImage)
    {
        try
        {
            byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * save base64 image as a resized jpg in the app's external pictures folder
     */
    public static String fileSaveBase64Image(Context context, String base64Image, String rootUrl, String fileNamePrefix)
    {
        // An undecodable input string stops here with "", before any folder or file is touched.
        Bitmap bitmap = bitmapFormBitmapString(base64Image);
        if (bitmap == null)
        {
            return "";
        }
        int maxWidth = 640;
        int maxHight = 480;

        // The image is shrunk so its longer side is 640, then re-encoded as a quality-100 JPEG in
        // Base64 and decoded back to bytes for writing. The file therefore holds that JPEG, not
        // the original bytes.
        bitmap = resizeImageFromBitMap(bitmap, maxWidth, maxHight);

        base64Image = sBitMapToString(bitmap);

        // The file goes under the app's external Pictures directory, in the subfolder named by
        // rootUrl.
        File folder = ApplicationController.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/" + rootUrl);

        try
        {
            String fileName = fileNamePrefix;
            // createTempFile adds random characters after the prefix, so the same fileNamePrefix
            // never overwrites an earlier file. A prefix under three characters throws and gives "".
            File file = File.createTempFile(fileName, ".jpg", folder);
            File savedImage =
                    file;

            // Any write failure is caught below and gives "". The stream is closed only on the
            // success path.
            byte[] imageAsBytes = Base64.decode(base64Image, Base64.DEFAULT);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(savedImage));
            bos.write(imageAsBytes);
            bos.flush();
            bos.close();
            return savedImage.getAbsolutePath();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * base64Image is decoded as Base64 image data, not read as a path. rootUrl becomes the image
     * title in the media store.
     */
    public static String getSavePictureToAlbumPath(Context context, String base64Image, String rootUrl)
    {
        // Decodes the Base64 data, inserts the bitmap into the media store with rootUrl as its
        // title, and returns the file path looked up for the new content Uri. A null input,
        // undecodable data or a failed insert gives "".
        if (base64Image == null) return "";
        Bitmap bitmap = sStringToBitMap(base64Image);
        if (bitmap == null)
        {
            return "";
        }

        String insertImagePath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, rootUrl, null);
        if (insertImagePath == null)
        {
            return "";
        }
        Uri uri = Uri.parse(insertImagePath);
        return getRealPathFromURI(context, uri);
    }

    public static String getExternalStorageDirectoryPath()
    {
        // Returns the public DCIM directory path, with a trailing slash added if missing, so
        // callers can append a file name directly.
        String path = Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM).toString();
        if (!path.endsWith("/"))
        {
            path += "/";
        }
        return path;
    }

    /**
     * Reads the media store DATA column of the first row for the Uri. The cursor is closed in
     * finally whether the lookup succeeds or throws.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri)
    {
        Cursor cursor = null;
        try
        {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * Creates an empty temp file named with the rootUrl prefix directly in the app's Pictures
     * root, not in a rootUrl subfolder. It returns that file's path, or null if creation fails.
     */
    public static String getPhotoFileAbsolutePath(String rootUrl)
    {
        String currentPhotoFileAbsPath = null;

        File folder = ApplicationController.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        try
        {
            String imageTitle = rootUrl;
            File image = File.createTempFile(imageTitle, ".jpg", folder);
            currentPhotoFileAbsPath = image.getAbsolutePath(); // mCurrentPhotoPath
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return currentPhotoFileAbsPath;
    }

    /**
     * Start camera capture photo activity and save the captured photo into a file
     * <p/>
     * return null if the camera permission is not granted
     * return null if no activity can handle the capture intent
     * return null if creating the photo file or starting the activity fails
     *
     * @param photoPickerId request code for the capture activity
     * @param activity Request activity
     * @param fragment fragment that starts the activity, or null to use the activity
     * @param rootUrl
     * @return the absolute path of the newly created photo file
     */
    public static String TakePhoto(int photoPickerId, Activity activity, Fragment fragment, String rootUrl)
    {
        // Returns null before any file is created when the permission check fails.
        boolean isPermissionGranted = PermissionsHelper.verifyCamaraPermissions(activity);
        if (!isPermissionGranted)
        {
            return null;
        }
        // Only the file-name prefix drops "pelnerel/". The folder below still uses the full
        // rootUrl.
        String fileNamePrefix = rootUrl.replace("pelnerel/","");

        String currentPhotoPath = null;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null)
        {
            // Create the File where the photo should go
            String photoFilePrefix = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
            // E.g. rootUrl "pelnerel/jobs" gives a prefix of "jobs-" followed by fourteen timestamp
            // digits.
            photoFilePrefix = fileNamePrefix + "-" + photoFilePrefix;
            File photoFile = null;
            File folder = ApplicationController.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/" + rootUrl);
            try
            {
                // The empty file is created before the camera runs. The camera writes into it
                // through the content Uri below, so the returned path is where the photo lands.
                photoFile = File.createTempFile(photoFilePrefix, ".jpg", folder);
                currentPhotoPath = photoFile.getAbsolutePath(); // mCurrentPhotoPath

                // Continue only if the File was successfully created
                if (!TextUtils.isEmpty(currentPhotoPath))
                {
                    // The authority is the app package name plus ".provider", and it has to match
                    // a FileProvider declared in the app. If it does not, getUriForFile throws,
                    // the catch below returns null, and the empty file stays on disk.
                    Uri photoURI = FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() + ".provider",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Starting from the fragment sends the result to that fragment's
                    // onActivityResult. Otherwise the activity receives it under the same request
                    // code.
                    if(fragment != null)
                    {
                        fragment.startActivityForResult(takePictureIntent, photoPickerId);
                    }
                    else
                    {
                        activity.startActivityForResult(takePictureIntent, photoPickerId);
                    }
                    return currentPhotoPath;
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /*
     * save the bitmap as a jpg file and return its path
     */
    public static String savePhotoFileToLocalById(Activity activity, Bitmap photoData, String rootUrl, String fileNamePrefix)
    {
        String encodedImage = TIImageFileUtility.sBitMapToString(photoData);
        return TIImageFileUtility.fileSaveBase64Image(activity, encodedImage, rootUrl, fileNamePrefix);
    }

    /**
     * The bitmap is encoded as a quality-100 JPEG. Base64.DEFAULT output includes line breaks, and
     * the decoders in this class accept them.
     */
    public static String sBitMapToString(Bitmap bitmap){
        ByteArrayOutputStream baos = new  ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte [] b=baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Undecodable Base64 is caught and gives null. The message read in the catch is discarded.
     */
    public static Bitmap sStringToBitMap(String encodedString){
        try {
            byte [] encodeByte= Base64.decode(encodedString,Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch(Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Replaces the view's background with a solid rounded rectangle, and any earlier background
     * drawable is dropped. The LinearLayout overload below does the same for layouts.
     */
    public static void setRoundCorner(ImageView view, float cornerRadius, int color){
        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setColor(color);

        view.setBackground(gradientDrawable);
    }

    public static void setRoundCorner(LinearLayout layout, float cornerRadius, int color){
        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setColor(color);

        layout.setBackground(gradientDrawable);
    }


    /**
     * Reads the image file at the path and returns it as a Base64 JPEG string. An empty path, a
     * missing file or an undecodable file gives "".
     */
    public static String getBitmapStr(String imageWithPath){
        if ( TextUtils.isEmpty(imageWithPath)){
            return "";
        }
        Bitmap bitmap = TIImageFileUtility.getPhotoBitmapFromLocalFilePath(imageWithPath);
        if ( bitmap == null){
            return "";
        }
        String encodedImage = TIImageFileUtility.sBitMapToString(bitmap);
        if (TextUtils.isEmpty(encodedImage)){
            return "";
        }
        return encodedImage;
    }
}
