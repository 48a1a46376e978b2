/*
 * Builds the product-item and charge rows of a docket screen, fills them from the docket's item
 * and charge lists, and reads edited rows back into those lists. The caller owns two
 * ArrayList<View> row lists. The init methods wire the add buttons and header columns. The update
 * methods clear the container and its list, then rebuild one row per stored item or charge, and
 * each add-row method appends the new row to both. The current user's flags choose between
 * editable and read-only row layouts and hide columns such as site, weight, cubic and quantity. A
 * row built from stored data carries that item or charge as the tag of its code field, so the
 * validate-and-update methods edit that same object and then refill the docket's list with the
 * collected objects.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.ScreenUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.Product;
import nz.co.pelnerel.android.backend.realmModels.RMDocket;
import nz.co.pelnerel.android.backend.realmModels.RMDocketCharge;
import nz.co.pelnerel.android.backend.realmModels.RMDocketItem;
import nz.co.pelnerel.android.ui.adapter.ProductListAdapter;

/**
 * Methods that depend on permission flags read the current user from ApplicationController on each
 * call, so the flags are looked up fresh each time and not kept on the fragment.
 */
public class DocketBaseItemChargeFragmentV2 extends TIAddressBaseFragment {

    /**
     * Prepares the product section. With edit permission, the add button appends a blank editable
     * row. Header columns are hidden to match the columns that rows will hide, and the rows are
     * then rebuilt from the docket. The click listener captures productListViewData and docket, so
     * later clicks add to the same list that validateAndUpdateDocketItems reads.
     */
    public void initProductView(View rootView, ArrayList<View> productListViewData, RMDocket docket) {
        UserAuth user = ApplicationController.getInstance().getUserAuth();

        final Button addProductButton = (Button) rootView.findViewById(R.id.addProductButton);
        final LinearLayout productListView = (LinearLayout) rootView.findViewById(R.id.productsLayout);

        if (addProductButton != null) {
            if (user.getDocketAllowItemEdit()) {
                addProductButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addProductRowLayout(productListView, productListViewData, docket, null);
                    }
                });
                // The add button is hidden when the single-docket-product flag is set, or when the
                // docket status is PickedUp or EnRoute, compared ignoring case. The click listener
                // stays attached, but the hidden button cannot be pressed.
                boolean isSingleDocketProduct = ApplicationController.getInstance().getUserAuth().getSingleDocketProduct();
                if (isSingleDocketProduct || docket.realmGet$status().equalsIgnoreCase("PickedUp") || docket.realmGet$status().equalsIgnoreCase("EnRoute")) {
                    addProductButton.setVisibility(View.GONE);
                }
            } else {
                // Without item-edit permission, no product row can be added from here.
                addProductButton.setVisibility(View.GONE);
            }
        }

        // Each header block below hides a title column under the same flag that hides the matching
        // cell in every editable row, so titles and cells stay aligned. The null checks let a
        // layout without a given header skip it.
        LinearLayout siteCodeTitleLayout = (LinearLayout) rootView.findViewById(R.id.siteCodeTitleLinearLayout);
        {
            if (siteCodeTitleLayout != null && !user.getDocketShowItemSite()) {
                siteCodeTitleLayout.setVisibility(View.GONE);
            }
        }

        LinearLayout weightLayout = (LinearLayout) rootView.findViewById(R.id.weightTitleLayout);
        {
            if (weightLayout != null && !user.getDocketShowItemWeight()) {
                weightLayout.setVisibility(View.GONE);
            }
        }

        LinearLayout cubicTitleLinearLayout = (LinearLayout) rootView.findViewById(R.id.cubicTitleLinearLayout);
        {
            if (cubicTitleLinearLayout != null && !user.getDocketShowItemCubic()) {
                cubicTitleLinearLayout.setVisibility(View.GONE);
            }
        }

        LinearLayout quantityLayout = (LinearLayout) rootView.findViewById(R.id.quantityTitleLayout);
        {
            if (quantityLayout != null && !user.getDocketShowItemQuantity()) {
                quantityLayout.setVisibility(View.GONE);
            }
        }

        // The delete column header follows the edit flag, as the rows do.
        LinearLayout deleteButtonTitleLinearLayout = (LinearLayout) rootView.findViewById(R.id.deleteButtonTitleLinearLayout);
        {
            if (deleteButtonTitleLinearLayout != null && !user.getDocketAllowItemEdit()) {
                deleteButtonTitleLinearLayout.setVisibility(View.GONE);
            }
        }

        // Rows are built last, after the headers, and rebuilding discards any rows already
        // present.
        updateProductListLayout(rootView, productListViewData, docket);
    }

    /**
     * Rebuilds the product rows from scratch. The container and the tracking list are both emptied
     * first, so afterwards they hold the same rows in the same order.
     */
    public void updateProductListLayout(View rootView, ArrayList<View> productListViewData, RMDocket docket) {
        final LinearLayout productListView = (LinearLayout) rootView.findViewById(R.id.productsLayout);
        if (productListView != null) {
            productListView.removeAllViews();
        }
        if (productListViewData != null) {
            productListViewData.clear();
        }
        // A docket with no guid counts as new and gets one blank row. A stored docket gets one row
        // per item, or one blank row when it has no items. For example, three stored items give
        // three rows, and an empty list gives one.
        if (docket != null && docket.realmGet$guid() != null) {
            List<RMDocketItem> docketItems = docket.realmGet$docketItemList();
            if (docketItems != null && docketItems.size() > 0) {
                for (RMDocketItem docketItem : docketItems) {
                    // Each stored item is passed in, so its row is filled from that item and
                    // tagged with it.
                    addProductRowLayout(productListView, productListViewData, docket, docketItem);
                }
            } else {
                addProductRowLayout(productListView, productListViewData, docket, null);
            }
        } else {
            addProductRowLayout(productListView, productListViewData, null, null);
        }
    }

    /**
     * Inflates one product row, fills it from item when one is given, appends it to both
     * productListView and productListViewData, and returns it. When productListView is null it
     * returns null and leaves the tracking list untouched. The user's edit flag decides whether
     * the row is editable with listeners or shows plain text.
     */
    public View addProductRowLayout(final LinearLayout productListView, final ArrayList<View> productListViewData, final RMDocket docket, RMDocketItem item) {
        if (productListView == null) {
            return null;
        }
        View rowView = null;
        UserAuth user = ApplicationController.getInstance().getUserAuth();

        // Rows are inflated without a parent, so the root layout attributes in the row XML are not
        // applied, and addView gives the row default LinearLayout params.
        LayoutInflater inflater = (LayoutInflater) ApplicationController.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (user.getDocketAllowItemEdit()) {
            rowView = inflater.inflate(R.layout.docket_item_row_editable, null);

            final View finalRowView = rowView;
            // The delete button carries its own row as its tag, so the click handler knows which
            // row to remove.
            rowView.findViewById(R.id.docket_item_deleteButton).setTag(finalRowView);

            rowView.findViewById(R.id.docket_item_deleteButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At least one product row must remain; with a single row, the click only
                    // shows a toast. The row is removed from both the container and the tracking
                    // list. Items are collected only from tracked rows, so a stored item whose row
                    // is removed is left out of the docket on the next save.
                    if (productListViewData.size() > 1) {
                        View view = (View) v.getTag();
                        productListView.removeView(view);
                        productListViewData.remove(view);
                    } else {
                        Toast.makeText(getContext(), R.string.one_product_at_least, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Each editable row gets its own adapter over the product catalogue held by
            // GeneralService.
            List<Product> productList = GeneralService.getInstance().getProductItemList();
            final ProductListAdapter productListAdapter = new ProductListAdapter(getActivity(), R.layout.list_item_product, productList);
            // The two sizing calls below share this list, and together they set the dropdown width
            // to the code field's width plus the name field's width.
            List<Long> productWidthList = new ArrayList<>();
            final AutoCompleteTextView productCodeAutoTextView = (AutoCompleteTextView) rowView.findViewById(R.id.docket_item_code_textView);
            setAutoCompleteTextViewSize(productWidthList, productCodeAutoTextView, productCodeAutoTextView);
            // Any touch opens the suggestion list, even before typing. Returning false lets the
            // field's own touch handling run as usual.
            productCodeAutoTextView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    productCodeAutoTextView.showDropDown();
                    return false;
                }
            });
            final AutoCompleteTextView itemNameTextView = (AutoCompleteTextView) rowView.findViewById(R.id.docket_item_name_textView);
            setAutoCompleteTextViewSize(productWidthList, itemNameTextView, productCodeAutoTextView);
            LinearLayout quantityLayout = (LinearLayout) rowView.findViewById(R.id.docket_item_quantityLinearLayout);
            LinearLayout cubicLayout = (LinearLayout) rowView.findViewById(R.id.docket_item_cubicLinearLayout);
            LinearLayout weightLayout = (LinearLayout) rowView.findViewById(R.id.docket_item_weightLinearLayout);
            LinearLayout SiteCodeLayout = (LinearLayout) rowView.findViewById(R.id.docket_item_siteCodeLinearLayout);
            LinearLayout deleteButtonLayout = (LinearLayout) rowView.findViewById(R.id.docket_item_deleteButtonLinearLayout);
            EditText quantityEditText = (EditText) rowView.findViewById(R.id.docket_item_quantity_textView);
            EditText cubicEditText = (EditText) rowView.findViewById(R.id.docket_item_cubic_editText);
            EditText weightEditText = (EditText) rowView.findViewById(R.id.docket_item_weight_editText);
            AutoCompleteTextView SiteCodeEditText = (AutoCompleteTextView) rowView.findViewById(R.id.docket_item_sideCode_editText);

            {
                // Row cells are hidden under the same flags that hide the header titles in
                // initProductView.
                if (!user.getDocketShowItemSite()) {
                    SiteCodeLayout.setVisibility(View.GONE);
                }
                if (!user.getDocketShowItemCubic()) {
                    cubicLayout.setVisibility(View.GONE);
                }
                if (!user.getDocketShowItemWeight()) {
                    weightLayout.setVisibility(View.GONE);
                }
                if (!user.getDocketShowItemQuantity()) {
                    quantityLayout.setVisibility(View.GONE);
                }
                if (!user.getDocketAllowItemEdit()) {
                    deleteButtonLayout.setVisibility(View.GONE);
                }
            }

            productCodeAutoTextView.setAdapter(productListAdapter);
            // Picking a suggestion copies the product's name into the name field and its code into
            // the code field. The row's tag is not changed, so a new row stays untagged and is
            // matched to a product by its code when saved.
            productCodeAutoTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (itemNameTextView != null) {
                        Product product = (Product) parent.getAdapter().getItem(position);
                        if (product != null) {
                            itemNameTextView.setText(product.name);
                        }
                        if (productCodeAutoTextView != null) {
                            productCodeAutoTextView.setText(product.code);
                        }
                    }
                }
            });


            // A stored item fills the row, and the code field is tagged with the item itself.
            // validateAndUpdateDocketItems reads that tag back and updates this same object
            // instead of creating a new one.
            if (item != null) {
                // Use cached item data
                productCodeAutoTextView.setText(item.realmGet$code());
                productCodeAutoTextView.setTag(item);

                // A non-empty description wins over the product name. This matches the save path,
                // which stores a shown name as the description when it differs from the product
                // name.
                if (!TextUtils.isEmpty(item.realmGet$description())) {
                    itemNameTextView.setText(item.realmGet$description());
                } else if (item.realmGet$name() != null) {
                    itemNameTextView.setText(item.realmGet$name());
                }

                if (item.realmGet$quantity() != null && user.getDocketShowItemQuantity()) {
                    quantityEditText.setText(String.valueOf(item.realmGet$quantity()));
                }

                // Weight and cubic are shown only when their column is visible. When the column is
                // hidden, the field stays empty and the save logic keeps the stored value on the
                // item.
                if (item.realmGet$weight() != null && user.getDocketShowItemWeight()) {
                    weightEditText.setText(String.valueOf(item.realmGet$weight()));
                }

                if (item.realmGet$cubic() != null && user.getDocketShowItemCubic()) {
                    cubicEditText.setText(String.valueOf(item.realmGet$cubic()));
                }

                // A stored pickup site code is shown and locked, so it cannot be changed from this
                // row.
                if (item.realmGet$pickupSiteCode() != null && user.getDocketShowItemSite()) {
                    SiteCodeEditText.setText(item.realmGet$pickupSiteCode());
                    SiteCodeEditText.setEnabled(false);
                }

                ImageButton deleteButton = (ImageButton) rowView.findViewById(R.id.docket_item_deleteButton);
                if (!user.getDocketAllowItemEdit()) {
                    productCodeAutoTextView.setEnabled(false);
                    deleteButton.setVisibility(View.GONE);
                } else {
                    if (docket.realmGet$docketItemList().indexOf(item) < docket.realmGet$docketItemList().size() - 1) {
                        deleteButton.setTag(rowView);
                    }
                }
            }
        } else {
            // Read-only rows show stored values as plain text and have no listeners, but they are
            // still tracked in productListViewData.
            rowView = inflater.inflate(R.layout.docket_item_row, null);

            TextView codeTextView = (TextView) rowView.findViewById(R.id.docket_item_code_textView);
            TextView nameTextView = (TextView) rowView.findViewById(R.id.docket_item_name_textView);
            TextView quantityTextView = (TextView) rowView.findViewById(R.id.docket_item_quantity_textView);
            TextView weightTextView = (TextView) rowView.findViewById(R.id.docket_item_weight_editText);
            TextView cubicTextView = (TextView) rowView.findViewById(R.id.docket_item_cubic_editText);

            if (item != null) {
                // Use cached item data
                if (!TextUtils.isEmpty(item.realmGet$code()) && codeTextView != null) {
                    codeTextView.setText(item.realmGet$code());
                }
                if (nameTextView != null) {
                    if (!TextUtils.isEmpty(item.realmGet$description())) {
                        nameTextView.setText(item.realmGet$description());
                    } else if (item.realmGet$name() != null) {
                        nameTextView.setText(item.realmGet$name());
                    }
                }
                if (item.realmGet$quantity() != null && quantityTextView != null) {
                    quantityTextView.setText(String.valueOf(item.realmGet$quantity()));
                }

                if (item.realmGet$weight() != null && weightTextView != null) {
                    weightTextView.setText(String.valueOf(item.realmGet$weight()));
                }

                if (item.realmGet$cubic() != null && cubicTextView != null) {
                    cubicTextView.setText(String.valueOf(item.realmGet$cubic()));
                }
            }
        }

        // The row is appended to the container and the tracking list together, so the list order
        // matches the on-screen order for the validate pass.
        productListView.addView(rowView);
        productListViewData.add(rowView);
        return rowView;
    }

    /**
     * Sizes the code field's suggestion dropdown once both fields of a row have widths. Each call
     * posts a task, so the width is read later on the UI thread rather than now, before the row is
     * added and measured. The task records that width in the shared list. When the second width
     * arrives, the dropdown is set to their sum plus 5 pixels; for example, widths 120 and 300
     * give 425. Only the first two calls on a list set the width.
     */
    private void setAutoCompleteTextViewSize(final List<Long> productWidthList, final TextView textView, final AutoCompleteTextView productCodeAutoTextView) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                long width = textView.getMeasuredWidth();
                productWidthList.add(width);
                if (productWidthList.size() == 2) {
                    // Widths are in pixels, and the sum is cast to int before the padding is
                    // added.
                    int newWidth = (int) (productWidthList.get(0) + productWidthList.get(1));
                    int padding = 5;
                    productCodeAutoTextView.setDropDownWidth(newWidth + padding);
                }
            }
        });
    }

    /**
     * Reads every tracked product row back into docket items and, if all of them pass, refills the
     * docket's item list with them. Rows are visited in tracking order. A row that fails a Utils
     * field check marks the whole set invalid, but the loop goes on. An unknown product code on a
     * new item returns false at once. On a false result the docket's list is not refilled, but
     * fields already set on tagged items during the loop are not undone.
     */
    public boolean validateAndUpdateDocketItems(RMDocket docket, ArrayList<View> productListViewData) {
        List<Product> productList = GeneralService.getInstance().getProductItemList();
        UserAuth user = ApplicationController.getInstance().getUserAuth();
        boolean isValidItems = true;
        ArrayList<RMDocketItem> itemList = new ArrayList<>();

        for (View rowView : productListViewData) {
            AutoCompleteTextView codeAutoTextView = (AutoCompleteTextView) rowView.findViewById(R.id.docket_item_code_textView);
            TextView nameTextView = (TextView) rowView.findViewById(R.id.docket_item_name_textView);
            EditText quantityEditText = (EditText) rowView.findViewById(R.id.docket_item_quantity_textView);
            EditText cubicEditText = (EditText) rowView.findViewById(R.id.docket_item_cubic_editText);
            EditText weightEditText = (EditText) rowView.findViewById(R.id.docket_item_weight_editText);
            EditText siteCodeEditText = (EditText) rowView.findViewById(R.id.docket_item_sideCode_editText);

            // Only the code and quantity fields are checked with Utils.validateEditText; weight,
            // cubic and site code are not checked here.
            if (!Utils.validateEditText(codeAutoTextView)) {
                isValidItems = false;
            }
            if (!Utils.validateEditText(quantityEditText)) {
                isValidItems = false;
            }

            String productCodeString = codeAutoTextView.getText().toString();
            String quantityString = quantityEditText.getText().toString();
            String weightString = weightEditText.getText().toString();
            String cubicString = cubicEditText.getText().toString();
            String SiteCodeString = siteCodeEditText.getText().toString();
            String productName = nameTextView.getText().toString();

            Float quantity = 0f;
            Float cubic = 0f;
            Float weight = 0f;
            // All three fields are parsed in one try block. A failure leaves that field and every
            // later one at 0f. An empty cubic or weight field gives 0, or keeps the stored value
            // when the field is hidden.
            try {
                quantity = Float.valueOf(quantityString);
                cubic = TextUtils.isEmpty(cubicString) ? null : Float.valueOf(cubicString);
                weight = TextUtils.isEmpty(weightString) ? null : Float.valueOf(weightString);
            } catch (Exception ex) {
                ErrorCatchUtility.sendErrorEventMessage(ex, "validateDocketItems");
                ex.printStackTrace();
            }

            // A row with an empty code adds nothing, so its item is left out of the refilled
            // docket list.
            if (!codeAutoTextView.getText().toString().isEmpty()) {
                RMDocketItem docketItem;
                // A tagged row updates its stored item in place, and an untagged row gets a fresh
                // item.
                if (codeAutoTextView.getTag() != null) {
                    docketItem = (RMDocketItem) codeAutoTextView.getTag();
                } else {
                    docketItem = new RMDocketItem();
                }
                // The item is added to the list before its fields are set. It is the same object,
                // so the later setters still show through the list.
                itemList.add(docketItem);
                docketItem.realmSet$docketGuid(docket.realmGet$guid());
                docketItem.realmSet$code(productCodeString);
                // An empty site code never clears a stored one; the previous value stays.
                if (!TextUtils.isEmpty(SiteCodeString)) {
                    docketItem.realmSet$pickupSiteCode(SiteCodeString);
                }

                // Quantity is always written, so a failed parse stores 0.0. The float is widened
                // to double, so a typed 0.1 is stored as about 0.10000000149 rather than exactly
                // 0.1.
                docketItem.realmSet$quantity((double)quantity.floatValue());
                docketItem.realmSet$cubic(cubic != null ? (double)cubic.floatValue() : (docketItem.realmGet$cubic() != null && !user.getDocketShowItemCubic() ? docketItem.realmGet$cubic() : 0d));
                docketItem.realmSet$weight(weight != null ? (double)weight.floatValue() : (docketItem.realmGet$weight() != null && !user.getDocketShowItemWeight() ? docketItem.realmGet$weight() : 0d));
                // The shown name becomes the description only when it differs from the stored
                // product name, ignoring case. A new item has no name yet, so its shown name is
                // always stored as the description. For example, an item named Pallet shown as
                // pallet keeps its description, while one shown as Pallet Large gets Pallet Large.
                if (!productName.equalsIgnoreCase(docketItem.realmGet$name())) {
                    docketItem.realmSet$description(productName);
                }

                // Only items without a product guid are looked up, so a stored item keeps its
                // product link even if its code text changes. Matching trims the typed code and
                // ignores case. The first catalogue entry that matches wins and also supplies the
                // item's name.
                if (docketItem.realmGet$productGuid() == null) {
                    boolean productFound = false;
                    for (Product product : productList) {
                        if (product.code.equalsIgnoreCase(productCodeString.trim())) {
                            // Found the matched product
                            docketItem.realmSet$productGuid(product.guid);
                            docketItem.realmSet$name(product.name);
                            productFound = true;
                            break;
                        }
                    }

                    // An unmatched code is rejected only for an item that has no guid of its own;
                    // an item that already has a guid keeps the unmatched code. The method returns
                    // at once, so later rows are not visited and the docket's list stays as it
                    // was.
                    if (!productFound && TextUtils.isEmpty(docketItem.realmGet$guid())) { // Found not-exist product code
                        codeAutoTextView.setError("");
                        docketItem.realmSet$name("");
                        docketItem.realmSet$guid("");
                        docketItem.realmSet$productGuid("");

                        Toast.makeText(ApplicationController.getInstance(), R.string.product_code_not_valid, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

            }

        }
        // Failed field checks are reported with a single toast, after all rows have been visited.
        if (!isValidItems) {
            Toast.makeText(ApplicationController.getInstance(), "Item is not validated", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Items flagged for deletion are dropped before the list is written back.
        Iterator<RMDocketItem> itemIterator = itemList.iterator();
        while (itemIterator.hasNext()) {
            if (itemIterator.next().realmGet$delete()) {
                itemIterator.remove();
            }
        }

        // The docket's list is cleared and refilled in place rather than swapped, so anything
        // holding that list object sees the new contents.
        if (docket != null) {
            docket.realmGet$docketItemList().clear();
            docket.realmGet$docketItemList().addAll(itemList);
        }

        // Only the local list is cleared; the docket's list already holds the items.
        itemList.clear();

        return true;
    }

    /**
     * Prepares the charge section. With edit permission, the add button appends a blank editable
     * charge row to the editable container. The totals views are passed along, so new rows can
     * keep them current. The section is then rebuilt from the docket.
     */
    public void initChargeView(View rootView,
                               final ArrayList<View> chargeListViewData, final RMDocket docket) {
        final TextView chargeTotalQuantity = (TextView) rootView.findViewById(R.id.chargeTotalQuantityTextView);
        final TextView chargeTotal = (TextView) rootView.findViewById(R.id.chargeTotalTextView);
        if (ApplicationController.getInstance().getUserAuth().getDocketAllowItemEdit()) {
            final LinearLayout chargeListView = (LinearLayout) rootView.findViewById(R.id.chargerListLayoutEditable);
            Button addChargeButton = (Button) rootView.findViewById(R.id.addChargeButton);
            if (addChargeButton != null) {
                addChargeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addChargeRowLayout(chargeListView,
                                chargeListViewData, docket, null,
                                chargeTotalQuantity, chargeTotal);
                    }
                });
            }
        } else {
            // In read-only mode, a null charge makes addChargeRowLayout return without adding a
            // row, and the rebuild below clears the container anyway.
            LinearLayout chargeListView = (LinearLayout) rootView.findViewById(R.id.chargerListLayout);
            addChargeRowLayout(chargeListView,
                    chargeListViewData, docket, null,
                    chargeTotalQuantity, chargeTotal);
        }

        updateChargeListLayout(rootView, chargeListViewData, docket, chargeTotalQuantity, chargeTotal);
    }

    /**
     * Rebuilds the charge rows from the docket and sets the totals. The container id depends on
     * the edit flag in the same way as in initChargeView, so both methods work on the same
     * container.
     */
    public void updateChargeListLayout(View rootView, ArrayList<View> chargeListViewData, RMDocket docket, TextView chargeTotalQuantity, TextView chargeTotal) {
        LinearLayout chargeListView = (LinearLayout) rootView.findViewById(ApplicationController.getInstance().getUserAuth().getDocketAllowItemEdit() ? R.id.chargerListLayoutEditable : R.id.chargerListLayout);
        if (chargeListView != null) {
            chargeListView.removeAllViews();
        }
        if (chargeListViewData != null) {
            chargeListViewData.clear();
        }

        // Unlike products, no blank charge row is added for an empty or new docket. The null
        // container makes addChargeRowLayout return at once, and the totals views keep whatever
        // text they had.
        if (docket != null && docket.realmGet$guid() != null) {
            List<RMDocketCharge> chargeList = docket.realmGet$docketChargeList();
            if (chargeList != null && chargeList.size() > 0) {
                // Totals are summed from the stored charges, not from the rows. They are written
                // after all rows have been added, so they overwrite the totals the rows' watchers
                // computed while the rows were being filled. For example, 2 at 10.00 plus 1 at
                // 5.50 gives 3.0 and $25.50.
                double quantity = 0;
                double totalCharge = 0;
                for (RMDocketCharge charge : chargeList) {
                    addChargeRowLayout(chargeListView, chargeListViewData, docket, charge,
                            chargeTotalQuantity, chargeTotal);
                    totalCharge = totalCharge + charge.realmGet$quantity() * charge.realmGet$price();
                    quantity += charge.realmGet$quantity();
                }
                updateTotalQuantityTextView(chargeTotalQuantity, quantity);
                updateTotalTextView(chargeTotal, totalCharge);
            } else {
                addChargeRowLayout(null, chargeListViewData, docket, null,
                        chargeTotalQuantity, chargeTotal);
            }
        } else {
            addChargeRowLayout(null, chargeListViewData, null, null,
                    chargeTotalQuantity, chargeTotal);
        }
    }

    /**
     * Inflates one charge row, appends it to chargeListView and chargeListViewData, fills it from
     * charge when one is given, and returns it. It returns null without adding anything when the
     * container is null, or, in read-only mode, when charge is null or the docket has no charge
     * list. The totals views are handed to the row's watchers and to its delete handler.
     */
    View addChargeRowLayout(LinearLayout chargeListView, ArrayList<View> chargeListViewData,
                            RMDocket docket, RMDocketCharge charge,
                            TextView chargeTotalQuantityView,
                            TextView chargeTotalView) {
        if (chargeListView == null) {
            return null;
        }
        View rowView;
        UserAuth user = ApplicationController.getInstance().getUserAuth();

        LayoutInflater inflater = (LayoutInflater) ApplicationController.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (user.getDocketAllowItemEdit()) {
            rowView = inflater.inflate(R.layout.docket_charge_row_editable, null);
        } else {
            if (charge == null || docket.realmGet$docketChargeList() == null) {
                return null;
            }
            rowView = inflater.inflate(R.layout.docket_charge_row, null);
        }

        // The row is attached and tracked before its fields are filled, so calculateTotal already
        // includes this row when the watchers set up below fire.
        chargeListView.addView(rowView);
        chargeListViewData.add(rowView);

        final TextView chargeSubTotal = (TextView) rowView.findViewById(R.id.chargeSubTotalTextView);

        if (user.getDocketAllowItemEdit()) {

            // The adapter lists charge products, a catalogue separate from the one used by product
            // rows.
            List<Product> chargeList = GeneralService.getInstance().getProductChargeList();
            final ProductListAdapter chargeListAdapter = new ProductListAdapter(getActivity(), R.layout.list_item_product, chargeList);
            List<Long> chargeWidthList = new ArrayList<>();
            final AutoCompleteTextView chargeCodeAutoTextView = (AutoCompleteTextView) rowView.findViewById(R.id.chargeCodeTextView);
            setAutoCompleteTextViewSize(chargeWidthList, chargeCodeAutoTextView, chargeCodeAutoTextView);
            final EditText chargeQuantityEditText = (EditText) rowView.findViewById(R.id.chargeQuantityEditText);
            final TextView chargNameTextView = (TextView) rowView.findViewById(R.id.chargeNameTextView);
            // On a small portrait screen the name is made invisible rather than gone, so it still
            // takes up its space and its width still counts toward the dropdown size.
            if (ScreenUtility.isSmallPortraitScreen(ApplicationController.getInstance())) {
                chargNameTextView.setVisibility(View.INVISIBLE);
            }
            setAutoCompleteTextViewSize(chargeWidthList, chargNameTextView, chargeCodeAutoTextView);
            final EditText chargePriceEditText = (EditText) rowView.findViewById(R.id.chargePriceEditText);

            if (chargeCodeAutoTextView != null) {
                chargeCodeAutoTextView.setAdapter(chargeListAdapter);
                chargeCodeAutoTextView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        chargeCodeAutoTextView.showDropDown();
                        return false;
                    }
                });

                // Picking a charge fills its name, price and code. Setting the price text fires
                // the price watcher, which recomputes this row's subtotal and the totals.
                chargeCodeAutoTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView itemNameTextView = (TextView) rowView.findViewById(R.id.chargeNameTextView);
                        if (itemNameTextView != null) {
                            Product product = (Product) parent.getAdapter().getItem(position);
                            itemNameTextView.setText(product.name);
                            // The price is shown with two decimals and a point, for example 4.5
                            // becomes "4.50".
                            String priceText = String.format(Locale.US, "%.2f", product.price);
                            if (chargePriceEditText != null) {
                                chargePriceEditText.setText(priceText);
                            }

                            if (chargeCodeAutoTextView != null) {
                                chargeCodeAutoTextView.setText(product.code);
                            }
                        }
                    }
                });
            }

            // A stored charge tags the code field with itself, and validateAndUpdateDocketCharges
            // reads that tag to update the same object in place.
            if (chargeCodeAutoTextView != null && charge != null) {
                chargeCodeAutoTextView.setText(charge.realmGet$code());
                chargeCodeAutoTextView.setTag(charge);
            }

            if (chargNameTextView != null && charge != null) {
                if (!TextUtils.isEmpty(charge.realmGet$description())) {
                    chargNameTextView.setText(charge.realmGet$description());
                } else if (charge.realmGet$name() != null) {
                    chargNameTextView.setText(charge.realmGet$name());
                }
            }

            // Watchers are attached before the stored values are set, so setting those values runs
            // the subtotal and totals logic. When the quantity is set first, the price field is
            // still empty, so the subtotal is filled only once the price is set below.
            if (chargeQuantityEditText != null) {
                chargeQuantityEditText.addTextChangedListener(getCalculateSubTotalTextWatcher(chargeListViewData,
                        chargeQuantityEditText, chargePriceEditText, chargeSubTotal,
                        chargeTotalQuantityView, chargeTotalView));

                if (charge != null) {
                    // Locale.US keeps a point as the decimal mark, so Double.parseDouble and
                    // Float.valueOf can read the text back; a quantity of 2 shows as 2.0.
                    chargeQuantityEditText.setText(String.format(Locale.US, "%.1f",charge.realmGet$quantity()));
                }
            }

            if (chargePriceEditText != null) {
                chargePriceEditText.addTextChangedListener(getCalculateSubTotalTextWatcher(chargeListViewData,
                        chargeQuantityEditText, chargePriceEditText, chargeSubTotal, chargeTotalQuantityView, chargeTotalView));

                if (charge != null) {
                    chargePriceEditText.setText(String.format(Locale.US, "%.2f",charge.realmGet$price()));
                }
            }
            final ImageButton deleteButton = (ImageButton) rowView.findViewById(R.id.docket_charge_deleteButton);

            // A stored charge with a non-empty guid cannot be deleted or re-coded from its row.
            // Its button is made invisible rather than gone, so the column keeps its width.
            // validateAndUpdateDocketCharges starts from the docket's own list, so saved charges
            // are kept.
            if (charge != null && (charge == null || !TextUtils.isEmpty(charge.realmGet$guid()))) { //Only delete the newly added charge item
                deleteButton.setVisibility(View.INVISIBLE);
                chargeCodeAutoTextView.setEnabled(false);
            } else {
                deleteButton.setTag(rowView);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At least one charge row must remain. After a row is removed, the totals
                        // are recomputed from the rows that are left.
                        if (chargeListViewData.size() > 1) {
                            View parent = (View) v.getTag();
                            chargeListView.removeView(parent);
                            chargeListViewData.remove(parent);
                            calculateTotal(chargeListViewData, chargeTotalQuantityView, chargeTotalView);
                        } else {
                            Toast.makeText(getContext(), R.string.one_charge_at_least, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else {
            // Read-only rows show stored values. charge is non-null here, because this path
            // returned earlier when it was null.
            TextView chargeCodeTextView = (TextView) rowView.findViewById(R.id.chargeCodeTextView);
            TextView chargNameTextView = (TextView) rowView.findViewById(R.id.chargeNameTextView);
            TextView chargeQuantityTextView = (TextView) rowView.findViewById(R.id.chargeQuantityTextView);
            TextView chargePriceTextView = (TextView) rowView.findViewById(R.id.chargePriceTextView);

            if (chargeCodeTextView != null && charge != null) {
                chargeCodeTextView.setText(charge.realmGet$code());
            }

            if (chargNameTextView != null && charge != null) {
                chargNameTextView.setText(charge.realmGet$name());
            }

            if (chargeQuantityTextView != null) {
                // The default locale is used here because the text is only displayed and never
                // parsed back; in some locales it shows a comma as the decimal mark.
                chargeQuantityTextView.setText(String.format(Locale.getDefault(), "%.1f",charge.realmGet$quantity()));
            }

            if (chargePriceTextView != null) {
                chargePriceTextView.setText(String.format(Locale.getDefault(), "%.2f",charge.realmGet$price()));
            }

            if (chargeSubTotal != null) {
                // For example, a quantity of 3 at a price of 2.50 shows $7.50.
                double totalSum = charge.realmGet$quantity() * charge.realmGet$price();
                chargeSubTotal.setText(String.format(Locale.getDefault(), "$%.2f",totalSum));
            }
        }

        return rowView;
    }

    /**
     * Writes the grand total with a dollar sign; a null view is ignored.
     */
    private void updateTotalTextView(TextView chargeTotal, double total) {
        if (chargeTotal != null) {
            // Uses grouping with two forced decimals in the default locale's symbols. For example,
            // 1234.5 gives "1,234.50". The integer part keeps at least one digit, so 0.5 gives "0.50".
            DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
            chargeTotal.setText("$" + formatter.format(total));
        }
    }

    /**
     * Writes the total quantity with one decimal in the default locale, for example 3.5; a null
     * view is ignored.
     */
    private void updateTotalQuantityTextView(TextView chargeTotalQuantity, double quantity) {
        if (chargeTotalQuantity != null) {
            chargeTotalQuantity.setText(String.format(Locale.getDefault(), "%.1f",quantity));
        }
    }

    /**
     * Builds a watcher for one of a charge row's two editable fields. Each field gets its own
     * watcher with the same targets, so an edit to either field recomputes the row's subtotal from
     * both fields and then the totals over all rows.
     */
    private TextWatcher getCalculateSubTotalTextWatcher(final ArrayList<View> chargeListViewData,
                                                        final EditText chargeQuantityEditText,
                                                        final EditText chargePriceEditText,
                                                        final TextView chargeSubTotalTextView,
                                                        final TextView chargeTotalQuantityTextView,
                                                        final TextView chargeTotalTextView) {


        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An edit that leaves the changed field empty does nothing, so the subtotal and
                // totals keep their last values.
                if (s.length() != 0) {
                    try {
                        // If either field is empty or not a number, the parse throws and the
                        // subtotal keeps its old text; the totals are still recomputed below. For
                        // example, 2 and 4.50 give $9.00.
                        double calculateSubTotal = Double.parseDouble(chargeQuantityEditText.getText().toString())
                                * Double.parseDouble(chargePriceEditText.getText().toString());
                        String calculateSubTotalString = String.format(Locale.getDefault(), "$%.2f",calculateSubTotal);
                        if (chargeSubTotalTextView != null) {
                            chargeSubTotalTextView.setText(calculateSubTotalString);
                        }

                    } catch (Exception ex) {
                        ErrorCatchUtility.sendErrorEventMessage(ex, "getCalculateSubTotalTextWatcherOnTextChanged");
                        ex.printStackTrace();
                    }

                    // This runs even when this row's subtotal failed, because other rows may still
                    // parse.
                    calculateTotal(chargeListViewData, chargeTotalQuantityTextView, chargeTotalTextView);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        };
    }

    /**
     * Sums quantity, and quantity times price, over every tracked charge row and writes both
     * totals. A row whose quantity does not parse adds nothing, while a row whose price does not
     * parse still adds its quantity. The views are updated inside the loop after each parsed
     * value, so if no row parses they keep their old text. For example, rows (2, 10) and (1,
     * empty) give 3.0 and $20.00.
     */
    private void calculateTotal(ArrayList<View> chargeListViewData, TextView chargeTotalQuantityTextView, TextView chargeTotalTextView) {
        double total = 0;
        double totalQuantity = 0;
        for (View view : chargeListViewData) {
            EditText quantityEditText = (EditText) view.findViewById(R.id.chargeQuantityEditText);
            EditText priceEditText = (EditText) view.findViewById(R.id.chargePriceEditText);
            try {

                double quantity = Double.parseDouble(quantityEditText.getText().toString());

                totalQuantity += quantity;
                updateTotalQuantityTextView(chargeTotalQuantityTextView, totalQuantity);

                double price = Double.parseDouble(priceEditText.getText().toString());
                total = total + quantity * price;
                updateTotalTextView(chargeTotalTextView, total);

            } catch (Exception ex) {
                ErrorCatchUtility.sendErrorEventMessage(ex, "calculateTotal");
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads every tracked charge row back into charges and, if all of them pass, refills the
     * docket's charge list. For a stored docket it starts from a copy of the docket's current
     * charges, so tagged rows update objects already in that list and only untagged rows add new
     * ones.
     */
    public boolean validateAndUpdateDocketCharges(RMDocket docket, ArrayList<View> chargeListViewData) {
        List<Product> chargeList = GeneralService.getInstance().getProductChargeList();
        ArrayList<RMDocketCharge> itemList = new ArrayList<>();
        if (docket.realmGet$guid() != null) {
            itemList.addAll(docket.realmGet$docketChargeList());
        }
        boolean isValidItems = true;
        for (View rowView : chargeListViewData) {
            AutoCompleteTextView codeAutoTextView = (AutoCompleteTextView) rowView.findViewById(R.id.chargeCodeTextView);
            EditText quantityEditText = (EditText) rowView.findViewById(R.id.chargeQuantityEditText);
            TextView nameTextView = (TextView) rowView.findViewById(R.id.chargeNameTextView);
            EditText priceEditText = (EditText) rowView.findViewById(R.id.chargePriceEditText);

            {
                // A row whose code fails the check is skipped without marking the set invalid, so
                // a blank row is simply left out. A bad quantity does mark the set invalid.
                if (!Utils.validateEditText(codeAutoTextView)) {
                    continue;
                }
                if (!Utils.validateEditText(quantityEditText)) {
                    isValidItems = false;
                }
            }

            String productCodeString = codeAutoTextView.getText().toString();

            String quantityString = quantityEditText.getText().toString();
            String priceString = priceEditText.getText().toString();

            Float quantity = 0f;
            Float price = 0f;

            try {
                quantity = Float.valueOf(quantityString);
                // A quantity of 0 is rejected. This check is reached only when the quantity
                // parses, because a parse failure jumps straight to the catch. An empty price
                // stays 0, and a price that fails to parse makes the set invalid.
                if (quantity == 0f) {
                    isValidItems = false;
                }
                price = TextUtils.isEmpty(priceString) ? 0f : Float.valueOf(priceString);
            } catch (Exception ex) {
                ErrorCatchUtility.sendErrorEventMessage(ex, "validateDocketCharges");
                isValidItems = false;
                ex.printStackTrace();
            }

            if (!codeAutoTextView.getText().toString().isEmpty()) {
                RMDocketCharge item;
                if (codeAutoTextView.getTag() != null) {
                    item = (RMDocketCharge) codeAutoTextView.getTag();
                } else {
                    item = new RMDocketCharge();
                    // Only new charges are appended here. Tagged charges came from the docket's
                    // list when the rows were built, so they are already in the copy above.
                    itemList.add(item);
                }
                item.realmSet$docketGuid(docket.realmGet$guid());
                item.realmSet$code(productCodeString);
                // Quantity and price are written before the final validity check, so a tagged
                // charge keeps these values even when the method returns false.
                item.realmSet$quantity((double) quantity.floatValue());
                item.realmSet$price((double) price.floatValue());

                // As with items, only charges without a product guid are looked up. The name is
                // taken from the row's name view, not from the catalogue entry.
                if (item.realmGet$productGuid() == null) {
                    boolean productFound = false;
                    for (Product product : chargeList) {
                        if (product.code.equalsIgnoreCase(productCodeString.trim())) {
                            // Found the matched product
                            item.realmSet$productGuid(product.guid);
                            productFound = true;
                            item.realmSet$name(nameTextView.getText().toString());
                            break;
                        }
                    }
                    // An unknown code on a charge with no guid of its own stops the method at
                    // once. A new charge already appended to the local list is discarded with that
                    // list, and the docket's list is left unchanged.
                    if (!productFound && TextUtils.isEmpty(item.realmGet$guid())) { // Found not-exist product code
                        codeAutoTextView.setError("");
                        item.realmSet$name("");
                        item.realmSet$guid("");
                        item.realmSet$productGuid("");

                        Toast.makeText(ApplicationController.getInstance(), R.string.charge_code_not_valid, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        }
        // Invalid quantities or prices are reported with the same message as an unknown charge
        // code.
        if (!isValidItems) {
            Toast.makeText(ApplicationController.getInstance(), R.string.charge_code_not_valid, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Charges flagged for deletion are dropped before the list is written back.
        Iterator<RMDocketCharge> chargeIterator = itemList.iterator();
        while (chargeIterator.hasNext()) {
            if (chargeIterator.next().realmGet$delete()) {
                chargeIterator.remove();
            }
        }

        // The docket's list is cleared and refilled in place, so anything holding that list object
        // sees the new contents.
        docket.realmGet$docketChargeList().clear();
        docket.realmGet$docketChargeList().addAll(itemList);

        return true;
    }
}
