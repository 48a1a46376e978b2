/*
 * Every setter returns this, so a configuration can be written as one chain. TabDrawer reads these
 * values when it builds its views and each time it recolours the tabs. The getters return the
 * stored list and arrays themselves, so changes made through them reach TabDrawer too. Each colour
 * setter replaces the whole array with a new one.
 */
package nz.co.pelnerel.android.Utilities.TabDrawer.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a TabDrawer and how they look. Colours come in threes for the icons and titles:
 * normal, selected, and the tab whose drawer is open; the backgrounds are those of the tab bar
 * and of the drawer.
 */
public class TabDrawerData {
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * The order is normal, selected, drawer-open. By default the drawer-open colour matches the
     * normal one.
     */
    private int[] tabIconColors = {Color.GRAY, Color.BLUE, Color.GRAY};
    private int[] tabTitleColors = {Color.GRAY, Color.BLUE, Color.GRAY};
    /**
     * Index 0 is the tab bar and index 1 the drawer.
     */
    private int[] tabBackgroundColors = {Color.WHITE, Color.WHITE};
    private int tabListItemTitleColor = Color.GRAY;
    /**
     * Title sizes are in sp, as TabDrawer applies them.
     */
    private int tabTitleSize = 11;
    private int tabListItemTitleSize = 11;
    private boolean boldTabTitleWhenSelected = false;
    private boolean animateScaleTabIconWhenSelected = false;
    /**
     * 1f leaves the icon unchanged. The value is used only while animateScaleTabIconWhenSelected
     * is true.
     */
    private float tabIconScaleValueWhenSelected = 1f;

    public TabDrawerData addTab(Tab tab) {
        tabs.add(tab);
        return this;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the tabs.
     */
    public Tab getTab(int position) {
        return tabs.get(position);
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    public TabDrawerData setTabIconColors(int normal, int selected, int drawerOpen) {
        tabIconColors = new int[]{normal, selected, drawerOpen};
        return this;
    }

    public int[] getTabIconColors() {
        return tabIconColors;
    }

    public TabDrawerData setTabTitleColors(int normal, int selected, int drawerOpen) {
        tabTitleColors = new int[]{normal, selected, drawerOpen};
        return this;
    }

    public int[] getTabTitleColors() {
        return tabTitleColors;
    }

    public TabDrawerData setTabBackgroundColors(int tabBar, int drawer) {
        tabBackgroundColors = new int[]{tabBar, drawer};
        return this;
    }

    public int[] getTabBackgroundColors() {
        return tabBackgroundColors;
    }

    public TabDrawerData setTabListItemTitleColors(int color) {
        tabListItemTitleColor = color;
        return this;
    }

    public int getTabListItemTitleColor() {
        return tabListItemTitleColor;
    }

    public TabDrawerData setTabTitleSize(int size) {
        tabTitleSize = size;
        return this;
    }

    public int getTabTitleSize() {
        return tabTitleSize;
    }

    public TabDrawerData setTabListItemTitleSize(int size) {
        tabListItemTitleSize = size;
        return this;
    }

    public int getTabListItemTitleSize() {
        return tabListItemTitleSize;
    }

    public TabDrawerData setBoldTabTitleWhenSelected(boolean bold) {
        boldTabTitleWhenSelected = bold;
        return this;
    }

    public boolean isBoldTabTitleWhenSelected() {
        return boldTabTitleWhenSelected;
    }

    public TabDrawerData setAnimateScaleTabIconWhenSelected(boolean animate) {
        animateScaleTabIconWhenSelected = animate;
        return this;
    }

    public boolean isAnimateScaleTabIconWhenSelected() {
        return animateScaleTabIconWhenSelected;
    }

    /**
     * Applied to both axes of the selected tab's icon. For example, 1.2 enlarges it by a fifth.
     */
    public TabDrawerData setTabIconScaleValueWhenSelected(float scale) {
        tabIconScaleValueWhenSelected = scale;
        return this;
    }

    public float getTabIconScaleValueWhenSelected() {
        return tabIconScaleValueWhenSelected;
    }
}
