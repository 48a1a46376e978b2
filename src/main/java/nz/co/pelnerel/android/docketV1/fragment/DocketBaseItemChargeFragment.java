/*
 * Builds, fills and reads back the product-item rows and charge rows of a docket screen. The init
 * view methods bind the containers and header columns first, since both row builders return null
 * while their container is unset. initProductListLayout and initChargeListLayout then clear and
 * rebuild the rows from a docket, each row inflated by addProductRowLayout or addChargeRowLayout
 * and kept, in display order, in mProductListViewData or mChargeListViewData. Editable charge rows
 * recompute their subtotal and the footer totals as the user types. validateDocketItems and
 * validateDocketCharges turn each row back into a DocketItem or DocketCharge, check codes against
 * GeneralService's product lists, drop entities flagged for delete from the ObjectBox store, and
 * replace the docket's lists.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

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
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketCharge;
import nz.co.pelnerel.android.backend.data.model.DocketItem;
import nz.co.pelnerel.android.backend.data.model.DocketItem_;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.Product;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.ui.adapter.ProductListAdapter;

public class DocketBaseItemChargeFragment extends DocketBaseFragment {
    /**
     * Container that product rows are added to; bound in initProductView, and while it is null
     * addProductRowLayout adds nothing and returns null.
     */
    public LinearLayout mProductListView;
    /**
     * Product row views in the same order as in mProductListView; validateDocketItems reads rows
     * only from here, and the delete button uses its size to keep at least one row.
     */
    public ArrayList<View> mProductListViewData = new ArrayList<>();
    private Button mAddChargeButton;
    /**
     * Charge row container, bound in initChargeView to the editable or the read-only layout
     * depending on the mode.
     */
    public LinearLayout mChargeListView;
    public Button mAddProductButton;

    /**
     * Charge row views in display order; calculateTotal and validateDocketCharges walk this list,
     * and its size guards the last charge row against deletion.
     */
    public ArrayList<View> mChargeListViewData = new ArrayList<>();
    /**
     * Read once, when the fragment object is created; its show and edit flags decide which columns
     * are hidden in both the headers and every product row.
     */
    private UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

    /**
     * Hides the same columns in the header that addProductRowLayout hides in each row, so that
     * header cells stay aligned with row cells when a flag is off.
     */
    public void initProductView(View view, final boolean isEditable) {

        mProductListView = view.findViewById(R.id.productsLayout);

        mAddProductButton = view.findViewById(R.id.addProductButton);
        if (mAddProductButton != null) {
            if (isEditable) {
                mAddProductButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Adds an empty editable row with no DocketItem behind it;
                        // validateDocketItems creates a new item for it if a code is typed.
                        addProductRowLayout(null, isEditable);
                    }
                });

                // Runs after the listener is set, so the button can still end up hidden by docket
                // status or by the single-product setting.
                updateAddProductButtonVisibility();
            } else {
                mAddProductButton.setVisibility(View.GONE);
            }
        }
        LinearLayout pickupSiteCodeLayout = view.findViewById(R.id.siteCodeTitleLinearLayout);
        if (pickupSiteCodeLayout != null && !userAuth.getDocketShowItemSite()) {
            pickupSiteCodeLayout.setVisibility(View.GONE);
        }

        LinearLayout weightLayout = view.findViewById(R.id.weightTitleLayout);
        if (weightLayout != null && !userAuth.getDocketShowItemWeight()) {
            weightLayout.setVisibility(View.GONE);
        }

        LinearLayout cubicLayout = view.findViewById(R.id.cubicTitleLinearLayout);
        if (cubicLayout != null && !userAuth.getDocketShowItemCubic()) {
            cubicLayout.setVisibility(View.GONE);
        }

        LinearLayout quantityLayout = view.findViewById(R.id.quantityTitleLayout);
        if (quantityLayout != null && !userAuth.getDocketShowItemQuantity()) {
            quantityLayout.setVisibility(View.GONE);
        }

        LinearLayout deleteLinearLayout = view.findViewById(R.id.deleteButtonTitleLinearLayout);
        if (deleteLinearLayout != null && !userAuth.getDocketAllowItemEdit()) {
            deleteLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing both the container and the list first lets this be called again without duplicating
     * rows; at least one row always results, blank for a null docket, a docket without a guid, or
     * an empty item list, else one row per item.
     */
    public void initProductListLayout(Docket docket, final boolean isEditable) {
        if (mProductListView != null) {
            mProductListView.removeAllViews();
        }

        if (mProductListViewData != null) {
            mProductListViewData.clear();
        }

        if (docket == null) {
            addProductRowLayout(null, isEditable);
        } else {
            if (docket.guid != null) {
                List<DocketItem> docketItemList = docket.docketItemList;
                if (docketItemList != null && docketItemList.size() > 0) {
                    for (DocketItem docketItem : docketItemList) {
                        addProductRowLayout(docketItem, isEditable);
                    }
                } else {
                    addProductRowLayout(null, isEditable);
                }
            } else {
                addProductRowLayout(null, isEditable);
            }
        }
    }

    /**
     * Only ever hides the button and never shows it again; it needs mAddProductButton to be bound
     * whenever mDocket has a status, and the check reads the user settings fresh rather than from
     * the userAuth field.
     */
    public void updateAddProductButtonVisibility() {
        if (mDocket != null &&
                !TextUtils.isEmpty(mDocket.status)) {
            boolean singleDocketProduct = ApplicationController.getInstance().getUserAuth().getSingleDocketProduct();
            // Status names are compared ignoring case, so "pickedup" and "PICKEDUP" both hide the
            // button.
            if (singleDocketProduct || mDocket.status.equalsIgnoreCase("PickedUp")
                    || mDocket.status.equalsIgnoreCase("EnRoute")) {
                mAddProductButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates either an editable or a read-only row, fills it from docketItem when one is given,
     * then appends it to both the container and the tracking list; a null docketItem gives a blank
     * row.
     */
    public View addProductRowLayout(final DocketItem docketItem, final boolean isEditable) {
        if (mProductListView == null)
            return null;

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View rowView;

        TextView productCodeTextView;
        TextView productNameTextView;
        TextView productQuantityTextView;
        TextView productWeightTextView;
        TextView productCubicTextView;

        if (isEditable) {
            // Inflated with no parent because the row is attached to mProductListView at the end
            // of this method.
            rowView = layoutInflater.inflate(R.layout.docket_item_row_editable, null);
            // The button's tag holds its own row, so the click handler can remove the whole row it
            // belongs to.
            rowView.findViewById(R.id.docket_item_deleteButton).setTag(rowView);
            rowView.findViewById(R.id.docket_item_deleteButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refuses to delete the last remaining row and shows a message instead.
                    if (mProductListViewData.size() > 1) {
                        removeProductLayout((View) view.getTag());
                    } else {
                        Toast.makeText(getContext(), R.string.one_product_at_least, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            List<Product> productList = GeneralService.getInstance().getProductItemList();
            ProductListAdapter productSuggestionAdapter = new ProductListAdapter(mActivity,
                    R.layout.list_item_product, productList);

            // Shared by the code and name fields: each posts its measured width here, and once
            // both have arrived the code drop-down is made their combined width, for example 200
            // and 400 pixels give 605.
            final ArrayList<Long> dropDownViewWidthArrayList = new ArrayList<>();

            final AutoCompleteTextView productCodeAutoCompleteTextView,
                    productNameAutoCompleteTextView;
            final LinearLayout quantityLayout, cubicLayout, weightLayout, siteCodeLayout, deleteLayout;
            final EditText productQuantityEditText, productCubicEditText, productWeightEditText, pickupSiteCodeEditText;

            productCodeAutoCompleteTextView = rowView.findViewById(R.id.docket_item_code_textView);
            setAutoCompleteTextViewSize(dropDownViewWidthArrayList, productCodeAutoCompleteTextView, productCodeAutoCompleteTextView);

            // Touching the code field opens the full suggestion list straight away; returning
            // false lets the normal touch handling still place focus and the cursor.
            productCodeAutoCompleteTextView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    productCodeAutoCompleteTextView.showDropDown();
                    return false;
                }
            });

            productNameAutoCompleteTextView = rowView.findViewById(R.id.docket_item_name_textView);
            setAutoCompleteTextViewSize(dropDownViewWidthArrayList, productNameAutoCompleteTextView, productCodeAutoCompleteTextView);

            productQuantityEditText = rowView.findViewById(R.id.docket_item_quantity_textView);
            quantityLayout = rowView.findViewById(R.id.docket_item_quantityLinearLayout);

            cubicLayout = rowView.findViewById(R.id.docket_item_cubicLinearLayout);
            productCubicEditText = rowView.findViewById(R.id.docket_item_cubic_editText);

            weightLayout = rowView.findViewById(R.id.docket_item_weightLinearLayout);
            productWeightEditText = rowView.findViewById(R.id.docket_item_weight_editText);

            siteCodeLayout = rowView.findViewById(R.id.docket_item_siteCodeLinearLayout);
            pickupSiteCodeEditText = rowView.findViewById(R.id.docket_item_sideCode_editText);

            deleteLayout = rowView.findViewById(R.id.docket_item_deleteButtonLinearLayout);

            // Per-row column hiding mirrors the header hiding in initProductView.
            if (!userAuth.getDocketShowItemSite()) {
                siteCodeLayout.setVisibility(View.GONE);
            }

            if (!userAuth.getDocketShowItemCubic()) {
                cubicLayout.setVisibility(View.GONE);
            }

            if (!userAuth.getDocketShowItemWeight()) {
                weightLayout.setVisibility(View.GONE);
            }

            if (!userAuth.getDocketShowItemQuantity()) {
                quantityLayout.setVisibility(View.GONE);
            }

            if (!userAuth.getDocketAllowItemEdit()) {
                deleteLayout.setVisibility(View.GONE);
            }

            productCodeAutoCompleteTextView.setAdapter(productSuggestionAdapter);
            // Choosing a suggestion copies the product's name and code into the row; the code
            // field's tag stays unset, so validation later creates a new DocketItem for this row.
            productCodeAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
                    if (productNameAutoCompleteTextView != null) {
                        Product selectedPoi = (Product) adapterView.getAdapter().getItem(position);
                        if (selectedPoi != null) {
                            productNameAutoCompleteTextView.setText(selectedPoi.name);
                        }

                        if (productCodeAutoCompleteTextView != null) {
                            productCodeAutoCompleteTextView.setText(selectedPoi.code);
                        }
                    }
                }
            });

            if (docketItem != null) {
                productCodeAutoCompleteTextView.setText(docketItem.code);
                // The tag ties the row to its existing DocketItem, which validateDocketItems reads
                // back and updates in place instead of creating a new one.
                productCodeAutoCompleteTextView.setTag(docketItem);

                // A non-empty description wins over the product name; the read-only branch and the
                // charge rows use the same preference.
                if (!TextUtils.isEmpty(docketItem.description)) {
                    productNameAutoCompleteTextView.setText(docketItem.description);
                } else if (docketItem.name != null) {
                    productNameAutoCompleteTextView.setText(docketItem.name);
                }


                // Values are shown only for visible columns; a hidden cubic or weight field stays
                // empty, and validation then keeps the stored value for it.
                if (docketItem.quantity != null && userAuth.getDocketShowItemQuantity()) {
                    productQuantityEditText.setText(String.valueOf(docketItem.quantity));
                }

                if (docketItem.weight != null && userAuth.getDocketShowItemWeight()) {
                    productWeightEditText.setText(String.valueOf(docketItem.weight));
                }

                if (docketItem.cubic != null && userAuth.getDocketShowItemCubic()) {
                    productCubicEditText.setText(String.valueOf(docketItem.cubic));
                }

                if (docketItem.pickupSiteCode != null && userAuth.getDocketShowItemSite()) {
                    pickupSiteCodeEditText.setText(docketItem.pickupSiteCode);
                    // A site code that is already set cannot be edited in the row.
                    pickupSiteCodeEditText.setEnabled(false);
                }

                ImageButton deleteButton = rowView.findViewById(R.id.docket_item_deleteButton);
                // Without item-edit permission an existing row keeps its code locked and has no
                // delete button.
                if (!userAuth.getDocketAllowItemEdit()) {
                    productCodeAutoCompleteTextView.setEnabled(false);
                    deleteButton.setVisibility(View.GONE);
                } else if (mDocket.docketItemList.indexOf(docketItem) < mDocket.docketItemList.size() - 1) {
                    deleteButton.setTag(rowView);
                }

            }
        } else {
            // The read-only layout may lack some fields, hence the null check on each view; no
            // listeners are attached here.
            rowView = layoutInflater.inflate(R.layout.docket_item_row, null);
            productCodeTextView = rowView.findViewById(R.id.docket_item_code_textView);
            productNameTextView = rowView.findViewById(R.id.docket_item_name_textView);

            productQuantityTextView = rowView.findViewById(R.id.docket_item_quantity_textView);
            productWeightTextView = rowView.findViewById(R.id.docket_item_weight_editText);
            productCubicTextView = rowView.findViewById(R.id.docket_item_cubic_editText);
            if (docketItem != null) {
                if (!TextUtils.isEmpty(docketItem.code) && productCodeTextView != null) {
                    productCodeTextView.setText(docketItem.code);
                }

                if (productNameTextView != null) {
                    if (!TextUtils.isEmpty(docketItem.description)) {
                        productNameTextView.setText(docketItem.description);
                    } else if (docketItem.name != null) {
                        productNameTextView.setText(docketItem.name);
                    }
                }

                if (docketItem.quantity != null && productQuantityTextView != null) {
                    productQuantityTextView.setText(String.valueOf(docketItem.quantity));
                }

                if (docketItem.weight != null && productWeightTextView != null) {
                    productWeightTextView.setText(String.valueOf(docketItem.weight));
                }

                if (docketItem.cubic != null && productCubicTextView != null) {
                    productCubicTextView.setText(String.valueOf(docketItem.cubic));
                }
            }
        }

        // The container and the list are updated together, so the list order always matches the
        // on-screen order.
        mProductListView.addView(rowView);
        mProductListViewData.add(rowView);
        return rowView;
    }

    /**
     * Only the views are removed; a DocketItem behind the row stays in the store and simply drops
     * out of the list that validateDocketItems builds.
     */
    public void removeProductLayout(View view) {
        mProductListView.removeView(view);
        mProductListViewData.remove(view);
    }

    /**
     * Reads every product row into a DocketItem, returns false and stops at the first code that
     * matches no product on a new item, and otherwise stores the collected items and copies them
     * onto docket.
     */
    public boolean validateDocketItems(Docket docket) {
        List<Product> productItemList = GeneralService.getInstance().getProductItemList();
        boolean isValid = true;
        View rowView;
        String code;
        ArrayList<DocketItem> docketItemList = new ArrayList<>();
        for (View view : mProductListViewData) {
            rowView = view;

            // Rows must come from the editable layout, because the code field is read as an
            // AutoCompleteTextView and the site code field as an EditText.
            final AutoCompleteTextView productCodeAutoCompleteTextView = rowView.findViewById(R.id.docket_item_code_textView);
            final TextView productNameTextView = rowView.findViewById(R.id.docket_item_name_textView);
            final EditText productQuantityEditText = rowView.findViewById(R.id.docket_item_quantity_textView);
            final EditText productCubicEditText = rowView.findViewById(R.id.docket_item_cubic_editText);
            final EditText productWeightEditText = rowView.findViewById(R.id.docket_item_weight_editText);
            final EditText pickupSiteCodeEditText = rowView.findViewById(R.id.docket_item_sideCode_editText);

            // A failed check on the code or quantity field marks the set invalid but the loop
            // carries on, so every row is read before the single message at the end.
            if (!Utils.validateEditText(productCodeAutoCompleteTextView)) {
                isValid = false;
            }

            if (!Utils.validateEditText(productQuantityEditText)) {
                isValid = false;
            }

            code = productCodeAutoCompleteTextView.getText().toString();
            String quantity = productQuantityEditText.getText().toString();
            String weight = productWeightEditText.getText().toString();
            String cubic = productCubicEditText.getText().toString();
            String pickupSiteCode = pickupSiteCodeEditText.getText().toString();
            String name = productNameTextView.getText().toString();

            // Parsing stops at the first value that fails. That value and the ones after it keep
            // 0. An empty cubic or weight field gives 0, or keeps the stored value when the field
            // is hidden.
            Float quantityFloat = 0f, cubicFloat = 0f, weightFloat = 0f;
            try {
                quantityFloat = Float.valueOf(quantity);
                cubicFloat = TextUtils.isEmpty(cubic) ? null : Float.valueOf(cubic);
                weightFloat = TextUtils.isEmpty(weight) ? null : Float.valueOf(weight);
            } catch (Exception ee) {
                ErrorCatchUtility.sendErrorEventMessage(ee, "validateDocketItems");
                ee.printStackTrace();
            }
            // Rows with an empty code produce no item and are left out of the result without
            // error.
            if (!productCodeAutoCompleteTextView.getText().toString().isEmpty()
                ) {
                DocketItem docketItem;
                if (productCodeAutoCompleteTextView.getTag() != null) {
                    docketItem = (DocketItem) productCodeAutoCompleteTextView.getTag();
                } else {
                    docketItem = new DocketItem();
                }
                docketItemList.add(docketItem);
                // The link is taken from the fragment's mDocket, not from the docket parameter, so
                // mDocket must be set before validating.
                docketItem.docketGuid = mDocket.guid;
                docketItem.docket.setTarget(mDocket);
                docketItem.code = code;

                if (!TextUtils.isEmpty(pickupSiteCode)) {
                    docketItem.pickupSiteCode = pickupSiteCode;
                }

                // Going through float can shift the stored value slightly, for example 0.1 becomes
                // 0.10000000149011612 as a double.
                docketItem.quantity = (double) quantityFloat;
                // With the cubic column hidden, an empty field and a stored 2.5, the result stays
                // 2.5; with the column shown and the field empty, the result is 0.
                docketItem.cubic = cubicFloat != null ? (double) cubicFloat : (docketItem.cubic != null && !userAuth.getDocketShowItemCubic() ? docketItem.cubic : 0d);
                docketItem.weight = weightFloat != null ? (double) weightFloat : (docketItem.weight != null && !userAuth.getDocketShowItemWeight() ? docketItem.weight : 0d);
                docketItem.dirty = true;
                // A saved item is looked up by guid, ignoring case, and given that record's id, so
                // the later put updates the stored record instead of inserting a second one.
                if (docketItem.guid != null) {
                    Box<DocketItem> docketItemBox = GeneralService.getInstance().getBoxStore().boxFor(DocketItem.class);

                    DocketItem docketItemResult = docketItemBox.query()
                            .equal(DocketItem_.guid, docketItem.guid, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
                    if (docketItemResult != null) {
                        docketItem.id = docketItemResult.id;
                    }
                }

                // For a new item the name is still null here, so equalsIgnoreCase returns false
                // and the typed name text becomes the description.
                if (!name.equalsIgnoreCase(docketItem.name)) {
                    docketItem.description = name;
                }
                // Product lookup runs only for items without a productGuid; the trimmed code is
                // matched ignoring case and the first match wins, so " abc " finds a product coded
                // "ABC" and takes its guid and name.
                if (docketItem.productGuid == null){
                    boolean foundProduct = false;
                    for (Product product: productItemList) {
                        if (product.code.equalsIgnoreCase(code.trim())){
                            docketItem.productGuid = product.guid;
                            docketItem.name = product.name;
                            foundProduct = true;
                            break;
                        }
                    }
                    // An unknown code on an item that has no guid ends validation at once, before
                    // any store write or removal, and rows after this one are not read.
                    if (!foundProduct && TextUtils.isEmpty(docketItem.guid)) {
                        productCodeAutoCompleteTextView.setError("");
                        docketItem.name = "";
                        docketItem.guid = "";
                        docketItem.productGuid = "";
                        Toast.makeText(mActivity, R.string.product_code_not_valid, Toast.LENGTH_SHORT).show();
                        return false;
                    }

                }

            }
        }

        // Reached only when no code was rejected above; a failed field check on any row still
        // blocks the save here.
        if (!isValid) {
            Toast.makeText(mActivity, "Item is not validated", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Items flagged for delete have their docket relation cleared and are removed from the
        // store and from the list before the remaining items are written.
        Iterator<DocketItem> docketItemIterator = docketItemList.iterator();
        while (docketItemIterator.hasNext()) {
            DocketItem docketItem = docketItemIterator.next();
            if (docketItem.delete) {
                docketItem.docket.setTarget(null);
                GeneralService.getInstance().getBoxStore().boxFor(DocketItem.class).remove(docketItem);
                docketItemIterator.remove();
            }
        }
        // Stored only once every row has passed, so a refused row leaves nothing on the docket.
        GeneralService.getInstance().getBoxStore().boxFor(DocketItem.class).put(docketItemList);

        // A null docket still has its items stored; only its list copy is skipped.
        if (docket != null) {
            docket.docketItemList.clear();
            docket.docketItemList.addAll(docketItemList);
        }

        // Clearing the local list does not empty docket.docketItemList, since addAll copied the
        // elements into it.
        docketItemList.clear();
        return true;
    }

    /**
     * The docket must not be null, since its guid is read at once; footer totals are set only when
     * the saved docket has charges, for example 2 at 10.50 plus 1 at 5 give a total of 26.00 and a
     * quantity of 3.0.
     */
    public void initChargeListLayout(Docket docket, final boolean isEditable) {
        if (mChargeListView != null) {
            mChargeListView.removeAllViews();
        }

        if (mChargeListViewData != null) {
            mChargeListViewData.clear();
        }

        if (docket.guid != null){
            List<DocketCharge> docketChargeList = docket.docketChargeList;
            if (docketChargeList != null && docketChargeList.size() > 0) {
                double total = 0;
                double totalQuantity = 0;
                for (DocketCharge docketCharge : docketChargeList) {
                    addChargeRowLayout(docketCharge, isEditable);

                    total += docketCharge.quantity * docketCharge.price;
                    totalQuantity += docketCharge.quantity;
                }

                updateTotalQuantityTextView(totalQuantity);
                updateTotalTextView(total);
            } else {
                // In read-only mode this blank-row call adds nothing, because addChargeRowLayout
                // returns null for a null charge there.
                addChargeRowLayout(null, isEditable);
            }
        } else {
            addChargeRowLayout(null, isEditable);
        }
    }

    public void initChargeView(View view, final boolean isEditable) {
        // The footer total views are bound in both modes, so the totals can be shown on read-only
        // dockets as well.
        mTotalChargeTextView = view.findViewById(R.id.chargeTotalTextView);
        mTotalQuantityTextView = view.findViewById(R.id.chargeTotalQuantityTextView);
        if (isEditable) {
            mChargeListView = view.findViewById(R.id.chargerListLayoutEditable);
            mAddChargeButton = view.findViewById(R.id.addChargeButton);
            if (mAddChargeButton != null) {
                mAddChargeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addChargeRowLayout(null, true);
                    }
                });
            }
        } else {
            mChargeListView = view.findViewById(R.id.chargerListLayout);
            // Read-only charges get no add button, as read-only items get none.
            mAddChargeButton = view.findViewById(R.id.addChargeButton);
            if (mAddChargeButton != null) {
                mAddChargeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates an editable row, or for read-only mode a row only when a charge is given, and fills
     * it; editable rows also get suggestions, live subtotals and a delete button.
     */
    View addChargeRowLayout(final DocketCharge docketCharge, final boolean isEditable) {
        if (mChargeListView == null)
            return null;

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView;

        if (isEditable) {
            rowView = layoutInflater.inflate(R.layout.docket_charge_row_editable, null);
        } else {
            if (docketCharge != null) {
                rowView = layoutInflater.inflate(R.layout.docket_charge_row, null);
            } else {
                return null;
            }
        }

        // The row is added to the list before its fields are filled, so the watchers fired by
        // setText below already count this row in calculateTotal.
        mChargeListView.addView(rowView);
        mChargeListViewData.add(rowView);

        TextView totalTextView;

        totalTextView = rowView.findViewById(R.id.chargeSubTotalTextView);

        if (isEditable) {
            List<Product> productList = GeneralService.getInstance().getProductChargeList();
            ProductListAdapter chargeSuggestionAdapter = new ProductListAdapter(mActivity,
                    R.layout.list_item_product, productList);

            final ArrayList<Long> dropDownViewWidthArrayList = new ArrayList<>();

            final AutoCompleteTextView chargeCodeAutoCompleteTextView;
            chargeCodeAutoCompleteTextView = rowView.findViewById(R.id.chargeCodeTextView);
            setAutoCompleteTextViewSize(dropDownViewWidthArrayList, chargeCodeAutoCompleteTextView, chargeCodeAutoCompleteTextView);
            final EditText quantityEditText = rowView.findViewById(R.id.chargeQuantityEditText);
            final TextView chargeName = rowView.findViewById(R.id.chargeNameTextView);
            // INVISIBLE rather than GONE keeps the name column's space, and the field is still
            // measured for the drop-down width below.
            if (ScreenUtility.isSmallPortraitScreen(mContext)) {
                chargeName.setVisibility(View.INVISIBLE);
            }
            setAutoCompleteTextViewSize(dropDownViewWidthArrayList, chargeName, chargeCodeAutoCompleteTextView);
            final EditText chargePriceEditText = rowView.findViewById(R.id.chargePriceEditText);

            if (chargeCodeAutoCompleteTextView != null) {
                chargeCodeAutoCompleteTextView.setAdapter(chargeSuggestionAdapter);
                chargeCodeAutoCompleteTextView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        chargeCodeAutoCompleteTextView.showDropDown();
                        return false;
                    }
                });

                // Choosing a charge product fills the name, the code and the price with two
                // decimals using a dot, for example 12.5 becomes "12.50"; setting the price fires
                // its watcher and refreshes the subtotal.
                chargeCodeAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
                        TextView productName = rowView.findViewById(R.id.chargeNameTextView);
                        if (productName != null) {
                            Product selectedProduct = (Product)adapterView.getAdapter().getItem(position);
                            productName.setText(selectedProduct.name);
                            String price = String.format(Locale.US,"%.2f", selectedProduct.price);

                            if (chargePriceEditText != null) {
                                chargePriceEditText.setText(price);
                            }

                            if (chargeCodeAutoCompleteTextView != null) {
                                chargeCodeAutoCompleteTextView.setText(selectedProduct.code);
                            }
                        }
                    }
                });
            }

            if (chargeCodeAutoCompleteTextView != null && docketCharge != null) {
                chargeCodeAutoCompleteTextView.setText(docketCharge.code);
                // As with product rows, the tag ties the row to its existing DocketCharge for
                // validateDocketCharges.
                chargeCodeAutoCompleteTextView.setTag(docketCharge);
            }

            if (chargeName != null && docketCharge != null) {
                if (!TextUtils.isEmpty(docketCharge.description)) {
                    chargeName.setText(docketCharge.description);
                } else if (docketCharge.name != null) {
                    chargeName.setText(docketCharge.name);
                }
            }

            // Watchers are attached before the stored values are set, so loading a charge computes
            // its subtotal: the quantity watcher fails to parse the still-empty price and reports
            // it, then the price watcher gives, for example, 3.0 times 4.50, shown as "$13.50".
            if (quantityEditText != null) {
                quantityEditText.addTextChangedListener(getCalculateSubTotalTextWatcher(quantityEditText,
                        chargePriceEditText, totalTextView));

                if (docketCharge != null) {
                    quantityEditText.setText(String.format(Locale.US,"%.1f", docketCharge.quantity));
                }
            }
            if (chargePriceEditText != null) {
                chargePriceEditText.addTextChangedListener(getCalculateSubTotalTextWatcher(quantityEditText, chargePriceEditText, totalTextView));
                if (docketCharge != null) {
                    chargePriceEditText.setText(String.format(Locale.US,"%.2f", docketCharge.price));
                }
            }

            final ImageButton deleteButton = rowView.findViewById(R.id.docket_charge_deleteButton);

            // A charge that already has a guid is locked, with its delete button hidden and its
            // code field disabled; new rows and charges without a guid get a delete button that
            // keeps at least one charge row.
            if (docketCharge != null && (docketCharge == null || !TextUtils.isEmpty(docketCharge.guid))) {
                deleteButton.setVisibility(View.INVISIBLE);
                chargeCodeAutoCompleteTextView.setEnabled(false);
            } else {
                deleteButton.setTag(rowView);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mChargeListViewData.size() > 1) {
                            removeChargeLayout((View) view.getTag());
                        } else {
                            Toast.makeText(getContext(), R.string.one_charge_at_least, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        } else {
            // Read-only rows use the default locale, so the decimal separator follows the device,
            // and the subtotal is quantity times price, for example 2 times 7.25 shown as
            // "$14.50"; the charge is non-null here because of the early return above.
            TextView chargeCodeTextView = rowView.findViewById(R.id.chargeCodeTextView);
            TextView chargeNameTextView = rowView.findViewById(R.id.chargeNameTextView);
            TextView chargeQuantityTextView = rowView.findViewById(R.id.chargeQuantityTextView);
            TextView chargePriceTextView = rowView.findViewById(R.id.chargePriceTextView);


            if (chargeCodeTextView != null && docketCharge != null) {
                chargeCodeTextView.setText(docketCharge.code);
            }

            if (chargeNameTextView != null && docketCharge != null) {
                // Read-only rows show only the product name, never the description.
                chargeNameTextView.setText(docketCharge.name);
            }

            if (chargeQuantityTextView != null) {
                chargeQuantityTextView.setText(String.format(Locale.getDefault(),"%.1f", docketCharge.quantity));
            }

            if (chargePriceTextView != null) {
                chargePriceTextView.setText(String.format(Locale.getDefault(),"%.2f", docketCharge.price));
            }

            if (totalTextView != null) {
                double total = docketCharge.quantity * docketCharge.price;
                String chargePrice = String.format(Locale.getDefault(),"$%.2f", total);
                totalTextView.setText(chargePrice);
            }
        }
        return rowView;
    }

    /**
     * Builds one watcher for either field of a row; it always reads both fields fresh, so a change
     * in either one recomputes the row's subtotal and then the footer totals.
     */
    private TextWatcher getCalculateSubTotalTextWatcher(final EditText chargeQuantityEditText,
                                                        final EditText chargePriceEditText, final TextView totalTextView) {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Text changes that leave the field empty are ignored, so clearing a field keeps
                // the last subtotal and totals on screen.
                if (text.length() != 0) {
                    try {
                        double total = Double.parseDouble(chargeQuantityEditText.getText().toString()) * Double.parseDouble(chargePriceEditText.getText().toString());
                        String totalString = String.format(Locale.getDefault(), "$%.2f", total);
                        if (totalTextView != null) {
                            totalTextView.setText(totalString);
                        }
                    } catch (Exception e) {
                        ErrorCatchUtility.sendErrorEventMessage(e, "getCalculateSubTotalTextWatcherOnTextChanged");
                        e.printStackTrace();
                    }
                    calculateTotal();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Sums quantity and quantity times price over all charge rows and refreshes the footer after
     * each row that parses; a row whose price fails still adds its quantity, so rows (2, 10) and
     * (1, empty) give a quantity of 3.0 and a total of 20.00.
     */
    private void calculateTotal() {
        double total = 0;
        double totalQuantity = 0;
        for (View view : mChargeListViewData) {
            final EditText quantityEditText = view.findViewById(R.id.chargeQuantityEditText);
            final EditText priceEditText = view.findViewById(R.id.chargePriceEditText);
            // When every row fails to parse, the footer is never updated and keeps its earlier
            // values.
            try {
                double quantity = Double.parseDouble(quantityEditText.getText().toString());
                totalQuantity += quantity;
                updateTotalQuantityTextView(totalQuantity);
                total += quantity * Double.parseDouble(priceEditText.getText().toString());
                updateTotalTextView(total);
            } catch (Exception e) {
                ErrorCatchUtility.sendErrorEventMessage(e, "calculateTotal");
                e.printStackTrace();
            }

        }
    }
    /**
     * The pattern has no required integer digit, so 1234.5 shows as "$1,234.50" and 0.5 as "$.50";
     * separators follow the default locale.
     */
    private void updateTotalTextView(double total) {
        if (mTotalChargeTextView != null) {
            DecimalFormat formatter = new DecimalFormat("###,###,###.00");
            String totalString = formatter.format(total);
            mTotalChargeTextView.setText("$" + totalString);
        }
    }

    /**
     * One decimal place in the default locale, for example 3 becomes "3.0".
     */
    private void updateTotalQuantityTextView(double quantity) {
        if (mTotalQuantityTextView != null) {
            String totalQuantityString = String.format(Locale.getDefault(), "%.1f", quantity);
            mTotalQuantityTextView.setText(totalQuantityString);
        }
    }

    /**
     * Totals are worked out again from the remaining rows.
     */
    public void removeChargeLayout(View view) {
        mChargeListView.removeView(view);
        mChargeListViewData.remove(view);
        calculateTotal();
    }

    /**
     * Reads charge rows into DocketCharge objects starting from a saved docket's existing charges,
     * returns true at once for Pending or Assigned status, and otherwise replaces docket's charge
     * list after removing those flagged for delete.
     */
    public boolean validateDocketCharges(Docket docket, final String status) {
        List<Product> chargeItemList = GeneralService.getInstance().getProductChargeList();
        boolean isValid = true;
        View rowView;
        String code;

        ArrayList<DocketCharge> docketChargeList = new ArrayList<>();
        if (docket.guid != null) {
            docketChargeList.addAll(docket.docketChargeList);
        }
        // Logs the docket's own status, while the early return below checks the status parameter.
        Log.d(TAG,"docket.status:" + docket.status);
        // For these statuses no row is read and the docket's charge list is left untouched.
        if (status.equalsIgnoreCase("Pending")
                || status.equalsIgnoreCase("Assigned")) {
            return true;
        }

        for (View view : mChargeListViewData) {
            rowView = view;


            final AutoCompleteTextView chargeCodeAutoCompleteTextView = rowView.findViewById(R.id.chargeCodeTextView);
            final EditText quantityEditText = rowView.findViewById(R.id.chargeQuantityEditText);
            final TextView chargeName = rowView.findViewById(R.id.chargeNameTextView);
            final EditText chargePriceEditText = rowView.findViewById(R.id.chargePriceEditText);

            // Rows whose code field fails the check are skipped entirely, so blank charge rows
            // never block the save, unlike product rows.
            if (!Utils.validateEditText(chargeCodeAutoCompleteTextView)) {
                continue;
            }

            if (!Utils.validateEditText(quantityEditText)) {
                isValid = false;
            }

            code = chargeCodeAutoCompleteTextView.getText().toString();
            String quantity = quantityEditText.getText().toString();
            String chargePrice = chargePriceEditText.getText().toString();
            Float chargeQuantity = 0f;
            Float chargePriceFloat = 0f;
            try {
                chargeQuantity = Float.valueOf(quantity);
                // A quantity of zero or text that does not parse marks the set invalid; an empty
                // price counts as 0.
                if (chargeQuantity == 0) {
                    isValid = false;
                }
                chargePriceFloat = TextUtils.isEmpty(chargePrice) ? 0f : Float.valueOf(chargePrice);
            } catch (Exception ee) {
                ErrorCatchUtility.sendErrorEventMessage(ee, "validateDocketCharges");
                isValid = false;
                ee.printStackTrace();
            }
            if (!chargeCodeAutoCompleteTextView.getText().toString().isEmpty()
                ) {
                DocketCharge docketCharge;
                if (chargeCodeAutoCompleteTextView.getTag() != null) {
                    docketCharge = (DocketCharge) chargeCodeAutoCompleteTextView.getTag();
                } else {
                    docketCharge = new DocketCharge();
                    // Keeping the new charge on the tag makes a later validation of the same row
                    // update this same object rather than create another.
                    chargeCodeAutoCompleteTextView.setTag(docketCharge);
                }
                // A row's charge is listed once: a saved docket's list holds the charges of its
                // rows already, from the docket or from an earlier save.
                if (!docketChargeList.contains(docketCharge)) {
                    docketChargeList.add(docketCharge);
                }
                docketCharge.docketGuid = mDocket.guid;
                docketCharge.docket.setTarget(mDocket);
                docketCharge.code = code;
                docketCharge.quantity = (double) chargeQuantity;
                docketCharge.price = (double) chargePriceFloat;
                docketCharge.dirty = true;
                // Charges take their name from the row's name field rather than from the matched
                // product; an unknown code on a charge without a guid stops validation at once and
                // returns false.
                if (docketCharge.productGuid == null){
                    boolean foundProduct = false;
                    for (Product product: chargeItemList) {
                        if (product.code.equalsIgnoreCase(code.trim())){
                            docketCharge.productGuid = product.guid;
                            docketCharge.name = chargeName.getText().toString();
                            foundProduct = true;
                            break;
                        }
                    }
                    if (!foundProduct && TextUtils.isEmpty(docketCharge.guid)) {
                        chargeCodeAutoCompleteTextView.setError("");
                        docketCharge.name = "";
                        docketCharge.guid = "";
                        docketCharge.productGuid = "";
                        Toast.makeText(mActivity, R.string.charge_code_not_valid, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        }

        // Any bad quantity in the rows gives the same message as an unknown charge code.
        if (!isValid) {
            Toast.makeText(mActivity, R.string.charge_code_not_valid, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Unlike items, charges are not put into the store here; only those flagged for delete are
        // removed from it, with their docket relation cleared first.
        Iterator<DocketCharge> docketChargeIterator = docketChargeList.iterator();
        while (docketChargeIterator.hasNext()) {
            DocketCharge docketCharge = docketChargeIterator.next();
            if (docketCharge.delete) {
                docketCharge.docket.setTarget(null);
                GeneralService.getInstance().getBoxStore().boxFor(DocketCharge.class).remove(docketCharge);
                docketChargeIterator.remove();
            }
        }
        docket.docketChargeList.clear();
        docket.docketChargeList.addAll(docketChargeList);
        return true;
    }

    // Once both fields are measured, the drop-down is made as wide as the two together.
    private void setAutoCompleteTextViewSize(final List<Long> dropDownViewWidthArrayList,
                                             final TextView resizeTextView, final AutoCompleteTextView textView) {
        // Posting delays the measurement to a later pass of the UI thread, after the row has been
        // attached and laid out; measuring straight away would give a width of 0.
        resizeTextView.post(new Runnable() {
            @Override
            public void run() {
                long size = resizeTextView.getMeasuredWidth();
                dropDownViewWidthArrayList.add(size);
                // The width is set only when the second measurement arrives, so each list must be
                // shared by exactly two calls.
                if (dropDownViewWidthArrayList.size() == 2) {
                    int totalWidth = (int) (dropDownViewWidthArrayList.get(0) + dropDownViewWidthArrayList.get(1)) + 5;
                    textView.setDropDownWidth(totalWidth);
                }

            }
        });
    }

    /**
     * The location callbacks required by the base class do nothing in this class.
     */
    @Override
    public void updateSelectedPickupLocation(PelnerelLocation pelnerelLocation) {

    }

    @Override
    public void updateSelectedDeliveryLocation(PelnerelLocation pelnerelLocation) {

    }

    @Override
    public void updateSelectedCarrierLocation(PelnerelLocation pelnerelLocation) {

    }


    @Override
    public void loadDocket() {

    }

    /**
     * Loading and saving are not done here; saveDocket reports success without looking at
     * doValidate.
     */
    @Override
    public boolean saveDocket(final boolean doValidate) {
        return true;
    }

}
