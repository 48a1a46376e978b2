/*
 * Feeds a RecyclerView of delivery dockets, either from a flat docket list or from a list of
 * docket groups. In group mode some groups collapse into one summary row and the rest take one row
 * per docket. getItemCount walks the groups and fills a SparseIntArray that maps positions to
 * groups and back; getItemViewType and onBindViewHolder read that map, so they rely on
 * getItemCount having run for the current list. Binding fills addresses, dates, products,
 * customer, status colours and distance, and records the docket or group on the holder, whose
 * listeners pass map, share, navigate, open and multi-select actions to the DocketListFragment.
 * One shared position tracks the expanded options row, redrawn through a full
 * notifyDataSetChanged.
 */
package nz.co.pelnerel.android.docketV1.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.ScreenUtility;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.DocketItem;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.fragment.DocketListFragment;

public class DocketListAdapter extends RecyclerView.Adapter<DocketListAdapter.DocketViewHolder> {

    /**
     * Receives every row action and answers isMultiSelectMode and getSelectedDockets during
     * binding; bindDocket calls it without a null check, so it must be set before any row is
     * bound.
     */
    private DocketListFragment docketListFragment;

    /**
     * Flat mode source, used only while mDocketGroupList is null, because every mode check tests
     * the group list first.
     */
    private List<Docket> mDocketList;
    /**
     * Grouped mode source. Any non-null value switches counting, view types and binding to the
     * position map. Each group needs at least one docket, because getItemCount reads
     * docketList.get(0).
     */
    private List<DocketGroup> mDocketGroupList;

    /**
     * Taken from the parent in onCreateViewHolder, so it is set before the first bind; the
     * screen-size checks and the Activity lookup for UI-thread notifies use it.
     */
    private Context mContext;
    /**
     * Flat mode reports type 0 from getItemViewType, which onCreateViewHolder inflates the same
     * way as VIEW_TYPE_SINGLE.
     */
    private final static int VIEW_TYPE_SINGLE = 1;
    private final static int VIEW_TYPE_GROUPED = 2;
    /**
     * Loaded here and reloaded at the start of every bind, so a preference change shows on the
     * next rebind; setCustomerTextView reads this copy.
     */
    PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());

    /**
     * Position that bindDocket paints with the selected colour on the row root; -1 matches no
     * position.
     */
    private int selected = -1;


    /**
     * Grouped mode: the flat list stays null.
     */
    public DocketListAdapter(DocketListFragment docketListFragment, List<DocketGroup> mDocketGroupList) {
        this.mDocketGroupList = mDocketGroupList;
        this.docketListFragment = docketListFragment;
    }

    /**
     * Flat mode: the group list stays null, so adapter positions index mDocketList directly.
     */
    public DocketListAdapter(List<Docket> mDocketList, DocketListFragment docketListFragment) {
        this.mDocketList = mDocketList;
        this.docketListFragment = docketListFragment;
    }

    /**
     * Only swaps the reference; rows and the position map change once the caller notifies the
     * adapter and RecyclerView calls getItemCount again. A non-null list also switches a flat
     * adapter into grouped mode.
     */
    public void setDocketGroupList(List<DocketGroup> mDocketGroupList){
        this.mDocketGroupList = mDocketGroupList;
    }

    /**
     * Has an effect only while the group list is null.
     */
    public void setDocketList(List<Docket> mDocketList){
        this.mDocketList = mDocketList;
    }

    @Override
    public DocketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for later binds and click handlers, which have no parent to ask.
        mContext = parent.getContext();
        View view;

        // Group summary rows get their own layout; VIEW_TYPE_SINGLE and the flat mode type 0 both
        // use the docket row layout.
        if (viewType == VIEW_TYPE_GROUPED) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_docket_group_row, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_docket_row, parent, false);
        }


        return new DocketViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final DocketViewHolder holder, int position) {
        // A non-negative map value is a 1-based group id, which marks a collapsed group row, and
        // subtracting one gives its index in mDocketGroupList. Negative values, and the -1 default
        // for a position with no entry, go to bindDocket.
        if(mSparseIntArray.get(position, -1) >= 0) {
            bindDocketGroup(holder, mSparseIntArray.get(position) - 1);
        } else {
            bindDocket(holder, position);
        }
    }

    private void bindDocketGroup(final DocketViewHolder holder, int position) {
        settings = PreferencesManager.Load(ApplicationController.getInstance());
        // Here position is the 0-based group index, not an adapter position.
        final DocketGroup docketGroup = mDocketGroupList.get(position);
        // For group rows the stored position is the adapter position of the group row, looked up
        // from the group id. mExpendedPosition is compared against that same position below.
        final int rowPosition = mSparseIntArray.get((position + 1) * -1);
        holder.bindDocketPosition(null, docketGroup, rowPosition);

        // Text View DeliveryAddress
        SpannableString tempSpannable = new SpannableString("");
        // Delivery address priority: the group's HTML address, then the address of its delivery
        // place looked up by guid, then the no-address message.
        if(docketGroup.deliveryAddress != null) {
            holder.mAddressTextView.setText(TextUtils.concat(tempSpannable, Utils.formatHtml(docketGroup.deliveryAddress)));
        } else if(docketGroup.deliveryPlaceGuid != null) {
            holder.mAddressTextView.setText(tempSpannable
                    + ApplicationController.getInstance().getPlaceAddress(docketGroup.deliveryPlaceGuid));
        } else {
            holder.mAddressTextView.setText(R.string.no_delivery_address_yet);
        }

        // Text View DeliveryDate
        if(docketGroup.deliveryDateTime != null) {
            // The group's delivery time is a Date formatted directly, whereas docket rows pass a
            // server string to getDocketListDisplayDate.
            holder.mDateTextView.setText(DocketHelper.getDocketListDisplayDateFormat().format(docketGroup.deliveryDateTime));

            holder.mDateTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mDateTextView.setVisibility(View.GONE);
        }

        // Docket titles and icon
        StringBuilder stringBuilder = new StringBuilder();
        // One title per line, with a newline after the last as well; the whole block takes the
        // status colour of the first docket, so a group of three gives three lines in one colour.
        for (Docket docket: docketGroup.docketList) {
            stringBuilder.append(DocketHelper.getDocketTitle(docket));
            stringBuilder.append("\n");
        }
        holder.mDocketTitleTextView.setText(stringBuilder);
        holder.mDocketTitleTextView.setTextColor(DocketHelper.getDocketStatusColor(docketGroup.docketList.get(0).status));

        int textColor = DocketHelper.getDocketStatusColor(docketGroup.docketList.get(0).status);
        // Icon background with corner radius 10 in the first docket's status colour.
        TIImageFileUtility.setRoundCorner(holder.mDocketIconLayout, 10.0F, textColor);

        // The first docket represents the whole group in the multi-select check and the customer
        // text.
        final Docket docket = docketGroup.docketList.get(0);
        // The background is set on every bind, in both colours, because a recycled holder keeps
        // the colour of the row it showed before.
        if(docketListFragment.isMultiSelectMode()) {
            if (DocketClient.selectedDocket(docket, docketListFragment.getSelectedDockets()))
                holder.mMainView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.selected_item_color, null));
            else
                holder.mMainView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
        }
        else {
            holder.mMainView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
        }

        // The more button shows only for groups of two or more dockets whose type is Delivery in
        // any case. Groups typed PickUpAndDelivery or null can also collapse, but they hide it.
        if (isGroupDelivery(docketGroup)) {
            holder.mMoreButton.setVisibility(View.VISIBLE);
        } else {
            holder.mMoreButton.setVisibility(View.GONE);
        }

        if (docketGroup.deliveryDateTime != null) {
            Date now = new Date();
            if (docketGroup.deliveryDateTime.getTime() - now.getTime() < -Constants.Hour * 6) {
            } else if (docketGroup.deliveryDateTime.getTime() - now.getTime() < -Constants.Hour * 4) {
            }
        }
        // A distance of exactly 0 hides the label; any other value is rounded to whole kilometres
        // by %.0f, so 12.6 shows as 13km.
        if(docketGroup.distanceFromCurrent != 0) {
            holder.mDistanceTextView.setText(String.format("%.0fkm", docketGroup.distanceFromCurrent));
            holder.mDistanceTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mDistanceTextView.setVisibility(View.GONE);
        }

        //Expand more options layout
        if (mExpendedPosition == rowPosition) {
            holder.mView.findViewById(R.id.optionLayout).setVisibility(View.VISIBLE);
        } else {
            holder.mView.findViewById(R.id.optionLayout).setVisibility(View.GONE);
        }

        setCustomerTextView(holder, docket);

    }

    private void bindDocket(final DocketViewHolder holder, int position) {
        settings = PreferencesManager.Load(ApplicationController.getInstance());
        final DocketGroup group;
        final Docket docket;
        // A single row's map value is its negated group id, and that negative key holds the
        // position just before the group's first row, so the docket index is the offset from it.
        // Example: group 1 collapses into row 0 and group 2 has two dockets, giving 1→-2, 2→-2 and
        // -2→0. For position 2, groupIndex is -2, docketIndex is 2-0-1 = 1, and the group is
        // mDocketGroupList.get(1).
        if (mDocketGroupList != null) {
            int groupIndex = mSparseIntArray.get(position);
            int docketIndex = position - mSparseIntArray.get(groupIndex) - 1;
            group = mDocketGroupList.get(groupIndex * -1 - 1);
            docket = group.docketList.get(docketIndex);
        } else {
            docket = mDocketList.get(position);
            group = null;
        }

        // Single rows store their adapter position, which the expand check and the click handlers
        // use.
        holder.bindDocketPosition(docket, null, position);

        if(docketListFragment.isMultiSelectMode()) {
            if (DocketClient.selectedDocket(docket, docketListFragment.getSelectedDockets()))
                holder.mMainView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.selected_item_color, null));
            else
                holder.mMainView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
        }
        else {
            holder.mMainView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));
        }

        setCustomerTextView(holder, docket);

        // Text View PickupAddress
        if(holder.mPickupAddressTextView != null) {
            if (!android.text.TextUtils.isEmpty(docket.pickupAddress)) {


                // Wide screens show the full HTML pickup address. Small portrait screens show the
                // group summary's place name and an address1, address2 line instead, and set
                // neither when the summary has no target or no name.
                if(!ScreenUtility.isSmallPortraitScreen(mContext))
                    holder.mPickupAddressTextView.setText(Utils.formatHtml(docket.pickupAddress));
                else {
                    if(group.pickUpAddressSummary.getTarget() != null && group.pickUpAddressSummary.getTarget().name != null) {
                        holder.mPickupAddressNameTextView.setText(group.pickUpAddressSummary.getTarget().name);
                        String shortAddress = group.pickUpAddressSummary.getTarget().address1 + ", " + group.pickUpAddressSummary.getTarget().address2;
                        if (shortAddress != null)
                            holder.mPickupAddressTextView.setText(shortAddress);
                    }
                }

            } else if (!android.text.TextUtils.isEmpty(docket.pickupPlaceGuid)) {
                holder.mPickupAddressTextView.setText(ApplicationController.getInstance().getPlaceAddress(docket.pickupPlaceGuid));
            } else {
                holder.mPickupAddressTextView.setText(R.string.no_pickup_address);
            }

            // Text View PickupDate
            if (!android.text.TextUtils.isEmpty(docket.pickupDateTime)) {
                holder.mPickupDateTextView.setText(DocketHelper.getDocketListDisplayDate(docket.pickupDateTime));

                holder.mPickupDateTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mPickupDateTextView.setVisibility(View.GONE);
            }
        }

        // Text View DeliveryAddress
        if(holder.mAddressTextView != null) {
            // Same screen-size choice as the pickup block, using the delivery summary of the
            // group.
            if (!android.text.TextUtils.isEmpty(docket.deliveryAddress)) {
                if(!ScreenUtility.isSmallPortraitScreen(mContext)) {
                    holder.mAddressTextView.setText(Utils.formatHtml(docket.deliveryAddress));
                } else {
                    if(group.deliveryAddressSummary.getTarget() != null && group.deliveryAddressSummary.getTarget().name != null) {
                        holder.mDeliveryAddressNameTextView.setText(group.deliveryAddressSummary.getTarget().name);
                        String shortAddress = group.deliveryAddressSummary.getTarget().address1 + ", " + group.deliveryAddressSummary.getTarget().address2;
                        if (shortAddress != null)
                            holder.mAddressTextView.setText(shortAddress);
                    }
                }

            } else if(docket.deliveryPlaceGuid != null) {
                holder.mAddressTextView.setText(ApplicationController.getInstance().getPlaceAddress(docket.deliveryPlaceGuid));
            } else {
                holder.mAddressTextView.setText(R.string.no_delivery_address_yet);
            }

            // Text View DeliveryDate
            if (!android.text.TextUtils.isEmpty(docket.deliveryDateTime)) {
                holder.mDateTextView.setText(DocketHelper.getDocketListDisplayDate(docket.deliveryDateTime));
                holder.mDateTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mDateTextView.setVisibility(View.GONE);
            }
        }

        // Text View ProductItems
        StringBuilder productItemsSB = new StringBuilder("");
        // Example: items (2, code ab, name Apple) and (1, no code, name Pear). A wide screen
        // without showProductName gives 2xAB and 1x on two lines. A small portrait screen gives
        // 2xAB,1x. A wide screen with showProductName gives 2xApple and 1xPear.
        for (int i = 0; i < docket.docketItemList.size(); i++) {
            if (i > 0) {
                if(ScreenUtility.isSmallPortraitScreen(mContext))
                    productItemsSB.append(",");
                else
                    productItemsSB.append("\n");
            }

            DocketItem docketItem = docket.docketItemList.get(i);

            String code = docketItem.code != null ? docketItem.code.toUpperCase() : "";
            String str = docketItem.quantity + "x" + code;

            // Names replace codes only on wider screens with showProductName on, so small portrait
            // screens show codes.
            if (!ScreenUtility.isSmallPortraitScreen(mContext) && settings.showProductName) {
                str = docketItem.quantity + "x" + docketItem.name;
            }

            productItemsSB.append(str);

        }
            try {
                // Layouts without a product view leave this null.
                if(holder.mProductItemsTextView != null)
                    holder.mProductItemsTextView.setText(productItemsSB);
            }catch (Exception e){
               e.printStackTrace();
            }

        Spannable title = new SpannableString(DocketHelper.getDocketTitle(docket));
        // Android rejects a zero-length SPAN_EXCLUSIVE_EXCLUSIVE span, so an empty title is left
        // without colour.
        if (title.length() > 0) {
            title.setSpan(new ForegroundColorSpan(DocketHelper.getDocketStatusColor(docket.status)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The icon color follows the group's first docket when there is a group, which can differ
        // from this docket's title color.
        int textColor = DocketHelper.getDocketStatusColor(group != null ? group.docketList.get(0).status : docket.status);
        TIImageFileUtility.setRoundCorner(holder.mDocketIconLayout, 10.0F, textColor);
        holder.mDocketTitleTextView.setText(title);
        if (holder.mTypeTextView != null) {
            // A null type is shown as PickUpAndDelivery.
            if(docket.type != null) {
                holder.mTypeTextView.setText(docket.type);
            } else {
                holder.mTypeTextView.setText("PickUpAndDelivery");
            }
        }

        // This paints the root view, while the multi-select colour above paints mMainView, so the
        // two highlights are independent.
        if(selected == position)
            holder.mView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.selected_item_color, null));
        else
            holder.mView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));

        // Check Waiting Time
        if (!android.text.TextUtils.isEmpty(docket.deliveryDateTime)) {
            try {
                Date now = new Date();
                Date deliveryDateTime = DateTimeUtility.getServerDataFormat().parse(docket.deliveryDateTime);
                if (deliveryDateTime.getTime() - now.getTime() < -Constants.Hour * 6) {

                } else if (deliveryDateTime.getTime() - now.getTime() < -Constants.Hour * 4) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //Expand more options layout
        if (mExpendedPosition == position) {
            holder.mView.findViewById(R.id.optionLayout).setVisibility(View.VISIBLE);
        } else {
            holder.mView.findViewById(R.id.optionLayout).setVisibility(View.GONE);
        }

        //show km distance, if exists
        if(group != null && group.distanceFromCurrent != 0) {
            holder.mDistanceTextView.setText(String.format("%.0fkm", group.distanceFromCurrent));
            holder.mDistanceTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mDistanceTextView.setVisibility(View.GONE);
        }
    }

    /**
     * With showCustomerName on, the label shows the name, or hides when the name is null. With it
     * off, the label shows the customer code when the code is non-null. The final check hides the
     * label whenever both name and code are null or empty, whatever the setting.
     */
    void setCustomerTextView (DocketViewHolder docketViewHolder, Docket docket) {

        if(settings.showCustomerName) {
            if (docket.customerName != null) {
                docketViewHolder.mCustomerNameTextView.setText(docket.customerName);
                docketViewHolder.mCustomerNameTextView.setVisibility(View.VISIBLE);
            } else {
                docketViewHolder.mCustomerNameTextView.setVisibility(View.GONE);
            }
        } else if(docket.customerCode != null) {
            docketViewHolder.mCustomerNameTextView.setText(docket.customerCode);
            docketViewHolder.mCustomerNameTextView.setVisibility(View.VISIBLE);
        }

        //hide empty text
        if(android.text.TextUtils.isEmpty(docket.customerName) && android.text.TextUtils.isEmpty(docket.customerCode)) {
            docketViewHolder.mCustomerNameTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Controls only the more button; getItemCount applies wider rules when it decides whether a
     * group collapses.
     */
    boolean isGroupDelivery (DocketGroup group) {
        return (group.docketList.size() > 1 && "Delivery".equalsIgnoreCase(group.type));
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the map that getItemCount filled for this position. Flat mode returns 0, which
        // onCreateViewHolder inflates as a single docket row.
        if (mDocketGroupList != null) {
            if(mSparseIntArray.get(position, -1) >= 0)
                return VIEW_TYPE_GROUPED;
            return VIEW_TYPE_SINGLE;
        }
        return 0;
    }

    /**
     * Takes effect on the next bind of that position; no notify is issued here.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getItemCount() {

        // Rebuilds the position map on every call. A group collapses into one row only when it has
        // more than one docket, its type is null, Delivery or PickUpAndDelivery in any case, and
        // its first docket is EnRoute or PickedUp. Otherwise each of its dockets gets its own row.
        if (mDocketGroupList != null) {
            int count = 0;
            // Ids start at 1 so a negated id is never 0; that keeps group keys, which are
            // negative, apart from position keys, which start at 0.
            int group_id = 1;
            for(DocketGroup group: mDocketGroupList) {
                DocketGroup docketGroup = group;
                // Collapsing depends on the first docket's status, and this get(0) throws for a
                // group with an empty docketList.
                Docket docket = docketGroup.docketList.get(0);

                //are we grouping?
                if ((docketGroup.docketList.size() > 1) && ((docketGroup.type == null) || "Delivery".equalsIgnoreCase(docketGroup.type) || "PickUpAndDelivery".equalsIgnoreCase(docketGroup.type)) && ("EnRoute".equalsIgnoreCase(docket.status) || "PickedUp".equalsIgnoreCase(docket.status)))
                {
                    // A collapsed group maps its negated id to its own row position, and that row
                    // to the positive id, which getItemViewType and onBindViewHolder read as a
                    // group row.
                    mSparseIntArray.put(group_id * -1, count);
                    mSparseIntArray.put(count, group_id);
                    count++;
                } else {
                    // The negated key holds the position before the group's first docket row, so
                    // bindDocket can take position minus this value minus one as the docket index;
                    // for a first group that is not collapsed, the value is -1.
                    mSparseIntArray.put(group_id * -1, count - 1);

                    if(docketGroup.docketList.size() > 0) {
                        for(int j = 0; j < docketGroup.docketList.size(); j++) {
                            // Each docket row stores the negated group id, which marks it as a
                            // single row of that group.
                            mSparseIntArray.put(count, group_id * -1);
                            count++;
                        }
                    }
                }

                group_id++;
            }
            return count;
        }

        // Flat mode gives one row per docket and leaves the map untouched.
        return mDocketList.size();
    }

    // Maps list positions to group ids (positive for grouped rows, negative for single dockets)
    // and negative group ids to the position before the group's first row
    private SparseIntArray mSparseIntArray = new SparseIntArray();

    /**
     * Holders read this outer field when a click fires, so existing rows use the new fragment
     * straight away.
     */
    public void setDocketListFragment(DocketListFragment docketListFragment) {
        this.docketListFragment = docketListFragment;
    }

    /**
     * Holds one row's views and the docket or group it last bound. Listeners are attached once
     * here and read mDocket, mDocketGroup and mPosition when they fire, so they act on whatever
     * the holder shows at that moment.
     */
    public class DocketViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each bind sets mDocket for single rows or mDocketGroup for group rows, and nulls the
         * other.
         */
        public Docket mDocket;
        public DocketGroup mDocketGroup;
        /**
         * Adapter position of the bound row, used for expansion and for the fragment's
         * setSelected.
         */
        public int mPosition;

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

        public DocketViewHolder(View view) {
            super(view);

            mView = view;
            // findViewById returns null for ids the inflated layout lacks; the bind methods
            // null-check the pickup, address, type and product views before using them.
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

            //Multi-Select events
            mDocketImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Multi-select starts from this row's docket, or from the first docket of a
                    // group.
                    if(mDocket != null)
                        docketListFragment.toggleMultiSelectOn(mDocket);
                    else if(mDocketGroup != null)
                        docketListFragment.toggleMultiSelectOn(mDocketGroup.docketList.get(0));
                    // Returning false leaves the long press unconsumed, so Android still delivers
                    // the normal click on release, which runs this image's
                    // showMoreOnClickListener.
                    return false;
                }
            });

            // Text View open in Map
            mMapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Group rows show their first docket on the map; a group with a null or empty
                    // list does nothing.
                    if(mDocket != null) {
                        docketListFragment.showMapDocket(mDocket);
                        docketListFragment.setSelected(mPosition);
                    } else if(mDocketGroup != null) {
                        if ((mDocketGroup.docketList != null) && mDocketGroup.docketList.size() > 0) {
                            Docket docket = mDocketGroup.docketList.get(0);
                            docketListFragment.showMapDocket(docket);
                            docketListFragment.setSelected(mPosition);
                        }
                    }
                }
            });

            // Text View share docket
            mShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share acts only when the holder has a docket, so a freshly bound group row
                    // ignores it.
                    if (mDocket == null) return;

                    docketListFragment.shareDocket(mDocket);
                    docketListFragment.setSelected(mPosition);
                }
            });


            // Text View open in Navigate
            mNavigateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String addressString = null;
                    if(mDocket != null) {
                        // Pending or Assigned dockets navigate to the pickup, and any other status
                        // navigates to the delivery. A known place's address is preferred, with
                        // the docket's own address text as the fallback.
                        if(mDocket.status.equalsIgnoreCase("Pending") || mDocket.status.equalsIgnoreCase("Assigned")) {
                            if(mDocket.pickupPlaceGuid != null) {
                                OBPlace place = GeneralService.getInstance().getPlacesClient().getPlaceByGuid(mDocket.pickupPlaceGuid);
                                if(place != null) {
                                    addressString = place.getAddressOnly();
                                }
                            }
                            if(addressString == null) {
                                addressString = mDocket.pickupAddress;
                            }
                        } else {
                            if(mDocket.deliveryPlaceGuid != null) {
                                OBPlace place = GeneralService.getInstance().getPlacesClient().getPlaceByGuid(mDocket.deliveryPlaceGuid);
                                if(place != null) {
                                    addressString = place.getAddressOnly();
                                }
                            }
                            if(addressString == null) {
                                addressString = mDocket.deliveryAddress;
                            }
                        }
                    } else {
                        // Group rows navigate to the group's delivery address.
                        addressString = mDocketGroup.deliveryAddress;
                    }

                    // formatHtml turns the HTML address into plain text and Uri.encode escapes it,
                    // so 1 Main St becomes q=1%20Main%20St.
                    Uri iUri = Uri.parse("google.navigation:q=" + Uri.encode(Utils.formatHtml(addressString).toString()));
                    Intent iIntent = new Intent(Intent.ACTION_VIEW, iUri);
                    // Limiting the intent to the Google Maps package makes startActivity throw
                    // when that app is missing; the catch turns this into a toast.
                    iIntent.setPackage("com.google.android.apps.maps");
                    try {
                        docketListFragment.getActivity().startActivity(iIntent);
                    } catch (Exception e) {
                        Toast.makeText(docketListFragment.getActivity(), "Make sure Google Maps is installed", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Image View Option Button
            mDocketIconLayout.setOnClickListener(showMoreOnClickListener());
            mDocketImageView.setOnClickListener(showMoreOnClickListener());
            mDistanceTextView.setOnClickListener(showMoreOnClickListener());

            // Tapping the row body toggles selection in multi-select mode and otherwise opens the
            // docket.
            mMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDocket == null && mDocketGroup== null) return;

                    if(docketListFragment.isMultiSelectMode()) {
                        if (mDocket != null)
                            docketListFragment.multiSelectionDocketClick(mDocket);
                        else
                            docketListFragment.multiSelectionDocketClick(mDocketGroup.docketList.get(0));
                    } else {
                        // A group row opens its first docket together with the group, and this
                        // assignment stays on the holder until its next bind.
                        if (mDocket == null) mDocket = mDocketGroup.docketList.get(0);

                        docketListFragment.openDocket(mDocket, mDocketGroup);
                        docketListFragment.setSelected(mPosition);

                    }
                }
            });
        }

        /**
         * Shared by the icon layout, image and distance label, each of which gets a new instance.
         * In multi-select mode a tap only toggles selection. Otherwise it flips the options row in
         * place, records or clears mExpendedPosition, then rebinds every row.
         */
        private View.OnClickListener showMoreOnClickListener () {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDocket == null && mDocketGroup== null) return;

                    //Multi-Selection
                    if(docketListFragment.isMultiSelectMode()) {
                        if (mDocket != null)
                            docketListFragment.multiSelectionDocketClick(mDocket);
                        else
                            docketListFragment.multiSelectionDocketClick(mDocketGroup.docketList.get(0));

                        return;
                    }

                    if (mView.findViewById(R.id.optionLayout).getVisibility() == View.GONE){
                        mView.findViewById(R.id.optionLayout).setVisibility(View.VISIBLE);
                        mExpendedPosition = mPosition;
                    } else {
                        mView.findViewById(R.id.optionLayout).setVisibility(View.GONE);
                        mExpendedPosition = -1;
                    }

                    // The full rebind collapses any other row that was expanded, since only this
                    // row's view was changed directly.
                    runOnUiThreadNotifyDataSetChanged();
                }
            };
        }

        /**
         * Called in each bind so the listeners act on the current row and not on the row the
         * holder showed before recycling.
         */
        public void bindDocketPosition(Docket docket, DocketGroup docketGroup, int position) {
            mDocket = docket;
            mDocketGroup = docketGroup;
            mPosition = position;
        }

        /**
         * Utils.getActivity gets the Activity behind mContext; runOnUiThread runs the notify at
         * once on the UI thread and posts it from any other thread.
         */
        private void runOnUiThreadNotifyDataSetChanged() {
            Activity activity = Utils.getActivity(mContext);
            activity.runOnUiThread(new Runnable () {

                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }
    /**
     * Adapter position whose options row is open, or -1 for none; click handlers write it and both
     * bind methods read it.
     */
    public int mExpendedPosition = -1;
}
