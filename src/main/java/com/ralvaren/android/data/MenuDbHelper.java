/*
 * Defines the single Menu table in the alice.db SQLite file at schema version 12, along with the
 * column names CartDatabase uses. SQLiteOpenHelper calls onCreate for a new file and onUpgrade
 * when the stored version is lower. COLUMNS is the projection used by every CartDatabase query.
 */
package com.ralvaren.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvaren.android.RalvaRen;

public class MenuDbHelper extends SQLiteOpenHelper {

    static final String MENU_TABLE = "Menu";
    /**
     * The only key column; menu id is not unique, so one menu can have a cart row and several
     * ordered rows at once.
     */
    static final String DB_ID = "db_id";
    static final String MENU_ID = "id";
    static final String NAME = "name";
    static final String FACILITY_ID = "facility_id";
    static final String IS_REQUESTED = "is_requested";
    static final String IS_PER_ITEM_DELIVERY_TIME = "isPerItemDeliveryTime";
    static final String IS_DELIVERY_DISABLED = "isDeliveryDisabled";
    static final String IMAGE_URL = "image_url";
    static final String START_DATE = "startDateS";
    static final String END_DATE = "endDateS";
    static final String CREATE_DATE = "create_date";
    static final String MENU_OPTIONS = "menu_options";
    static final String FACILITY_NAME = "facility_name";
    static final String FACILITY_ICON_URL = "facility_icon_url";
    static final String FACILITY_TYPE = "facility_type";
    static final String MENU_ITEMS = "menu_items";

    /**
     * Lists every column except db_id, in an order that does not matter because readMenu looks
     * columns up by name.
     */
    public static final String[] COLUMNS = {MENU_ID, NAME, IS_PER_ITEM_DELIVERY_TIME, IS_DELIVERY_DISABLED, IS_REQUESTED,
            START_DATE, END_DATE, FACILITY_ID, MENU_OPTIONS, IMAGE_URL, FACILITY_NAME, FACILITY_ICON_URL, MENU_ITEMS, CREATE_DATE, FACILITY_TYPE};

    public MenuDbHelper(Context context) {
        // Raising this number makes SQLiteOpenHelper run onUpgrade on existing files.
        super(context, "alice.db", null, 12);
    }

    private void createTable(SQLiteDatabase database) {
        String createStatement = "create table " + MENU_TABLE + "(" +
                DB_ID + " integer primary key, " +
                MENU_ID + " integer, " +
                FACILITY_ID + " integer, " +
                IS_REQUESTED + " integer, " +
                IS_PER_ITEM_DELIVERY_TIME + " integer, " +
                IS_DELIVERY_DISABLED + " integer, " +
                NAME + " text, " +
                IMAGE_URL + " text, " +
                START_DATE + " text, " +
                END_DATE + " text, " +
                CREATE_DATE + " text, " +
                MENU_OPTIONS + " text, " +
                FACILITY_NAME + " text, " +
                FACILITY_ICON_URL + " text, " +
                FACILITY_TYPE + " text," +
                MENU_ITEMS + " text);";
        database.execSQL(createStatement);
    }

    private void dropTable(SQLiteDatabase database) {
        database.execSQL("DROP TABLE " + MENU_TABLE + ";");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTable(sqLiteDatabase);
    }

    /**
     * Upgrades from versions 10 or 11 run nothing and keep their rows; older files lose every row
     * through the drop and recreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Databases older than version 10 are rebuilt from scratch
        if (oldVersion < 10) {
            dropTable(sqLiteDatabase);
            createTable(sqLiteDatabase);
            // Runs only on the rebuild path, after the fresh table exists.
            RalvaRen.getInstance().clearHotelState();
        }
    }
}
