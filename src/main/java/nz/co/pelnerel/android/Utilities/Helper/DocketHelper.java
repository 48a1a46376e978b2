/*
 * Static helpers for docket screens. They build titles, notes, grouping keys, date strings and
 * status colours, and decide whether payment, weight or pickup details apply. They also load and
 * save signature photos, start map navigation, and reconcile a typed place name and address with a
 * docket's stored place. Most operations have one form for Docket and one for RMDocket, which is
 * read through its realmGet$ accessors. The class keeps no state of its own; it reads app-wide
 * state from ApplicationController, such as the last location update time, the user's docket
 * workflow, resources and the current activity.
 */
package nz.co.pelnerel.android.Utilities.Helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Signaturepad.views.SignaturePad;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.realmModels.RMDocket;
import nz.co.pelnerel.android.backend.realmModels.RMDocketPhoto;

public class DocketHelper {

    /**
     * Finds the first photo whose type is "Signature" (any case) and that has photo data. It
     * decodes that photo with TIImageFileUtility, draws it on the pad, and copies the photo's
     * notes into the optional text field. Only that first match is used, even when its decode
     * gives null. A null pad or docket does nothing, but the photo list and each photo's type must
     * be non-null.
     */
    public static void loadSignaturePad (SignaturePad mSignaturePad, Docket selectedDocket, EditText signatureEditText){
        if(mSignaturePad == null || selectedDocket == null)
            return;

        if(selectedDocket.docketPhotoList.size() > 0 ) {
            for(DocketPhoto pickphoto : selectedDocket.docketPhotoList) {
                if(pickphoto.photoType.equalsIgnoreCase("Signature") && pickphoto.photo !=null){
                    Bitmap signatureBitmap = TIImageFileUtility.sStringToBitMap(pickphoto.photo);
                    if(signatureBitmap != null)
                        mSignaturePad.setSignatureBitmap(signatureBitmap);
                    if(signatureEditText != null && pickphoto.notes != null)
                        signatureEditText.setText(pickphoto.notes);
                    break;
                }
            }
        }
    }
    /**
     * Same steps as the Docket overload, reading the RMDocket fields through realmGet$ accessors.
     */
    public static void loadSignaturePad (SignaturePad mSignaturePad, RMDocket selectedDocket, EditText signatureEditText){
        if(mSignaturePad == null || selectedDocket == null)
            return;

        if(selectedDocket.realmGet$docketPhotoList().size() > 0 ) {
            for(RMDocketPhoto pickphoto : selectedDocket.realmGet$docketPhotoList()) {
                if(pickphoto.realmGet$photoType().equalsIgnoreCase("Signature") && pickphoto.realmGet$photo() != null){
                    Bitmap signatureBitmap = TIImageFileUtility.sStringToBitMap(pickphoto.realmGet$photo());
                    if(signatureBitmap != null)
                        mSignaturePad.setSignatureBitmap(signatureBitmap);
                    if(signatureEditText != null && pickphoto.realmGet$notes() != null)
                        signatureEditText.setText(pickphoto.realmGet$notes());
                    break;
                }
            }
        }
    }

    /**
     * Runs exactly the same steps as getDocketNote.
     */
    public static String getGroupDocketNote(Docket selectedDocket, String notes) {
        String docketNote;
        if (! TextUtils.isEmpty(selectedDocket.notes)) {
            docketNote = selectedDocket.notes;
        } else {
            docketNote = "";
        }

        if (TextUtils.isEmpty(notes))
            notes = "";
        if (!TextUtils.isEmpty(docketNote)) {
            if (!TextUtils.isEmpty(notes))
                notes = selectedDocket.notes + "\n" + notes;
            else
                notes = selectedDocket.notes;
        }
        notes = getBadLocationNote(notes);
        return notes;
    }

    /**
     * Joins the docket's own notes and the given notes with a newline, docket notes first, then
     * passes the result to getBadLocationNote. Example: docket notes "Gate shut" and notes "Ring
     * bell" give "Gate shut\nRing bell". Empty docket notes give "Ring bell", and both empty give
     * "". The docket must be non-null.
     */
    public static String getDocketNote(Docket selectedDocket, String notes) {
        String docketNote;
        if (! TextUtils.isEmpty(selectedDocket.notes)) {
            docketNote = selectedDocket.notes;
        } else {
            docketNote = "";
        }

        // Turning null into "" keeps the concatenation below from writing the text "null".
        if (TextUtils.isEmpty(notes))
            notes = "";
        if (!TextUtils.isEmpty(docketNote)) {
            if (!TextUtils.isEmpty(notes))
                notes = selectedDocket.notes + "\n" + notes;
            else
                notes = selectedDocket.notes;
        }
        // The location check runs last, so it sees the joined text and can tell whether the marker
        // is already present.
        notes = getBadLocationNote(notes);
        return notes;
    }

    /**
     * RMDocket form of getDocketNote, with the same joining and location check.
     */
    public static String getRMDocketNote(RMDocket selectedDocket, String notes) {
        String docketNote;
        if (! TextUtils.isEmpty(selectedDocket.realmGet$notes())) {
            docketNote = selectedDocket.realmGet$notes();
        } else {
            docketNote = "";
        }

        if (TextUtils.isEmpty(notes))
            notes = "";
        if (!TextUtils.isEmpty(docketNote)) {
            if (!TextUtils.isEmpty(notes))
                notes = selectedDocket.realmGet$notes() + "\n" + notes;
            else
                notes = selectedDocket.realmGet$notes();
        }
        notes = getBadLocationNote(notes);
        return notes;
    }

    /**
     * Appends the marker "Bad LatLng" when the app-wide location update time is known and older
     * than the limit. A null update time adds nothing. The marker is appended with no separator,
     * so "Ring bell" becomes "Ring bellBad LatLng". Text that already holds the marker comes back
     * unchanged, so repeated calls add it at most once.
     */
    public static String getBadLocationNote(String notes) {
        // check if last updateUserlocation timestamp  > 5 minutes
        Date location_updated_at = ApplicationController.getInstance().userLocationUpdatedAt;
        Date timeNow = new Date();
        String warningNote =null;
        try{
            // Subtracting the two getTime() values gives the milliseconds elapsed since the last
            // location update.
            if(location_updated_at != null && timeNow.getTime() - location_updated_at.getTime() > 5 * Constants.Minute){
                warningNote = "Bad LatLng";
                if(! TextUtils.isEmpty(notes) && notes.contains("Bad LatLng"))
                    warningNote = "";
                if(!TextUtils.isEmpty(warningNote))
                    notes = notes + warningNote;
            }
        }catch (Exception e){
            // Errors are reported and swallowed, so the caller still gets the notes text.
            ErrorCatchUtility.sendErrorEventMessage(e, "DeviceHelper");
            e.printStackTrace();
        }
        return notes;
    }

    /**
     * True only when the docket requires payment and has at least one charge. A null docket shows
     * an error dialog on the current activity and returns false rather than throwing.
     */
    public static boolean isShowPayment(Docket mSelectedDocket) {
        if(mSelectedDocket != null) {
            if(mSelectedDocket.PaymentRequired && mSelectedDocket.docketChargeList !=null && mSelectedDocket.docketChargeList.size() > 0) {
                return true;
            }
        }else {
            ApplicationController.getInstance().showErrorDialog(ApplicationController.getInstance().currentActivity, "Docket payment went Wrong");
        }
        return  false;
    }

    /**
     * RMDocket form of isShowPayment, with the same null handling and dialog.
     */
    public static boolean isDocketShowPayment(RMDocket mSelectedDocket) {
        if(mSelectedDocket != null) {
            if(mSelectedDocket.realmGet$PaymentRequired() && mSelectedDocket.realmGet$docketChargeList() !=null && mSelectedDocket.realmGet$docketChargeList().size() > 0) {
                return true;
            }
        }else {
            ApplicationController.getInstance().showErrorDialog(ApplicationController.getInstance().currentActivity, "Docket payment went Wrong");
        }
        return  false;
    }

    /**
     * True when any entry in the user's docket workflow contains "weight" as a case-sensitive
     * substring. For example, "docket_weight" matches but "Weight" does not. An empty workflow
     * gives false.
     */
    public static boolean isDocketShowWeight(){
        for(String workFlow : ApplicationController.getInstance().getUserAuth().getDocketWorkFlow()){
            if(workFlow.contains("weight")) {
                return true;
            }
        }
        return false;
    }


    /**
     * Builds the key that groups delivery dockets. Complete or Delivered dockets (any case) key on
     * their own guid alone, so each stays in its own group. Other dockets key on the place guid,
     * else the address, else the guid, followed by the status and the date part. Example: place
     * guid "P1", status "Assigned" and date part D give "P1AssignedD", so assigned dockets for the
     * same place and day share a group. The status must be non-null.
     */
    public static String getDeliverDocketGroupHashMapKey(Docket eachDocket) {
        String key;
        boolean deliverDocket = (eachDocket.status.equalsIgnoreCase("Complete") || eachDocket.status.equalsIgnoreCase("Delivered"));
        // leading part of the delivery date, used to group dockets by day
        String humanReadDate = "";
        // The length test is strict. A value of exactly 12 characters leaves the date part empty,
        // while a longer value keeps its first 12 characters.
        if(eachDocket.deliveryDateTime !=null && eachDocket.deliveryDateTime.length() > 12){
            humanReadDate = eachDocket.deliveryDateTime.substring(0,12);
        }
        if(deliverDocket){
            key = eachDocket.guid;

        }
        else if(eachDocket.deliveryPlaceGuid != null){
            key = eachDocket.deliveryPlaceGuid + eachDocket.status + humanReadDate;

        }
        else if (eachDocket.deliveryAddress !=null) {
            key = eachDocket.deliveryAddress + eachDocket.status + humanReadDate;
        }else {
            key = eachDocket.guid + eachDocket.status + humanReadDate;
        }
        return key;
    }

    /**
     * Pickup form of the grouping key: place guid, else address, else guid, then status and the
     * first 12 characters of the pickup time. Unlike the delivery key, finished dockets get no
     * separate per-docket key.
     */
    public static String getPickupDocketGroupHashMapKey(Docket eachDocket) {
        String key;
        // leading part of the pickup date, used to group dockets by day
        String humanReadDate ="";
        if(eachDocket.pickupDateTime !=null && eachDocket.pickupDateTime.length() > 12){
            humanReadDate = eachDocket.pickupDateTime.substring(0,12);
        }
        if(eachDocket.pickupPlaceGuid != null){
            key = eachDocket.pickupPlaceGuid + eachDocket.status+ humanReadDate;
        }
        else if (eachDocket.pickupAddress !=null) {
            key = eachDocket.pickupAddress + eachDocket.status+ humanReadDate;
        }else {
            key = eachDocket.guid + eachDocket.status+ humanReadDate;
        }
        return key;
    }

    /**
     * Builds "[number] name (reference) jobNumber", skipping empty parts and adding single spaces
     * only between parts that are present. Example: number "42", name "Smith", reference "R9" and
     * job "J7" give "[42] Smith (R9) J7". Only reference and job give "(R9) J7". A null docket
     * gives an empty builder.
     */
    public static StringBuilder getDocketTitle(Docket mSelectedDocket) {
        StringBuilder title = new StringBuilder("");
        if(mSelectedDocket != null && !TextUtils.isEmpty(mSelectedDocket.number)) {
            title.append("[");
            title.append(mSelectedDocket.number);
            title.append("]");
        }
        if(mSelectedDocket != null && !TextUtils.isEmpty(mSelectedDocket.name)) {
            // A non-empty title at this point is at least three characters ("[x]"), so this length
            // test acts as an emptiness test.
            if(title.length() > 1)
                title.append(" ");

            title.append(mSelectedDocket.name);
        }
        if(mSelectedDocket != null && ! TextUtils.isEmpty(mSelectedDocket.reference)) {
            // The leading space is added only when something comes before the reference.
            title.append(TextUtils.isEmpty(title) ? "(" : " (");
            title.append(mSelectedDocket.reference);
            title.append(")");
        }
        if(mSelectedDocket != null && ! TextUtils.isEmpty(mSelectedDocket.jobNumber)) {
            if(!TextUtils.isEmpty(title))
                title.append(" ");
            title.append(mSelectedDocket.jobNumber);
        }
        return title;
    }

    /**
     * RMDocket form of getDocketTitle, with the same order and spacing.
     */
    public static StringBuilder getRMDocketTitle(RMDocket mSelectedDocket) {
        StringBuilder title = new StringBuilder("");
        if(mSelectedDocket != null && !TextUtils.isEmpty(mSelectedDocket.realmGet$number())) {
            title.append("[");
            title.append(mSelectedDocket.realmGet$number());
            title.append("]");
        }
        if(mSelectedDocket != null && !TextUtils.isEmpty(mSelectedDocket.realmGet$name())) {
            if(title.length() > 1)
                title.append(" ");

            title.append(mSelectedDocket.realmGet$name());
        }
        if(mSelectedDocket != null && ! TextUtils.isEmpty(mSelectedDocket.realmGet$reference())) {
            title.append(TextUtils.isEmpty(title) ? "(" : " (");
            title.append(mSelectedDocket.realmGet$reference());
            title.append(")");
        }
        if(mSelectedDocket != null && ! TextUtils.isEmpty(mSelectedDocket.realmGet$jobNumber())) {
            if(!TextUtils.isEmpty(title))
                title.append(" ");
            title.append(mSelectedDocket.realmGet$jobNumber());
        }
        return title;
    }

    /**
     * Maps a status to a colour int by comparing it with the app's localized status strings in
     * order; the first match wins. Picked up, completed and fail must match exactly, while
     * complete, delivered and en route ignore case. Anything else, including null, gets the
     * pending colour.
     */
    public static int getDocketStatusColor(String status){
        if (ApplicationController.getInstance().getString(R.string.picked_up).equals(status)) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.picked_up, null);
        } else if(ApplicationController.getInstance().getString(R.string.complete).equalsIgnoreCase(status) || ApplicationController.getInstance().getString(R.string.delivered).equalsIgnoreCase(status)) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.delivered, null);
        } else if (ApplicationController.getInstance().getString(R.string.en_route).equalsIgnoreCase(status)) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.en_route, null);
        } else if (ApplicationController.getInstance().getString(R.string.completed).equals(status)) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.complete, null);
        } else if (ApplicationController.getInstance().getString(R.string.fail).equals(status)) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.fail, null);
        }else {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.pending, null);
        }
    }
    /**
     * Returns a resolved colour int using the same checks as getDocketStatusColor, except that the
     * delivered string is not tested. A status that matches only the delivered string therefore
     * gets the pending colour here.
     */
    public static int getDocketStatusDrawable(String status){

        if (ApplicationController.getInstance().getString(R.string.picked_up).equals(status)) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.picked_up, null);
        } else if(ApplicationController.getInstance().getString(R.string.complete).equalsIgnoreCase(status)) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.delivered, null);
        } else if (ApplicationController.getInstance().getString(R.string.en_route).equalsIgnoreCase(status)) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.en_route, null);
        } else if (ApplicationController.getInstance().getString(R.string.completed).equals(status)) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.complete, null);
        } else if (ApplicationController.getInstance().getString(R.string.fail).equals(status)) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.fail, null);
        }else {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.pending, null);
        }
    }
    /**
     * Builds a new formatter on each call, so callers never share one SimpleDateFormat instance.
     * It uses the display time zone from DateTimeUtility: two-digit day, short month name in the
     * default locale, two-digit year and 24-hour time.
     */
    public static SimpleDateFormat getDocketDisplayDateFormat(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault());
        dateFormat.setTimeZone(DateTimeUtility.getDisplayTimezone());
        return dateFormat;
    }

    // short date format without the year, for docket lists
    public static SimpleDateFormat getDocketListDisplayDateFormat(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault());
        dateFormat.setTimeZone(DateTimeUtility.getDisplayTimezone());
        return dateFormat;
    }

    /**
     * Converts a server-format date string to the display format. A parse failure is reported and
     * gives "", so callers must treat "" as no date.
     */
    public static String getDocketDisplayDate(String serverDate) {
        try {

            Date date = DateTimeUtility.getServerDataFormat().parse(serverDate);
            return getDocketDisplayDateFormat().format(date);
        } catch (Exception e) {
            ErrorCatchUtility.sendErrorEventMessage(e, "getDocketDisplayDate");

            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same parsing and error handling as getDocketDisplayDate, but formatted without the year.
     */
    public static String getDocketListDisplayDate(String serverDate) {
        try {

            Date date = DateTimeUtility.getServerDataFormat().parse(serverDate);
            return getDocketListDisplayDateFormat().format(date);
        } catch (Exception e) {
            ErrorCatchUtility.sendErrorEventMessage(e, "getDocketListDisplayDate");

            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reverse of getDocketDisplayDate. The display format stops at minutes and has a two-digit
     * year, so the parsed Date has zero seconds and a century chosen by SimpleDateFormat's
     * two-digit-year rule before it is written in server format.
     */
    public static String getDocketServerDate(String displayDate) {
        try {

            Date date = getDocketDisplayDateFormat().parse(displayDate);
            return DateTimeUtility.getServerDataFormat().format(date);
        } catch (Exception e) {
            ErrorCatchUtility.sendErrorEventMessage(e, "getDocketServerDate");

            e.printStackTrace();
            return "";
        }
    }
    /**
     * Parses a display-format string into a Date and returns null on failure. The error report
     * reuses the getDocketServerDate tag.
     */
    public static Date getDateDocketServerDate(String displayDate) {
        try {

            return  getDocketDisplayDateFormat().parse(displayDate);
        } catch (Exception e) {
            ErrorCatchUtility.sendErrorEventMessage(e, "getDocketServerDate");

            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when any docket in the list has the same guid as mDocket, ignoring case. An empty list
     * gives false, and every guid compared must be non-null.
     */
    public static boolean selectedRMDocket(RMDocket mDocket, List<RMDocket> rmDockets) {
        boolean isSelected = false;
        for(int i=0; i < rmDockets.size(); i++) {
            if(rmDockets.get(i).realmGet$guid().equalsIgnoreCase(mDocket.realmGet$guid())) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }
    /**
     * Sorts the given list in place, nearest first, and returns that same list. A docket with no
     * distance sorts after every docket that has one.
     */
    public static List<RMDocket> sortRMDocketByDistance(List<RMDocket> rmDocketList) {
        Collections.sort(rmDocketList, new Comparator<RMDocket>() {
            @Override
            public int compare(RMDocket docket1, RMDocket docket2)
            {

                // Two missing distances compare as equal, and Collections.sort is stable, so such
                // dockets keep their original order among themselves. Example: distances 3.2, none
                // and 1.5 end up as 1.5, 3.2, none.
                if (docket1.realmGet$distanceFromCurrent() == null)
                    return docket2.realmGet$distanceFromCurrent() == null ? 0 : 1;
                if (docket2.realmGet$distanceFromCurrent() == null)
                    return -1;
                return docket1.realmGet$distanceFromCurrent().compareTo(docket2.realmGet$distanceFromCurrent());
            }
        });
        return rmDocketList;
    }

    /**
     * Picks a destination and opens Google Maps navigation to it. Pending or Assigned dockets (any
     * case) go to the pickup; all others go to the delivery. The stored place's address is
     * preferred. When there is no place guid, or the lookup returns nothing, the docket's address
     * text is used after HTML formatting.
     */
    public static void navigationButtonAction(RMDocket rmDocket, Activity mActivity) {
        String navigationLatLng = null;

        if(rmDocket != null ) {
            if(rmDocket.realmGet$status().equalsIgnoreCase("Pending") || rmDocket.realmGet$status().equalsIgnoreCase("Assigned") ) {
                 if (rmDocket.realmGet$pickupPlaceGuid() != null) {
                    GeneralService.getInstance().getPlacesClient();
                    OBPlace place = PlaceClient.getPlaceByGuid(rmDocket.realmGet$pickupPlaceGuid());
                    if(place != null)
                        navigationLatLng = place.getAddressOnly();
                }
                 if( navigationLatLng == null )
                     navigationLatLng = Utils.formatHtml(rmDocket.realmGet$pickupAddress()).toString();
            }else {
                if (rmDocket.realmGet$deliveryPlaceGuid() != null) {
                    GeneralService.getInstance().getPlacesClient();
                    OBPlace place = PlaceClient.getPlaceByGuid(rmDocket.realmGet$deliveryPlaceGuid());
                    if(place != null )
                        navigationLatLng = place.getAddressOnly();
                }
                if( navigationLatLng == null )
                    navigationLatLng = Utils.formatHtml(rmDocket.realmGet$deliveryAddress()).toString();
            }
        }
        // The destination text is URI-encoded so spaces and commas survive inside the "q"
        // parameter.
        Uri navigationIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(Utils.formatHtml(navigationLatLng).toString()));
        Intent navigateIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
        // Fixing the package means only the Maps app can handle the intent. If no such app is
        // installed, startActivity throws and the toast below is shown instead.
        navigateIntent.setPackage("com.google.android.apps.maps");
        try
        {
            mActivity.startActivity(navigateIntent);
        }
        catch(Exception ex)
        {
            Toast.makeText(mActivity, "Make sure Google Maps is installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decides whether a docket counts as a pickup. Type "PickUp" (any case) always does. A null
     * type or "PickUpAndDelivery" counts only while the status is Pending or Assigned:
     * "PickUpAndDelivery" with "Assigned" gives true, but with a later status gives false. Every
     * other type gives false. The status must be non-null in the second case.
     */
    public static boolean isPickup(String pickupType, String status ) {
        if(pickupType != null && pickupType.equalsIgnoreCase("PickUp") )
            return true;
        else return (pickupType == null || pickupType.equalsIgnoreCase("PickUpAndDelivery")) && (status.equalsIgnoreCase("Pending") || status.equalsIgnoreCase("Assigned"));
    }

    /**
     * Only reads the pad unless saveSignature is true. When it is, the method writes a file copy
     * of the signature. If the pad has a bitmap, it then fills the docket's signature photo, or a
     * new one, with the base64 image, a local file, type, creation time and note. Finally it marks
     * the photo dirty and passes it to the RM docket client to save.
     */
    public static void updateDocketSignaturePhoto(boolean saveSignature, SignaturePad mSignaturePad, RMDocket rmDocket, String signatureNote,  Activity mActivity) {
        Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
        if(saveSignature)
        {
            try
            {
               // A failure here only shows a toast; the photo record below is still updated.
               sSaveSignaturePath(signatureBitmap, mActivity);
            }
             catch(Exception e) {
                Toast.makeText(mActivity, "Save Docket Signature error", Toast.LENGTH_SHORT).show();
                 e.printStackTrace();
             }
        }

        if(signatureBitmap != null && saveSignature) {

            // Reusing the existing signature photo keeps a single signature per docket instead of
            // adding another one on each save.
            RMDocketPhoto rmDocketPhoto = getSignature( rmDocket);
            if (rmDocketPhoto == null) {
                rmDocketPhoto = new RMDocketPhoto();
                // A new photo takes the current time in server date format as its guid. It is
                // linked to the docket both by docketGuid and by being added to the docket's photo
                // list.
                rmDocketPhoto.realmSet$guid(DateTimeUtility.getServerDataFormat().format(new Date()));
                rmDocketPhoto.realmSet$docketGuid(rmDocket.realmGet$guid());
                rmDocket.realmGet$docketPhotoList().add(rmDocketPhoto);
            }

            if (signatureBitmap != null) {
                rmDocketPhoto.realmSet$photo(TIImageFileUtility.sBitMapToString(signatureBitmap));
                // The id passed for the local file is the photo guid, so repeated saves of the
                // same photo pass the same id.
                rmDocketPhoto.realmSet$localPath(TIImageFileUtility.savePhotoFileToLocalById(null, signatureBitmap, "pelnerel/dockets", rmDocketPhoto.realmGet$guid()));
            }
            rmDocketPhoto.realmSet$photoType("Signature");
            rmDocketPhoto.realmSet$createdAt(DateTimeUtility.getServerDataFormat().format(new Date()));
            rmDocketPhoto.realmSet$notes(signatureNote);
            rmDocketPhoto.realmSet$dirty(true);
            GeneralService.getInstance().getRMDocketClient().saveDocketPhoto(rmDocketPhoto, rmDocket.realmGet$guid(), null);
        }
    }
    /**
     * Saves the bitmap as a base64 image file under the signatures folder and returns what
     * fileSaveBase64Image returns. The file is named by the current time to the second. It returns
     * null for a null bitmap. It also returns null when storage or camera permission is missing;
     * in that case it starts a permission request through PermissionsHelper and saves nothing on
     * that call.
     */
    public static String sSaveSignaturePath(Bitmap bitmap, Activity mActivity)
    {
        if(bitmap == null) return null;
        //check permissions
        if( !PermissionsHelper.hasReadWriteCameraStoragePermission() )
        {
            PermissionsHelper.verifyLocationPermissions(mActivity);
        }else {
            String resultBase64 = TIImageFileUtility.sBitMapToString(bitmap);
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
            return TIImageFileUtility.fileSaveBase64Image(ApplicationController.getInstance(), resultBase64, "pelnerel/signatures", fileName);
        }
        return null;
    }

    /**
     * Returns the first photo typed "Signature" (any case), or null when the list is null, empty
     * or has no such photo. Each photo's type must be non-null.
     */
    public static RMDocketPhoto getSignature(RMDocket rmDocket){
        List<RMDocketPhoto>  docketPhotoList = rmDocket.realmGet$docketPhotoList() ;
        RMDocketPhoto docketPhoto = null;
        if(docketPhotoList !=null && docketPhotoList.size() > 0) {
            for (RMDocketPhoto obDocketPhoto : docketPhotoList) {
                if (obDocketPhoto.realmGet$photoType().equalsIgnoreCase("Signature"))
                    return obDocketPhoto;
            }
        }
        return docketPhoto;
    }

    /**
     * Decides whether the typed pickup name and address replace the docket's pickup. It returns
     * false only when a replacement is needed but the typed address is too short. A change happens
     * only when all of these hold: overwrite is forced, the docket has no address, or its
     * formatted address differs from the typed one; there is no stored place, or its name or
     * address differs from the typed ones; and the new place exists with an empty guid. Otherwise
     * nothing changes and the result is true.
     */
    public static boolean validatePickupDocketAddress(RMDocket mSelectedDocket, OBPlace mNewPickupPlace, String place_name, String placeAddressOnly, boolean forceAddressOverWrite){
        OBPlace oldPickupPlace = null;
        // load place by guid
        if(mSelectedDocket.realmGet$pickupPlaceGuid() != null)
            oldPickupPlace = PlaceClient.getPlaceByGuid(mSelectedDocket.realmGet$pickupPlaceGuid());

        // place_name and placeAddressOnly are dereferenced here whenever earlier terms do not
        // short-circuit, so both must be non-null.
        if ((forceAddressOverWrite || mSelectedDocket.realmGet$pickupAddress() == null
                || ! placeAddressOnly.equalsIgnoreCase(Utils.formatHtml(mSelectedDocket.realmGet$pickupAddress()).toString()) )
                && ( oldPickupPlace == null || (!place_name.equalsIgnoreCase(oldPickupPlace.getName()) || !placeAddressOnly.equalsIgnoreCase(oldPickupPlace.getAddressOnly())))
                &&  mNewPickupPlace != null
                && TextUtils.isEmpty(mNewPickupPlace.getGuid()) ) {
           // When the typed name and address both match the new place (trimmed, ignoring case),
           // the docket takes that place's guid and formatted address. The test above requires
           // that guid to be empty.
           if(placeAddressOnly != null && placeAddressOnly.trim().equalsIgnoreCase(mNewPickupPlace.getAddressOnly().trim())
                   && place_name.trim().equalsIgnoreCase(mNewPickupPlace.getName().trim())) {

                mSelectedDocket.realmSet$pickupPlaceGuid(mNewPickupPlace.getGuid());
                mSelectedDocket.realmSet$pickupAddress(mNewPickupPlace.getFormatAddress().toString());
            }
            else {
               // Otherwise the place link is cleared and the typed text is stored. Example: name
               // "Depot" and typed address A give "Depot,A", with no space after the comma; an
               // empty name gives A alone.
               mSelectedDocket.realmSet$pickupPlaceGuid(null);
                // An address of five characters or fewer returns false. The guid has already been
                // cleared by then, and the old address text stays.
                if (  placeAddressOnly.length() > 5) {
                    if (place_name.length() > 0)
                        mSelectedDocket.realmSet$pickupAddress(place_name + ","  + placeAddressOnly);
                    else
                        mSelectedDocket.realmSet$pickupAddress(placeAddressOnly);
                } else
                    return false;
            }
        }
        return true;
    }

    /**
     * Delivery counterpart of validatePickupDocketAddress, applying the same tests, matching and
     * length rule to the delivery guid and address.
     */
    public static boolean validateDeliveryDocketAddress(RMDocket mSelectedDocket, OBPlace mNewDeliveryPlace, String place_name, String placeAddressOnly, boolean forceAddressOverWrite){
        OBPlace oldDeliveryPlace = null;
        // load place by guid
        if(mSelectedDocket.realmGet$deliveryPlaceGuid() != null)
            oldDeliveryPlace = PlaceClient.getPlaceByGuid(mSelectedDocket.realmGet$deliveryPlaceGuid());

        if((forceAddressOverWrite || mSelectedDocket.realmGet$deliveryAddress() == null
                || ! placeAddressOnly.equalsIgnoreCase(Utils.formatHtml(mSelectedDocket.realmGet$deliveryAddress()).toString()) )
                && ( oldDeliveryPlace == null || (!place_name.equalsIgnoreCase(oldDeliveryPlace.getName()) || !placeAddressOnly.equalsIgnoreCase(oldDeliveryPlace.getAddressOnly())))
                &&mNewDeliveryPlace != null && TextUtils.isEmpty(mNewDeliveryPlace.getGuid())
        ) {

            if(placeAddressOnly != null && placeAddressOnly.trim().equalsIgnoreCase(mNewDeliveryPlace.getAddressOnly().trim())
                    && place_name.trim().equalsIgnoreCase(mNewDeliveryPlace.getName().trim())) {
                mSelectedDocket.realmSet$deliveryPlaceGuid(mNewDeliveryPlace.getGuid());
                mSelectedDocket.realmSet$deliveryAddress(mNewDeliveryPlace.getFormatAddress().toString());
            }else {
                // reset delivery place guid
                mSelectedDocket.realmSet$deliveryPlaceGuid(null);
                if (  placeAddressOnly.length() > 5) {
                    if (place_name.length() > 0)
                        mSelectedDocket.realmSet$deliveryAddress(place_name + ","  + placeAddressOnly);
                    else
                        mSelectedDocket.realmSet$deliveryAddress(placeAddressOnly);
                } else
                   return false;
            }
        }
        return true;
    }


}
