/*
 * Shows places in a swipeable list, where each row gives the name, the address, a rounded marker
 * coloured by place type and a type icon. Rows read from the adapter's own list, and
 * updatePlaceList refills that list in place. Tapping the marker either selects the place on the
 * host activity's map fragment or opens MapActivity. The delete button revealed by a swipe passes
 * the place to a RemovePlaceCallback. The row whose index equals selected is drawn with a
 * highlight colour.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.ArraySwipeAdapter;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIMapFragmentTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.PlaceHelper;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.ui.activity.MapActivity;
import nz.co.pelnerel.android.ui.activity.PlacesListActivity;
import nz.co.pelnerel.android.ui.fragment.MapClusterFragment;

public class PlacesListAdapter extends ArraySwipeAdapter<OBPlace> {

    /**
     * This must be an Activity, because getView casts it to get a layout inflater.
     */
    private Context mContext;
    private int mLayoutResourceId;
    private List<OBPlace> mOBPlaceDetailsArrayList;
    private RemovePlaceCallback removePlaceCallback;
    /**
     * A value of -1 highlights no row. Any other value is compared with each row's position in
     * getView.
     */
    private int selected = -1;

    public PlacesListAdapter(Context context, int resource) {
        super(context, resource);
        this.mContext = context;
        this.mLayoutResourceId = resource;
        this.mOBPlaceDetailsArrayList = new ArrayList<>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(mLayoutResourceId, null);
        }

        // check permission, if the user does not have permission to this feature then disabled the swipe swipeLayout
        if (TIFeatureUtility.canDeleteForFeature(TIFeatureEnum.PLACE.getId())) {
            // Swipe is set on or off on every bind because a recycled row keeps whatever state its
            // last place gave it.
            SwipeLayout itemSwipeLayout = convertView.findViewById(R.id.swipe);
            itemSwipeLayout.setSwipeEnabled(true);
        } else {
            SwipeLayout itemSwipeLayout = convertView.findViewById(R.id.swipe);
            itemSwipeLayout.setSwipeEnabled(false);
        }

        TextView titleTextView = convertView.findViewById(R.id.placeNameTextView);
        TextView subTitleTextView = convertView.findViewById(R.id.placeAddressTextView);
        ImageView backgroundImageView = convertView.findViewById(R.id.backgroundImageView);
        ImageView iconImageView = convertView.findViewById(R.id.iconImageView);
        Button deleteButton = convertView.findViewById(R.id.deleteButton);

        // Position indexes the adapter's own list, so it must be below getCount.
        final OBPlace item = mOBPlaceDetailsArrayList.get(position);

        titleTextView.setText(item.getName());
        subTitleTextView.setText(item.getAddressOnly());

        // The hex string comes from the places client for this place type. Color.parseColor throws
        // IllegalArgumentException if the string is not a valid colour.
        TIImageFileUtility.setRoundCorner(backgroundImageView, 10.0f, Color.parseColor(GeneralService.getInstance().getPlacesClient().getPlaceColorHex(item.getType())));
        iconImageView.setImageResource(PlaceHelper.getPlaceTypeIconImageId(item.getType()));

        // Listeners are created on each bind so that they capture this row's item rather than the
        // item a recycled view showed before.
        backgroundImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The context must be a PlacesListActivity for this cast to work. The bundle is
                // built first but is read only on the MapActivity path.
                MapClusterFragment fragment = ((PlacesListActivity) getContext()).getMapFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("ARG_SELECT_FEATURE_ID_PARAM", TIFeatureEnum.PLACE.getId());
                bundle.putLong("ARG_SELECT_OBJECT_ID_PARAM", item.getId());
                bundle.putString("ARG_SELECT_OBJECT_GUID_PARAM", item.getGuid());

                if (fragment ==  null) {
                    // not a valid fragment, let's link to map activity
                    Intent intent = new Intent(getContext(), MapActivity.class);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                } else {
                    // When a map fragment exists, the place is selected on it directly and the map
                    // moves to it, and no new activity is started.
                    fragment.updateSelectedObject(TIMapFragmentTypeEnum.PLACES, item.getId());
                    fragment.goToSelectedMapObject(true);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The adapter does not remove the place itself. Without a callback, the delete
                // button does nothing.
                if (removePlaceCallback != null) {
                    removePlaceCallback.deletePlace(item);
                }
            }
        });

        // Both branches set a background, so a recycled row that was highlighted is cleared when
        // it shows another place.
        if (selected == position) {
            convertView.setBackgroundColor(ResourcesCompat.getColor(getContext().getResources(),R.color.selected_item_color, null));
        }
        else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }
    @Override
    public int getCount() {
        // Returns 0 for an empty list, so an adapter never filled by updatePlaceList shows no
        // rows.
        return mOBPlaceDetailsArrayList == null ? 0 : mOBPlaceDetailsArrayList.size();
    }
    /**
     * Returns the live list, so changes made through it appear after notifyDataSetChanged.
     */
    public List<OBPlace> getOBPlaceDetailsArrayList() {
        return mOBPlaceDetailsArrayList;
    }

    public void setRemovePlaceCallback(RemovePlaceCallback removePlaceCallback) {
        this.removePlaceCallback = removePlaceCallback;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Does not redraw anything. The caller must call notifyDataSetChanged for the highlight to
     * move.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * The adapter calls deletePlace from the row's delete button.
     */
    public interface RemovePlaceCallback {
        void deletePlace(OBPlace obPlace);
        List<OBPlace> getUserPlaceDetailList();
    }

    public void updatePlaceList(List<OBPlace> placeList) {
        // Clears the list and copies the new places into it. placeList must not be null, because
        // addAll would throw. Passing the list from getOBPlaceDetailsArrayList clears that list
        // before the copy, so it ends up empty.
        if (mOBPlaceDetailsArrayList != null && mOBPlaceDetailsArrayList.size() > 0) {
            mOBPlaceDetailsArrayList.clear();
        }
        mOBPlaceDetailsArrayList.addAll(placeList);
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The swipe library uses this id to find the SwipeLayout in each row, and it is the same
        // for every position.
        return R.id.swipe;
    }
}
