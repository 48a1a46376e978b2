package nz.co.pelnerel.android.Utilities;

/**
 * An entry of the side drawer, the home grid and the collection screens: a title, an icon, its
 * place in the sort order and the feature it opens.
 */
public class DrawerItem {

    private String menuTitle;
    private int resId;
    private int sortOrder;
    private int featureId;
    private String guid;

    public DrawerItem(String menuTitle, int resId) {
        this.menuTitle = menuTitle;
        this.resId = resId;
    }

    public DrawerItem(String menuTitle, int resId, int sortOrder, int featureId) {
        this(menuTitle, resId);
        this.sortOrder = sortOrder;
        this.featureId = featureId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public int getResId() {
        return resId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getFeatureId() {
        return featureId;
    }

    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
