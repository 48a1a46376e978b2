/*
 * Looks at the context itself, or at the base context of a ContextWrapper one level down, for an
 * Activity. A request is refused only when that Activity is finishing or destroyed. Any other
 * context is accepted.
 */
package nz.co.pelnerel.android.Utilities.PictureSelector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/*
    Checks that the activity behind a context is still alive before a request is made with it.
 */

public class ImageLoaderUtils {
    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                Activity activity = (Activity) ((ContextWrapper) context).getBaseContext();
                return !isDestroy(activity);
            }
            return true;

        } else {
            return true;
        }
    }

    /**
     * Null, finishing and already destroyed all count as destroyed.
     */
    private static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
