package nz.co.pelnerel.android.Utilities.TabDrawer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the bottom tab bar. A tab with list items opens a drawer of those items, laid out in
 * the given number of columns; a tab without items is picked directly.
 */
public class Tab {
    private String title;
    private int iconImage;
    private int drawerListColumnNumber = 4;
    private final List<TabListItem> tabItemList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public Tab setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getIconImage() {
        return iconImage;
    }

    public Tab setIconImage(int iconImage) {
        this.iconImage = iconImage;
        return this;
    }

    public int getDrawerListColumnNumber() {
        return drawerListColumnNumber;
    }

    public Tab setDrawerListColumnNumber(int drawerListColumnNumber) {
        this.drawerListColumnNumber = drawerListColumnNumber;
        return this;
    }

    public Tab addTabListItem(TabListItem tabListItem) {
        tabItemList.add(tabListItem);
        return this;
    }

    public List<TabListItem> getTabItemList() {
        return tabItemList;
    }

    public boolean hasItems() {
        return !tabItemList.isEmpty();
    }
}
