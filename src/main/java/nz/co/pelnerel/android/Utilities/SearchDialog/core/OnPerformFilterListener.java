/*
 * Declares two argument-less callbacks, named for the moments before and after a filtering pass.
 */
package nz.co.pelnerel.android.Utilities.SearchDialog.core;

public interface OnPerformFilterListener {
    void doBeforeFiltering();

    void doAfterFiltering();
}
