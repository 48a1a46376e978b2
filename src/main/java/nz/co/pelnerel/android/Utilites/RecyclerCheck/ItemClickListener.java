/*
 * Callback reporting which row view was clicked and its adapter position.
 */
package nz.co.pelnerel.android.Utilites.RecyclerCheck;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
