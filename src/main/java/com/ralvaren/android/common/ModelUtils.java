/*
 * Filters and looks up model objects by linear scan. The filters build a new list and the lookup
 * returns the first match; neither changes the input.
 */
package com.ralvaren.android.common;

import com.ralvaren.android.models.AliceEntity;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.MenuItem;
import com.ralvaren.android.models.MenuItemGroup;

import java.util.ArrayList;
import java.util.List;

public final class ModelUtils {

    public static ArrayList<Facility> filterFacilitiesByGroup(List<Facility> facilities, long groupId) {
        ArrayList<Facility> result = new ArrayList<>();
        for (Facility facility : facilities) {
            // Facilities with no group are skipped; groups are matched by id.
            if (facility.getFacilityGroup() != null && groupId == facility.getFacilityGroup().getId()) {
                result.add(facility);
            }
        }
        return result;
    }

    /**
     * Returns the first entity with a matching id, or null when none matches or the input is
     * empty.
     */
    public static <T extends AliceEntity> T findById(Iterable<T> entities, long entityId) {
        for (T entity : entities) {
            if (entity.getId() == entityId) {
                return entity;
            }
        }
        return null;
    }

    /**
     * A null group selects only the ungrouped items; otherwise items are matched by their group's
     * equals().
     */
    public static ArrayList<MenuItem> filterMenuItemsByGroup(List<MenuItem> items, MenuItemGroup group) {
        ArrayList<MenuItem> result = new ArrayList<>();

        for (MenuItem menuItem : items) {
            if (menuItem.getMenuItemGroup() != null) {
                if (menuItem.getMenuItemGroup().equals(group)) {
                    result.add(menuItem);
                }
            } else if (group == null) {
                result.add(menuItem);
            }
        }
        return result;
    }
}
