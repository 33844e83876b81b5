/*
 * Shows a menu's entries in a sticky-header list, grouping rows by section and marking each row
 * with the quantity already in the cart. Cart contents are read from CartDatabase into cartItems,
 * which every row bind scans, so reloadCart must run after any cart change and before
 * notifyDataSetChanged. In view-only menus a click opens the item's detail fragment. Otherwise
 * SwipeTouchListener handles taps (open the item), right swipes (add one to the cart) and left
 * swipes (decrement it). All row listeners share the adapter's touch-start fields and the
 * density-based thresholds computed in the constructor.
 */
package com.ralvaren.android.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvaren.android.activities.MainActivity;
import com.ralvaren.android.common.AppComponent;
import com.ralvaren.android.common.GuestAnalytics.FacilityEvents;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.data.CartDatabase;
import com.ralvaren.android.data.CartEntry;
import com.ralvaren.android.data.CartItem;
import com.ralvaren.android.fragments.MenuItemFragment;
import com.ralvaren.android.models.Facility;
import com.ralvaren.android.models.Hotel;
import com.ralvaren.android.models.Menu;
import com.ralvaren.android.production.R;
import com.ralvaren.android.theme.MenuScreenBranding;
import com.ralvaren.android.theme.PropertyBranding;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import unnamed.Logger;
import unnamed.MenuEntry;

public class MenuItemListAdapter extends BaseListAdapter<MenuEntry, MenuItemListAdapter.ViewHolder> implements StickyListHeadersAdapter
{
    /**
     * The branding fields are read by the ViewHolder constructor, so they must be assigned before
     * any row view is created.
     */
    private final PropertyBranding propertyBranding;
    private final MenuScreenBranding menuScreenBranding;

    private Menu     menu;
    private Facility facility;

    /**
     * The database is opened only around each single read or write, always as open, operate,
     * close.
     */
    private CartDatabase           cart;
    /**
     * A snapshot of the cart's menus. It goes stale after any cart write until reloadCart replaces
     * it.
     */
    private ArrayList<CartEntry>   cartItems;
    private float density;
    /**
     * Pixel distance a row must be dragged to count as an add or remove swipe; see the constructor
     * for how it is derived.
     */
    private float swipeThreshold;
    /**
     * These fields are shared by every row's listener, not kept per row. They hold the point of
     * the latest ACTION_DOWN and are reset to 0 after each up or cancel.
     */
    private int   touchStartX = 0;
    private int   touchStartY = 0;

    /**
     * Used to format prices and to color the in-cart badge.
     */
    private Hotel hotel;

    public MenuItemListAdapter(Activity activity, ArrayList<MenuEntry> data, Menu menu, Facility facility)
    {
        super(activity, R.layout.item_menu_item_list, data);
        this.menu = menu;
        this.facility = facility;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        // Converts 100dp to pixels; at density 2.0 a swipe must travel 200 px.
        swipeThreshold = 100 * density;

        propertyBranding = AppComponent.from(activity).getBranding().propertyBranding();
        menuScreenBranding = propertyBranding.menuScreenBranding();
        hotel = Hotel.from(activity);

        cart = new CartDatabase(activity);
        // Loads the cart here so cartItems is non-null before the first row is bound.
        reloadCart();
    }

    /**
     * Scans every item of every cart entry for one whose id matches the entry's id, and shows the
     * first match's quantity in the badge. For example, if id 42 has quantity 3 in the second
     * CartEntry, the badge shows "3". With no match, or a null entry, the badge is emptied and set
     * to GONE.
     */
    private void updateInCartCount(MenuEntry entry, ViewHolder holder)
    {
        boolean found = false;
        for (CartEntry cartEntry : cartItems)
        {
            // Once a match is found, the outer loop keeps running but skips each remaining entry.
            if (!found)
            {
                Iterable<CartItem> items = cartEntry.getItems();
                for (CartItem item : items)
                {
                    if (item != null && entry != null && item.getId() == entry.getId())
                    {
                        holder.inCart.setText(String.valueOf(item.getQuantity()));
                        holder.inCart.setVisibility(View.VISIBLE);
                        found = true;
                        break;

                    }
                }
            }
        }

        if (!found)
        {
            holder.inCart.setText("");
            holder.inCart.setVisibility(View.GONE);
        }
    }

    public void reloadCart()
    {
        // load cart
        cart.open();
        // The list is fetched between open and close, so the caller gets a detached snapshot and
        // the database is not held open.
        cartItems = cart.getCartMenus();
        cart.close();
    }

    public void refresh()
    {
        reloadCart();
        // Reloading first makes the rows rebound by notifyDataSetChanged read the new quantities.
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position)
    {
        // headers are grouped by the entry's section; entries without a section get no header
        return getItem(position).getSection() == null ? 0 : getItem(position).getSection().hashCode();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent)
    {

        // A header id of 0 means the entry has no section. An empty FrameLayout is returned so the
        // list still receives a view, but nothing is shown.
        if(getHeaderId(position) == 0)
        {
            return new FrameLayout(getContext());
        }

        // A fresh header is inflated on every call; convertView is not reused.
        View headerView = getInflater().inflate(R.layout.item_facility_entry_header, parent, false);
        ((TextView) headerView.findViewById(R.id.entry_section_header_tv)).setText(getItem(position).getSection());

        return headerView;
    }

    @Override
    protected void bindView(final MenuEntry entry, final ViewHolder viewHolder, final int position, View view)
    {
        // Both are hidden first because the row may be recycled; the branches below show them
        // again only when this entry has content for them.
        viewHolder.description.setVisibility(View.GONE);
        viewHolder.price.setVisibility(View.GONE);

        if (entry.getImageUrl() == null)
        {
            viewHolder.image.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.image.setVisibility(View.VISIBLE);
            // The image is cleared before the new URL is set, since a recycled row may still hold
            // another entry's picture.
            viewHolder.image.clearImage();
            viewHolder.image.setImageUrl(entry.getImageUrl());
        }
        viewHolder.name.setText(entry.getName());

        if (!TextUtils.isEmpty(entry.getDescription()))
        {
            viewHolder.description.setText(entry.getDescription());
            viewHolder.description.setVisibility(View.VISIBLE);
        }
        float basePrice = entry.getPrice();
        // Precedence: a non-empty priceText is shown as given, a zero price hides the label, and
        // any other price is formatted by the hotel. For example, empty text and price 4.5 show
        // hotel.formatCurrency(4.5).
        if (!TextUtils.isEmpty(entry.getPriceText()))
        {
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.price.setText(entry.getPriceText());
        }
        else if(basePrice == 0)
        {
            viewHolder.price.setVisibility(View.GONE);

        }
        else
        {
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.price.setText(hotel.formatCurrency(basePrice));
        }

        updateInCartCount(entry, viewHolder);

        // The menu is fixed for the adapter, so every row gets the same kind of listener. The
        // swipe listener handles taps itself because it consumes every touch event.
        if(menu.isViewOnly())
        {
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ((MainActivity) getContext()).pushFragment(MenuItemFragment.newInstance(menu, menu.getMenuItems().indexOf(getItem(position).getItem()), facility, MenuItemListAdapter.this));
                    FacilityEvents.FacilityMenuEvents.onItemSelect(menu, facility, getItem(position).getItem());
                }
            });
        }
        else
        {
            // A new listener is created on each bind so it captures this row's current holder and
            // position.
            view.setOnTouchListener(new SwipeTouchListener(viewHolder, position));
        }
    }

    @Override
    protected ViewHolder createViewHolder(View view)
    {
        return new ViewHolder(view);
    }

    /**
     * Drives one row's swipe. It moves itemContent with the finger, tints the row and reveals the
     * plus or cross icon, then on release decides between open, add and remove.
     */
    private class SwipeTouchListener implements View.OnTouchListener
    {
        final ViewHolder viewHolder;
        final int position;

        SwipeTouchListener(ViewHolder holder, int position)
        {
            this.viewHolder = holder;
            this.position = position;
        }

        /**
         * The order matters: write to the database, update the activity's order button, reload the
         * snapshot, then rebind the rows so badges show the new quantity.
         */
        private void removeFromCart()
        {
            FacilityEvents.FacilityMenuEvents.onSwipeRemove(menu, facility, getItem(position).getItem());
            cart.open();
            cart.decrementItem(menu.getId(), getItem(position).getItem().getId());
            cart.close();
            ((MainActivity) getContext()).updatePlaceOrderButton();
            reloadCart();
            notifyDataSetChanged();
        }

        private void addToCart()
        {
            FacilityEvents.FacilityMenuEvents.onSwipeAdd(menu, facility, getItem(position).getItem());
            cart.open();
            // Saves a cart entry built from the facility's details and this menu, holding one
            // CartItem of quantity 1 for the row's item.
            cart.saveMenu(new CartEntry(facility.getId(), facility.getName(), facility.getFacilityType(), facility.getIconUrl(),
                    menu, new CartItem(getItem(position).getItem(), 1, null, null, new ArrayList<>())));
            cart.close();
            ((MainActivity) getContext()).updatePlaceOrderButton();
            reloadCart();
            notifyDataSetChanged();
        }

        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            // The plus and cross icons must sit in a RelativeLayout, or these casts throw. The
            // same params objects are changed and reapplied below.
            final RelativeLayout.LayoutParams plusParams = (RelativeLayout.LayoutParams) viewHolder.plus.getLayoutParams();
            final RelativeLayout.LayoutParams crossParams = (RelativeLayout.LayoutParams) viewHolder.cross.getLayoutParams();
            switch (event.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                    Logger.forTag("SwipeListView").log("ACTION_DOWN");
                    touchStartX = (int) event.getX();
                    touchStartY = (int) event.getY();
                    // Returning true on DOWN claims the gesture, so the following MOVE and UP
                    // events reach this listener.
                    return true;


                case MotionEvent.ACTION_MOVE:
                    Logger.forTag("SwipeListView").log("ACTION_MOVE x-%f   y-%f", event.getX(), event.getY());
                    // This branch handles a rightward drag. Past 8dp the row tints green; past
                    // 35dp the plus icon shows, with its left margin growing by the distance
                    // beyond 35dp. For example, at density 2.0, a 100 px drag tints the row, shows
                    // plus at a 30 px margin and shifts the content 100 px.
                    if (event.getX() > touchStartX)
                    {
                        if (Math.abs(event.getX() - touchStartX) > 8 * density)
                        {
                            view.setBackgroundColor(0x80008800);
                        }

                        viewHolder.cross.setVisibility(View.INVISIBLE);
                        if (Math.abs(event.getX() - touchStartX) > 35 * density)
                        {
                            plusParams.setMargins((int) (event.getX() - touchStartX - 35 * density), 0, 0, 0);
                            viewHolder.plus.setVisibility(View.VISIBLE);
                            viewHolder.plus.setLayoutParams(plusParams);
                        }
                        else
                        {
                            viewHolder.plus.setVisibility(View.INVISIBLE);
                        }

                        viewHolder.itemContent.setTranslationX((int) (event.getX() - touchStartX));
                    }
                    else
                    {
                        // The leftward drag mirrors the right one, with a red tint and the cross
                        // icon's right margin. For example, at density 2.0, a start at 300 and x
                        // at 180 gives a margin of 120 - 70 = 50 px.
                        if (Math.abs(event.getX() - touchStartX) > 8 * density)
                        {
                            view.setBackgroundColor(0x809E0000);
                        }
                        viewHolder.plus.setVisibility(View.INVISIBLE);
                        if (Math.abs(event.getX() - touchStartX) > 35 * density)
                        {
                            crossParams.setMargins(0, 0, (int) ((touchStartX - event.getX()) - 35 * density), 0);
                            viewHolder.cross.setVisibility(View.VISIBLE);
                            viewHolder.cross.setLayoutParams(crossParams);
                        }
                        else
                        {
                            viewHolder.cross.setVisibility(View.INVISIBLE);
                        }
                        viewHolder.itemContent.setTranslationX((int) (event.getX() - touchStartX));
                    }
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Because the listener consumes every event, a tap is detected here: both axes
                    // must have moved less than 8dp. At density 2.0 that is under 16 px. A cancelled
                    // gesture (the list took it over, or the system ended it) neither opens nor swipes.
                    final boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
                    if (up && Math.abs(event.getX() - touchStartX) < 8 * density && Math.abs(event.getY() - touchStartY) < 8 * density)
                    {
                        ((MainActivity) getContext()).pushFragment(MenuItemFragment.newInstance(menu, menu.getMenuItems().indexOf(getItem(position).getItem()), facility, MenuItemListAdapter.this));
                        FacilityEvents.FacilityMenuEvents.onItemSelect(menu, facility, getItem(position).getItem());
                    }
                    else if (up)
                    {
                        // a swipe to the right past the threshold adds the item, to the left removes it
                        float translationX = (int) viewHolder.itemContent.getTranslationX();

                        // The translation left by the last MOVE decides the outcome. At density
                        // 2.0, a shift of 200 px or more adds, -200 px or less removes, and
                        // anything between does nothing.
                        if (translationX >= swipeThreshold)
                        {
                            addToCart();
                        }
                        else if (translationX <= -swipeThreshold)
                        {
                            removeFromCart();
                        }
                    }
                    // The reset always runs on up or cancel. It restores both icons to a 10dp
                    // margin, hides them, recenters the content and clears the tint, because the
                    // row view may be recycled.
                    touchStartX = 0;
                    touchStartY = 0;
                    viewHolder.itemContent.setTranslationX(0);
                    plusParams.setMargins((int) (10 * density), 0, 0, 0);
                    viewHolder.plus.setLayoutParams(plusParams);
                    viewHolder.plus.setVisibility(View.INVISIBLE);
                    crossParams.setMargins(0, 0, (int) (10 * density), 0);
                    viewHolder.cross.setLayoutParams(crossParams);
                    viewHolder.cross.setVisibility(View.INVISIBLE);
                    view.setBackgroundColor(Color.TRANSPARENT);

                    return true;
            }
            // Other actions, such as a second pointer going down, are not consumed.
            return false;
        }
    }

    /**
     * Holds one row's views. price points at priceRight or priceUnder, chosen by branding, and
     * bindView only ever sets price.
     */
    class ViewHolder
    {
        @BindView(R.id.menuItemCounterLabel) TextView          inCart;
        @BindView(R.id.menuItemImage) AliceImageView    image;
        @BindView(R.id.menuItemName) TextView          name;
        @BindView(R.id.menuItemInfo) TextView          description;
        @BindView(R.id.menuItemPriceUnder) TextView          priceUnder;
        @BindView(R.id.menuItemPriceRight) TextView          priceRight;
        @BindView(R.id.itemContent) ViewGroup         itemContent;
        @BindView(R.id.plus) ImageView         plus;
        @BindView(R.id.cross) ImageView         cross;
        TextView price;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);

            // With right-aligned prices, the under label is removed from layout and the
            // description may wrap. Otherwise the right label is made INVISIBLE, so it still takes
            // up its space.
            if (menuScreenBranding.alignMenuItemPriceRight())
            {
                price = priceRight;
                priceUnder.setVisibility(View.GONE);
                description.setSingleLine(false);
            }
            else
            {
                price = priceUnder;
                priceRight.setVisibility(View.INVISIBLE);
            }

            name.setTextColor(propertyBranding.textColor());
            description.setTextColor(propertyBranding.textColor());
            Typeface typeface = description.getTypeface();
            description.setTypeface(typeface, menuScreenBranding.menuItemDescriptionStyle());
            price.setTextColor(propertyBranding.textColor());

            // The badge background must be a GradientDrawable, or this cast throws. An alpha of
            // 0xE6 is 230 of 255.
            GradientDrawable drawable = (GradientDrawable) inCart.getBackground();
            drawable.setAlpha(0xE6);
            drawable.setColor(propertyBranding.actionButtonColor(hotel.getColor()));
        }
    }
}
