/*
 * Reports whether a context may still be used for a request. It returns false only when the
 * context is, or directly wraps, an Activity that is finishing or destroyed.
 */
package nz.co.pelnerel.android.Utilites.PictureSelector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {
    public static boolean assertValidRequest(Context context){
        if(context instanceof Activity){
            return !isDestroy((Activity) context);
        }else if(context instanceof ContextWrapper){
            final ContextWrapper contextWrapper = (ContextWrapper)context;
            if(contextWrapper.getBaseContext() instanceof  Activity){
                Activity activity = (Activity)contextWrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        // Application contexts, null and wrappers around non-Activity contexts all reach this line
        // and count as valid. A wrapper nested two levels deep is not unwrapped further.
        return true;
    }

    private static boolean isDestroy(Activity activity){
        if(activity == null){
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

}
