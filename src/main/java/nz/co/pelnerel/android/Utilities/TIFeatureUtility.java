/*
 * Answers add, edit, delete and view permission questions for a numeric feature id, using the
 * feature list of the user held by ApplicationController. Each check scans the list in order and
 * takes the first entry with a matching id. It returns false when there is no user, no list or no
 * match.
 */
package nz.co.pelnerel.android.Utilities;

import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserFeature;

public class TIFeatureUtility {
    /**
     * Unlike the other checks, a null feature list is not tested up front. The exception it causes
     * inside the loop is caught and printed, and the method falls through to false.
     */
    public static boolean canAddForFeature(int featureId) {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null) {
            return false;
        }
        try {
            List<UserFeature> features = userAuth.getUserFeatures();
            for (UserFeature feature :
                    features) {
                if (feature.getFeatureId() == featureId) {
                    // The first matching entry decides the answer, so a later duplicate with the
                    // same id is never read.
                    return feature.getAdd();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static boolean canEditForFeature(int featureId) {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null || userAuth.getUserFeatures() == null) {
            return false;
        }

        List<UserFeature> features = userAuth.getUserFeatures();
        for (UserFeature feature :
                features) {
            if (feature.getFeatureId() == featureId) {
                return feature.getEdit();
            }
        }
        return false;
    }

    public static boolean canDeleteForFeature(int featureId) {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null || userAuth.getUserFeatures() == null) {
            return false;
        }
        List<UserFeature> features = userAuth.getUserFeatures();
        for (UserFeature feature :
                features) {
            if (feature.getFeatureId() == featureId) {
                return feature.getDelete();
            }
        }
        return false;
    }

    /**
     * Any entry with the id grants view, whatever that entry's add, edit or delete flags are.
     */
    public static boolean canViewForFeature(int featureId) {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth == null || userAuth.getUserFeatures() == null) {
            return false;
        }

        List<UserFeature> features = userAuth.getUserFeatures();
        for (UserFeature feature :
                features) {
            if (feature.getFeatureId() == featureId) {
                return true;
            }
        }
        return false;
    }
}
