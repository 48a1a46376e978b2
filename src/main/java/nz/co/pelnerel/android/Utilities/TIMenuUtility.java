/*
 * Builds the navigation drawer's menu lists from the features granted to the logged-in user, and
 * checks whether a given menu title may be shown. The home and status builders both read the
 * UserAuth held by ApplicationController and map each feature's TIFeatureEnum type to a sort order
 * and an icon. They keep only features given a positive order, then sort: the home list by that
 * order and the status list by title. The V3 builder adds a fixed name, home, settings and logout
 * set, and canViewMenuFeature gates fixed titles on TIFeatureUtility permission checks; all
 * methods are static and hold no state.
 */
package nz.co.pelnerel.android.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserFeature;

public class TIMenuUtility {

    /**
     * Returns the home menu sorted by order. showHome adds a Home item at order 0, which puts it
     * first, and showSettings decides whether SETTING and LOGOUT features are listed at all. With
     * no auth or an empty feature list, the result is just the Home item, or an empty list when
     * showHome is false.
     */
    public static List<DrawerItem> getHomeMenuItems(boolean showHome, boolean showSettings) {
        List<String> menuKeys = new ArrayList<String>();

        List<DrawerItem> items = new ArrayList<DrawerItem>();
        // Counts lone worker, hazard and incident features. Any total above zero adds one combined
        // Health & Safety item after the loop; hazard adds 2 and the others add 1, but only
        // whether the total is above zero is used.
        int healthSafetyCount = 0;
        UserAuth auth = ApplicationController.getInstance().getUserAuth();
        if (auth != null && auth.getUserFeatures() != null && auth.getUserFeatures().size() > 0) {
            // orderId is reset for each feature, so a feature type with no case below stays at 0
            // and is dropped by the orderId > 0 check.
            int orderId = 0;
            int featureId;
            // Every case that breaks to the add step sets its own icon, so this starting value is
            // never the icon of a listed feature.
            int iconResource = R.drawable.ic_home;

            for (UserFeature feature : auth.getUserFeatures()) {
                featureId = feature.getFeatureId();
                orderId = 0;
                // The switch either sets an order and icon and breaks to the add step, or uses
                // continue, which skips the feature so it gets no item of its own.
                TIFeatureEnum type = TIFeatureEnum.getType(featureId);
                switch (type) {
                    case LOGBOOK:   // Logbook
                        orderId = 3;
                        iconResource = R.drawable.ic_menu_logbook;
                        break;
                    case CHECKLIST:   // Checklist
                        orderId = 4;
                        iconResource = R.drawable.clipboard_check;
                        break;
                    case FORM:        // Form
                        orderId = 5;
                        iconResource = R.drawable.clipboard_list;
                        break;
                    // Form and survey share order 5. Collections.sort is stable, so features with
                    // equal orders keep the order in which they arrived from the user's feature
                    // list.
                    case SURVEY:
                        orderId = 5;
                        iconResource = R.drawable.ic_survey_pin;
                        break;
                    case PLACE:       // Place
                        orderId = 10;
                        iconResource = R.drawable.ic_map_marker_alt_solid;
                        break;
                    case DEVICE:       // Device
                        orderId = 2;
                        iconResource = R.drawable.ic_tablet_rugged;
                        break;
                    case DOCKET:      // Docket
                        orderId = 7;
                        iconResource = R.drawable.ic_file_contract_solid;
                        break;
                    case MESSAGE:      // Messages
                        orderId = 14;
                        iconResource = R.drawable.ic_comments_solid;
                        break;
                    case ASSET:      // Asset
                        orderId = 11;
                        iconResource = R.drawable.ic_briefcase;
                        break;
                    case JOB:        // Job
                        orderId = 8;
                        iconResource = R.drawable.ic_tools_solid;
                        break;
                    case TASK:        // Task
                        orderId = 9;
                        iconResource = R.drawable.ic_tasks_solid;
                        break;
                    case TRACK:       // Track
                        orderId = 12;
                        iconResource = R.drawable.ic_route;
                        break;
                    // SOS sets an order and icon but then continues, so it never gets a home menu
                    // item.
                    case SOS:         // SOS
                        orderId = 15;
                        iconResource = R.drawable.ic_sos;
                        continue;
                    case VEHICLE_READING:
                        orderId = 15;
                        iconResource = R.drawable.ic_vehicle_readings;
                        break;
                    case MAP:         // Map
                        orderId = 1;
                        iconResource = R.drawable.ic_map_solid;
                        break;
                    case KAN_BAN:
                        orderId = 17;
                        iconResource = R.drawable.ic_kanban;
                        break;
                    case POOL_BOOKING:
                        orderId = 17;
                        iconResource = R.drawable.ic_cars;
                        break;
                    case TIME_CARD:
                        orderId = 7;
                        iconResource = R.drawable.ic_time_card;
                        break;
                    // Lone worker, hazard and incident are grouped under the Health & Safety entry
                    case LONE_WORKER: // Lone worker
                        healthSafetyCount++;
                        continue;
                    case HAZARD: // Hazard
                        healthSafetyCount += 2;
                        orderId = 18;
                        iconResource = R.drawable.ic_menu_hazard;
                        continue;
                    case INCIDENT: // Incident
                        healthSafetyCount++;
                        orderId = 19;
                        iconResource = R.drawable.ic_car_crash_solid;
                        continue;
                    // Only the icon is set before continue, so asset inventory gets no home menu
                    // item.
                    case ASSET_INVENTORY:
                        iconResource = R.drawable.ic_file_contract_solid;
                        continue;
                    case RUC:
                        orderId = 16;
                        iconResource = R.drawable.ic_ruc_solid;
                        break;
                    // These features have no home menu entry and are skipped.
                    case QR_SCAN:
                    case BLE_SCAN:
                    case DISABLE_TRACKING:
                    case IMMOBILIZATION:
                    case JOB_TIMELINE:
                        continue;
                    // Settings and logout take the two highest orders, 21 and 22, so when
                    // showSettings is true they sort to the end of the list.
                    case SETTING:
                        if (!showSettings)   continue;
                        orderId = 21;
                        iconResource = R.drawable.ic_cog;
                        break;
                    case LOGOUT:
                        if (!showSettings)   continue;
                        orderId = 22;
                        iconResource = R.drawable.ic_backspace_solid;
                        break;
                    case CALENDAR:
                        orderId = 17;
                        iconResource = R.drawable.ic_calendar_alt_regular;
                        break;
                    case REMINDER:
                        orderId = 17;
                        iconResource = R.drawable.ic_reminder;
                        break;
                    case MEETING:
                        orderId = 18;
                        iconResource = R.drawable.ic_meeting;
                        break;
                    case FUEL:
                        orderId = 14;
                        iconResource = R.drawable.ic_fuel;
                        break;
                }

                String title = feature.getName();
                // Only features given a positive order are listed. Any feature whose name contains
                // "lone worker" in any letter case is also dropped, whatever its type. The name
                // must be non-null because toLowerCase is called on it.
                if (orderId > 0 && !title.toLowerCase().contains("lone worker")) {
                    menuKeys.add(title.toLowerCase());
                    items.add(new DrawerItem(title, iconResource, orderId, featureId));
                }
            }
        }

        if (showHome) {
            String menuHomeStr = ApplicationController.getInstance().getResources().getString(R.string.menu_home);
            // Home uses feature id 0 and order 0, so it sorts ahead of every feature, whose orders
            // are all at least 1.
            items.add(new DrawerItem(menuHomeStr, R.drawable.ic_home, 0, 0));
        }
        if (healthSafetyCount > 0) {
            String menu_health_safety = ApplicationController.getInstance().getResources().getString(R.string.menu_health_safety);
            // Health & Safety uses order 10, the same as PLACE. It is appended after the loop, and
            // the sort is stable, so it lands right after a Place item. For example, Map 1, Place
            // 10, Health & Safety 10 and Settings 21 sort to Map, Place, Health & Safety,
            // Settings.
            items.add(new DrawerItem(menu_health_safety, R.drawable.ic_health_safety, 10, TIFeatureEnum.HEALTH_SAFETY.getId()));
        }


        Collections.sort(items, new Comparator<DrawerItem>() {
            @Override
            public int compare(final DrawerItem menu1, final DrawerItem menu2) {
                // Ascending by sort order. The orders set in this method run from 0 to 22, so the
                // subtraction cannot overflow.
                return (menu1.getSortOrder() - menu2.getSortOrder());
            }
        });

        return items;
    }

    /**
     * Builds the status menu from the same user features, with its own inclusion rules and no
     * flags. A positive order here only decides whether a feature is listed, because the final
     * sort is by title. A Points item is always added, so the result always holds at least one
     * item, even without auth.
     */
    public static List<DrawerItem> getStatusMenuItems() {
        List<String> menuKeys = new ArrayList<String>();

        List<DrawerItem> items = new ArrayList<DrawerItem>();
        UserAuth auth = ApplicationController.getInstance().getUserAuth();
        if (auth != null && auth.getUserFeatures() != null && auth.getUserFeatures().size() > 0) {
            // As in getHomeMenuItems, orderId is reset for each feature, so a type with no case
            // stays at 0 and is dropped by the orderId > 0 check.
            int orderId = 0;
            int featureId;
            int iconResource = R.drawable.ic_home;

            for (UserFeature feature : auth.getUserFeatures()) {
                featureId = feature.getFeatureId();
                orderId = 0;

                TIFeatureEnum type = TIFeatureEnum.getType(featureId);
                switch (type) {
                    case LOGBOOK:   // Logbook
                        orderId = 3;
                        iconResource = R.drawable.ic_menu_logbook;
                        break;
                    case CHECKLIST:   // Checklist
                        orderId = 4;
                        iconResource = R.drawable.ic_clipboard_check;
                        break;
                    case FORM:
                        orderId = 5;
                        iconResource = R.drawable.clipboard_list;
                        break;
                    case SURVEY:
                        orderId = 5;
                        iconResource = R.drawable.ic_survey_pin;
                        break;
                    case PLACE:       // Place
                        orderId = 10;
                        iconResource = R.drawable.ic_map_marker_alt_solid;
                        break;
                    case DEVICE:       // Device
                        orderId = 2;
                        iconResource = R.drawable.ic_tablet_rugged;
                        break;
                    case DOCKET:      // Docket
                        orderId = 7;
                        iconResource = R.drawable.ic_file_contract_solid;
                        break;
                    case MESSAGE:      // Messages
                        orderId = 14;
                        iconResource = R.drawable.ic_comments_solid;
                        break;
                    case ASSET:      // Asset
                        orderId = 10;
                        iconResource = R.drawable.ic_briefcase;
                        break;
                    case JOB:        // Job
                        orderId = 7;
                        iconResource = R.drawable.ic_tools_solid;
                        break;
                    case TASK:
                        orderId = 9;
                        iconResource = R.drawable.ic_tasks_solid;
                        break;
                    case TRACK:       // Track
                        orderId = 12;
                        iconResource = R.drawable.ic_route;
                        break;
                    // Unlike the home menu, SOS breaks here and so is listed.
                    case SOS:         // SOS
                        orderId = 15;
                        iconResource = R.drawable.ic_sos;
                        break;
                    // Map, settings, logout and calendar all set values and then continue, so none
                    // of them appear in the status menu.
                    case MAP:         // Map
                        orderId = 1;
                        iconResource = R.drawable.ic_map_solid;
                        continue;
                    case KAN_BAN:
                        orderId = 17;
                        iconResource = R.drawable.ic_kanban;
                        break;
                    case POOL_BOOKING:
                        orderId = 16;
                        iconResource = R.drawable.ic_cars;
                        break;
                    case REMINDER:
                        orderId = 15;
                        iconResource = R.drawable.ic_reminder;
                        break;
                    case TIME_CARD:
                        orderId = 7;
                        iconResource = R.drawable.ic_time_card;
                        break;
                    // Hazards and incidents are listed as their own items here rather than being
                    // folded into a Health & Safety entry.
                    case HAZARD: // Hazard
                        orderId = 18;
                        iconResource = R.drawable.ic_menu_hazard;
                        break;
                    case INCIDENT: // Incident
                        orderId = 19;
                        iconResource = R.drawable.ic_car_crash_solid;
                        break;
                    case MEETING:
                        orderId = 18;
                        iconResource = R.drawable.ic_meeting;
                        break;
                    // Asset inventory only sets an icon and continues, so it is never listed here.
                    case ASSET_INVENTORY:
                        iconResource = R.drawable.ic_file_contract_solid;
                        continue;
                    case RUC:
                        orderId = 12;
                        iconResource = R.drawable.ic_ruc_solid;
                        break;
                    // Lone worker and the scan, tracking, immobilization and timeline features
                    // have no status menu item.
                    case LONE_WORKER: // Lone worker
                    case BLE_SCAN:
                    case QR_SCAN:
                    case DISABLE_TRACKING:
                    case IMMOBILIZATION:
                    case JOB_TIMELINE:
                        continue;
                    case SETTING:
                        orderId = 21;
                        iconResource = R.drawable.ic_cog;
                        continue;
                    case LOGOUT:
                        orderId = 22;
                        iconResource = R.drawable.ic_backspace_solid;
                        continue;
                    case CALENDAR:
                        orderId = 14;
                        iconResource = R.drawable.ic_calendar_alt_regular;
                        continue;
                    // The status menu lists FUEL_DASHBOARD, while the home menu lists FUEL.
                    case FUEL_DASHBOARD:
                        orderId = 13;
                        iconResource = R.drawable.ic_fuel;
                        break;
                }

                String title = feature.getName();
                // The same filter as the home menu applies: a positive order is required, and any
                // name containing "lone worker" in any case is dropped.
                if (orderId > 0 && !title.toLowerCase().contains("lone worker")) {
                    menuKeys.add(title.toLowerCase());
                    items.add(new DrawerItem(title, iconResource, orderId, featureId));
                }
            }
        }

        // Points is added after the loop whether or not auth exists. Its title comes from
        // TIFeatureEnum.getName, and its order of 0 has no effect because the sort below is by
        // title.
        items.add(new DrawerItem(TIFeatureEnum.getName(TIFeatureEnum.POINTS), R.drawable.map_pin, 0, TIFeatureEnum.POINTS.getId()));

        Collections.sort(items, new Comparator<DrawerItem>() {
            @Override
            public int compare(final DrawerItem menu1, final DrawerItem menu2) {
                // String.compareTo compares UTF-16 code units, so the sort is case-sensitive and a
                // title starting with "Z" comes before one starting with "a". Equal titles keep
                // their insertion order, since the sort is stable.
                return (menu1.getMenuTitle().compareTo(menu2.getMenuTitle()));
            }
        });

        return items;
    }

    /**
     * Returns a short drawer list in insertion order, with no sort applied: the user's full name
     * first, then Home, Settings and Logout when allowed. The orders passed (0, 100, 100, 102) are
     * stored on the items but are not used to reorder them here.
     */
    public static List<DrawerItem> getV3DrawerMenuItems() {
        UserAuth auth = ApplicationController.getInstance().getUserAuth();
        List<String> menuKeys = new ArrayList<String>();
        List<DrawerItem> items = new ArrayList<DrawerItem>();
        String name = ApplicationController.getInstance().getUserFullName();

        // The name item is always first and uses feature id 1 with the person icon.
        items.add(new DrawerItem(name, R.drawable.ic_person, 0, 1));

        // With no auth, only the name item is returned.
        if (auth != null) {
            // Home is offered only when the user has more than one feature. getUserFeatures() must
            // return non-null here, because size() is called on it directly.
            if (!menuKeys.contains("home") && auth.getUserFeatures().size() > 1) {
                items.add(new DrawerItem("HOME", R.drawable.ic_home, 100, TIFeatureEnum.HOME.getId()));
            }
            // Settings and logout each depend on TIFeatureUtility allowing their own feature id,
            // independently of each other and of Home.
            if (!menuKeys.contains("settings") && TIFeatureUtility.canViewForFeature(TIFeatureEnum.SETTING.getId())) {
                items.add(new DrawerItem("SETTINGS", R.drawable.ic_cog, 100, TIFeatureEnum.SETTING.getId()));
            }
            if (!menuKeys.contains("logout") && TIFeatureUtility.canViewForFeature(TIFeatureEnum.LOGOUT.getId())) {
                items.add(new DrawerItem("LOGOUT", R.drawable.ic_backspace_solid, 102, TIFeatureEnum.LOGOUT.getId()));
            }
        }

        return items;
    }

    /**
     * Returns false for "Asset Scan" in every case, and for a matched title whose feature the user
     * cannot view. Any title not matched exactly, including a different letter case, returns true.
     * menuTitle must be non-null because equals is called on it.
     */
    public static boolean canViewMenuFeature(String menuTitle) {
        if (menuTitle.equals("Asset Scan"))
            return false;

        if (menuTitle.equals("Jobs") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.JOB.getId()))
            return false;

        if (menuTitle.equals("Tasks") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.TASK.getId()))
            return false;

        if (menuTitle.equals("Devices") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.DEVICE.getId()))
            return false;

        if (menuTitle.equals("Tracks") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.TRACK.getId()))
            return false;

        // Targa is checked against the id in Constants.Feature rather than a TIFeatureEnum value.
        if (menuTitle.equals("Targa") && !TIFeatureUtility.canViewForFeature(Constants.Feature.TARGA))
            return false;

        if (menuTitle.equals("Consignments") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.DOCKET.getId()))
            return false;
        if (menuTitle.equals("Places") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.PLACE.getId()))
            return false;

        if (menuTitle.equals("Logbook") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.LOGBOOK.getId()))
            return false;
        // "Time Card" and "Time Sheet" both depend on the TIME_CARD feature, so they are shown or
        // hidden together.
        if (menuTitle.equals("Time Card") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.TIME_CARD.getId()))
            return false;
        if (menuTitle.equals("Time Sheet") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.TIME_CARD.getId()))
            return false;
        if (menuTitle.equals("Checklists") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.CHECKLIST.getId()))
            return false;
        if (menuTitle.equals("Calendar") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.CALENDAR.getId()))
            return false;
        if (menuTitle.equals("Kanban") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.KAN_BAN.getId()))
            return false;
        if (menuTitle.equals("Map") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.MAP.getId()))
            return false;
        if (menuTitle.equals("SOS") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.SOS.getId()))
            return false;

        if (menuTitle.equals("Vehicle Readings") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.VEHICLE_READING.getId()))
            return false;
        if (menuTitle.equals("Messaging") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.MESSAGE.getId()))
            return false;
        if (menuTitle.equals("BLE Scanner") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.BLE_SCAN.getId()))
            return false;
        if (menuTitle.equals("QR Scan") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.QR_SCAN.getId()))
            return false;
        if (menuTitle.equals("RUC") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.RUC.getId()))
            return false;
        if (menuTitle.equals("Incidents") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.INCIDENT.getId()))
            return false;
        if (menuTitle.equals("Hazards") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.HAZARD.getId()))
            return false;
        if (menuTitle.equals("Pool Booking") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.POOL_BOOKING.getId()))
            return false;
        if (menuTitle.equals("Asset") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.ASSET.getId()))
            return false;
        if (menuTitle.equals("Asset Inventory") && !TIFeatureUtility.canViewForFeature(TIFeatureEnum.ASSET_INVENTORY.getId()))
            return false;
        // Reached when no rule rejected the title, which includes every title not named above.
        return true;
    }
}
