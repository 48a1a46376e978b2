/*
 * A search-dialog entry whose title is both shown and matched, with the product attached
 * afterwards through setProduct. getSelected is always false, because nothing here ever assigns
 * mSelected after it is initialised.
 */
package nz.co.pelnerel.android.Utilities.SearchDialog.model;

import nz.co.pelnerel.android.Utilities.SearchDialog.core.Searchable;
import nz.co.pelnerel.android.backend.data.model.Product;

/**
 * Search item for a product. Only the title is set at construction.
 */
public class SDProduct implements Searchable {

    private Product mProduct;
    private String mTitle;
    private Boolean mSelected = false;

    public SDProduct(String title) {
        mTitle = title;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public Boolean getSelected() {
        return mSelected;
    }

    /**
     * Null until setProduct has been called.
     */
    public Product getProduct() {
        return mProduct;
    }

    public void setProduct(Product product) {
        this.mProduct = product;
    }
}
