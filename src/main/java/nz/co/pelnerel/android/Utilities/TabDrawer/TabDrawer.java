/*
 * initialize builds every view and fills tabIconViews and tabTitleViews in tab order, and
 * updateTabColors indexes both lists by tab position. Clicks go through selectTab or the drawer
 * item listeners. These update selectedTabPosition and openTabPosition, recolour the tabs and call
 * onTabDrawerClicked, whose base version only closes the drawer. showDrawerItems uses drawerView,
 * so initialize must have run first. Each time a drawer opens, its contents are rebuilt from the
 * tab's items.
 */
package nz.co.pelnerel.android.Utilities.TabDrawer;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.Utilities.TabDrawer.model.Tab;
import nz.co.pelnerel.android.Utilities.TabDrawer.model.TabDrawerData;
import nz.co.pelnerel.android.Utilities.TabDrawer.model.TabListItem;

/**
 * A bottom tab bar built into the RelativeLayout with the given id. Tapping a tab without items
 * picks it; tapping a tab with items opens a drawer of them above the bar (tapping it again
 * closes it), and tapping an item picks it. Each pick calls onTabDrawerClicked with the tab and
 * item positions and closes the drawer.
 */
public class TabDrawer {

    /**
     * Both sizes are in dp and are converted with dpToPx.
     */
    private static final int TAB_BAR_HEIGHT_DP = 56;
    private static final int ICON_SIZE_DP = 24;

    private final Context context;
    private final Activity activity;
    private final int tabDrawerLayoutId;
    private final TabDrawerData tabDrawerData;
    /**
     * These parallel lists use the same index as the tab, so entry i belongs to tab i.
     */
    private final List<ImageView> tabIconViews = new ArrayList<>();
    private final List<TextView> tabTitleViews = new ArrayList<>();
    private GridLayout drawerView;
    /**
     * -1 means none. selectedTabPosition is the last picked tab; openTabPosition is the tab whose
     * drawer is showing.
     */
    private int selectedTabPosition = -1;
    private int openTabPosition = -1;

    public TabDrawer(Context context, Activity activity, int tabDrawerLayoutId, TabDrawerData tabDrawerData) {
        this.context = context;
        this.activity = activity;
        this.tabDrawerLayoutId = tabDrawerLayoutId;
        this.tabDrawerData = tabDrawerData;
    }

    /**
     * Builds the tab bar and the closed drawer in the layout, replacing what was there.
     */
    public void initialize() {
        RelativeLayout container = activity.findViewById(tabDrawerLayoutId);
        // With no such layout nothing is built, and drawerView stays null.
        if (container == null) {
            return;
        }
        // Clearing makes a repeated initialize rebuild the views rather than add duplicates.
        // selectedTabPosition is kept, so the earlier selection is still highlighted.
        container.removeAllViews();
        tabIconViews.clear();
        tabTitleViews.clear();
        openTabPosition = -1;

        LinearLayout tabBar = new LinearLayout(context);
        // The generated id is needed by the ABOVE rule that places the drawer.
        tabBar.setId(View.generateViewId());
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        // Index 0 is the tab bar background; index 1 is the drawer's.
        tabBar.setBackgroundColor(tabDrawerData.getTabBackgroundColors()[0]);
        RelativeLayout.LayoutParams tabBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getTabBarSize());
        tabBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(tabBar, tabBarParams);

        List<Tab> tabs = tabDrawerData.getTabs();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            Tab tab = tabs.get(i);
            LinearLayout tabView = createItemView(tab.getTitle(), tab.getIconImage(), tabDrawerData.getTabTitleSize());
            // createItemView adds the icon first and the title second, which these child indexes
            // rely on.
            tabIconViews.add((ImageView) tabView.getChildAt(0));
            tabTitleViews.add((TextView) tabView.getChildAt(1));
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        drawerView = new GridLayout(context);
        drawerView.setBackgroundColor(tabDrawerData.getTabBackgroundColors()[1]);
        drawerView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams drawerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the drawer directly on top of the tab bar.
        drawerParams.addRule(RelativeLayout.ABOVE, tabBar.getId());
        container.addView(drawerView, drawerParams);

        updateTabColors();
    }

    /**
     * Acts as a tap on the tab.
     */
    public void selectTab(int tabPosition) {
        // getTab reads from a List, so a position outside the tabs throws
        // IndexOutOfBoundsException.
        Tab tab = tabDrawerData.getTab(tabPosition);
        if (tab.hasItems()) {
            // A second tap on the tab whose drawer is open closes it. A tap on another tab with
            // items rebuilds the drawer with that tab's items.
            if (isDrawerOpen() && openTabPosition == tabPosition) {
                closeDrawer();
            } else {
                showDrawerItems(tabPosition);
                openDrawer();
            }
        } else {
            // Tabs without items report item position 0. performClick is false here, so the pick
            // is reported once, by the next line.
            setSelectedTab(tabPosition, 0, false);
            onTabDrawerClicked(tabPosition, 0);
        }
    }

    /**
     * Marks the tab as selected; with performClick true the pick is also reported.
     */
    public void setSelectedTab(int tabPosition, int listItemPosition, boolean performClick) {
        // There is no bounds check: a position matching no tab just leaves every tab
        // unhighlighted.
        selectedTabPosition = tabPosition;
        updateTabColors();
        if (performClick) {
            onTabDrawerClicked(tabPosition, listItemPosition);
        }
    }

    public int getTabBarSize() {
        return dpToPx(TAB_BAR_HEIGHT_DP);
    }

    public boolean isDrawerOpen() {
        return drawerView != null && drawerView.getVisibility() == View.VISIBLE;
    }

    public void openDrawer() {
        if (drawerView != null) {
            drawerView.setVisibility(View.VISIBLE);
        }
    }

    public void closeDrawer() {
        if (drawerView != null) {
            drawerView.setVisibility(View.GONE);
        }
        // Clearing the open tab removes its drawer-open colour.
        openTabPosition = -1;
        updateTabColors();
    }

    /**
     * Called when a tab without items or an item of a tab's drawer is picked.
     */
    public void onTabDrawerClicked(int selectedTabPosition, int selectedListItemPosition) {
        // Every pick ends here, so any pick also closes the drawer.
        closeDrawer();
    }

    private void showDrawerItems(final int tabPosition) {
        Tab tab = tabDrawerData.getTab(tabPosition);
        openTabPosition = tabPosition;
        drawerView.removeAllViews();
        drawerView.setColumnCount(tab.getDrawerListColumnNumber());
        // Columns split the screen width, not the container's. For example, 1080 px over 4 columns
        // gives 270 px each. The column count must be at least 1, or the integer division throws.
        int columnWidth = context.getResources().getDisplayMetrics().widthPixels / tab.getDrawerListColumnNumber();
        List<TabListItem> items = tab.getTabItemList();
        for (int i = 0; i < items.size(); i++) {
            final int itemPosition = i;
            LinearLayout itemView = createItemView(items.get(i).getTitle(), items.get(i).getIconImage(), tabDrawerData.getTabListItemTitleSize());
            ((TextView) itemView.getChildAt(1)).setTextColor(tabDrawerData.getTabListItemTitleColor());
            itemView.setPadding(0, dpToPx(8), 0, dpToPx(8));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking an item moves the selection to the tab that owns the drawer.
                    setSelectedTab(tabPosition, itemPosition, false);
                    onTabDrawerClicked(tabPosition, itemPosition);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = columnWidth;
            drawerView.addView(itemView, params);
        }
        // Recolours the tabs, because openTabPosition has just changed.
        updateTabColors();
    }

    private LinearLayout createItemView(String title, int iconImage, int titleSize) {
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        ImageView iconView = new ImageView(context);
        // 0 means no icon, which leaves the image view empty but still sized.
        if (iconImage != 0) {
            iconView.setImageResource(iconImage);
        }
        itemView.addView(iconView, new LinearLayout.LayoutParams(dpToPx(ICON_SIZE_DP), dpToPx(ICON_SIZE_DP)));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        // Title sizes are read as sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        itemView.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return itemView;
    }

    private void updateTabColors() {
        for (int i = 0; i < tabIconViews.size(); i++) {
            // The open drawer outranks the selection. For example, with tab 1 selected and tab 2's
            // drawer open, tab 1 uses colour [1], tab 2 uses [2] and the other tabs use [0].
            int state = i == openTabPosition ? 2 : (i == selectedTabPosition ? 1 : 0);
            boolean selected = i == selectedTabPosition;
            tabIconViews.get(i).setColorFilter(tabDrawerData.getTabIconColors()[state], PorterDuff.Mode.SRC_IN);
            // Only the selected tab is scaled, and only when animation is switched on; every other
            // tab is reset to 1.
            float scale = selected && tabDrawerData.isAnimateScaleTabIconWhenSelected() ? tabDrawerData.getTabIconScaleValueWhenSelected() : 1f;
            tabIconViews.get(i).setScaleX(scale);
            tabIconViews.get(i).setScaleY(scale);
            TextView titleView = tabTitleViews.get(i);
            titleView.setTextColor(tabDrawerData.getTabTitleColors()[state]);
            titleView.setTypeface(null, selected && tabDrawerData.isBoldTabTitleWhenSelected() ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private int dpToPx(int dp) {
        // Rounds to whole pixels: 56 dp at density 2.75 gives 154 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
