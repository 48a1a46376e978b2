package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DrawerItem;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.TIDisplayUtility;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.GeneralService;

/**
 * Custom Array Adapter that loads the navigation drawer menu items
 */

public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

    /**
     * Created once from the constructor's context and reused for every row this adapter inflates.
     */
    private LayoutInflater inflater;

    /**
     * Constructor with Context, ResourceId and list of DrawerItem
     * Gets the Layout Inflater used to inflate the item layout
     *
     * @param context
     * @param resourceId
     * @param objects
     */
    public DrawerAdapter(Context context, int resourceId, List<DrawerItem> objects) {
        super(context, resourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Override getView to set Layout and set data of model to View
     * Inflates the layout if there is no view to reuse
     * Sets the menu title in uppercase and the menu icon
     * Shows the notification badge for jobs and messages
     * Shows the connectivity indicator for features that use a service
     * Returns the item view
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //If doesn't have instance
        if (convertView == null) {
            //Instance layout and inflate by LayoutInflater
            convertView = inflater.inflate(R.layout.list_item_drawer, null);
        }

        //Hold view in the layout to fill data.
        TextView name = convertView.findViewById(R.id.menu_text);
        ImageView menuIcon = convertView.findViewById(R.id.menu_icon);
        ImageView connectivityImageView = convertView.findViewById(R.id.connectivityImageView);
        // The image is reset on every bind because convertView may be a recycled row from another
        // feature. Its colour is decided by the availability check at the end.
        connectivityImageView.setImageResource(R.drawable.circle_green);
        TextView notificationTextView = convertView.findViewById(R.id.notificationTextView);
        //Get position of model
        DrawerItem drawerItem = getItem(position);

        //set menu title in uppercase and menu icon
        name.setText(drawerItem.getMenuTitle().toUpperCase());
        menuIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), drawerItem.getResId()));
        // The badge starts hidden on every bind so a recycled row does not keep an old count. Only
        // JOB and MESSAGE rows change it below.
        notificationTextView.setVisibility(View.GONE);
        int unreadNotificationCount = 0;
        TIFeatureEnum featureEnum = TIFeatureEnum.getType(drawerItem.getFeatureId());
        if(featureEnum == TIFeatureEnum.JOB) {
            // The job count comes from default shared preferences under "newJobCount", and is 0
            // when the key is absent. Text is set and the badge is made visible only when the
            // count is above zero.
            int newJobCount = PreferenceManager.getDefaultSharedPreferences(this.getContext()).getInt("newJobCount", 0);
            if(newJobCount>0){
                notificationTextView.setVisibility(View.VISIBLE);
                notificationTextView.setText(String.valueOf(newJobCount));
            }
        }
        if(featureEnum == TIFeatureEnum.MESSAGE){
            // If reading the unread count fails, the error is reported and the count stays 0, so
            // the badge stays invisible and the row still renders.
            try {
                unreadNotificationCount =  GeneralService.getInstance().getInternalNotificationClient().getInternalNotificationUnReadCount();
            } catch (Exception exception) {
                ErrorCatchUtility.sendErrorEventMessage(exception,"DrawerAdapterGetView");
                exception.printStackTrace();
            }
            if(unreadNotificationCount>0){
                notificationTextView.setVisibility(View.VISIBLE);
                notificationTextView.setText(String.valueOf(unreadNotificationCount));
            }else{
                notificationTextView.setVisibility(View.INVISIBLE);
            }
        }

        // Rows for these features hide the connectivity indicator. Every other feature, including
        // an unmatched type, shows it.
        if(featureEnum != TIFeatureEnum.LOGOUT
            && featureEnum != TIFeatureEnum.SETTING
                && featureEnum != TIFeatureEnum.VEHICLE_READING
                && featureEnum != TIFeatureEnum.REMINDER
                && featureEnum != TIFeatureEnum.MAP
                && featureEnum != TIFeatureEnum.CALENDAR
                && featureEnum != TIFeatureEnum.TRACK
                && featureEnum != TIFeatureEnum.SOS
                && featureEnum != TIFeatureEnum.HOME
                && featureEnum != TIFeatureEnum.BLE_SCAN){
            connectivityImageView.setVisibility(View.VISIBLE);
        }else{
            connectivityImageView.setVisibility(View.INVISIBLE);
        }
        // Each flag starts from the previous one, and only the step that matches the feature
        // replaces it. The last flag is therefore the matching client's availability, or true when
        // no step matches. For DOCKET, the job and device steps pass true along, the docket step
        // reads the docket client, and the later steps carry that value through.
        boolean availableJobConnectivity = true;
        if(featureEnum == TIFeatureEnum.JOB){
            availableJobConnectivity = GeneralService.getInstance().getJobClient().getIsWCFAvailable();
        }
        boolean availableDeviceConnectivity = availableJobConnectivity;
        if(featureEnum == TIFeatureEnum.DEVICE){
            availableDeviceConnectivity = GeneralService.getInstance().getDeviceClient().getIsWCFAvailable();
        }
        boolean availableDeviceDocketConnectivity = availableDeviceConnectivity;
        if(featureEnum == TIFeatureEnum.DOCKET){
            availableDeviceDocketConnectivity = GeneralService.getInstance().getDocketsClient().getIsWCFAvailable();
        }
        boolean availableDevicePlaceConnectivity = availableDeviceDocketConnectivity;
        if(featureEnum == TIFeatureEnum.PLACE){
            availableDevicePlaceConnectivity = GeneralService.getInstance().getPlacesClient().getIsWCFAvailable();
        }
        boolean availableDeviceLogbookConnectivity = availableDevicePlaceConnectivity;
        if(featureEnum == TIFeatureEnum.LOGBOOK){
            availableDeviceLogbookConnectivity = GeneralService.getInstance().getLogbookClient().getIsWCFAvailable();
        }
        boolean availableTimeCardConnectivity = availableDeviceLogbookConnectivity;
        if(featureEnum == TIFeatureEnum.TIME_CARD){
            availableTimeCardConnectivity = GeneralService.getInstance().getTimeCardClient().getIsWCFAvailable();
        }
        boolean availableChecklistConnectivity = availableTimeCardConnectivity;
        if(featureEnum == TIFeatureEnum.CHECKLIST){
            availableChecklistConnectivity = ChecklistClient.getIsWCFAvailable();
        }
        boolean availableMessageConnectivity = availableChecklistConnectivity;
        if(featureEnum == TIFeatureEnum.MESSAGE){
            availableMessageConnectivity = GeneralService.getInstance().getInternalNotificationClient().getIsWCFAvailable();
        }
        boolean availableHazardConnectivity = availableMessageConnectivity;
        if(featureEnum == TIFeatureEnum.HAZARD){
            availableHazardConnectivity = GeneralService.getInstance().getHazardClient().getIsWCFAvailable();
        }
        boolean availableIncidentConnectivity = availableHazardConnectivity;
        if(featureEnum == TIFeatureEnum.INCIDENT){
            availableIncidentConnectivity = GeneralService.getInstance().getIncidentClient().getIsWCFAvailable();
        }
        // The colour is applied even when the indicator is invisible, so the row is correct if it
        // is shown later.
        TIDisplayUtility.UpdateColorConnectivityImageView(connectivityImageView,availableIncidentConnectivity);
        //return the view
        return convertView;
    }
}
