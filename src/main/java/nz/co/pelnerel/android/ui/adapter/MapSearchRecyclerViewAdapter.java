/*
 * Fills a search-results list where each row is a section header, a place, a device, a job, an
 * incident or a hazard, all from one inflated layout that holds a section for each kind. The
 * ViewHolder finds every section's child views once. onBindViewHolder hides all sections, reads
 * the item's feature index and guid, fetches the full record from the matching client or service,
 * then shows and fills that one section. Click handlers pass the feature index and guid to the
 * listener, either to open the item or to show it on the map. The item list and the listener come
 * from the constructor and stay for the adapter's life.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.FontManager;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.HazardHelper;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.Helper.PlaceHelper;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Hazard;
import nz.co.pelnerel.android.backend.data.model.Incident;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.UI.MapSearchItem;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.ui.fragment.MapSearchDialogFragment;

/**
 * Row order and count follow mItemList exactly, since getItemCount and onBindViewHolder both read
 * it directly by index.
 */
public class MapSearchRecyclerViewAdapter extends RecyclerView.Adapter<MapSearchRecyclerViewAdapter.ViewHolder> {

    /**
     * Held as passed, not copied, so the caller's later edits change what getItemCount and the
     * next bind see; RecyclerView redraws only after a notify call.
     */
    private final List<MapSearchItem> mItemList;
    /**
     * May be null; every click handler checks it before calling, so a null listener makes taps do
     * nothing instead of throwing.
     */
    private final MapSearchDialogFragment.OnListFragmentInteractionListener mListener;

    public MapSearchRecyclerViewAdapter( List<MapSearchItem> mItemList, MapSearchDialogFragment.OnListFragmentInteractionListener listener) {
        this.mItemList = mItemList;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout and viewType is ignored; the kind of row is chosen
        // later in onBindViewHolder by section visibility. attachToRoot is false because
        // RecyclerView attaches the view itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_map_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The position must be inside the list as it stands now, so the list must not shrink
        // without notifying the adapter.
        final MapSearchItem item = mItemList.get(position);
        // featureIndex must be non-null. The == against an int constant and the switch both unbox
        // it, which throws NullPointerException on null. Unboxing also means values are compared,
        // not Integer references.
        final Integer featureIndex = item.getFeatureIndex();
        // All six sections are hidden again on every bind because holders are recycled; without
        // this, a holder last used for a job would still show the job section next to the new one.
        holder.headerLinearLayout.setVisibility(View.GONE);
        holder.placeLinearLayout.setVisibility(View.GONE);
        holder.deviceLinearLayout.setVisibility(View.GONE);
        holder.jobLinearLayout.setVisibility(View.GONE);
        holder.incidentLinearLayout.setVisibility(View.GONE);
        holder.hazardLinearLayout.setVisibility(View.GONE);
        // Sections that do not set a row listener must not keep the previous row's one.
        holder.mView.setOnClickListener(null);


        // header row
        if (featureIndex == MapSearchItem.FEATURE_HEADER){
            // Header rows carry no guid and get no click listener, so the row listener cleared
            // above stays null.
            holder.headerLinearLayout.setVisibility(View.VISIBLE);
            if (item.getHeaderName() != null){
                holder.headerTextView.setText(item.getHeaderName());
            }

        } else {
            // all other conditions
            final String guid = item.getGuid();
            // Only the five feature constants below are handled; any other index matches no case,
            // so every section stays hidden and the row is blank.
            switch (featureIndex) {
                case Constants.Feature.PLACES: // place
                    holder.placeLinearLayout.setVisibility(View.VISIBLE);
                    // The guid must resolve to a stored place, because the result is dereferenced
                    // at once with no null check.
                    OBPlace place = PlaceClient.getPlaceByGuid(guid);
                    if (place.getName() != null){
                        holder.nameTextView.setText(place.getName());
                    }
                    holder.addressTextView.setText(place.getFormatAddress());
                    if (place.getType() != null){
                        holder.backgroundImageView.setImageResource(PlaceHelper.getPlaceTypeColorImageId(place.getType()));
                        // The place type picks both a drawable and a hex colour string;
                        // Color.parseColor throws IllegalArgumentException on a string it cannot
                        // parse.
                        String colorString = GeneralService.getInstance().getPlacesClient().getPlaceColorHex(place.getType());
                        int color = Color.parseColor(colorString);
                        // Rounds the background image's corners with a radius of 10 and passes the
                        // parsed type colour along.
                        TIImageFileUtility.setRoundCorner(holder.backgroundImageView, 10f * 1.0f, color);
                        holder.iconImageView.setImageResource(PlaceHelper.getPlaceTypeIconImageId(place.getType()));
                    }

                    // In a place row, the name and address open the item and the coloured
                    // background shows it on the map; the row itself has no listener, so taps
                    // elsewhere do nothing.
                    holder.nameTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null){
                                // featureIndex and guid are final locals captured at bind time, so
                                // each handler reports the item this holder was last bound to.
                                mListener.onListFragmentInteraction(featureIndex, guid);
                            }
                        }
                    });

                    holder.addressTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null){
                                mListener.onListFragmentInteraction(featureIndex, guid);
                            }
                        }
                    });

                    holder.backgroundImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null){
                                mListener.viewOnMap(featureIndex, guid);
                            }
                        }
                    });
                    break;
                case Constants.Feature.DEVICES: // device
                    holder.deviceLinearLayout.setVisibility(View.VISIBLE);
                    // A missing device is tolerated: the section is still shown with its fields
                    // left untouched, and the click listeners below are still set.
                    Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(guid);
                    if (device != null){
                        holder.deviceNameTextView.setText(DeviceHelper.getDeviceFullName(device));
                        holder.deviceAddressTextView.setText(DeviceHelper.getDeviceFullAddress(device));
                        if (device.getType() != null){
                            holder.deviceTypeTextView.setText(device.getType());
                            holder.deviceBackgroundImageView.setImageResource(DeviceHelper.getDeviceTypeColorImageId(device.getType()));
                            holder.deviceIconImageView.setImageResource(DeviceHelper.getDeviceTypeIconImageId(device.getType()));
                        }
                        // Speed is joined as its plain string form with a km/h suffix; no rounding
                        // or unit change happens here.
                        holder.deviceSpeedTextView.setText(device.getSpeed() + " km/h");
                        if (device.getStatus() != null){
                            holder.deviceStatusTextView.setText(device.getStatus());
                            holder.deviceStatusTextView.setTextColor(DeviceHelper.getDeviceStatusColorId(device.getStatus()));
                            holder.deviceStatusTextView.setText( device.getStatus());
                        }

                    }

                    // Device rows split clicks: the icon background goes to the map, and anywhere
                    // else on the row opens the item.
                    holder.deviceBackgroundImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null){
                                mListener.viewOnMap(featureIndex, guid);
                            }
                        }
                    });

                    holder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null){
                                mListener.onListFragmentInteraction(featureIndex, guid);
                            }
                        }
                    });

                    break;
                case Constants.Feature.JOBS: // job
                    holder.jobLinearLayout.setVisibility(View.VISIBLE);
                    // The guid must resolve to a job, because the result is dereferenced with no
                    // null check.
                    RMJob job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(guid);
                    // A null or empty address is filled from the job's place and written onto the
                    // job object, so the null check and HTML rendering below see the place
                    // address.
                    if (job.realmGet$address() == null || job.realmGet$address().equals("")){
                        job.realmSet$address(ApplicationController.getInstance().getPlaceAddress(job.realmGet$placeGuid()));
                    }


                    String name = JobHelper.getJobDisplayName(job);
                    holder.mJobNameTextView.setText(name);
                    // Html.fromHtml renders the address as markup, so tags in it are applied
                    // rather than shown as text.
                    if (job.realmGet$address() != null) holder.mJobAddressTextView.setText(Html.fromHtml(job.realmGet$address()));
                    if (job.realmGet$startDate() != null) {
                        // A failure while formatting the start date is printed and swallowed,
                        // leaving the date view as it was so the rest of the row still binds.
                        try {
                            Date startDate = job.realmGet$startDate();
                            holder.mStartDateTextView.setText(DateTimeUtility.getFormatToFullDate(startDate));
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    if (job.realmGet$type() != null) holder.mJobTypeTextView.setText(job.realmGet$type());

                    // Formats with one decimal and a lowercase km suffix, using the default
                    // locale's symbols; for example 3.14159 becomes "3.1km". The value is used as
                    // kilometres, with no division by 1000 as in incidents and hazards.
                    String distance = new DecimalFormat("0.0").format(job.realmGet$distanceFromCurrent()) + "km";
                    // The icon font is fetched on every job bind, and the show-buttons text view
                    // is set to draw its glyphs with it.
                    Typeface iconFont = FontManager.getTypeface( ApplicationController.getInstance(), "fonts/Font Awesome 5 Pro-Solid-900.otf");
                    FontManager.markAsIconContainer(holder.mShowButtonsLayoutTextView, iconFont);

                    holder.mDistanceFromCurrentTextView.setText(distance);
                    if (job.realmGet$status() != null){
                        holder.mJobStatusTextView.setText(job.realmGet$status());
                        // Status and priority colours come back as strings and go through
                        // Color.parseColor, which throws on a string it cannot parse.
                        holder.mJobStatusTextView.setTextColor(Color.parseColor(JobHelper.getStatusColor(job.realmGet$status())));
                    }

                    if (job.realmGet$priority() != null){
                        holder.mJobPriorityTextView.setText(job.realmGet$priority());
                        holder.mJobPriorityTextView.setTextColor(Color.parseColor(JobHelper.getPriorityColor(job.realmGet$priority())));
                    }

                    // Job rows: tapping the row opens the job, and the map button shows it on the
                    // map.
                    holder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // send to go to job detail
                            if (mListener != null) {
                                mListener.onListFragmentInteraction(featureIndex, guid);
                            }
                        }
                    });

                    holder.mJobMapButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // send to view on map
                            if (mListener != null) {
                                mListener.viewOnMap(featureIndex, guid);
                            }
                        }
                    });
                    break;
                case Constants.Feature.INCIDENT: // incident
                    // If no incident matches the guid, every section stays hidden and no listener
                    // is set, so the row shows blank.
                    Incident incident = GeneralService.getInstance().getIncidentClient().getIncidentFromGuid(guid);

                    if (incident != null){
                        holder.incidentLinearLayout.setVisibility(View.VISIBLE);
                        if (incident.type != null)
                            holder.mIncidentDescriptionView.setText(incident.type);

                        if (incident.status != null)
                            holder.mIncidentStatusView.setText(incident.status);
                        if (incident.severity != null){
                            holder.mIncidentSeverityImageView.setImageResource(HazardHelper.getSeverityColor(incident.severity));
                            holder.mIncidentSeverityTextView.setText(incident.severity);
                        }
                        if (incident.dateTime != null)
                            holder.mIncidentDateTextView.setText(DateTimeUtility.getFormattedDate(incident.dateTime));
                        // Distance is in metres and divided by 1000 for display: below
                        // Constants.KM kilometres one decimal is kept, at or above it the value is
                        // rounded to whole kilometres. For example 2500 prints as 2.5KM on the
                        // first branch and 3KM on the second, with the decimal separator taken
                        // from the default locale.
                        if (incident.distance < (Constants.KM * 1000)){
                            holder.mIncidentDistanceTextView.setText(String.format(Locale.getDefault(), "%.1fKM", incident.distance / 1000.0));
                        } else {
                            holder.mIncidentDistanceTextView.setText(String.format(Locale.getDefault(), "%.0fKM", incident.distance / 1000.0));
                        }

                        holder.mView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.onListFragmentInteraction(featureIndex, guid);
                                }
                            }
                        });

                        // The severity image shows the incident on the map, while any other part
                        // of the row opens it.
                        holder.mIncidentSeverityImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (mListener != null) {
                                    mListener.viewOnMap(featureIndex, guid);
                                }
                            }
                        });
                    }

                    break;
                case Constants.Feature.HAZARD: // hazard
                    Hazard hazard = GeneralService.getInstance().getHazardClient().getHazardFromGuid(guid);
                    // A missing hazard or a null name returns before text and click listeners are
                    // set for this row. The hazard section stays hidden in that case.
                    if (hazard == null || hazard.name == null) return;
                    holder.hazardLinearLayout.setVisibility(View.VISIBLE);

                    holder.mHazardDescriptionView.setText(hazard.name);
                    // Falls back to the description only when the name is an empty string, since a
                    // null name has already returned above.
                    if (TextUtils.isEmpty(hazard.name) && !TextUtils.isEmpty(hazard.description)){
                        holder.mHazardDescriptionView.setText(hazard.description);
                    }
                    if (hazard != null){

                        if (hazard.status != null){
                            holder.mHazardStatusView.setText(hazard.status);
                        }

                        if (hazard.severity != null){
                            holder.mHazardSeverityTextView.setText(hazard.severity);
                        }
                    }

                    if (hazard.dateTime != null) {
                        String date = DateTimeUtility.getDisplayDateFormat().format(hazard.dateTime);
                        holder.mHazardDateTextView.setText(date);
                    }

                    // Same metre-to-kilometre rule as incidents: one decimal below the
                    // Constants.KM threshold, whole kilometres at or above it.
                    if (hazard.distance < (Constants.KM * 1000)){
                        holder.mHazardDistanceTextView.setText(String.format(Locale.getDefault(), "%.1fKM", hazard.distance / 1000.0));
                    } else {
                        holder.mHazardDistanceTextView.setText(String.format(Locale.getDefault(), "%.0fKM", hazard.distance / 1000.0));
                    }

                    // Severity and type images are set even when those fields are null; what
                    // HazardHelper returns for null is decided there.
                    holder.mHazardSeverityImageView.setImageResource(HazardHelper.getSeverityColor(hazard.severity));
                    holder.mHazardTypeImageView.setImageResource(HazardHelper.getDrawableIconId(hazard.type));

                    // Hazard rows follow the incident pattern: the row opens the hazard, and the
                    // severity image shows it on the map.
                    holder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onListFragmentInteraction(featureIndex, guid);
                            }
                        }
                    });

                    holder.mHazardSeverityImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.viewOnMap(featureIndex, guid);
                            }
                        }
                    });
                    break;

            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts every entry, headers included, since each header is a row of its own.
        return mItemList.size();
    }

    /**
     * Holds one inflated row's six sections and their child views, so binding never has to search
     * the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final LinearLayout headerLinearLayout;
        public final TextView headerTextView;
        public final LinearLayout placeLinearLayout;
        public final TextView nameTextView;
        public final TextView addressTextView;
        public final ImageView backgroundImageView;
        public final ImageView iconImageView;

        private final LinearLayout deviceLinearLayout;
        public final TextView deviceNameTextView;
        public final TextView deviceAddressTextView;
        public final TextView deviceTypeTextView;
        public final TextView deviceSpeedTextView;
        public final TextView deviceStatusTextView;
        public final ImageView deviceBackgroundImageView;
        public final ImageView deviceIconImageView;

        public final LinearLayout jobLinearLayout;

        public final TextView mShowButtonsLayoutTextView;

        public final TextView mJobTypeTextView;
        public final TextView mJobAddressTextView;
        public final TextView mJobNameTextView;
        public final TextView mStartDateTextView;
        public final TextView mDistanceFromCurrentTextView;
        public final TextView mJobStatusTextView;
        public final TextView mJobPriorityTextView;
        public final Button mJobMapButton;

        public final LinearLayout incidentLinearLayout;
        public final ImageView mIncidentSeverityImageView;
        public final ImageView mIncidentTypeImageView;
        public final TextView mIncidentDescriptionView;
        public final TextView mIncidentStatusView;
        public final TextView mIncidentDateTextView;
        public final TextView mIncidentSeverityTextView;
        public final TextView mIncidentDistanceTextView;

        public final LinearLayout hazardLinearLayout;
        public final ImageView mHazardSeverityImageView;
        public final ImageView mHazardTypeImageView;
        public final TextView mHazardDescriptionView;
        public final TextView mHazardStatusView;
        public final TextView mHazardDateTextView;
        public final TextView mHazardSeverityTextView;
        public final TextView mHazardDistanceTextView;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            // Header and place views are looked up from the root, where findViewById returns the
            // first view with that id anywhere in the row.
            headerLinearLayout = view.findViewById(R.id.headerLinearLayout);
            headerTextView = view.findViewById(R.id.headerTextView);

            placeLinearLayout = view.findViewById(R.id.placeLinearLayout);
            nameTextView = view.findViewById(R.id.placeNameTextView);
            addressTextView = view.findViewById(R.id.placeAddressTextView);
            backgroundImageView = view.findViewById(R.id.backgroundImageView);
            iconImageView = view.findViewById(R.id.iconImageView);

            // Device, job, incident and hazard children are looked up inside their own section
            // because the sections reuse ids such as backgroundImageView, iconImageView and
            // statusTextView; a lookup from the root could return another section's view.
            deviceLinearLayout = view.findViewById(R.id.deviceLinearLayout);
            deviceNameTextView = deviceLinearLayout.findViewById(R.id.titleTextView);
            deviceAddressTextView = deviceLinearLayout.findViewById(R.id.addressTextView);
            deviceTypeTextView = deviceLinearLayout.findViewById(R.id.deviceDriverNameTextView);
            deviceSpeedTextView = deviceLinearLayout.findViewById(R.id.speedTextView);
            deviceStatusTextView = deviceLinearLayout.findViewById(R.id.statusTextView);
            deviceBackgroundImageView = deviceLinearLayout.findViewById(R.id.backgroundImageView);
            deviceIconImageView = deviceLinearLayout.findViewById(R.id.iconImageView);

            jobLinearLayout = view.findViewById(R.id.jobLinearLayout);
            mShowButtonsLayoutTextView = jobLinearLayout.findViewById(R.id.showButtonsLayoutTextView);
            mJobTypeTextView = jobLinearLayout.findViewById(R.id.jobTypeTextView);
            mJobAddressTextView = jobLinearLayout.findViewById(R.id.addressTextField);
            mJobNameTextView = jobLinearLayout.findViewById(R.id.nameItemTextView);
            mStartDateTextView = jobLinearLayout.findViewById(R.id.listViewItem_txtStartDate);
            mDistanceFromCurrentTextView = jobLinearLayout.findViewById(R.id.listViewItem_txtDistanceFromCurrent);
            mJobStatusTextView = jobLinearLayout.findViewById(R.id.listViewItem_txtJobStatus);
            mJobPriorityTextView = jobLinearLayout.findViewById(R.id.listViewItem_txtJobPriority);
            mJobMapButton = jobLinearLayout.findViewById(R.id.mapButton);

            incidentLinearLayout = view.findViewById(R.id.incidentLinearLayout);
            mIncidentSeverityImageView = incidentLinearLayout.findViewById(R.id.backgroundImageView);
            mIncidentTypeImageView = incidentLinearLayout.findViewById(R.id.iconImageView);
            mIncidentDescriptionView = incidentLinearLayout.findViewById(R.id.descriptionTextView);
            mIncidentStatusView = incidentLinearLayout.findViewById(R.id.statusTextView);
            mIncidentDateTextView = incidentLinearLayout.findViewById(R.id.dateTextView);
            mIncidentSeverityTextView = incidentLinearLayout.findViewById(R.id.severityTextView);
            mIncidentDistanceTextView = incidentLinearLayout.findViewById(R.id.distanceTextView);

            hazardLinearLayout = view.findViewById(R.id.hazardLinearLayout);
            mHazardSeverityImageView= hazardLinearLayout.findViewById(R.id.backgroundImageView);
            mHazardTypeImageView= hazardLinearLayout.findViewById(R.id.iconImageView);
            mHazardDescriptionView = hazardLinearLayout.findViewById(R.id.descriptionTextView);
            mHazardStatusView = hazardLinearLayout.findViewById(R.id.statusTextView);
            mHazardDateTextView = hazardLinearLayout.findViewById(R.id.dateTextView);
            mHazardSeverityTextView = hazardLinearLayout.findViewById(R.id.severityTextView);
            mHazardDistanceTextView = hazardLinearLayout.findViewById(R.id.distanceTextView);


            // A new holder starts with every section hidden, so it shows nothing until bound;
            // onBindViewHolder repeats this for recycled holders.
            headerLinearLayout.setVisibility(View.GONE);
            placeLinearLayout.setVisibility(View.GONE);
            deviceLinearLayout.setVisibility(View.GONE);
            jobLinearLayout.setVisibility(View.GONE);
            incidentLinearLayout.setVisibility(View.GONE);
            hazardLinearLayout.setVisibility(View.GONE);

        }

    }
}
