/*
 * Builds the rows of a status list, one per DrawerItem, each showing a feature's title and icon, a
 * total record count, a dirty-record count and the feature's last stored update timestamp. getView
 * maps the item's feature id to a TIFeatureEnum. A switch then takes the counts from that
 * feature's client, through the GeneralService singleton, static client methods or the ObjectBox
 * store. It takes the timestamp from PreferencesManager under a per-feature key. The dirty count
 * then picks the row's background marker colour, and getCount and getView both read the list given
 * to the three-argument constructor.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DrawerItem;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.AssetClient;
import nz.co.pelnerel.android.backend.BookingClient;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.PointDetail;
import nz.co.pelnerel.android.backend.data.model.PointDetail_;

public class StatusListAdapter extends ArrayAdapter {
    /**
     * The context is cast to Activity whenever a row is inflated, so it must be an Activity.
     */
    private Context mContext;
    private int mLayoutResourceId;

    /**
     * Only the three-argument constructor sets this list; the two-argument one leaves it null, and
     * both getView and getCount read it.
     */
    private List<DrawerItem> mMenuItemList;

    public StatusListAdapter(Context context, int layoutResourceId){
        super(context, layoutResourceId);
        this.mContext = context;
        this.mLayoutResourceId = layoutResourceId;
    }

    public StatusListAdapter(Context context, int layoutResourceId, List<DrawerItem> objects) {
        super(context, layoutResourceId, objects);
        this.mContext = context;
        this.mLayoutResourceId = layoutResourceId;
        this.mMenuItemList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // A recycled row arrives as convertView with the previous item's text and images still
        // set, which is why every view below is written again on each call.
        View row = convertView;

        if (row == null){
            LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
            row = inflater.inflate(mLayoutResourceId, null);

        }

        TextView topLeftTextView = (TextView) row.findViewById(R.id.topLeftTextView);
        TextView topMidTextView = (TextView) row.findViewById(R.id.topMidTextView);
        TextView topRightTextView = (TextView) row.findViewById(R.id.topRightTextView);
        TextView middleTextView = (TextView) row.findViewById(R.id.middleTextView);
        TextView statusTextView = (TextView) row.findViewById(R.id.statusTextView);
        TextView bottomLeftTextView = (TextView) row.findViewById(R.id.bottomLeftTextView);
        TextView bottomMidTextView = (TextView) row.findViewById(R.id.bottomMidTextView);
        TextView bottomRightTextView = (TextView) row.findViewById(R.id.bottomRightTextView);
        ImageView backgroundImageView = (ImageView) row.findViewById(R.id.backgroundImageView);

        ImageView iconImageView = (ImageView) row.findViewById(R.id.iconImageView);

        // position indexes mMenuItemList directly, matching the count returned by getCount.
        DrawerItem menuItemListItem = mMenuItemList.get(position);

        topLeftTextView.setText(menuItemListItem.getMenuTitle().toUpperCase());
        iconImageView.setImageDrawable(ContextCompat.getDrawable(mContext,menuItemListItem.getResId()));
        // The drawable is tinted white whatever its own colours are.
        iconImageView.setColorFilter(ResourcesCompat.getColor(mContext.getResources(),R.color.white,null) );
        // The background is reset to green before the switch, so a recycled row that showed a
        // dirty colour returns to green when this item has no dirty records.
        backgroundImageView.setImageResource(R.drawable.marker_green);
        // Both counts start at zero, so a feature type with no case below shows "0" as its total
        // and gets no dirty marking.
        long totalNr =0;
        long dirtyNr =0;

        // This stays empty unless a stored timestamp exists for the feature, and the bottom-left
        // text is then blank.
        String lastUpdatedTimestamp = "";
        // The switch below needs a non-null value, because switching on null throws
        // NullPointerException.
        TIFeatureEnum typeEnum = TIFeatureEnum.getType( menuItemListItem.getFeatureId());

        // Each case reads the total and dirty counts from that feature's client. It copies the
        // stored timestamp under the feature's own preference key only when that value is not
        // null. TRACK, DEVICE and RUC set dirtyNr to 0, so their rows always stay green.
        switch (typeEnum){
            case TRACK:
                totalNr = GeneralService.getInstance().getDeviceClient().getTrackListCount();
                dirtyNr = 0;
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_TRACKS_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_TRACKS_UPDATED_AT_TIMESTAMP");
                break;
            case DOCKET:
                totalNr = GeneralService.getInstance().getDocketsClient().getDocketList().size();
                dirtyNr = GeneralService.getInstance().getDocketsClient().getDirtyDocketCount();
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_DOCKET_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_DOCKET_UPDATED_AT_TIMESTAMP");
                break;
            case DEVICE:
                totalNr = GeneralService.getInstance().getDeviceClient().getAccountAllDeviceList().size();
                dirtyNr = 0;
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_DEVICE_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_DEVICE_UPDATED_AT_TIMESTAMP");

                break;
            case LOGBOOK:
                totalNr = GeneralService.getInstance().getLogbookClient().getAllLogbookInWorkPeriod("").size();
                dirtyNr = GeneralService.getInstance().getLogbookClient().getDirtyLogbookCount();
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_LOGBOOK_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_LOGBOOK_UPDATED_AT_TIMESTAMP");
                break;
            case TIME_CARD:
                totalNr = GeneralService.getInstance().getTimeCardClient().getTimecardCount();
                dirtyNr = GeneralService.getInstance().getTimeCardClient().getDirtyTimecardCount();
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_TIMECARD_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_TIMECARD_UPDATED_AT_TIMESTAMP");
                break;

            // TASK and JOB fall through to the same job client counts and the same timestamp key,
            // so both rows show identical numbers.
            case TASK:
            case JOB:
                totalNr = GeneralService.getInstance().getJobClient().getAllJobList().size();
                dirtyNr =  GeneralService.getInstance().getJobClient().getDirtyOrDeleteJobCount();
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_JOB_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_JOB_UPDATED_AT_TIMESTAMP");
                break;


            case MESSAGE:
                totalNr = GeneralService.getInstance().getInternalNotificationClient().getInternalNotificationList().size();
                dirtyNr =  GeneralService.getInstance().getInternalNotificationClient().getDirtyMessagingCount();
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_MESSAGE_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_MESSAGE_UPDATED_AT_TIMESTAMP");
                break;
            case ASSET:
                totalNr = GeneralService.getInstance().getAssetClient().getAssetList().size();
                dirtyNr =  GeneralService.getInstance().getAssetClient().getDirtyAssetCount();
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_ASSET_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_ASSET_UPDATED_AT_TIMESTAMP");

                break;
            case SOS:
                totalNr = GeneralService.getInstance().getSosClient().getSosEvents().size();
                dirtyNr =  GeneralService.getInstance().getSosClient().getDirtyCount();
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_SOS_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_SOS_UPDATED_AT_TIMESTAMP");
                break;
            case RUC:
                totalNr = GeneralService.getInstance().getDeviceClient().getRucDeviceList().size();
                dirtyNr = 0;
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_RUC_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_RUC_UPDATED_AT_TIMESTAMP");

                break;
            case INCIDENT:
                totalNr = GeneralService.getInstance().getIncidentClient().getActiveIncidentList().size();
                dirtyNr = GeneralService.getInstance().getIncidentClient().getDirtyIncidentCount();
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_INCIDENTS_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_INCIDENTS_UPDATED_AT_TIMESTAMP");
                break;
            case HAZARD:
                totalNr = GeneralService.getInstance().getHazardClient().getActiveHazardList().size();
                dirtyNr = GeneralService.getInstance().getHazardClient().getDirtyHazardCount();
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_HAZARDS_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_HAZARDS_UPDATED_AT_TIMESTAMP");
                break;
            case POOL_BOOKING:
                // Pool bookings and checklists are read through static methods on their client
                // classes, not through GeneralService instances.
                totalNr = BookingClient.sGetUserBookingList().size();
                dirtyNr = BookingClient.sGetDirtyCount();
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_POOL_BOOKING_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_POOL_BOOKING_UPDATED_AT_TIMESTAMP");
                break;
            // FORM and CHECKLIST fall through to the same checklist counts and the same timestamp
            // key.
            case FORM:
            case CHECKLIST:
                totalNr = ChecklistClient.getChecklistByAccount().size();
                dirtyNr = ChecklistClient.sGetDirtyChecklistCount();
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_CHECKLIST_RESULT_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_CHECKLIST_RESULT_UPDATED_AT_TIMESTAMP");
                break;
            // Only the total is set for reminders. dirtyNr stays 0 and no timestamp is read, so
            // the row is green with a blank bottom-left text.
            case REMINDER:
                totalNr = AssetClient.getReminderList("").size();
            break;

            case PLACE:
                totalNr = GeneralService.getInstance().getPlacesClient().getOBPlaceList().size();
                dirtyNr = GeneralService.getInstance().getPlacesClient().getDirtyPlaceCount();
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_PLACES_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_PLACES_UPDATED_AT_TIMESTAMP");
                break;

            case KAN_BAN:
                totalNr = GeneralService.getInstance().getKanbanClient().getAllKanbanList().size();
                dirtyNr = GeneralService.getInstance().getKanbanClient().getDirtyCount();
                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_KANBAN_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_KANBAN_UPDATED_AT_TIMESTAMP");
                break;
            case POINTS:
                // This counts every stored PointDetail; the descending dateTime order has no
                // effect on the size. The count goes into dirtyNr, but the POINTS branch below
                // neither shows it nor changes the background. This row therefore stays green, and
                // its total stays 0 until it is cleared.
                dirtyNr = ApplicationController.getInstance().getBoxStore().boxFor(PointDetail.class).query()
                        .orderDesc(PointDetail_.dateTime)
                        .build().find().size();

                if(PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_POINT_UPDATED_AT_TIMESTAMP")!=null)
                    lastUpdatedTimestamp = PreferencesManager.LoadLatestUpdatedAtTimestamp("LATEST_POINT_UPDATED_AT_TIMESTAMP");

                break;

        }
        // The total is written before the POINTS check so every other feature shows it; POINTS
        // then blanks it.
        topRightTextView.setText( String.valueOf(totalNr));
        // The bottom-right text is cleared first so a recycled row does not keep the previous
        // item's dirty count when this one has none.
        bottomRightTextView.setText("");

        if (typeEnum.equals(TIFeatureEnum.POINTS) ){

            topRightTextView.setText("");

        }else {

            // The dirty count picks the marker: 0 keeps green, 1 to 10 gives light orange, and
            // above 10 gives yellow. For example, 4 shows "4" on light orange, and 12 shows "12"
            // on yellow, because the second check overrides the first.
            if(dirtyNr>0) {
                bottomRightTextView.setText(String.valueOf(dirtyNr));
                backgroundImageView.setImageResource(R.drawable.marker_light_orange_marker);
                if (dirtyNr > 10)
                    backgroundImageView.setImageResource(R.drawable.marker_yellow);
            }
        }

        // The stored timestamp string is shown exactly as loaded, with no reformatting.
        bottomLeftTextView.setText( lastUpdatedTimestamp);

        return row;
    }

    @Override
    public int getCount(){
        // The count is the size of the same list that getView indexes by position.
        return mMenuItemList.size();
    }
}
