/*
 * Supplies products to a filterable text field, and each row shows the product name, prefixed by
 * its code unless the name already contains the code. The ArrayAdapter's backing list is the
 * caller's list. The filter clears and refills that list from a copy taken at construction,
 * matching the typed text against name or code without regard to case. A chosen suggestion
 * converts back to its name.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.Product;

public class ProductListAdapter extends ArrayAdapter<Product> {

    private List<Product> mItems;
    private Context mContext;
    private int mResourceId;
    private List<Product> mTempItems;
    private List<Product> mSuggestions;

    public ProductListAdapter(Context context, int resource, List<Product> productList) {
        super(context, resource, productList);
        mItems = productList;
        mContext = context;
        mResourceId = resource;
        // Keep a separate copy, since the adapter list is cleared while filtering
        mTempItems = new ArrayList<>(productList);
        mSuggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if(convertView == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                convertView = inflater.inflate(mResourceId, parent, false);
            }

            TextView nameText = convertView.findViewById(R.id.productNameTextView);
            Product obProductsDetail = getItem(position);
            String productName = obProductsDetail.name;
            // If name "Widget A100" has code "A100", it shows unchanged. If name "Widget" has code
            // "A100", it shows "A100 - Widget". A null name or code throws here, and the catch
            // below handles it.
            if (productName.contains(obProductsDetail.code)) {
                nameText.setText(productName);
            } else {
                nameText.setText(obProductsDetail.code + " - " + obProductsDetail.name);
            }
        } catch (Exception e) {
            // The row is returned even after an exception, so a recycled row can keep the text it
            // had before.
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public Product getItem(int position) {
        // getItem and getCount read mItems, which is the same list the superclass changes through
        // clear and add, so both follow the current filter results.
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever filtering changes the list.
        return position;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Filter getFilter() {
        return productFilter;
    }

    private Filter productFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((Product) resultValue).name;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Typing "ab" matches "Cable" by name or "AB12" by code. A null constraint returns
            // empty results, which publishResults treats as no matches.
            if (constraint != null) {
                // A fresh list is made for each query, so results already handed to publishResults
                // are not changed by a later query.
                mSuggestions = new ArrayList<>();
                for (Product productObj : mTempItems) {
                    if (productObj.name.toLowerCase().contains(constraint.toString().toLowerCase()) || productObj.code.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        mSuggestions.add(productObj);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = mSuggestions;
                filterResults.count = mSuggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread and rebuilds the visible list from the matches.
            ArrayList<Product> filterList = (ArrayList<Product>) results.values;
            if (results != null && results.count > 0) {
                clear();
                for (Product productObj : filterList) {
                    add(productObj);
                    notifyDataSetChanged();
                }
            } else {
                // With no matches the visible list is emptied. mTempItems still holds every
                // product for the next query.
                clear();
                notifyDataSetChanged();
            }
        }
    };
}
