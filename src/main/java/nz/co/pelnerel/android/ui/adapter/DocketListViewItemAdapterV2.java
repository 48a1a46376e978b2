/*
 * Binds a list of dockets into RecyclerView rows and sends row actions back to the owning
 * DocketListFragmentV2. onBindViewHolder hands each row to bindDocket. That method reloads
 * preferences and stores the docket and position in the holder. It then fills in the customer,
 * pickup and delivery addresses and dates, an item summary, a title and icon in the status colour,
 * the type, the distance and the option panel. Two adapter fields hold state across rows:
 * selected, set from outside, shades one row, and mExpendedPosition, set by the holder's show-more
 * listener, picks the single row whose option panel is open after each rebind. Click listeners act
 * on the docket and position the holder kept at its last bind.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.ScreenUtility;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.realmModels.RMDocket;
import nz.co.pelnerel.android.backend.realmModels.RMDocketItem;
import nz.co.pelnerel.android.ui.fragment.DocketListFragmentV2;

/**
 * {@link RecyclerView.Adapter} that can display a list of {@link RMDocket}.
 */
public class DocketListViewItemAdapterV2 extends RecyclerView.Adapter<DocketListViewItemAdapterV2.DocketViewHolder> {
    private static final String TAG = "DocketListViewItemAdapterV2";
    /**
     * The list passed to the constructor is stored as is; getItemCount and bindDocket read it
     * directly.
     */
    List<RMDocket> mDocketList;
    /**
     * Loaded once at construction and loaded again on every bind, so a changed preference shows up
     * on the next rebind.
     */
    PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
    private Context mContext;
    /**
     * Supplies the multi-select state and the selected dockets, and receives every row action:
     * open, map, share and multi-select clicks.
     */
    private DocketListFragmentV2 docketListFragment;
    /**
     * Selected index - (not selected== -1 ).
     */
    int selected = -1;
    /**
     * Expend docket position :  (close all docket == -1, open one position docket == expend position).
     */
    public int mExpendedPosition = -1;

    /**
     * The context is used for the small-portrait-screen checks and to find the Activity that runs
     * the refresh on the UI thread.
     */
    public DocketListViewItemAdapterV2(Context context, List<RMDocket> items, DocketListFragmentV2 fragment) {
        mContext = context;
        mDocketList = items;
        docketListFragment = fragment;
    }

    @Override
    public DocketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout params resolve.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_docket_row, parent, false);
        return new DocketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DocketViewHolder holder, final int position) {
        bindDocket(holder, position);
    }

    private void bindDocket(final DocketViewHolder holder, final int position) {
        // Reloaded before anything else so that setCustomerTextView and the summary below read
        // current showCustomerName and showProductName values.
        settings = PreferencesManager.Load(ApplicationController.getInstance());
        final RMDocket docket = mDocketList.get(position);
        // Must run on every bind: holders are recycled, and their listeners act on whatever
        // mDocket and mPosition were stored last.
        holder.bindDocketPosition(docket, position);
        // multi select mode
        if (docketListFragment.isMultiSelectMode()) {
            // In multi-select mode the main layout is shaded when the docket is among the
            // fragment's selected dockets. Every other case sets black explicitly, so a recycled
            // row cannot keep an earlier highlight.
            if (DocketHelper.selectedRMDocket(docket, docketListFragment.getSelectedDockets())) {
                holder.mMainView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.selected_item_color, null));
            } else {
                holder.mMainView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
            }
        } else {
            holder.mMainView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
        }

        // Customer name & code display in docket list
        setCustomerTextView(holder, docket);

        // Address
        if (null != holder.mPickupAddressTextView) {
            // Three cases in order: the docket's own pickup text, then an address looked up from
            // the pickup place guid, then a placeholder string. An empty guid counts as absent
            // here.
            if (!TextUtils.isEmpty(docket.realmGet$pickupAddress())) {
                if (!ScreenUtility.isSmallPortraitScreen(mContext)) {
                    holder.mPickupAddressTextView.setText(Utils.formatHtml(docket.realmGet$pickupAddress()));
                } else {
                    // On small portrait screens the name and address come from the place record
                    // rather than the docket text. When no place is found for the guid, the name
                    // is cleared and the docket text is shown.
                    OBPlace place = PlaceClient.getPlaceByGuid(docket.realmGet$pickupPlaceGuid());
                    if (place != null) {
                        holder.mPickupAddressNameTextView.setText(place.getName());
                        // For example, "12 Main St" and "Auckland" give "12 Main St, Auckland". An
                        // empty part is left out; if both are empty the docket text is shown instead.
                        String address = DocketGroupListViewItemAdapterV2.joinAddressLines(place.getAddress1(), place.getAddress2());
                        if (address.length() > 0) {
                            holder.mPickupAddressTextView.setText(address);
                        } else {
                            holder.mPickupAddressTextView.setText(Utils.formatHtml(docket.realmGet$pickupAddress()));
                        }
                    } else {
                        // Cleared because a recycled row may still show a previous docket's place
                        // name.
                        holder.mPickupAddressNameTextView.setText("");
                        holder.mPickupAddressTextView.setText(Utils.formatHtml(docket.realmGet$pickupAddress()));
                    }
                }

            } else if (!TextUtils.isEmpty(docket.realmGet$pickupPlaceGuid())) {
                holder.mPickupAddressTextView.setText(ApplicationController.getInstance().getPlaceAddress(docket.realmGet$pickupPlaceGuid()));
            } else {
                holder.mPickupAddressTextView.setText(R.string.no_pickup_address);
            }

            // VISIBLE is set again in the non-null branch because a recycled row may have been set
            // to GONE for an earlier docket.
            if (docket.realmGet$pickupDateTime() != null) {
                holder.mPickupDateTextView.setText(DocketHelper.getDocketListDisplayDateFormat().format(docket.realmGet$pickupDateTime()));
                holder.mPickupDateTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mPickupDateTextView.setVisibility(View.GONE);
            }
        }

        if (null != holder.mAddressTextView) {
            // Delivery follows the same steps as pickup. Here, though, any non-null guid, even an
            // empty one, takes the place-lookup branch; only a null guid shows the placeholder.
            if (!TextUtils.isEmpty(docket.realmGet$deliveryAddress())) {
                if (!ScreenUtility.isSmallPortraitScreen(mContext)) {
                    holder.mAddressTextView.setText(Utils.formatHtml(docket.realmGet$deliveryAddress()));
                } else {
                    OBPlace place = PlaceClient.getPlaceByGuid(docket.realmGet$deliveryPlaceGuid());
                    if (place != null) {
                        holder.mDeliveryAddressNameTextView.setText(place.getName());
                        String address = DocketGroupListViewItemAdapterV2.joinAddressLines(place.getAddress1(), place.getAddress2());
                        if (address.length() > 0) {
                            holder.mAddressTextView.setText(address);
                        } else {
                            holder.mAddressTextView.setText(Utils.formatHtml(docket.realmGet$deliveryAddress()));
                        }
                    } else {
                        holder.mDeliveryAddressNameTextView.setText("");
                        holder.mAddressTextView.setText(Utils.formatHtml(docket.realmGet$deliveryAddress()));
                    }
                }
            } else if (docket.realmGet$deliveryPlaceGuid() != null) {
                holder.mAddressTextView.setText(ApplicationController.getInstance().getPlaceAddress(docket.realmGet$deliveryPlaceGuid()));
            } else {
                holder.mAddressTextView.setText(R.string.no_delivery_address_yet);
            }

            // Same hide-or-show rule as the pickup date, using the same list display format.
            if (docket.realmGet$deliveryDateTime() != null) {
                holder.mDateTextView.setText(DocketHelper.getDocketListDisplayDateFormat().format(docket.realmGet$deliveryDateTime()));
                holder.mDateTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mDateTextView.setVisibility(View.GONE);
            }
        }

        //Docket product item summary
        StringBuilder summaryText = new StringBuilder("");
        // Each item is labelled with its quantity, an "x" and its uppercased code. On larger
        // screens with showProductName on, the label uses the item name instead. For two items
        // with codes "abc" and "xyz" on a small portrait screen, the labels read with "xABC" and
        // "xXYZ" after their quantities and are joined by a comma; other screens put each label on
        // its own line.
        for (int i = 0; i < docket.realmGet$docketItemList().size(); i++) {
            // The separator is written before every item but the first, so the text has no leading
            // or trailing separator; an empty item list gives an empty summary.
            if (i > 0) {
                if (ScreenUtility.isSmallPortraitScreen(mContext)) {
                    summaryText.append(",");
                } else {
                    summaryText.append("\n");
                }
            }
            RMDocketItem docketitem = docket.realmGet$docketItemList().get(i);
            // A null code becomes an empty string, so the label is just the quantity followed by
            // "x".
            String product = docketitem.realmGet$code() != null ? docketitem.realmGet$code().toUpperCase() : "";
            String itemLabel = docketitem.realmGet$quantity() + "x" + product;
            if (!ScreenUtility.isSmallPortraitScreen(mContext) && settings.showProductName) {
                itemLabel = docketitem.realmGet$quantity() + "x" + docketitem.realmGet$name();
            }
            summaryText.append(itemLabel);
        }

        // An exception here is printed and the rest of the bind still runs.
        try{
            if (null != holder.mProductItemsTextView)
                holder.mProductItemsTextView.setText(summaryText);
        }catch (Exception e){
            e.printStackTrace();
        }


        //Set docket status title
        Spannable WordtoSpan = new SpannableString(DocketHelper.getRMDocketTitle(docket));
        // Colours the whole title with the status colour; an empty title gets no span.
        if (WordtoSpan.length() > 0) {
            WordtoSpan.setSpan(new ForegroundColorSpan(DocketHelper.getDocketStatusColor(docket.realmGet$status())), 0, WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int statusColor = DocketHelper.getDocketStatusColor(docket.realmGet$status());
        // The icon layout gets rounded corners of radius 10 in the same status colour as the
        // title, so icon and title always match.
        TIImageFileUtility.setRoundCorner(holder.mDocketIconLayout, 10, statusColor);
        holder.mDocketTitleTextView.setText(WordtoSpan);
        if (null != holder.mTypeTextView) {
            if (docket.realmGet$type() != null) {
                holder.mTypeTextView.setText(docket.realmGet$type());
            } else {
                // A null type shows the literal text "PickUpAndDelivery".
                holder.mTypeTextView.setText("PickUpAndDelivery");
            }
        }

        // Show selected docket
        if(selected == position){
            holder.mView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.selected_item_color, null));
        }else{
            holder.mView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
        }

        //Docket delivery time check (no styling is applied)
        if (docket.realmGet$deliveryDateTime() != null) {
            try {
                Date currentTime = new Date();
                Date deliveryTime = docket.realmGet$deliveryDateTime();
                // Milliseconds until the delivery time; the value is negative once that time has
                // passed.
                long d = deliveryTime.getTime() - currentTime.getTime();
                if (d >= (Constants.Hour * -6) && d >= (Constants.Hour * -4)) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //distance
        if (docket.realmGet$distanceFromCurrent() == null || docket.realmGet$distanceFromCurrent() <= 0) {
            holder.mDistanceTextView.setVisibility(View.GONE);
        } else {
            holder.mDistanceTextView.setText(String.format("%.0fkm", docket.realmGet$distanceFromCurrent()));
            holder.mDistanceTextView.setVisibility(View.VISIBLE);
        }

        /*Open close sub menu*/
        if(mExpendedPosition == position) {
            // Only the row at mExpendedPosition shows its option panel and every other bound row
            // hides it, so after a full refresh at most one panel is open.
            View navBtn = holder.mView.findViewById(R.id.optionLayout);
            navBtn.setVisibility(View.VISIBLE);
        }
        else {
            View navBtn = holder.mView.findViewById(R.id.optionLayout);
            navBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the customer name or the customer code, depending on the setting. If the chosen field
     * is null, the text is cleared. The view is hidden only when both name and code are
     * empty.
     */
    void setCustomerTextView(DocketViewHolder holder, RMDocket docket) {
        if (settings.showCustomerName) {
            if (docket.realmGet$customerName() != null) {
                holder.mCustomerNameTextView.setText(docket.realmGet$customerName());
                holder.mCustomerNameTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mCustomerNameTextView.setText("");
                holder.mCustomerNameTextView.setVisibility(View.VISIBLE);
            }
        } else {
            if (docket.realmGet$customerCode() != null) {
                holder.mCustomerNameTextView.setText(docket.realmGet$customerCode());
                holder.mCustomerNameTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mCustomerNameTextView.setText("");
                holder.mCustomerNameTextView.setVisibility(View.VISIBLE);
            }
        }

        // hide customer textview
        if(TextUtils.isEmpty(docket.realmGet$customerName()) && TextUtils.isEmpty(docket.realmGet$customerCode())){
            holder.mCustomerNameTextView.setVisibility(View.GONE);
        }
    }

    /*Select position*/
    public void setSelected(int pos){
        selected = pos;
    }

    @Override
    public int getItemCount() {
        // The row count tracks the stored list reference, including any changes made to that list
        // elsewhere.
        return mDocketList.size();
    }

    /**
     * Holds the views of a docket row from layout file 'list_docket_row.xml'.
     */
    public class DocketViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final View mMainView;
        public final TextView mDocketTitleTextView;
        public final TextView mPickupAddressNameTextView;
        public final TextView mPickupAddressTextView;
        public final TextView mPickupDateTextView;
        public final TextView mDeliveryAddressNameTextView;
        public final TextView mAddressTextView;
        public final TextView mDateTextView;
        public final TextView mTypeTextView;
        public final ImageView mMoreButton;
        public final ImageView mDocketImageView;
        public final Button mMapButton;
        public final Button mNavigateButton;
        public final Button mShareButton;
        public final TextView mCustomerNameTextView;
        public final TextView mProductItemsTextView;
        public final TextView mDistanceTextView;
        public final LinearLayout mDocketIconLayout;
        /**
         * Both fields are set by bindDocketPosition on each bind and read by the listeners.
         * mDocket is null until the first bind, which is why most listeners check it.
         */
        public RMDocket mDocket;
        public int mPosition;

        public DocketViewHolder(View view) {
            super(view);
            mView = view;
            mMainView = view.findViewById(R.id.mainLayout);
            mDocketTitleTextView = (TextView) view.findViewById(R.id.docketTitleTextView);
            mPickupAddressNameTextView = (TextView) view.findViewById(R.id.pickupAddressNameTextView);
            mPickupAddressTextView = (TextView) view.findViewById(R.id.pickupAddressTextView);
            mPickupDateTextView = (TextView) view.findViewById(R.id.pickupDateTextView);
            mDeliveryAddressNameTextView = (TextView) view.findViewById(R.id.deliveryAddressNameTextView);
            mAddressTextView = (TextView) view.findViewById(R.id.addressTextView);
            mDateTextView = (TextView) view.findViewById(R.id.dateTextView);
            mTypeTextView = (TextView) view.findViewById(R.id.typeTextView);
            mMoreButton = (ImageView) view.findViewById(R.id.moreButton);
            mDocketImageView = (ImageView) view.findViewById(R.id.docketImageView);
            mMapButton = (Button) view.findViewById(R.id.mapButton);
            mNavigateButton = (Button) view.findViewById(R.id.navigateButton);
            mShareButton = (Button) view.findViewById(R.id.shareButton);
            mCustomerNameTextView = (TextView) view.findViewById(R.id.customerNameTextView);
            mProductItemsTextView = (TextView) view.findViewById(R.id.productItemsTextView);
            mDistanceTextView = (TextView) view.findViewById(R.id.distanceTextView);
            mDocketIconLayout = (LinearLayout) view.findViewById(R.id.docketIconLayout);

            //Event handling
            mDocketImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mDocket != null) {
                        docketListFragment.toggleMultiSelectOn(mDocket);
                    }
                    return false;
                }
            });

            // Map and share both call the fragment action first and then report this row's
            // position as selected.
            mMapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDocket != null) {
                        docketListFragment.showMapDocket(mDocket);
                        docketListFragment.setSelected(mPosition);
                    }
                }
            });

            mShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDocket != null) {
                        docketListFragment.shareDocket(mDocket);
                        docketListFragment.setSelected(mPosition);
                    } else {
                        // Before the first bind there is no docket, so the tap does nothing.
                        return;
                    }
                }
            });

            mNavigateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation is handed to DocketHelper together with the fragment's Activity.
                    DocketHelper.navigationButtonAction(mDocket, docketListFragment.getActivity());
                }
            });

            // Three views share the same behaviour; each call builds its own listener instance.
            mDocketIconLayout.setOnClickListener(showMoreOnClickListener());
            mDocketImageView.setOnClickListener(showMoreOnClickListener());
            mDistanceTextView.setOnClickListener(showMoreOnClickListener());

            //OnClick listener
            mMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDocket == null) {
                        return;
                    }

                    if (docketListFragment.isMultiSelectMode()) {
                        if (mDocket != null) {
                            docketListFragment.multiSelectionDocketClick(mDocket);
                        }
                    } else {
                        docketListFragment.openDocket(mDocket);
                        docketListFragment.setSelected(mPosition);
                    }
                }
            });
        }

        /*Menu onclick event*/
        private View.OnClickListener showMoreOnClickListener(){
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDocket == null) {
                        return;
                    }

                    if (docketListFragment.isMultiSelectMode()) {
                        if (mDocket != null) {
                            docketListFragment.multiSelectionDocketClick(mDocket);
                        }
                    } else {

                        // The open state is read from the view's visibility, not from
                        // mExpendedPosition.
                        if(mView.findViewById(R.id.optionLayout).getVisibility() == View.GONE){
                            mView.findViewById(R.id.optionLayout).setVisibility(View.VISIBLE);
                            mExpendedPosition = mPosition;
                        }else{
                            mView.findViewById(R.id.optionLayout).setVisibility(View.GONE);
                            mExpendedPosition = -1;
                        }

                        runOnUiThreadNotifyDataSetChanged();


                    }
                }
            };
        }

        /**
         * Called at the start of every bind so listeners act on the current docket and position.
         */
        public void bindDocketPosition(RMDocket docket, int position) {
            mDocket = docket;
            mPosition = position;
        }

        /*refresh expend item*/
        private void runOnUiThreadNotifyDataSetChanged() {
            Activity activity = Utils.getActivity(mContext);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DocketListViewItemAdapterV2.this.notifyDataSetChanged();
                }
            });
        }
    }
}
