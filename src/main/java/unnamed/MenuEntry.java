package unnamed;

import com.ralvaren.android.models.MenuItem;

/**
 * One row of a menu list: a menu item and the name of the group it is listed under (null when
 * the item is listed without a group header).
 */
public class MenuEntry {
    private final MenuItem item;
    private final String section;

    public MenuEntry(MenuItem item) {
        this(item, null);
    }

    public MenuEntry(MenuItem item, String section) {
        this.item = item;
        this.section = section;
    }

    public MenuItem getItem() {
        return item;
    }

    public long getId() {
        return item.getId();
    }

    public String getName() {
        return item.getName();
    }

    public String getDescription() {
        return item.getInformation();
    }

    public float getPrice() {
        return item.getPrice();
    }

    public String getPriceText() {
        return item.getPriceTextOverride();
    }

    public String getImageUrl() {
        return item.getImageUrl();
    }

    public String getSection() {
        return section;
    }
}
