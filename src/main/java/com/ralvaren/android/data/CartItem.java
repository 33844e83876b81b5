/*
 * One line in a cart: a menu item, a quantity, a description, a key and the chosen field values.
 * getPrice works out the unit price from the base price plus the selected option children, and
 * CartEntry multiplies it by the quantity. Getters that read through the menu item return 0 or
 * null when it is null. merge adds quantities and keeps the newer field values.
 */
package com.ralvaren.android.data;

import android.text.TextUtils;

import com.ralvaren.android.models.Child;
import com.ralvaren.android.models.MenuItem;
import com.ralvaren.android.models.MenuItemOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CartItem implements Comparable<CartItem> {

    private final MenuItem menuItem;
    /**
     * The only mutable field, changed in place by CartDatabase.decrementItem.
     */
    private int quantity;
    private final ArrayList<FieldDb> fieldValues;
    private final String description;
    private final String key;

    public CartItem(MenuItem menuItem, int quantity, String description, String uniqueKey, ArrayList<FieldDb> fieldValues) {
        this.menuItem = menuItem;
        this.quantity = quantity;
        this.fieldValues = fieldValues;
        this.key = uniqueKey;
        this.description = description;
    }

    // Base price plus the prices of the option children selected in the field values
    public float getPrice() {
        // Without a menu item the price is 0 and fieldValues is never read; with one, fieldValues
        // must be non-null.
        if (menuItem == null) {
            return 0;
        }

        // Maps option id to child id to child, rebuilt on every call.
        Map<Long, Map<Long, Child>> map = new HashMap<>();
        for (MenuItemOption option : menuItem.getMenuItemOptions()) {
            Map<Long, Child> children = new HashMap<>();
            for (Child child : option.getChildren()) {
                children.put(child.getId(), child);
            }
            map.put(option.getId(), children);
        }

        float price = menuItem.getPrice();
        for (FieldDb field : fieldValues) {
            if (field.isValueChild()) {
                // A flagged field's id is used as an option id. For example, with base 10 and
                // option 4 having children 11 priced 1.5 and 12 priced 2.0, a field with id 4 and
                // value "11,12" gives 13.5.
                Map<Long, Child> children = map.get(field.getId());
                if (children == null || children.size() == 0) {
                    continue;
                }

                // The value is a comma-separated list of ids; a part that is not an integer makes
                // parseLong throw.
                String[] ids = TextUtils.split(field.getValue(), ",");
                for (String idText : ids) {
                    Child child = children.get(Long.parseLong(idText));
                    // An id that the option does not list adds nothing.
                    if (child != null) {
                        price += child.getPrice();
                    }
                }
            }
        }
        return price;
    }

    /**
     * Delegates when both sides have a menu item. Otherwise an item without one sorts first, since
     * null against non-null gives 0 - 1 = -1, and two items without one are equal.
     */
    @Override
    public int compareTo(CartItem other) {
        if (menuItem != null && other.menuItem != null) {
            return menuItem.compareTo(other.menuItem);
        }

        return (menuItem == null ? 0 : 1) - (other.menuItem == null ? 0 : 1);
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<FieldDb> getFieldValues() {
        return fieldValues;
    }

    /**
     * Items without a menu item all report id 0, so CartEntry.merge and findItem treat them as the
     * same item.
     */
    public long getId() {
        return menuItem == null ? 0 : menuItem.getId();
    }

    public String getImageUrl() {
        return menuItem == null ? null : menuItem.getImageUrl();
    }

    public String getInformation() {
        return menuItem == null ? null : menuItem.getInformation();
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    public String getName() {
        return menuItem == null ? null : menuItem.getName();
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Keeps this item's menu item, description and key but takes the other item's field values, so
     * 2 units merged with 1 gives 3 units carrying the newer choices.
     */
    public CartItem merge(CartItem item) {
        return new CartItem(menuItem, quantity + item.quantity, description, key, item.fieldValues);
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
