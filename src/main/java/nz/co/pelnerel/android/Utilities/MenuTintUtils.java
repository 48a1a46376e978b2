/*
 * Applies one tint colour to every icon in a menu. This includes the image inside an item's
 * share-style action view, which is found by resource IDs.
 */
package nz.co.pelnerel.android.Utilities;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import nz.co.pelnerel.android.R;

public class MenuTintUtils {

    public static void tintAllIcons(Menu menu, final int color) {
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            tintMenuItemIcon(color, item);
            tintShareIconIfPresent(color, item);
        }
    }

    public static void tintMenuItemIcon(int color, MenuItem item) {
        final Drawable drawable = item.getIcon();
        if (drawable != null) {
            final Drawable wrapped = DrawableCompat.wrap(drawable);
            // mutate() gives the drawable its own state, so the tint does not carry over to other
            // drawables loaded from the same resource.
            drawable.mutate();
            DrawableCompat.setTint(wrapped, color);
            item.setIcon(drawable);
        }
    }

    private static void tintShareIconIfPresent(int color, MenuItem item) {
        if (item.getActionView() != null) {
            // Items without that action-view layout, or without its inner image, are left
            // unchanged.
            View actionView = item.getActionView().findViewById(R.id.expand_activities_button);
            if (actionView != null) {
                ImageView imageView = actionView.findViewById(R.id.image);
                if (imageView != null) {
                    Drawable drawable = imageView.getDrawable();
                    final Drawable wrapped = DrawableCompat.wrap(drawable);
                    drawable.mutate();
                    DrawableCompat.setTint(wrapped, color);
                    imageView.setImageDrawable(drawable);
                }
            }
        }
    }

}
