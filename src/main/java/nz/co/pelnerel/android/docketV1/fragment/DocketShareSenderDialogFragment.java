/*
 * Builds the sending side of the docket-sharing dialog and prepares a docket for transfer.
 * onCreateDialog sets isServer to false and builds the dialog as the receiver does, with the
 * sender layout. setDocket must be called before sending: it serialises the docket to JSON, splits
 * the text into chunks of at most 100 characters, and stores a count header followed by the chunks
 * in the inherited docketSplitStringList.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.manuege.boxfit.BoxfitSerializer;

import java.util.ArrayList;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;

import org.json.JSONObject;

public class DocketShareSenderDialogFragment extends DocketShareWifiBaseDialogFragment {
    private static String TAG = "DocketShareReceiverDialogFragment";


    private ApplicationController mApplicationController;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mApplicationController = (ApplicationController) getActivity().getApplicationContext();


        isServer = false;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);


        View customDialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_docket_share_sender, null);
        builder.setView(customDialogView);
        final AlertDialog alertDialogResult = builder.create();

        TIAlertDialogUtility.customSetup(alertDialogResult);
        initDeviceListView(customDialogView, alertDialogResult);


        return alertDialogResult;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Replaces any earlier chunk list. Example: a 250-character JSON string gives a count of 3 and
     * the list header, characters 0 to 99, 100 to 199, then 200 to 249.
     */
    public void setDocket(Docket docket){


        mDocketToSend = docket;
        docketSplitStringList  = new ArrayList<>();
        BoxfitSerializer serializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
        JSONObject jsonBody = serializer.toJson(mDocketToSend);
        String docketString  = jsonBody.toString();
        int charCount = docketString.length();
        int maxSplit = 100;
        // Ceiling division in integers: 200 characters give 2 chunks, 201 give 3.
        int splitCount = (charCount + maxSplit - 1) / maxSplit;

        // The header is JSON whose key text the receiver looks for, so it can tell the header from
        // docket chunks.
        String docketSplitStringCount = "{\"docketSplitStringCount\":" + splitCount + "}";

        try {
            JSONObject countJsonObject = new JSONObject(docketSplitStringCount);
            int docketSplitStringToSendCount = countJsonObject.getInt(DOCKET_SPLIT_STRING_COUNT);
            // The header goes first, so the receiver knows the count before any chunk arrives.
            docketSplitStringList.add(docketSplitStringCount);
        // The last chunk also takes the remainder of the string
        for(int i=0 ; i<splitCount ; i++){

            int lowerIndexRange = i*maxSplit;
            int upperIndexRange = lowerIndexRange+maxSplit;
            if( i == splitCount-1){
                upperIndexRange= charCount;
            }
            // A cut may fall inside a JSON token; chunks are only meaningful once concatenated
            // again in order.
            String splitString =docketString.substring(lowerIndexRange,upperIndexRange);
            docketSplitStringList.add(splitString);
        }


        String docketObjectJson="";
        // Rejoins every chunk after the header and parses the result with Gson, to check that
        // splitting lost nothing; the parsed object is only logged.
        for(String docketSplit : docketSplitStringList.subList(1, docketSplitStringList.size())){
            docketObjectJson+=docketSplit;
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject docketObject = jsonParser.parse(docketObjectJson).getAsJsonObject();
        Log.d(TAG, "docketObject:"+docketObject);
        }
        catch (Exception e){
            // A failure is only printed; mDocketToSend stays set and the list keeps whatever was
            // added before the exception.
            e.printStackTrace();
        }
    }

}
