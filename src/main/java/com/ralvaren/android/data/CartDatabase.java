/*
 * A store for cart menus in the Menu table, reached through MenuDbHelper. Each menu is one row,
 * with its items and options saved as Gson JSON text and its create date saved as formatted text.
 * Rows with is_requested 0 make up the cart, and addMenuOrder sets that flag to 1. Every query,
 * update and delete here except clearAll filters on is_requested 0, so ordered rows are never
 * touched again. open must run before the other methods and close after them, and withDatabase
 * pairs the two around one callback. saveMenu, getMenu, getCartMenus and countItems all rebuild
 * CartEntry objects through readMenu.
 */
package com.ralvaren.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ralvaren.android.RalvaRen;
import com.ralvaren.android.models.MenuItemOption;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import unnamed.Logger;
import com.google.gson.reflect.TypeToken;

public class CartDatabase {

    /**
     * The Z is a quoted literal rather than a zone pattern, so dates are written and parsed in the
     * default time zone; saveMenu and readMenu share this one instance, so they round-trip.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    /**
     * A TypeToken keeps the generic element type, so Gson rebuilds the items JSON as an ArrayList
     * of CartItem rather than a list of untyped maps.
     */
    private static final Type menuItemsType = new TypeToken<ArrayList<CartItem>>() {
    }.getType();
    private static final Type menuOptionsType = new TypeToken<ArrayList<MenuItemOption>>() {
    }.getType();
    private final Gson gson;
    private MenuDbHelper helper;
    /**
     * Stays null until open runs, so any query method called before open throws
     * NullPointerException.
     */
    private SQLiteDatabase database;

    public CartDatabase(Context context) {
        helper = new MenuDbHelper(context);
        gson = RalvaRen.getInstance().getServiceFactory().getGson();
    }

    /**
     * Opens a fresh instance, runs the callback and returns its result, closing the database in
     * finally even when the callback throws.
     */
    public static <T> T withDatabase(Context context, CartQuery<T> query) {
        CartDatabase db = new CartDatabase(context);
        db.open();
        try {
            return query.run(db);
        } finally {
            db.close();
        }
    }

    /**
     * Looks for a cart row with the same menu id. If one exists it stores existing.merge(entry),
     * which adds up the quantities of matching items, otherwise it inserts entry as is. For
     * example, a stored item 5 with quantity 2 plus a new item 5 with quantity 1 is saved as
     * quantity 3.
     */
    public void saveMenu(CartEntry entry) {
        CartEntry existing = getMenu(entry.getMenuId());
        CartEntry target = existing == null ? entry : existing.merge(entry);

        ContentValues values = new ContentValues();
        values.put(MenuDbHelper.MENU_ID, target.getMenuId());
        values.put(MenuDbHelper.NAME, target.getName());
        values.put(MenuDbHelper.FACILITY_ID, target.getFacilityId());
        values.put(MenuDbHelper.IMAGE_URL, target.getImageUrl());
        values.put(MenuDbHelper.FACILITY_ICON_URL, target.getFacilityIconUrl());
        values.put(MenuDbHelper.FACILITY_NAME, target.getFacilityName());
        values.put(MenuDbHelper.FACILITY_TYPE, target.getFacilityType());
        values.put(MenuDbHelper.IS_REQUESTED, target.isRequested() ? 1 : 0);
        values.put(MenuDbHelper.IS_DELIVERY_DISABLED, target.isDeliveryDisabled() ? 1 : 0);
        values.put(MenuDbHelper.MENU_ITEMS, gson.toJson(target.getItems()));
        // format needs a non-null create date; both the Menu constructor and merge set it to the
        // current time, so an update also refreshes the stamp.
        values.put(MenuDbHelper.CREATE_DATE, dateFormat.format(target.getCreateDate()));
        values.put(MenuDbHelper.MENU_OPTIONS, gson.toJson(target.getOptions()));
        values.put(MenuDbHelper.IS_PER_ITEM_DELIVERY_TIME, target.isPerItemDeliveryTime() ? 1 : 0);
        values.put(MenuDbHelper.START_DATE, target.getStartDate());
        values.put(MenuDbHelper.END_DATE, target.getEndDate());

        if (existing == null) {
            // db_id is left out of the values, so SQLite assigns it as the integer primary key.
            database.insert(MenuDbHelper.MENU_TABLE, null, values);
            Logger.forTag("Alice-Database").log("Add menu %s", entry.getName());
        } else {
            // The existing row was found by this menu id among unrequested rows, so entry and target
            // share it; requested rows of the same menu are left alone.
            database.update(MenuDbHelper.MENU_TABLE, values, MenuDbHelper.MENU_ID + "=? AND " + MenuDbHelper.IS_REQUESTED + "=?",
                    new String[]{String.valueOf(entry.getMenuId()), "0"});
            Logger.forTag("Alice-Database").log("Update menu %s", entry.getName());
        }
    }

    /**
     * Takes and closes its own writable handle, so it works without open and removes ordered rows
     * too. The database field then holds a closed handle, so open must run again before any other
     * method.
     */
    public void clearAll() {
        database = helper.getWritableDatabase();
        database.execSQL("delete from " + MenuDbHelper.MENU_TABLE);
        database.close();
        Logger.forTag("Alice-Database").log("Database is empty");
    }

    public void close() {
        Logger.forTag("Alice-Database").log("Database is closed");
        database.close();
    }

    /**
     * The caller must have moved the cursor onto a row that includes every column in COLUMNS.
     * Columns are looked up by name, so the order of COLUMNS does not matter. If the create date
     * cannot be parsed, the stack trace is printed and createDate stays null while the rest of the
     * entry is still filled.
     */
    public CartEntry readMenu(Cursor cursor) {
        CartEntry entry = new CartEntry();
        entry.setMenuId(cursor.getInt(cursor.getColumnIndex(MenuDbHelper.MENU_ID)));
        entry.setName(cursor.getString(cursor.getColumnIndex(MenuDbHelper.NAME)));
        entry.setFacilityIconUrl(cursor.getString(cursor.getColumnIndex(MenuDbHelper.FACILITY_ICON_URL)));
        entry.setFacilityName(cursor.getString(cursor.getColumnIndex(MenuDbHelper.FACILITY_NAME)));
        entry.setFacilityType(cursor.getString(cursor.getColumnIndex(MenuDbHelper.FACILITY_TYPE)));
        entry.setFacilityId(cursor.getInt(cursor.getColumnIndex(MenuDbHelper.FACILITY_ID)));
        entry.setImageUrl(cursor.getString(cursor.getColumnIndex(MenuDbHelper.IMAGE_URL)));
        entry.setRequested(cursor.getInt(cursor.getColumnIndex(MenuDbHelper.IS_REQUESTED)) != 0);
        entry.setDeliveryDisabled(cursor.getInt(cursor.getColumnIndex(MenuDbHelper.IS_DELIVERY_DISABLED)) != 0);
        entry.setPerItemDeliveryTime(cursor.getInt(cursor.getColumnIndex(MenuDbHelper.IS_PER_ITEM_DELIVERY_TIME)) != 0);
        entry.setStartDate(cursor.getString(cursor.getColumnIndex(MenuDbHelper.START_DATE)));
        entry.setEndDate(cursor.getString(cursor.getColumnIndex(MenuDbHelper.END_DATE)));
        try {
            entry.setCreateDate(dateFormat.parse(cursor.getString(cursor.getColumnIndex(MenuDbHelper.CREATE_DATE))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String menuItemsText = cursor.getString(cursor.getColumnIndex(MenuDbHelper.MENU_ITEMS));
        entry.setItems(gson.fromJson(menuItemsText, menuItemsType));

        String menuOptionsText = cursor.getString(cursor.getColumnIndex(MenuDbHelper.MENU_OPTIONS));
        entry.setOptions(gson.fromJson(menuOptionsText, menuOptionsType));
        return entry;
    }

    /**
     * Lowers the quantity of the first item with this id in the cart copy of the menu. It does
     * nothing when the menu is not in the cart or no item matches. For example, with items [7×1,
     * 9×2], decrementing 7 removes it and writes back [9×2].
     */
    public void decrementItem(long menuId, long itemId) {
        CartEntry entry = getMenu(menuId);
        if (entry == null) {
            return;
        }

        for (CartItem item : entry.getItems()) {
            if (item.getId() == itemId) {
                item.setQuantity(item.getQuantity() - 1);
                // The item is dropped only when the count lands on exactly zero.
                if (item.getQuantity() == 0) {
                    entry.getItems().remove(item);
                }
                // The whole menu row goes away once its last item is removed
                if (entry.getItems().isEmpty()) {
                    database.delete(MenuDbHelper.MENU_TABLE, MenuDbHelper.MENU_ID + "=? AND " + MenuDbHelper.IS_REQUESTED + "=?",
                            new String[]{String.valueOf(menuId), "0"});
                } else {
                    ContentValues values = new ContentValues();
                    values.put(MenuDbHelper.MENU_ITEMS, gson.toJson(entry.getItems()));
                    database.update(MenuDbHelper.MENU_TABLE, values, MenuDbHelper.MENU_ID + "=? AND " + MenuDbHelper.IS_REQUESTED + "=?",
                            new String[]{String.valueOf(entry.getMenuId()), "0"});
                }
                // Leaving the loop right after the change matters, because the remove call above
                // would make the for-each iterator throw ConcurrentModificationException on its
                // next step.
                break;
            }
        }
    }

    /**
     * Returns every cart row, and ordered rows are skipped. With no rows, moveToFirst fails,
     * isAfterLast is already true, and an empty list comes back.
     */
    public ArrayList<CartEntry> getCartMenus() {
        ArrayList<CartEntry> entries = new ArrayList<>();
        Cursor cursor = database.query(MenuDbHelper.MENU_TABLE, MenuDbHelper.COLUMNS, MenuDbHelper.IS_REQUESTED + "=?",
                new String[]{"0"}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            entries.add(readMenu(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return entries;
    }

    /**
     * Returns null when the menu has no cart row. If several cart rows share the id, only the
     * first one the cursor returns is read.
     */
    public CartEntry getMenu(long menuId) {
        Cursor cursor = database.query(MenuDbHelper.MENU_TABLE, MenuDbHelper.COLUMNS, MenuDbHelper.MENU_ID + "=? AND " + MenuDbHelper.IS_REQUESTED + "=?",
                new String[]{String.valueOf(menuId), "0"}, null, null, null);

        CartEntry entry = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                entry = readMenu(cursor);
            }
            cursor.close();
        }
        return entry;
    }

    /**
     * Adds up the quantities across all cart menus by parsing each row's items JSON, so menus
     * holding 2+1 and 3 give 6.
     */
    public int countItems() {
        int count = 0;
        Cursor cursor = database.query(MenuDbHelper.MENU_TABLE, MenuDbHelper.COLUMNS, MenuDbHelper.IS_REQUESTED + "=?",
                new String[]{"0"}, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            CartEntry entry = readMenu(cursor);
            for (CartItem item : entry.getItems()) {
                count += item.getQuantity();
            }
            cursor.moveToNext();
        }

        cursor.close();
        return count;
    }

    /**
     * getWritableDatabase may create the file or upgrade it through MenuDbHelper's onCreate or
     * onUpgrade before returning.
     */
    public void open() throws SQLException {
        Logger.forTag("Alice-Database").log("Database is opened");
        database = helper.getWritableDatabase();
    }

    public void deleteMenu(long menuId) {
        database.delete(MenuDbHelper.MENU_TABLE, MenuDbHelper.MENU_ID + "=? AND " + MenuDbHelper.IS_REQUESTED + "=?",
                new String[]{String.valueOf(menuId), "0"});
    }

    /**
     * Rewrites only the items JSON of the menu's cart row and does nothing when there is no such
     * row.
     */
    public void updateMenuItems(CartEntry entry) {
        ContentValues values = new ContentValues();
        values.put(MenuDbHelper.MENU_ITEMS, gson.toJson(entry.getItems()));
        database.update(MenuDbHelper.MENU_TABLE, values, MenuDbHelper.MENU_ID + "=? AND " + MenuDbHelper.IS_REQUESTED + "=?",
                new String[]{String.valueOf(entry.getMenuId()), "0"});
    }

    /**
     * Marks the cart copy of this menu as ordered (is_requested = 1), so it leaves the cart while
     * its row is kept.
     */
    public void addMenuOrder(long menuId) {
        // Once flipped, getMenu no longer sees this row, so the next saveMenu for the same menu
        // inserts a new cart row instead of merging.
        ContentValues values = new ContentValues();
        values.put(MenuDbHelper.IS_REQUESTED, 1);
        database.update(MenuDbHelper.MENU_TABLE, values, MenuDbHelper.MENU_ID + "=? AND " + MenuDbHelper.IS_REQUESTED + "=?",
                new String[]{String.valueOf(menuId), "0"});
        Logger.forTag("Alice-Database").log("Menu %d ordered", menuId);
    }

    /**
     * The callback run by withDatabase against an already opened instance.
     */
    public interface CartQuery<T> {
        T run(CartDatabase db);
    }
}
