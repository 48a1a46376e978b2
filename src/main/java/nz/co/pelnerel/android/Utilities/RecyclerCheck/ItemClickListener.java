/*
 * Passes the clicked view and its row position to a handler.
 */
package nz.co.pelnerel.android.Utilities.RecyclerCheck;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);
}
