/*
 * Builds the lists of DrawerItem entries shown in the app's navigation menus, using the features
 * in the logged-in user's UserAuth read from the ApplicationController singleton. The home and
 * status builders walk the user's features and map each known feature id to an icon and a sort
 * order. Entries with order 0, or whose name contains "lone worker", are dropped, and fixed
 * entries are added. The home list is then sorted by number and the status list by title. A third
 * builder makes a short drawer of the user's name plus home, settings and logout entries, and
 * canViewMenuFeature gates menu names by permission ids checked through TIFeatureUtility. Nothing
 * is cached between calls, so each call reflects the current login.
 */
package nz.co.pelnerel.android.Utilites;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureIdEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserFeature;

/**
 * Stateless static helpers; each call builds and returns a new list, so callers may modify the
 * result freely.
 */
public class TIMenuUtility {

    /**
     * isShowHome adds a Home entry at order 0, and isShowSettingAndLogout keeps the SETTING and
     * LOGOUT features (orders 21 and 22), which are otherwise skipped. The returned list is sorted
     * ascending by sort order.
     */
    public static List<DrawerItem> getHomeMenuItems(boolean isShowHome, boolean isShowSettingAndLogout) {
        List<String> routeNames = new ArrayList<>();
        List<DrawerItem> menuItems = new ArrayList<>();

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        // Lone worker, incident and hazard features are grouped under one health & safety entry
        int healthAndSafety = 0;
        // With no auth, a null feature list or an empty one, the loop is skipped and the counter
        // stays 0, so the result holds at most the Home entry.
        if (userAuth != null && userAuth.getUserFeatures() != null && userAuth.getUserFeatures().size() > 0) {
            // Every case that reaches the add below sets both icon and order, so an icon left over
            // from the previous feature never ends up on an added entry.
            int icon = R.drawable.ic_home;
            int order = 0;
            for (UserFeature feature : userAuth.getUserFeatures()) {
                int featureId = feature.getFeatureId();
                TIFeatureIdEnum featureIdEnum = TIFeatureIdEnum.getType(featureId);
                // Resetting order for each feature stops a previous feature's order from making an
                // unhandled one pass the order > 0 check.
                order = 0;

                // A feature id with no case here leaves order at 0, so it is skipped.
                switch (featureIdEnum) {
                    // A continue inside this switch moves on to the next feature, so the add after
                    // the switch is never reached for that feature.
                    case FUEL_DASHBOARD:
                        continue;
                    case TRACK:
                        icon = R.drawable.ic_route;
                        order = 11;
                        break;
                    case MAP:
                        icon = R.drawable.ic_map_solid;
                        order = 1;
                        break;
                    case DOCKET:
                        icon = R.drawable.ic_file_contract_solid;
                        order = 7;
                        break;
                    case PLACE:
                        icon = R.drawable.ic_map_marker_alt_solid;
                        order = 10;
                        break;
                    // Besides its own entry at order 2, a device feature adds a Reminders entry at
                    // order 15 under the REMINDER id. It ties with vehicle readings, and
                    // Collections.sort is stable, so whichever was added first stays first.
                    case DEVICE: {
                        String reminderTitle = ApplicationController.getInstance().getResources()
                                .getString(R.string.title_activity_reminders);
                        menuItems.add(new DrawerItem(reminderTitle, R.drawable.ic_reminder, 15,
                                TIFeatureIdEnum.REMINDER.getId()));
                        order = 2;
                        icon = R.drawable.ic_tablet_rugged;
                        break;
                    }
                    case LOGBOOK:
                        order = 3;
                        icon = R.drawable.ic_menu_logbook;
                        break;
                    // Checklists also add a Form entry at order 5, the same order as SURVEY; as
                    // with any tie, insertion order decides which comes first.
                    case CHECKLIST: {
                        String formTitle = ApplicationController.getInstance().getResources()
                                .getString(R.string.title_activity_form);
                        menuItems.add(new DrawerItem(formTitle, R.drawable.clipboard_list, 5,
                                TIFeatureIdEnum.FORM.getId()));
                        order = 4;
                        icon = R.drawable.clipboard_check;
                        break;
                    }

                    case CALENDAR:
                        order = 14;
                        icon = R.drawable.ic_calendar_alt_regular;
                        break;
                    case QR_SCAN:
                        continue;
                    case BLE_SCAN:
                        continue;
                    case VEHICLE_READING:
                        order = 15;
                        icon = R.drawable.ic_vehicle_readings;
                        break;
                    case DISABLE_TRACKING:
                        continue;
                    // Only whether the counter is above zero is tested later, so the different
                    // weights (1 here, 2 for hazards) never change the outcome. One such feature,
                    // or several, yields exactly one health & safety entry.
                    case LONE_WORKER:
                        healthAndSafety += 1;
                        continue;
                    case POOL_BOOKING:
                        order = 16;
                        icon = R.drawable.ic_cars;
                        break;
                    case KAN_BAN:
                        order = 17;
                        icon = R.drawable.ic_kanban;
                        break;
                    case SURVEY:
                        order = 5;
                        icon = R.drawable.ic_survey_pin;
                        break;
                    case MEETING:
                        order = 18;
                        icon = R.drawable.ic_meeting;
                        break;
                    // SOS, hazard, incident and asset inventory never get an entry of their own in
                    // this menu.
                    case SOS:
                        order = 13;
                        icon = R.drawable.ic_sos;
                        continue;
                    case MESSAGE:
                        order = 13;
                        icon = R.drawable.ic_comments_solid;
                        break;
                    case SETTING:
                        // When the flag is false, settings are skipped entirely rather than added
                        // with order 0.
                        if (!isShowSettingAndLogout) {
                            continue;
                        }
                        order = 21;
                        icon = R.drawable.ic_cog;
                        break;
                    case LOGOUT:
                        if (!isShowSettingAndLogout) {
                            continue;
                        }
                        order = 22;
                        icon = R.drawable.ic_backspace_solid;
                        break;

                    case HAZARD:
                        healthAndSafety += 2;
                        order = 18;
                        icon = R.drawable.ic_menu_hazard;
                        continue;
                    case ASSET:
                        order = 9;
                        icon = R.drawable.ic_briefcase;
                        break;
                    case TIME_CARD:
                        order = 7;
                        icon = R.drawable.ic_time_card;
                        break;
                    case ASSET_INVENTORY:
                        icon = R.drawable.ic_file_contract_solid;
                        continue;
                    case RUC:
                        order = 12;
                        icon = R.drawable.ic_ruc_solid;
                        break;
                    case INCIDENT:
                        healthAndSafety += 1;
                        order = 19;
                        icon = R.drawable.ic_car_crash_solid;
                        continue;
                    case JOB:
                        order = 8;
                        icon = R.drawable.ic_tools_solid;
                        break;
                    case IMMOBILIZATION:
                        continue;
                    case JOB_TIMELINE:
                        continue;
                }

                // The name is matched in lower case, so "Lone Worker Alerts" or "LONE WORKER" is
                // dropped even with a positive order. The lower-cased name is also collected in
                // routeNames.
                String name = feature.getName();
                if (order > 0 && !name.toLowerCase().contains("lone worker")) {
                    routeNames.add(name.toLowerCase());
                    menuItems.add(new DrawerItem(name, icon, order, featureId));
                }
            }

        }

        // Order 0 sorts Home ahead of every feature entry, whose orders start at 1, even though it
        // is added after the loop.
        if (isShowHome) {
            String menuTitle =
                    ApplicationController.getInstance().getResources().getString(R.string.menu_home);
            menuItems.add(new DrawerItem(menuTitle, R.drawable.ic_home, 0, 0));
        }

        // The health & safety entry uses order 8, the same as JOB. A job entry was added during
        // the loop, so the stable sort keeps it ahead of this one.
        if (healthAndSafety > 0) {
            String menuTitle =
                    ApplicationController.getInstance().getResources()
                            .getString(R.string.menu_health_safety);
            menuItems.add(
                    new DrawerItem(menuTitle, R.drawable.ic_health_safety, 8, TIFeatureIdEnum.HEALTH_SAFETY.getId()));
        }

        // Subtraction is safe here because every order used is a small non-negative number. For
        // example, Map (1), Device (2), Logbook (3) and Settings (21) come out in that order.
        Collections.sort(menuItems, new Comparator<DrawerItem>() {
            @Override public int compare(DrawerItem item1, DrawerItem item2) {
                return item1.getSortOrder() - item2.getSortOrder();
            }
        });

        return menuItems;
    }

    /**
     * Works like getHomeMenuItems with a different mapping. Map, calendar, settings, logout and
     * reminders are skipped here, while SOS, hazards and incidents get entries of their own. No
     * Reminders, Form or health & safety entries are synthesised. A Points entry is always added,
     * and the list is sorted by title.
     */
    public static List<DrawerItem> getStatusMenuItems() {
        List<String> routeNames = new ArrayList<>();
        List<DrawerItem> menuItems = new ArrayList<>();

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        // Without auth or features, the list still ends up holding the Points entry.
        if (userAuth != null && userAuth.getUserFeatures() != null && userAuth.getUserFeatures().size() > 0) {
            int icon = R.drawable.ic_home;
            int order = 0;
            for (UserFeature feature : userAuth.getUserFeatures()) {
                int featureId = feature.getFeatureId();
                TIFeatureIdEnum featureIdEnum = TIFeatureIdEnum.getType(featureId);
                order = 0;

                // The orders set here only decide whether an entry is kept, since the final sort
                // ignores them.
                switch (featureIdEnum) {
                    case FUEL_DASHBOARD:
                        continue;
                    case TRACK:
                        icon = R.drawable.ic_route;
                        order = 11;
                        break;
                    case MAP:
                        icon = R.drawable.ic_map_solid;
                        order = 1;
                        continue;
                    case DOCKET:
                        icon = R.drawable.ic_file_contract_solid;
                        order = 7;
                        break;
                    case PLACE:
                        icon = R.drawable.ic_map_marker_alt_solid;
                        order = 10;
                        break;
                    case DEVICE:
                        icon = R.drawable.ic_tablet_rugged;
                        order = 2;
                        break;
                    case LOGBOOK:
                        icon = R.drawable.ic_menu_logbook;
                        order = 3;
                        break;
                    case CHECKLIST:
                        icon = R.drawable.ic_clipboard_check;
                        order = 4;
                        break;

                    case CALENDAR:
                        icon = R.drawable.ic_calendar_alt_regular;
                        order = 14;
                        continue;
                    case QR_SCAN:
                        continue;
                    case BLE_SCAN:
                        continue;
                    case DISABLE_TRACKING:
                        continue;
                    case LONE_WORKER:
                        continue;
                    case POOL_BOOKING:
                        icon = R.drawable.ic_cars;
                        order = 16;
                        break;
                    case KAN_BAN:
                        icon = R.drawable.ic_kanban;
                        order = 17;
                        break;
                    // SOS and messaging share order 13, which is harmless because ordering here
                    // comes from the titles.
                    case SOS:
                        icon = R.drawable.ic_sos;
                        order = 13;
                        break;
                    case MESSAGE:
                        icon = R.drawable.ic_comments_solid;
                        order = 13;
                        break;
                    case SETTING:
                        icon = R.drawable.ic_cog;
                        order = 21;
                        continue;
                    case LOGOUT:
                        icon = R.drawable.ic_backspace_solid;
                        order = 22;
                        continue;

                    case HAZARD:
                        order = 18;
                        icon = R.drawable.ic_menu_hazard;
                        break;
                    case ASSET:
                        icon = R.drawable.ic_briefcase;
                        order = 9;
                        break;
                    case TIME_CARD:
                        icon = R.drawable.ic_time_card;
                        order = 7;
                        break;
                    case ASSET_INVENTORY:
                        icon = R.drawable.ic_file_contract_solid;
                        continue;
                    case RUC:
                        icon = R.drawable.ic_ruc_solid;
                        order = 12;
                        break;
                    case INCIDENT:
                        icon = R.drawable.ic_car_crash_solid;
                        order = 19;
                        break;
                    case SURVEY:
                        icon = R.drawable.ic_survey_pin;
                        order = 5;
                        break;
                    case MEETING:
                        icon = R.drawable.ic_meeting;
                        order = 18;
                        break;
                    case JOB:
                        icon = R.drawable.ic_tools_solid;
                        order = 8;
                        break;
                    case IMMOBILIZATION:
                        continue;
                    case JOB_TIMELINE:
                        continue;
                    case REMINDER:
                        icon = R.drawable.ic_reminder;
                        order = 15;
                        continue;
                }

                // The same case-insensitive lone worker filter as the home menu applies.
                String name = feature.getName();
                if (order > 0 && !name.toLowerCase().contains("lone worker")) {
                    routeNames.add(name.toLowerCase());
                    menuItems.add(new DrawerItem(name, icon, order, featureId));
                }
            }
        }

        // Points is added whatever the user's features are. Its order 0 has no effect on position
        // because of the title sort.
        String menu = TIFeatureIdEnum.getName(TIFeatureIdEnum.POINTS);
        menuItems.add(new DrawerItem(menu, R.drawable.map_pin, 0, TIFeatureIdEnum.POINTS.getId()));

        // String.compareTo is case-sensitive and compares UTF-16 code units, so every upper-case
        // initial sorts before any lower-case one: "Zones" comes before "assets". Entries with
        // equal titles keep their insertion order.
        Collections.sort(menuItems, new Comparator<DrawerItem>() {
            @Override public int compare(DrawerItem a, DrawerItem b) {
                return a.getMenuTitle().compareTo(b.getMenuTitle());
            }
        });

        return menuItems;
    }

    /**
     * Entries are returned in insertion order, with no sort. The user's full name comes first
     * (order 0, id 1), then Home, Settings and Logout as their conditions allow; their orders of
     * 100, 100 and 101 are stored but not used for placement.
     */
    public static List<DrawerItem> getV3DrawerMenuItems() {
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

        List<String> routeNames = new ArrayList<>();
        List<DrawerItem> menuItems = new ArrayList<>();

        String fullName = ApplicationController.getInstance().getUserFullName();
        menuItems.add(new DrawerItem(fullName, R.drawable.ic_person, 0, 1));

        // The user auth and its feature list are dereferenced without a null check here, so this
        // builder needs a logged-in user. Home appears only when the user has more than one
        // feature; a user with a single feature gets no Home entry.
        if (!routeNames.contains("home") && userAuth.getUserFeatures().size() > 1) {
            menuItems.add(new DrawerItem("HOME", R.drawable.ic_home, 100, TIFeatureIdEnum.HOME.getId()));
        }

        // Settings and logout are shown only when TIFeatureUtility grants the matching feature id,
        // independent of the user's feature list used above.
        if (!routeNames.contains("settings") && TIFeatureUtility.canViewForFeature(TIFeatureIdEnum.SETTING.getId())) {
            menuItems.add(new DrawerItem("SETTINGS", R.drawable.ic_cog, 100, TIFeatureIdEnum.SETTING.getId()));
        }

        if (!routeNames.contains("logout") && TIFeatureUtility.canViewForFeature(TIFeatureIdEnum.LOGOUT.getId())) {
            menuItems.add(new DrawerItem("LOGOUT", R.drawable.ic_backspace_solid, 101, TIFeatureIdEnum.LOGOUT.getId()));
        }

        return menuItems;
    }

    /**
     * Names are matched exactly and case-sensitively against fixed menu titles. "Asset Scan" is
     * always hidden, and each other listed title is hidden when canViewForFeature refuses its
     * permission id. Any name not listed, including a differently cased one such as "jobs", is
     * allowed. The name must be non-null because equals is called on it.
     */
    public static boolean canViewMenuFeature(String name) {
        if (name.equals("Asset Scan")) {
            return false;
        }
        // Example: for "Jobs", when canViewForFeature(215) returns false, the method returns
        // false; when it returns true, the checks below don't match the name and the method ends
        // with true.
        if (name.equals("Jobs") && !TIFeatureUtility.canViewForFeature(215)) {
            return false;
        }

        if (name.equals("Devices") && !TIFeatureUtility.canViewForFeature(216)) {
            return false;
        }
        if (name.equals("Tracks") && !TIFeatureUtility.canViewForFeature(218)) {
            return false;
        }
        if (name.equals("Targa") && !TIFeatureUtility.canViewForFeature(243)) {
            return false;
        }

        if (name.equals("Consignments") && !TIFeatureUtility.canViewForFeature(212)) {
            return false;
        }
        if (name.equals("Places") && !TIFeatureUtility.canViewForFeature(217)) {
            return false;
        }
        if (name.equals("Logbook") && !TIFeatureUtility.canViewForFeature(219)) {
            return false;
        }
        // "Time Card" and "Time Sheet" are both gated by the same permission id, 220, so granting
        // or refusing it affects both titles together.
        if (name.equals("Time Card") && !TIFeatureUtility.canViewForFeature(220)) {
            return false;
        }
        if (name.equals("Time Sheet") && !TIFeatureUtility.canViewForFeature(220)) {
            return false;
        }
        // Each title is tested on its own, so gating "Checklists" has no bearing on other names,
        // including the Form entry built in getHomeMenuItems.
        if (name.equals("Checklists") && !TIFeatureUtility.canViewForFeature(221)) {
            return false;
        }
        if (name.equals("Calendar") && !TIFeatureUtility.canViewForFeature(302)) {
            return false;
        }
        if (name.equals("Kanban") && !TIFeatureUtility.canViewForFeature(300)) {
            return false;
        }

        // "Map" is gated here even though getStatusMenuItems never adds a map entry; this check
        // applies to whatever names callers pass in.
        if (name.equals("Map") && !TIFeatureUtility.canViewForFeature(299)) {
            return false;
        }

        if (name.equals("SOS") && !TIFeatureUtility.canViewForFeature(301)) {
            return false;
        }

        if (name.equals("Vehicle Readings") && !TIFeatureUtility.canViewForFeature(222)) {
            return false;
        }
        if (name.equals("Messaging") && !TIFeatureUtility.canViewForFeature(258)) {
            return false;
        }

        if (name.equals("BLE Scanner") && !TIFeatureUtility.canViewForFeature(281)) {
            return false;
        }
        if (name.equals("QR Scan") && !TIFeatureUtility.canViewForFeature(280)) {
            return false;
        }

        if (name.equals("RUC") && !TIFeatureUtility.canViewForFeature(342)) {
            return false;
        }

        // "Incidents" and "Hazards" have separate ids, so one can be hidden while the other stays
        // visible.
        if (name.equals("Incidents") && !TIFeatureUtility.canViewForFeature(347)) {
            return false;
        }

        if (name.equals("Hazards") && !TIFeatureUtility.canViewForFeature(348)) {
            return false;
        }

        if (name.equals("Pool Booking") && !TIFeatureUtility.canViewForFeature(282)) {
            return false;
        }

        // "Asset" and "Asset Inventory" are different exact titles with their own ids; neither
        // check matches the other, nor "Asset Scan", which returns false earlier.
        if (name.equals("Asset") && !TIFeatureUtility.canViewForFeature(284)) {
            return false;
        }

        if (name.equals("Asset Inventory") && !TIFeatureUtility.canViewForFeature(283)) {
            return false;
        }

        // Reached when the name matched no refusing check, either because its permission was
        // granted or because the name is not in the list.
        return true;
    }
}
