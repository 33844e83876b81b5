/*
 * Parcelable facility within a facility group, holding opening times, a type, images and four item
 * lists: services, menus, inventories and web surfaces. Each list has a raw accessor and a public
 * getter wrapped by ListUtils.orEmpty. hasSingleItem adds up the four list sizes, and
 * isSingleFunctionAndHasSingleItem combines that result with the single-function flag.
 */
package com.ralvaren.android.models;

import android.os.Parcelable;

import com.ralvaren.android.models.inventory.Inventory;

import java.util.List;

import unnamed.ListUtils;
import auto.parcelgson.AutoParcelGson;

@AutoParcelGson
public abstract class Facility extends AliceSortableEntity<Facility> implements Parcelable {
    public abstract boolean isSingleFunction();

    public abstract String getName();

    public abstract String getPhone();

    public abstract String getInformation();

    public abstract FacilityGroup getFacilityGroup();

    public abstract String getStartTimeS();

    public abstract String getEndTimeS();

    public abstract boolean isPreventOffHourRequests();

    public String getFacilityType() {
        // Yields an empty string rather than null when no type is set.
        return facilityTypeInternal() != null ? facilityTypeInternal().getValue() : "";
    }

    abstract KeyValue facilityTypeInternal();

    abstract Image backgroundImage();

    public String getBackgroundUrl() {
        return Image.urlIfNonNull(backgroundImage());
    }

    abstract Image icon();

    public String getIconUrl() {
        return Image.urlIfNonNull(icon());
    }

    public List<Service> getServices() {
        // hasSingleItem calls size() on the result of each public getter without a null check, so
        // these getters must never return null.
        return ListUtils.orEmpty(servicesRaw());
    }

    abstract List<Service> servicesRaw();

    public List<Menu> getMenus() {
        return ListUtils.orEmpty(menusRaw());
    }

    abstract List<Menu> menusRaw();

    public List<Inventory> getInventories() {
        return ListUtils.orEmpty(inventoriesRaw());
    }

    abstract List<Inventory> inventoriesRaw();

    public List<WebSurface> getWebSurfaces() {
        return ListUtils.orEmpty(webSurfacesRaw());
    }

    abstract List<WebSurface> webSurfacesRaw();

    public boolean hasSingleItem() {
        List<Service> services = getServices();
        List<Menu> menus = getMenus();
        List<Inventory> inventoryItems = getInventories();
        List<WebSurface> webSurfaces = getWebSurfaces();
        // True only for a total of exactly one: one service and nothing else gives 1, true; one
        // menu plus one web surface gives 2, false; no items at all gives false.
        return services.size() + menus.size() + inventoryItems.size() + webSurfaces.size() == 1;
    }

    public boolean isSingleFunctionAndHasSingleItem() {
        return isSingleFunction() && hasSingleItem();
    }
}
