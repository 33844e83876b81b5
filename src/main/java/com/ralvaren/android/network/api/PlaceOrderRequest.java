/*
 * Turns a cart entry plus checkout form values into an order body. from fills a top-level order
 * with the delivery choice and menu id, adds one order item per cart item along with that item's
 * options, and copies the form's menu options. The status is always "Processing". The nested
 * classes are holders that only from fills in.
 */
package com.ralvaren.android.network.api;

import android.text.TextUtils;

import com.ralvaren.android.data.FieldDb;
import com.ralvaren.android.data.CartEntry;
import com.ralvaren.android.data.CartItem;
import com.ralvaren.android.form.ControlModel;
import com.ralvaren.android.network.api.pojo.IdEntity;
import com.ralvaren.android.network.api.pojo.IdValueEntity;

import java.util.ArrayList;
import java.util.List;

public class PlaceOrderRequest {
    private String status;
    private GuestMenuOrder guestMenuOrder;
    private List<GuestMenuOrderItem> guestMenuOrderItemsList;
    private String specialInfo;
    private List<IdValueEntity> menuOptions;

    public GuestMenuOrder getGuestMenuOrder() {
        return guestMenuOrder;
    }

    public static PlaceOrderRequest from(CartEntry entry, ControlModel deliveryTime, String specialInfo, List<ControlModel> options) {
        PlaceOrderRequest request = new PlaceOrderRequest();
        request.status = "Processing";
        request.specialInfo = specialInfo;
        request.guestMenuOrder = new GuestMenuOrder();
        // A null delivery-time control leaves both delivery fields unset. A control that has a
        // value sends it with type "custom", and one without a value sends "asap".
        if (deliveryTime != null) {
            String deliveryTimeValue = deliveryTime.getValue();
            if (deliveryTimeValue != null) {
                request.guestMenuOrder.deliveryTime = deliveryTimeValue;
                request.guestMenuOrder.deliveryDateType = "custom";
            } else {
                request.guestMenuOrder.deliveryDateType = "asap";
            }
        }
        // entry must be non-null; its menu id is wrapped as the order's menu.
        request.guestMenuOrder.menu = new IdEntity(entry.getMenuId());
        request.guestMenuOrderItemsList = new ArrayList<>();
        for (CartItem item : entry.getItems()) {
            GuestMenuOrderItem orderItem = new GuestMenuOrderItem();
            // Scans every field for one named "Comment", ignoring case; if several match, the last
            // one's value wins.
            for (FieldDb field : item.getFieldValues()) {
                if (field.getName().equalsIgnoreCase("Comment")) {
                    orderItem.comment = field.getValue();
                }
            }
            // The item description is sent as the item's delivery time, with null replaced by an
            // empty string.
            orderItem.deliveryTime = item.getDescription();
            if (orderItem.deliveryTime == null)
                orderItem.deliveryTime = "";//send empty deliveryTime if item doesn't have one
            // A non-empty item key overrides any Comment field value; for example, key "no ice"
            // replaces a comment of "extra lemon".
            orderItem.comment = !TextUtils.isEmpty(item.getKey()) ? item.getKey() : orderItem.comment;
            orderItem.menuItem = new IdEntity(item.getId());
            orderItem.quantity = item.getQuantity();
            orderItem.guestMenuOrderItemOptionsList = new ArrayList<>();
            // Every field, including a Comment field, is also sent as an option with its id and
            // value.
            for (FieldDb field : item.getFieldValues()) {
                GuestMenuOrderItemOption option = new GuestMenuOrderItemOption();
                option.menuItemOption = new IdEntity(field.getId());
                option.value = field.getValue();
                orderItem.guestMenuOrderItemOptionsList.add(option);
            }
            request.guestMenuOrderItemsList.add(orderItem);
        }
        request.menuOptions = new ArrayList<>();
        // options must be non-null; each control becomes an id/value pair, kept in list order.
        for (ControlModel option : options) {
            request.menuOptions.add(new IdValueEntity(option.getId(), option.getValue()));
        }
        return request;
    }

    public static class GuestMenuOrder {
        private String deliveryTime;
        private String deliveryDateType;
        private IdEntity menu;

        public IdEntity getMenu() {
            return menu;
        }
    }

    public static class GuestMenuOrderItem {
        private int quantity;
        private IdEntity menuItem;
        private String comment;
        private List<GuestMenuOrderItemOption> guestMenuOrderItemOptionsList;
        private String deliveryTime;
    }

    public static class GuestMenuOrderItemOption {
        private IdEntity menuItemOption;
        private String value;
    }
}
