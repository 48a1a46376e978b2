package nz.co.pelnerel.android.Utilities.TabDrawer.model;

/**
 * An entry of a tab's drawer: a title under an icon.
 */
public class TabListItem {
    private final String title;
    private final int iconImage;

    public TabListItem(String title, int iconImage) {
        this.title = title;
        this.iconImage = iconImage;
    }

    public String getTitle() {
        return title;
    }

    public int getIconImage() {
        return iconImage;
    }
}
