/*
 * Address and contact helpers for places and jobs. getAddressSummary splits a tagged address
 * string into a name and two address lines, and getAddressStr joins an OBPlace's address parts
 * into text with one part per line. showDialogWithContactDetails fetches a place through
 * PlaceClient, lets a job's contact fields override the place's, and shows them in an editable
 * dialog that hides the soft keyboard when it closes.
 */
package nz.co.pelnerel.android.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.OBAddressSummary;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.realmModels.RMJob;

public class TIAddressUtility {
    /**
     * Removes bold tags and splits on "<br/>": "<b>Home</b><br/>1 Main St<br/>Town" gives name
     * "Home", address1 "1 Main St" and address2 "Town". Pieces past the third are dropped, and a
     * null address returns an empty summary.
     */
    public static OBAddressSummary getAddressSummary(String address){
        OBAddressSummary addressSummary = new OBAddressSummary();
        if(address != null){
            address = address.replaceAll("<b>","");
            address = address.replaceAll("</b>","");
            String[] addressArr = address.split("<br/>");
            if(addressArr.length > 0){
                addressSummary.name = addressArr[0];
            }
            if(addressArr.length > 1){
                addressSummary.address1 = addressArr[1];
            }
            if(addressArr.length > 2){
                addressSummary.address2 = addressArr[2];
            }
        }
        return addressSummary;
    }

    /**
     * Shows nothing when neither the guid's place nor the job exists.
     */
    public static void showDialogWithContactDetails(String placeGuid, RMJob job, final Context context, final Activity activity){
        final OBPlace currentPlace = PlaceClient.getPlaceByGuid(placeGuid);

        if(currentPlace == null && job == null){
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        String contactName = "";
        String phone = "";
        String email = "";
        String mobile = "";
        if(currentPlace != null){
            // An exception while reading the place is printed, keeping any fields already read and
            // leaving the rest as empty strings.
            try {
                phone = currentPlace.getPhone();
                email = currentPlace.getEmail();
                mobile = currentPlace.getMobile();

                StringBuilder nameBuilder = new StringBuilder("");
                if (!Utils.isNullOrEmptyString(currentPlace.getFirstName())) {
                    nameBuilder.append(currentPlace.getFirstName());
                }
                // Names are joined with a space, so with only a last name the result starts with a
                // space.
                if (!Utils.isNullOrEmptyString(currentPlace.getLastName())) {
                    nameBuilder.append(" " + currentPlace.getLastName());
                }
                contactName = nameBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // When a job is given, its four values replace the place's, including null or empty ones.
        if(job != null){
            contactName = job.realmGet$contactName();
            phone = job.realmGet$phone();
            email = job.realmGet$email();
            mobile = job.realmGet$mobile();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustomBorder);
        final View dialogView = layoutInflater.inflate(R.layout.dialog_contact_info, null);
        EditText mobileEditText = (EditText) dialogView.findViewById(R.id.mobileEditText);
        EditText emailEditText = (EditText) dialogView.findViewById(R.id.emailEditText);
        EditText phoneEditText = (EditText) dialogView.findViewById(R.id.phoneEditText);
        EditText contactNameEditText = (EditText) dialogView.findViewById(R.id.contactNameEditText);

        // An empty phone, mobile or email leaves its field untouched, but the name is always set,
        // even when empty.
        if(!Utils.isNullOrEmptyString(phone)){
            phoneEditText.setText(phone);
        }

        if(!Utils.isNullOrEmptyString(mobile)){
            mobileEditText.setText(mobile);
        }

        if(!Utils.isNullOrEmptyString(email)){
            emailEditText.setText(email);
        }

        contactNameEditText.setText(contactName);

        builder.setView(dialogView);

        // Cancelling by back or an outside tap hides the keyboard for the activity's focused view
        // after a 1000 ms delay.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            KeyboardUtility.hideKeyboardFromFragment(context, activity.getCurrentFocus());
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                },1000);
            }
        });
        // OK only hides the keyboard, using the dialog's own view; the edited values are not read
        // back.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtility.hideKeyboardFromFragment(context, dialogView);
            }
        });

        builder.setTitle("CONTACT INFO");
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Builds address1, address2, city and postcode, each on its own line when non-empty, and skips
     * a postcode the text already contains. Example: "1 Main St", city "Town" and postcode "1010"
     * give "1 Main St", "Town" and "1010" on three lines. A null place gives an empty string, and
     * if address1 is empty the text begins with a newline.
     */
    public static String getAddressStr(OBPlace place) {
        String addressStr = "";
        if (place != null) {
            if (!TextUtils.isEmpty(place.getAddress1()))
                addressStr = place.getAddress1();

            if (!TextUtils.isEmpty(place.getAddress1()))
                addressStr = place.getAddress1();

            if (!TextUtils.isEmpty(place.getAddress2()))
                addressStr += "\n" + place.getAddress2();

            if (!TextUtils.isEmpty(place.getCityTown()))
                addressStr += "\n" + place.getCityTown();

            if (!TextUtils.isEmpty(place.getPostCode()) && !addressStr.contains(place.getPostCode()))
                addressStr += "\n" + place.getPostCode();
        }

        return addressStr;
    }
}
