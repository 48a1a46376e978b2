/*
 * Shows one job's header and an editable row for each job product of one type, charge or material,
 * and writes the rows back into the job when the fragment pauses. onCreate loads the job by guid
 * and keeps a JSON snapshot of it. onCreateView fills the header and builds rows through
 * addProductLayout; each row's tag holds the RMJobProduct it edits, and mProductItemViewListData
 * lists the rows. On pause, saveProduct validates each row, copies its fields into its job
 * product, merges the rows with the job's other products, and saves through the job client only
 * when the job's JSON differs from the snapshot. Deleting a row removes its job product through
 * the job client at once.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;


import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.Enum.TIJobProductTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.KeyboardUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.Product;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobProduct;
import nz.co.pelnerel.android.ui.adapter.ProductListAdapter;

public class JobProductListFragment extends Fragment {

    private static final String ARG_JOB_GUID_PARAM = "ARG_JOB_GUID_PARAM";
    private static final String ARG_PRODUCT_TYPE_PARAM = "ARG_PRODUCT_TYPE_PARAM";

    /**
     * Job loaded in onCreate. onCreateView reads it without a null check, so the guid given to
     * newInstance must resolve to a stored job.
     */
    private RMJob mJob;
    /**
     * JSON of the job as loaded in onCreate, which saveProduct compares against to decide whether
     * to save. It is never refreshed, so after one save each later pause saves again while the job
     * still differs from its first state.
     */
    private String mJobString;
    private Button mAddProductButton;
    /**
     * Chooses which rows this screen handles. A value other than CHARGE or MATERIAL shows every
     * job product and gives the drop-down the full product list.
     */
    private TIJobProductTypeEnum mJobProductTypeEnum;

    private LinearLayout mProductsLayout;

    /**
     * Row views in the order they were added. saveProduct walks this list, and removeProductLayout
     * keeps it in step with mProductsLayout.
     */
    public ArrayList<View> mProductItemViewListData = new ArrayList<>();

    /**
     * The enum is stored by name, and onCreate turns it back with TIJobProductTypeEnum.fromString.
     */
    public static JobProductListFragment newInstance(String jobGuid, TIJobProductTypeEnum typeEnum) {
        JobProductListFragment fragment = new JobProductListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_JOB_GUID_PARAM, jobGuid);
        args.putString(ARG_PRODUCT_TYPE_PARAM, typeEnum.getName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String guid = getArguments().getString(ARG_JOB_GUID_PARAM);
            mJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(guid);
            if (mJob != null) {
                // Serialized with the same Gson that saveProduct uses, so an unchanged job gives
                // an equal string.
                mJobString = DateTimeUtility.getGsonServerTimeToObject().toJson(mJob);
            }
            mJobProductTypeEnum = TIJobProductTypeEnum.fromString(getArguments().getString(ARG_PRODUCT_TYPE_PARAM));
        }

        // Keeps this instance, with its job, snapshot and row list, across configuration changes.
        // Because the instance is kept, onCreateView must clear the row list before it builds a
        // fresh layout.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(R.string.job_products);
    }

    @Override
    public void onPause() {
        super.onPause();

        KeyboardUtility.hideKeyboardFromFragment(getContext(), getView());
        // Each pause is the save point. A validation error leaves an error on the field and stops
        // the save, but the pause still completes.
        saveProduct();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_product_list, container, false);
        mProductsLayout = view.findViewById(R.id.productsLayout);
        // Without this, rows from an earlier view of the retained instance would stay in the list
        // and be saved a second time.
        mProductItemViewListData.clear();

        OBPlace place = null;
        if (mJob.realmGet$placeGuid() != null) {
            GeneralService.getInstance().getPlacesClient();
            place = PlaceClient.getPlaceByGuid(mJob.realmGet$placeGuid());
        }

        TextView nameLabel = view.findViewById(R.id.nameTextView);
        nameLabel.setText(JobHelper.getJobDisplayName(mJob));

        TextView addressLabel = view.findViewById(R.id.addressTextView);
        TextView customerLabel = view.findViewById(R.id.customerTextView);
        LinearLayout addressLabelLayout = view.findViewById(R.id.addressLinearLayout);
        LinearLayout customerLabelLayout = view.findViewById(R.id.customerLinearLayout);
        // When the job has a linked place, the place supplies both the address and the customer.
        // Without one, the job's own address and contact name are used, and an empty value hides
        // its row.
        if (place != null) {
            addressLabel.setText(place.getAddressOnly());
            customerLabel.setText(place.getName());
        } else {
            if (!TextUtils.isEmpty(mJob.realmGet$address())) {
                addressLabel.setText(mJob.realmGet$address());
            } else {
                addressLabelLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mJob.realmGet$contactName())) {
                customerLabel.setText(mJob.realmGet$contactName());
            } else {
                customerLabelLayout.setVisibility(View.GONE);
            }
        }

        TextView statusTextView = view.findViewById(R.id.statusTextView);
        int statusColor = Color.parseColor(JobHelper.getStatusColor(mJob.realmGet$status()));
        statusTextView.setTextColor(statusColor);
        statusTextView.setText(mJob.realmGet$status());

        TextView type = view.findViewById(R.id.typeTextView);
        type.setText(mJob.realmGet$type());

        TextView priority = view.findViewById(R.id.priorityTextView);
        priority.setText(mJob.realmGet$priority());

        TextView dateTextView = view.findViewById(R.id.dateTextView);
        if (mJob.realmGet$startDate() != null) {
            dateTextView.setText(DateTimeUtility.getFormatToFullDate(mJob.realmGet$startDate()));
        }

        if (mJob.realmGet$products().size() > 0) {
            mProductsLayout.setVisibility(View.VISIBLE);
            for (RMJobProduct jobProduct : mJob.realmGet$products()) {

                // Each job product is matched against the catalogue so that only products of this
                // screen's type become rows.
                Product product = JobHelper.getProductWithJobProduct(jobProduct.realmGet$productGuid());

                // If the product is missing from the catalogue, reading its flags throws. The
                // exception is printed, and the job product is then judged by its chargeable flag
                // alone.
                try {
                    if (mJobProductTypeEnum == TIJobProductTypeEnum.CHARGE) {
                        if (!product.isCharge) {
                            continue;
                        }
                    } else if (mJobProductTypeEnum == TIJobProductTypeEnum.MATERIAL) {
                        if (!product.isMaterial) {
                            continue;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // A charge row also needs the job product to be chargeable, and a material row
                // needs it not chargeable. For example, a catalogue product flagged as both charge
                // and material appears on the charge screen only when its job product is
                // chargeable.
                if (mJobProductTypeEnum == TIJobProductTypeEnum.CHARGE && !jobProduct.realmGet$chargeable()) {
                    continue;
                }

                if (mJobProductTypeEnum == TIJobProductTypeEnum.MATERIAL && jobProduct.realmGet$chargeable()) {
                    continue;
                }

                addProductLayout(jobProduct);
            }
        }

        mAddProductButton = view.findViewById(R.id.addProductButton);
        mAddProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends a blank row backed by a new job product.
                addProductLayout(null);
            }
        });

        return view;
    }

    /**
     * Builds one row and fills it from jobProduct, or from a new blank job product when jobProduct
     * is null. The row is tagged with that job product so that saveProduct and removeProductLayout
     * can reach it.
     */
    public void addProductLayout(RMJobProduct jobProduct) {

        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View productItemView = vi.inflate(R.layout.listview_row_job_product, null);

        mProductsLayout.addView(productItemView);
        mProductItemViewListData.add(productItemView);

        ImageButton deleteButton = productItemView.findViewById(R.id.deleteButton);
        deleteButton.setTag(productItemView);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mProductItemViewListData.size() > 0) {
                    View productItem = (View) view.getTag();
                    removeProductLayout(productItem);
                }
            }
        });

        TextView nameTextView = productItemView.findViewById(R.id.jobProductNameTextView);

        TextView priceTextView = productItemView.findViewById(R.id.jobProductPriceTextView);

        TextView quantityTextView = productItemView.findViewById(R.id.jobProductQuantityTextView);

        final AutoCompleteTextView codeTextView = productItemView.findViewById(R.id.jobProductCodeTextView);

        // Touching the code field opens the full suggestion list without any typing. Returning
        // false lets the field still take focus and place the cursor.
        codeTextView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                codeTextView.showDropDown();

                return false;
            }
        });

        // The drop-down source is the charge or material list for those types, and the full item
        // list otherwise.
        List<Product> allProducts = GeneralService.getInstance().getProductItemList();
        if (mJobProductTypeEnum == TIJobProductTypeEnum.CHARGE) {
            allProducts = GeneralService.getInstance().getProductChargeList();
        } else if (mJobProductTypeEnum == TIJobProductTypeEnum.MATERIAL) {
            allProducts = GeneralService.getInstance().getProductMaterialList();
        }

        ProductListAdapter adapter = new ProductListAdapter(getActivity(), R.layout.list_item_product, allProducts);

        // Shared by the two width callbacks below. Once both widths are recorded, the drop-down
        // spans the code and name fields plus 5; for example, widths of 120 and 300 give 425.
        final ArrayList<Long> viewSizes = new ArrayList<>();

        setAutoCompleteTextViewSize(viewSizes, codeTextView, codeTextView);

        codeTextView.setAdapter(adapter);
        codeTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long rowId) {
                // Picking a suggestion fills the code, name and price but not the product guid,
                // which saveProduct resolves from the code. The price uses the device locale with
                // two decimals, so 12.5 shows as 12.50, or as 12,50 in a locale that uses a
                // decimal comma.
                Product updatedProductFormSpinner = (Product) parent.getAdapter().getItem(position);

                codeTextView.setText(updatedProductFormSpinner.code);

                nameTextView.setText(updatedProductFormSpinner.name);
                priceTextView.setText(String.format(Locale.getDefault(), "%.2f", updatedProductFormSpinner.price));
            }
        });

        setAutoCompleteTextViewSize(viewSizes, nameTextView, codeTextView);

        // A new job product gets the job's guid, its own guid made from the current time in the
        // server date format, quantity 0.0 and price "0.0". It is reachable only through the row
        // tag until saveProduct adds it to the job.
        if (jobProduct == null) {
            jobProduct = new RMJobProduct();
            jobProduct.realmSet$jobGuid(mJob.realmGet$guid());
            jobProduct.realmSet$guid(DateTimeUtility.getServerDataFormat().format(new Date()));
            jobProduct.realmSet$quantity(0.0);
            jobProduct.realmSet$price("0.0");
        }

        productItemView.setTag(jobProduct);

        if (jobProduct.realmGet$name() != null) {
            nameTextView.setText(jobProduct.realmGet$name());
        }
        if (jobProduct.realmGet$quantity() != null && quantityTextView != null) {
            quantityTextView.setText(String.valueOf(jobProduct.realmGet$quantity()));
        }
        if (jobProduct.realmGet$code() != null && codeTextView != null) {
            codeTextView.setText(jobProduct.realmGet$code());
        }
        if (jobProduct.realmGet$price() != null && priceTextView != null) {
            priceTextView.setText(jobProduct.realmGet$price());
        }
    }

    /**
     * A row that fails validation sets an error on its field and returns at once. Rows before it
     * keep the values already copied into their job products, but the job's product list is
     * neither rebuilt nor saved.
     */
    public void saveProduct() {

        // Codes are matched against the full item list, whatever this screen's type.
        List<Product> allProducts = GeneralService.getInstance().getProductItemList();

        for (View productItem : mProductItemViewListData) {
            if (productItem.getTag() instanceof RMJobProduct) {
                RMJobProduct jobProduct = (RMJobProduct) productItem.getTag();

                TextView nameTextView = productItem.findViewById(R.id.jobProductNameTextView);
                TextView priceTextView = productItem.findViewById(R.id.jobProductPriceTextView);
                AutoCompleteTextView codeTextView = productItem.findViewById(R.id.jobProductCodeTextView);
                EditText quantityTextView = productItem.findViewById(R.id.jobProductQuantityTextView);

                if (codeTextView.getText().length() == 0) {
                    codeTextView.setError("Fill product code");
                    return;
                }

                jobProduct.realmSet$code(codeTextView.getText().toString());

                // If several products share a code, the last match's guid wins. A guid set earlier
                // is kept when nothing matches, so the null check below only catches a job product
                // that has never had a product guid.
                for (Product product : allProducts) {
                    if (jobProduct.realmGet$code().equals(product.code)) {
                        jobProduct.realmSet$productGuid(product.guid);
                    }
                }

                if (jobProduct.realmGet$productGuid() == null) {
                    nameTextView.setError("Wrong product code");
                    return;
                }

                // The name is copied only when the field is non-empty, so a blank field keeps the
                // previous name.
                if (nameTextView.getText().length() > 0) {
                    try {
                        jobProduct.realmSet$name(nameTextView.getText().toString());
                    } catch (Exception ex) {
                        return;
                    }
                }

                if (quantityTextView.getText().length() == 0) {
                    quantityTextView.setError("Fill quantity");
                    return;
                }

                // A quantity that cannot be parsed, such as "2x", gets the same error as an empty
                // one.
                try {
                    jobProduct.realmSet$quantity(Double.parseDouble(quantityTextView.getText().toString()));
                } catch (Exception ex) {
                    quantityTextView.setError("Fill quantity");
                    return;
                }

                if (priceTextView.getText().length() > 0) {
                    try {
                        jobProduct.realmSet$price(priceTextView.getText().toString());
                    } catch (Exception ex) {
                        quantityTextView.setError("Fill quantity");
                        return;
                    }
                }
            }
        }

        // Keeps the job's products of the other type and drops those of this type, since the rows
        // supply them. Each is looked up in the catalogue by its productGuid and dropped only when
        // onCreateView would have shown it as a row.
        List<RMJobProduct> jobProducts = new ArrayList<>();
        for (RMJobProduct jobProduct : mJob.realmGet$products()) {
            Product product = JobHelper.getProductWithJobProduct(jobProduct.realmGet$productGuid());

            try {
                if (mJobProductTypeEnum == TIJobProductTypeEnum.CHARGE && jobProduct.realmGet$chargeable()
                        && (product == null || product.isCharge)) {
                    continue;
                } else if (mJobProductTypeEnum == TIJobProductTypeEnum.MATERIAL && !jobProduct.realmGet$chargeable()
                        && (product == null || product.isMaterial)) {
                    continue;
                }

                jobProducts.add(jobProduct);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Rows are appended after the kept products. Each is stamped with this screen's chargeable
        // value and with the job's guid when the job has one, and is marked dirty when its own
        // guid is exactly 14 characters long.
        for (View productItem : mProductItemViewListData) {
            if (productItem.getTag() instanceof RMJobProduct) {
                RMJobProduct jobProduct = (RMJobProduct) productItem.getTag();

                if (mJobProductTypeEnum == TIJobProductTypeEnum.CHARGE) {
                    jobProduct.realmSet$chargeable(true);
                } else {
                    jobProduct.realmSet$chargeable(false);
                }
                if (!TextUtils.isEmpty(mJob.realmGet$guid())) {
                    jobProduct.realmSet$jobGuid(mJob.realmGet$guid());
                }

                if (jobProduct.realmGet$guid().length() == 14) {
                    jobProduct.realmSet$dirty(true);
                }

                jobProducts.add(jobProduct);
            }
        }

        // The job's own list is replaced in place, so it ends up holding the kept products
        // followed by the rows, in that order.
        mJob.realmGet$products().clear();
        mJob.realmGet$products().addAll(jobProducts);

        String jobString = DateTimeUtility.getGsonServerTimeToObject().toJson(mJob);

        // A save happens only when there is no snapshot or the job's JSON has changed. In that
        // case every row is marked dirty before saveJobProductFormUIWithJob persists the job.
        if (mJobString == null || !mJobString.equals(jobString)) {
            for (View productItem : mProductItemViewListData) {
                if (productItem.getTag() instanceof RMJobProduct) {
                    RMJobProduct jobProduct = (RMJobProduct) productItem.getTag();
                    jobProduct.realmSet$dirty(true);
                }
            }
            GeneralService.getInstance().getJobClient().saveJobProductFormUIWithJob(mJob);
        }
    }

    /**
     * Deletes the row's job product through the job client straight away, without waiting for
     * saveProduct. It then drops the row from both the layout and the row list.
     */
    public void removeProductLayout(View view) {

        if (view.getTag() instanceof RMJobProduct) {
            RMJobProduct jobProduct = (RMJobProduct) view.getTag();
            GeneralService.getInstance().getJobClient().deleteJobProductFromUI(jobProduct);
        }
        mProductsLayout.removeView(view);
        mProductItemViewListData.remove(view);
    }

    /**
     * Posting the read lets it run after the view has been measured, so the width is not 0. The
     * shared sizeList collects one width per call, and only the call that adds the second width
     * sets the drop-down width.
     */
    private void setAutoCompleteTextViewSize(final List<Long> sizeList, final TextView viewNeededToWaitForLayoutToComplete, final AutoCompleteTextView viewToSet) {
        viewNeededToWaitForLayoutToComplete.post(new Runnable() {
            @Override
            public void run() {
                long viewWidth = viewNeededToWaitForLayoutToComplete.getMeasuredWidth();

                sizeList.add(viewWidth);
                if (sizeList.size() == 2) {
                    long size = sizeList.get(0) + sizeList.get(1) + 5;
                    viewToSet.setDropDownWidth((int) size);
                }
            }
        });
    }
}
