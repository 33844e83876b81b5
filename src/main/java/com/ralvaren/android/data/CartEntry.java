/*
 * Holds one menu in the cart: its menu and facility details, the CartItem list with quantities,
 * the menu options, the start and end date text, and the create date. An entry is built either
 * from a Menu plus its first item or empty, with CartDatabase.readMenu then filling it through the
 * setters. merge combines a stored entry with a newly added one, matching items by id.
 * getItemCount and formatPrice summarize the items for display.
 */
package com.ralvaren.android.data;

import android.content.Context;
import android.text.TextUtils;

import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.Menu;
import com.ralvaren.android.models.MenuItemOption;
import com.ralvaren.android.production.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ObjectUtils;

public class CartEntry implements Serializable {

    private long menuId;
    private String name;
    private long facilityId;
    private String imageUrl;
    private String facilityIconUrl;
    private String facilityName;
    private String facilityType;
    private boolean isRequested;
    private boolean isPerItemDeliveryTime;
    private boolean isDeliveryDisabled;
    private List<CartItem> items;
    private Date createDate;
    private List<MenuItemOption> options;
    private String startDate;
    private String endDate;

    /**
     * Starts a cart copy with a single item, not yet requested and stamped with the current time;
     * the options list is taken from the menu as is.
     */
    public CartEntry(long facilityId, String facilityName, String type, String facilityIcon,
                     Menu menu, CartItem item) {
        this.facilityId = facilityId;
        this.menuId = menu.getId();
        this.isRequested = false;
        this.name = menu.getName();
        this.imageUrl = ObjectUtils.orDefault(menu.getImageUrl(), "");
        this.facilityName = facilityName;
        this.facilityIconUrl = facilityIcon;
        this.items = new ArrayList<>();
        this.items.add(item);
        this.createDate = new Date();
        this.options = menu.getMenuOptions();
        this.isPerItemDeliveryTime = menu.isPerItemDeliveryTime();
        this.startDate = menu.getStartTimeS();
        this.endDate = menu.getEndTimeS();
        this.isDeliveryDisabled = menu.isDisableDelivery();
        this.facilityType = type;
    }

    /**
     * Leaves every field at its default, including a null items list; getItemCount tolerates that,
     * but formatPrice, merge and findItem need setItems to have been called.
     */
    public CartEntry() {
    }

    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItems(List<CartItem> items) {
        this.items = items;
    }

    public void setOptions(List<MenuItemOption> options) {
        this.options = options;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPerItemDeliveryTime(boolean perItemDeliveryTime) {
        isPerItemDeliveryTime = perItemDeliveryTime;
    }

    public void setRequested(boolean requested) {
        isRequested = requested;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    // Sums items with a numeric price; items with a price text override are listed separately
    public String formatPrice(Context context) {
        // As an example, take A at price 2.5 with quantity 2, B overridden as "Market" with
        // quantity 1, and C overridden as "Ask" with quantity 3. The numeric total is 5.0, the
        // text becomes "Market + " followed by the quantity format for 3 and "Ask", and the
        // formatted 5.0 plus " + " is then put in front.
        float price = 0;
        StringBuilder priceString = new StringBuilder();
        for (CartItem item : getItems()) {
            String textOverride = item.getMenuItem().getPriceTextOverride();
            if (TextUtils.isEmpty(textOverride)) {
                price += item.getPrice() * item.getQuantity();
            } else {
                // The " + " separator goes in only between override texts, never before the first
                // one.
                if (priceString.length() > 0) {
                    priceString.append(" + ");
                }

                if (item.getQuantity() == 1) {
                    priceString.append(textOverride);
                } else {
                    priceString.append(context.getString(R.string.quantity_with_price_fmt, item.getQuantity(), textOverride));
                }
            }
        }

        // A zero total adds no currency part, so a cart with no priced items and no overrides
        // yields an empty string.
        if (price > 0) {
            if (priceString.length() > 0) {
                // Inserting at the start keeps the currency total ahead of the override texts.
                priceString = priceString.insert(0, Hotel.from(context).formatCurrency(price) + " + ");
            } else {
                priceString.append(Hotel.from(context).formatCurrency(price));
            }
        }
        return priceString.toString();
    }

    public Date getCreateDate() {
        return createDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFacilityIconUrl() {
        return facilityIconUrl;
    }

    public long getFacilityId() {
        return facilityId;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public long getMenuId() {
        return menuId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Counts units rather than lines, so [1×2, 3×1] gives 3, and a null items list gives 0.
     */
    public int getItemCount() {
        int count = 0;
        if (items != null) {
            for (CartItem item : items) {
                count += item.getQuantity();
            }
        }
        return count;
    }

    public List<CartItem> getItems() {
        return items;
    }

    public List<MenuItemOption> getOptions() {
        return options;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public boolean isDeliveryDisabled() {
        return isDeliveryDisabled;
    }

    public boolean isPerItemDeliveryTime() {
        return isPerItemDeliveryTime;
    }

    public boolean isRequested() {
        return this.isRequested;
    }

    /**
     * Keeps this entry's menu and facility fields, takes a new create date, and leaves isRequested
     * false. Items are matched by menu item id only: each of this entry's items, in order, is
     * merged with the other entry's item of the same id, and then the other entry's unmatched
     * items are appended. So [1×2, 3×1] merged with [3×2, 4×1] gives [1×2, 3×3, 4×1].
     */
    public CartEntry merge(CartEntry entry) {
        CartEntry newEntry = new CartEntry();
        newEntry.menuId = this.menuId;
        newEntry.name = this.name;
        newEntry.imageUrl = this.imageUrl;
        newEntry.facilityName = this.facilityName;
        newEntry.facilityIconUrl = this.facilityIconUrl;
        newEntry.createDate = new Date();
        newEntry.options = this.options;
        newEntry.isPerItemDeliveryTime = this.isPerItemDeliveryTime;
        newEntry.startDate = this.startDate;
        newEntry.endDate = this.endDate;
        newEntry.facilityId = this.facilityId;
        newEntry.isDeliveryDisabled = isDeliveryDisabled;
        newEntry.facilityType = this.facilityType;

        List<CartItem> items = new ArrayList<>();
        for (CartItem item : this.items) {
            // findItem returns the first match, so when the other entry holds two items with one
            // id, only the first is merged here.
            CartItem foundItem = entry.findItem(item.getId());
            if (foundItem == null) {
                items.add(item);
            } else {
                items.add(item.merge(foundItem));
            }
        }

        // findItem searches this entry's original items, not the new list, so the items merged
        // above are not added twice.
        for (CartItem item : entry.items) {
            if (findItem(item.getId()) == null) {
                items.add(item);
            }
        }

        newEntry.items = items;
        return newEntry;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setDeliveryDisabled(boolean disableDelivery) {
        this.isDeliveryDisabled = disableDelivery;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFacilityIconUrl(String facilityIconUrl) {
        this.facilityIconUrl = facilityIconUrl;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    /**
     * A linear scan that returns the first item with the given id, or null when none has it.
     */
    private CartItem findItem(long id) {
        for (CartItem item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

}
