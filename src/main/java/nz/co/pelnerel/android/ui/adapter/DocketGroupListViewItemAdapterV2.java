/*
 * Shows docket groups in a RecyclerView by flattening each group into adapter rows. Some groups
 * collapse to a single group row. A group collapses when it holds several dockets, its type is
 * null, Delivery or PickUpAndDelivery, and its first docket is EnRoute or PickedUp. Every other
 * group takes one row per docket. getItemCount builds a SparseIntArray that maps rows to groups
 * and groups to rows, and the view-type lookup, both bind paths and the view holder's click
 * handlers all read that map, so it must be filled before rows are typed or bound. Row actions and
 * the multi-select state go through the owning fragment.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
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
import nz.co.pelnerel.android.backend.RMDocketClient;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.realmModels.RMDocket;
import nz.co.pelnerel.android.backend.realmModels.RMDocketGroup;
import nz.co.pelnerel.android.backend.realmModels.RMDocketItem;
import nz.co.pelnerel.android.ui.fragment.DocketGroupListFragmentV2;

/**
 * Produces two view types: 2 for a collapsed group row using the group layout, and 1 for a single
 * docket row using the docket layout.
 */
public class DocketGroupListViewItemAdapterV2 extends RecyclerView.Adapter<DocketGroupListViewItemAdapterV2.DocketViewHolder>{

    /**
     * Preferences snapshot read while binding; both bind paths reload it first, so a changed
     * showProductName or showCustomerName setting appears the next time a row is bound.
     */
    PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());

    private static final String TAG = "DocketGroupListViewItemAdapterV2";

    /**
     * Replaced by the parent's context in onCreateViewHolder; the small-portrait-screen checks and
     * the activity lookup in runOnUiThreadNotifyDataSetChanged use whichever context was set last.
     */
    private Context mContext;
    /**
     * Receives every row action (multi-select, map, opening a group, selection) and can be
     * replaced through setDocketListFragment.
     */
    private DocketGroupListFragmentV2 docketGroupListFragment;
    /**
     * The list passed in is kept by reference; row positions are derived from it only when
     * getItemCount rebuilds the map.
     */
    List<RMDocketGroup> mDocketGroupList;
    /**
     * Adapter row painted with the selected color in bindDocket; -1 matches no row, since
     * positions are never negative.
     */
    int selected = -1;

    // cache mapping
    private SparseIntArray      mSparseIntArray;

    /**
     * Row whose option layout is shown; being a single position it allows at most one expanded
     * row, and -1 means all option layouts are hidden.
     */
    public int mExpendedPosition = -1;


    public DocketGroupListViewItemAdapterV2(Context context, List<RMDocketGroup> values, DocketGroupListFragmentV2 fragment) {

        // Two kinds of keys share this map. A key of zero or more is a row position: a positive
        // value is the 1-based number of the collapsed group shown there, and a negative value is
        // minus the number of the group that docket row belongs to. A negative key minus g holds,
        // for group g, either its collapsed row or the row just before its first docket.
        this.mSparseIntArray = new SparseIntArray();

        mContext = context;

        mDocketGroupList = values;
        this.docketGroupListFragment = fragment;

    }

    @Override
    public int getItemViewType(int position) {
        if (mDocketGroupList == null) return 0;

        // A row missing from the map defaults to -1 and is typed as a docket row; a collapsed
        // group's row maps to its group number, which is at least 1.
        int value = mSparseIntArray.get(position, -1);
        if (value >= 0) {
            return 2;
        } else {
            return 1;
        }
    }

    public void setSelected(int pos) {
        selected = pos;
    }

    @Override
    public DocketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The context is refreshed from the parent so later screen-size checks and activity
        // lookups use the RecyclerView's own context.
        mContext = parent.getContext();
        View view;

        // Both layouts must contain the views whose listeners the holder constructor sets without
        // null checks (image, map, share, navigate, icon layout, distance and main layout); pickup
        // views are null-checked in bindDocket and may be absent.
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_docket_group_row, parent, false);
            return new DocketViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_docket_row, parent, false);
            return new DocketViewHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(DocketViewHolder holder, int position) {

        // A group row's map value is its 1-based group number, so subtracting one gives the list
        // index; for example value 3 binds mDocketGroupList.get(2).
        if (mSparseIntArray.get(position, -1) >= 0) {
            bindDocketGroup(holder, mSparseIntArray.get(position) - 1);
        } else {
            bindDocket(holder, position);

        }
    }

    // docket now is docket group
    private void bindDocketGroup (final DocketViewHolder holder, int position) {
        // Fills a collapsed group row. Here position is the 0-based group index, not the adapter
        // row, and the row itself is recovered from the map's negative key.
        settings = PreferencesManager.Load(ApplicationController.getInstance());

        RMDocketGroup docketGroup = mDocketGroupList.get(position);
        // For group index 1 the key is -2, whose value is the row getItemCount gave that group, so
        // mPosition holds the adapter row just as it does for docket rows.
        holder.bindDocketPosition(docketGroup, mSparseIntArray.get(-(position + 1)));

        // delivery address
        SpannableString address = new SpannableString("");
        // The group's own delivery address is used first, formatted as HTML; otherwise the place
        // address is looked up by GUID, and the placeholder string shows only when neither is set.
        if (docketGroup.realmGet$deliveryAddress() != null) {
            holder.mAddressTextView.setText(TextUtils.concat(address, Utils.formatHtml(docketGroup.realmGet$deliveryAddress())));

        } else if (docketGroup.realmGet$deliveryPlaceGuid() != null) {
            holder.mAddressTextView.setText(address + ApplicationController.getInstance().getPlaceAddress(docketGroup.realmGet$deliveryPlaceGuid()));
        } else {
            holder.mAddressTextView.setText(R.string.no_delivery_address_yet);
        }

        if (docketGroup.realmGet$deliveryDateTime() != null) {
            holder.mDateTextView.setText(DocketHelper.getDocketListDisplayDateFormat().format(docketGroup.realmGet$deliveryDateTime()));
            holder.mDateTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mDateTextView.setVisibility(View.GONE);
        }

        // Puts every docket title on its own line, each followed by a newline, so the title view
        // shows one line per docket in the group.
        StringBuilder docketCodeStrings = new StringBuilder();

        for (RMDocket docketCode : docketGroup.realmGet$dockets()) {
            docketCodeStrings.append(DocketHelper.getRMDocketTitle(docketCode));
            docketCodeStrings.append("\n");

        }

        // The first docket stands for the group: its status sets the title color, the icon
        // background and the multi-select highlight, and it supplies the customer text.
        RMDocket docket = docketGroup.realmGet$dockets().first();
        holder.mDocketTitleTextView.setText(docketCodeStrings);
        holder.mDocketTitleTextView.setTextColor(DocketHelper.getDocketStatusColor(docket.realmGet$status()));

        // round corner
        int bgColor = DocketHelper.getDocketStatusColor(docket.realmGet$status());
        // Gives the icon layout a rounded background in the status color, with a radius argument
        // of 10.
        TIImageFileUtility.setRoundCorner(holder.mDocketIconLayout, 10, bgColor);

        // In multi-select mode the row is highlighted only if the first docket is among the
        // fragment's selected dockets; otherwise the main layout is black.
        if (docketGroupListFragment.isMultiSelectMode()) {
            if (RMDocketClient.selectedRMDocket(docket, docketGroupListFragment.getSelectedDockets())) {
                holder.mMainView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.selected_item_color, null));
            } else {
                holder.mMainView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
            }
        } else {
            holder.mMainView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
        }

        // The more button shows only for groups that isGroupDelivery accepts. That test is
        // narrower than the collapse test in getItemCount, so a collapsed group with no type or
        // with type PickUpAndDelivery hides the button.
        if (isGroupDelivery(docketGroup)) {
            holder.mMoreButton.setVisibility(View.VISIBLE);
        } else {
            holder.mMoreButton.setVisibility(View.GONE);
        }

        if (docketGroup.realmGet$deliveryDateTime() != null) {
            Date date = new Date();
            long diffInMs = docketGroup.realmGet$deliveryDateTime().getTime() - date.getTime();
            if (diffInMs >= -6 * Constants.Hour && diffInMs >= -4 * Constants.Hour) {
            }
        }

        // Shows the distance rounded to whole kilometres, e.g. 12.6 becomes "13km"; a distance of
        // exactly 0 hides the view.
        if (docketGroup.realmGet$distanceFromCurrent() != 0) {
            holder.mDistanceTextView.setText(String.format("%.0fkm", docketGroup.realmGet$distanceFromCurrent()));
            holder.mDistanceTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mDistanceTextView.setVisibility(View.GONE);
        }

        // Compares against the row bindDocketPosition has just recorded, so the option layout
        // opens on the row the user expanded.
        if (mExpendedPosition == holder.mPosition) {
            holder.mView.findViewById(R.id.optionLayout).setVisibility(View.VISIBLE);
        } else {
            holder.mView.findViewById(R.id.optionLayout).setVisibility(View.GONE);
        }

        setCustomerTextView(holder, docket);

    }

    private void bindDocket (final DocketViewHolder holder, int position) {
        // Fills one docket row; it relies on getItemCount having mapped this position to its
        // group.
        settings = PreferencesManager.Load(ApplicationController.getInstance());
        RMDocket docket = null;
        if (mDocketGroupList != null) {
            // Worked example: with collapsed group 1 at row 0 and a three-docket group 2 on rows 1
            // to 3, key -2 holds 0. Position 2 then gives groupRow -2 and groupPosition 2 - 0 - 1
            // = 1. Negating and decrementing groupRow gives list index 1.
            int groupRow = mSparseIntArray.get(position);
            int groupPosition =  position - mSparseIntArray.get(groupRow) - 1;
            groupRow *= -1;
            --groupRow;

            RMDocketGroup docketGroup = mDocketGroupList.get(groupRow);

            if (docketGroup != null) {
                docket = docketGroup.realmGet$dockets().get(groupPosition);
            }
            // Docket rows record the adapter row itself, which currentDocket and the main-layout
            // click later turn back into the docket index.
            holder.bindDocketPosition(docketGroup, position);
        }




        // The multi-select highlight is drawn on the main layout, while the single-selection
        // highlight further down is drawn on the root view.
        if (docketGroupListFragment.isMultiSelectMode()) {
            if (docket != null && DocketHelper.selectedRMDocket(docket, docketGroupListFragment.getSelectedDockets())) {
                holder.mMainView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.selected_item_color, null));
            } else {

                holder.mMainView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
            }
        } else {
            holder.mMainView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));

        }

        setCustomerTextView(holder, docket);

        // pickup address
        if (holder.mPickupAddressTextView != null) {
            // Pickup fields are filled only when the layout has a pickup address view; a non-empty
            // inline address is used before the pickup place lookup.
            if (!TextUtils.isEmpty(docket.realmGet$pickupAddress())) {
                // On small portrait screens the address name is set as well; on other screens only
                // the HTML-formatted address is set and the name view is not touched.
                if (!ScreenUtility.isSmallPortraitScreen(mContext)) {
                    holder.mPickupAddressTextView.setText(Utils.formatHtml(docket.realmGet$pickupAddress()));
                } else {
                    holder.mPickupAddressNameTextView.setText(docket.realmGet$pickupAddressName());
                    String address = docket.realmGet$pickupAddress();
                    if (address != null) {
                        holder.mPickupAddressTextView.setText(Utils.formatHtml(address));
                    }
                }
            } else {
                // Without an inline address the pickup place is found by GUID, and its name and
                // joined address lines fill the row, or the no-pickup-address string shows when no
                // place matches.
                OBPlace place = PlaceClient.getPlaceByGuid(docket.realmGet$pickupPlaceGuid());
                if (place != null) {
                    holder.mPickupAddressNameTextView.setText(place.getName());
                    // Empty lines are left out of the joined string, and an empty result clears
                    // the text.
                    holder.mPickupAddressTextView.setText(joinAddressLines(place.getAddress1(), place.getAddress2()));
                } else {
                    holder.mPickupAddressTextView.setText(R.string.no_pickup_address);
                }
            }
            // The pickup date uses the shared list date format and is hidden when missing.
            if (docket.realmGet$pickupDateTime() != null) {
                holder.mPickupDateTextView.setText(DocketHelper.getDocketListDisplayDateFormat().format(docket.realmGet$pickupDateTime()));
                holder.mPickupDateTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mPickupDateTextView.setVisibility(View.GONE);
            }
        }

        // delivery address
        if (holder.mAddressTextView != null) {
            // The delivery block follows the pickup block: inline address first, then the place
            // looked up by GUID, then the placeholder string.
            if (!TextUtils.isEmpty(docket.realmGet$deliveryAddress())) {

                if (!ScreenUtility.isSmallPortraitScreen(mContext)) {
                    holder.mAddressTextView.setText(Utils.formatHtml(docket.realmGet$deliveryAddress()));
                } else {
                    holder.mDeliveryAddressNameTextView.setText(docket.realmGet$deliveryAddressName());
                    String address = docket.realmGet$deliveryAddress();
                    if (address != null) {
                        holder.mAddressTextView.setText(Utils.formatHtml(address));
                    }
                }

            } else {

                OBPlace place = PlaceClient.getPlaceByGuid(docket.realmGet$deliveryPlaceGuid());
                if (place != null) {
                    holder.mDeliveryAddressNameTextView.setText(place.getName());
                    holder.mAddressTextView.setText(joinAddressLines(place.getAddress1(), place.getAddress2()));
                } else {
                    holder.mAddressTextView.setText(R.string.no_delivery_address_yet);
                }


            }



            if (docket.realmGet$deliveryDateTime() != null) {
                holder.mDateTextView.setText(DocketHelper.getDocketListDisplayDateFormat().format(docket.realmGet$deliveryDateTime()));
                holder.mDateTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mDateTextView.setVisibility(View.GONE);
            }

        }

        // products
        StringBuilder productStrings = new StringBuilder("");

        // Builds the product summary. Entries are separated by commas on small portrait screens
        // and by newlines elsewhere, with no separator before the first.
        for (int i = 0; i < docket.realmGet$docketItemList().size(); i++) {
            if (i > 0) {
                if (ScreenUtility.isSmallPortraitScreen(mContext)) {
                    productStrings.append(",");
                } else {
                    productStrings.append("\n");
                }
            }

            RMDocketItem item = docket.realmGet$docketItemList().get(i);

            // A null code gives an empty code part rather than the text "null".
            String formattedCode = "";
            if (item.realmGet$code() != null) {
                formattedCode = item.realmGet$code().toUpperCase();
            }

            // Each entry is the quantity, "x", then the upper-cased code, e.g. 3 and "abc" give
            // "3xABC". On larger screens with showProductName set, the name replaces the code,
            // e.g. "3xBolts".
            String desc = item.realmGet$quantity() + "x" + formattedCode;
            if (!ScreenUtility.isSmallPortraitScreen(mContext) && settings.showProductName) {
                desc = item.realmGet$quantity() + "x" + item.realmGet$name();
            }
            productStrings.append(desc);
        }

        try {
            // The product view may be absent from the layout, so it is set only when found.
            if (holder.mProductItemsTextView != null) {
                holder.mProductItemsTextView.setText(productStrings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Set the details
        Spannable spannable = new SpannableString(DocketHelper.getRMDocketTitle(docket));

        // The status color spans the whole title only when the title has text, so an empty title
        // gets no span.
        if (spannable.length() > 0) {
            spannable.setSpan(new ForegroundColorSpan(DocketHelper.getDocketStatusColor(docket.realmGet$status())), 0,spannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // set corner
        int bgColor = DocketHelper.getDocketStatusColor(docket.realmGet$status());
        TIImageFileUtility.setRoundCorner(holder.mDocketIconLayout, 10, bgColor);

        holder.mDocketTitleTextView.setText(spannable);
        // A docket without a type is labelled PickUpAndDelivery, one of the types getItemCount
        // treats as collapsible.
        if (holder.mTypeTextView != null) {
            if (docket.realmGet$type() != null) {
                holder.mTypeTextView.setText(docket.realmGet$type());
            } else {
                holder.mTypeTextView.setText("PickUpAndDelivery");
            }
        }



        // Single selection compares the stored selected row with this adapter row and paints the
        // root view.
        if (selected == position) {
            holder.mView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.selected_item_color, null));
        } else {
            holder.mView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
        }

        if (docket.realmGet$deliveryDateTime() != null) {
            try {

                Date date = new Date();
                Date deliveryDate = docket.realmGet$deliveryDateTime();
                long diffInMs = deliveryDate.getTime() - date.getTime();
                if (diffInMs >= -6 * Constants.Hour && diffInMs >= -4 * Constants.Hour) {
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Docket rows compare the expanded row with the bound position directly.
        if (mExpendedPosition == position) {
            holder.mView.findViewById(R.id.optionLayout).setVisibility(View.VISIBLE);
        } else {
            holder.mView.findViewById(R.id.optionLayout).setVisibility(View.GONE);
        }

        // Distance shows only when present and positive, rounded to whole kilometres; null, zero
        // or negative values hide it.
        if (docket.realmGet$distanceFromCurrent() != null && docket.realmGet$distanceFromCurrent() > 0) {
            holder.mDistanceTextView.setText(String.format("%.0fkm", docket.realmGet$distanceFromCurrent()));
            holder.mDistanceTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mDistanceTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the customer name when showCustomerName is set and the customer code otherwise, hiding
     * the view when the chosen field is null. It reads the settings snapshot that each bind method
     * reloads just before calling here.
     */
    void setCustomerTextView(DocketViewHolder holder, RMDocket docket) {

        if (settings.showCustomerName) {
            if (docket.realmGet$customerName() != null) {
                holder.mCustomerNameTextView.setText(docket.realmGet$customerName());
                holder.mCustomerNameTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mCustomerNameTextView.setVisibility(View.GONE);
            }
        } else {
            if (docket.realmGet$customerCode() != null) {
                holder.mCustomerNameTextView.setText(docket.realmGet$customerCode());
                holder.mCustomerNameTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mCustomerNameTextView.setVisibility(View.GONE);
            }
        }

        // The view is also hidden when both the name and the code are empty.
        if (!TextUtils.isEmpty(docket.realmGet$customerName()) || !TextUtils.isEmpty(docket.realmGet$customerCode())) {
        } else {
            holder.mCustomerNameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Joins two address lines with a comma and space and never returns null. ("1 Main St",
     * "Auckland") gives "1 Main St, Auckland", ("", "Auckland") gives "Auckland", and ("1 Main
     * St", null) gives "1 Main St". Two empty or null lines give an empty string.
     */
    static String joinAddressLines(String line1, String line2) {
        if (TextUtils.isEmpty(line1)) return line2 == null ? "" : line2;
        if (TextUtils.isEmpty(line2)) return line1;
        return line1 + ", " + line2;
    }

    /**
     * True only for a group of more than one docket whose type equals Delivery, ignoring case; a
     * null type gives false.
     */
    boolean isGroupDelivery(RMDocketGroup docketGroup) {
        boolean isGroupDelivery = false;
        if (docketGroup.realmGet$dockets().size() > 1 && "Delivery".equalsIgnoreCase(docketGroup.realmGet$type())) {
            isGroupDelivery = true;
        }

        return isGroupDelivery;
    }

    @Override
    public int getItemCount() {
        // Rebuilds the row map on every call while counting rows, so type and bind lookups see the
        // list as of the last count. Each group must hold at least one docket, since its first
        // docket's status decides whether it collapses.
        if (mDocketGroupList != null) {
            int count = 0;

            // Group numbers start at 1 so their negative keys begin at -1 and never clash with row
            // keys, which start at 0.
            int group = 1;

            for (RMDocketGroup docketGroup : mDocketGroupList) {

                RMDocket docket = docketGroup.realmGet$dockets().first();

                // Type and status are compared ignoring case; a group with only one docket never
                // collapses, whatever its type or status.
                if (docketGroup.realmGet$dockets().size() > 1 && (docketGroup.realmGet$type() == null ||
                        "Delivery".equalsIgnoreCase(docketGroup.realmGet$type()) || "PickUpAndDelivery".equalsIgnoreCase(docketGroup.realmGet$type())) &&
                        ("EnRoute".equalsIgnoreCase(docket.realmGet$status()) ||
                        "PickedUp".equalsIgnoreCase(docket.realmGet$status()))) {

                    // value > 0 when it is group, value = index of the group
                    mSparseIntArray.put((-1) * group, count);

                    // The row maps back to the group number, which getItemViewType reads as a
                    // group row and onBindViewHolder turns into a list index.
                    mSparseIntArray.put(count, group);

                    count++;

                } else {
                    // For an expanded group the negative key holds the row before its first
                    // docket, so a docket's index in the group is its row minus this value minus
                    // one. For example, a group starting at row 4 stores 3, and row 6 is docket 6
                    // - 3 - 1 = 2.
                    mSparseIntArray.put((-1) * group, count - 1);

                    for (int i = 0; i < docketGroup.realmGet$dockets().size(); i++) {
                        // Each docket row stores minus the group number, marking it as a docket
                        // row and naming its group.
                        mSparseIntArray.put(count, (-1) * group);
                        count++;

                    }

                }
                group++;
            }

            // The total is one row per collapsed group plus one row per docket in every other
            // group.
            return count;
        } else {
            return 0;
        }

    }

    /**
     * The holders read this field when a click happens, so a replacement fragment also receives
     * actions from rows already bound.
     */
    public void setDocketListFragment(DocketGroupListFragmentV2 fragment) {
        this.docketGroupListFragment = fragment;
    }

    /**
     * Holds one row's views and the group and adapter row last bound to it; its listeners work out
     * which docket was tapped from those two values through the adapter's row map.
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
         * Set by bindDocketPosition and null until the first bind; the main, map, more and
         * long-press handlers do nothing while it is null.
         */
        public RMDocketGroup mDocketGroup;
        /**
         * Adapter row of the bound item, for both group rows and docket rows.
         */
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
            mMoreButton = view.findViewById(R.id.moreButton);


            mDocketImageView = (ImageView) view.findViewById(R.id.docketImageView);

            mMapButton = view.findViewById(R.id.mapButton);
            mNavigateButton = view.findViewById(R.id.navigateButton);
            mShareButton = view.findViewById(R.id.shareButton);

            mCustomerNameTextView = view.findViewById(R.id.customerNameTextView);
            mProductItemsTextView = view.findViewById(R.id.productItemsTextView);
            mDistanceTextView = view.findViewById(R.id.distanceTextView);
            mDocketIconLayout = view.findViewById(R.id.docketIconLayout);

            // A long press on the docket image starts multi-select with the current docket;
            // returning false leaves the event unconsumed.
            mDocketImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mDocketGroup != null) {
                        docketGroupListFragment.toggleMultiSelectOn(currentDocket());
                    }
                    return false;
                }
            });

            mMapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The map needs a group with at least one docket; it then shows the tapped
                    // docket and marks this row selected in the fragment.
                    if (mDocketGroup != null && mDocketGroup.realmGet$dockets() != null && mDocketGroup.realmGet$dockets().size() > 0) {
                        RMDocket docket = currentDocket();
                        docketGroupListFragment.showMapDocket(docket);
                        docketGroupListFragment.setSelected(mPosition);
                    }
                }
            });

            mShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            mNavigateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts navigation for the tapped docket, using the fragment's activity.
                    DocketHelper.navigationButtonAction(currentDocket(), docketGroupListFragment.getActivity());
                }
            });

            // The icon, image and distance views share the expand behaviour; each gets its own
            // listener instance, and all of them act on this holder.
            mDocketIconLayout.setOnClickListener(showMoreOnClickListener());
            mDocketImageView.setOnClickListener(showMoreOnClickListener());
            mDistanceTextView.setOnClickListener(showMoreOnClickListener());

            mMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mDocketGroup == null) return;

                    // In multi-select mode a tap toggles the docket's selection instead of opening
                    // it.
                    if (docketGroupListFragment.isMultiSelectMode()) {
                        docketGroupListFragment.multiSelectionDocketClick(currentDocket());
                    } else {

                        // Uses the same row-map arithmetic as bindDocket to find the docket's
                        // index within its group; a group row opens at its first docket.
                        int position =  mPosition;
                        int groupRow = mSparseIntArray.get(position);
                        int groupPosition = groupRow >= 0 ? 0 : position - mSparseIntArray.get(groupRow) - 1;


                        // Opens the whole group at the tapped docket's index, then marks this row
                        // selected.
                        docketGroupListFragment.openDocketGroup(mDocketGroup, groupPosition);

                        docketGroupListFragment.setSelected(mPosition);
                    }

                }
            });

        }

        /**
         * Outside multi-select, toggles this row's option layout and records or clears
         * mExpendedPosition. It then refreshes every row on the UI thread, so a previously
         * expanded row collapses when it is rebound.
         */
        private View.OnClickListener showMoreOnClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mDocketGroup == null) return;

                    if (docketGroupListFragment.isMultiSelectMode()) {
                        docketGroupListFragment.multiSelectionDocketClick(currentDocket());
                    } else {
                        if (mView.findViewById(R.id.optionLayout).getVisibility() == View.GONE) {
                            mView.findViewById(R.id.optionLayout).setVisibility(View.VISIBLE);
                            mExpendedPosition = mPosition;
                        } else {
                            mView.findViewById(R.id.optionLayout).setVisibility(View.GONE);
                            mExpendedPosition = -1;
                        }

                        runOnUiThreadNotifyDataSetChanged();
                    }
                }
            };
        }

        /**
         * Finds the docket this row shows. A group row (non-negative map value) yields the group's
         * first docket. A docket row yields its index in the group by the same arithmetic as
         * bindDocket; e.g. row 2 in a group whose key holds 0 gives index 1.
         */
        private RMDocket currentDocket() {
            int groupRow = mSparseIntArray.get(mPosition);
            int index = groupRow >= 0 ? 0 : mPosition - mSparseIntArray.get(groupRow) - 1;
            return mDocketGroup.realmGet$dockets().get(index);
        }

        /**
         * Called from both bind paths. Group rows and docket rows both pass the adapter position.
         */
        public void bindDocketPosition(RMDocketGroup docketGroup, int position) {
            // These two fields are what currentDocket and every click handler read.
            mDocketGroup = docketGroup;
            mPosition = position;
        }

        /**
         * Posts notifyDataSetChanged through the activity found from mContext, so the full rebind
         * runs on the main thread.
         */
        private void runOnUiThreadNotifyDataSetChanged() {
            Utils.getActivity(mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }
}
