/*
 * Binds MainActivity's views to its fields and wires four of them to its click handlers, after the
 * base activity binder has done its part. bind looks up each required view, checks its type,
 * stores it in the matching field and keeps each view that has a listener on a ViewBinderHolder.
 * clearFields on that holder later calls the base clear first, then detaches those listeners and
 * nulls the fields, so bind must run before the holder is cleared. bind also reads one dimension
 * resource into the target.
 */
package com.ralvaren.android.activities;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The holder from the base binder is cast to this class's holder type so the views with
        // listeners can be kept on it; createUnbinder below is the override that builds that type.
        ViewBinderHolder<T> holder = (MainActivity$$ViewBinder.ViewBinderHolder<T>) super.bind(finder, target, source);

        View view;
        // The message names both the field and the handler it serves; the finder uses it when the
        // view is missing from the layout.
        view = finder.findRequiredView(source, R.id.goToCartBtn, "field 'placeOrderButton' and method 'onPlaceOrderButtonClick'");
        finder.castView(view, R.id.goToCartBtn, "field 'placeOrderButton'");
        target.placeOrderButton = (Button) view;
        holder.placeOrderView = view;
        // A debouncing listener lets only the first of several rapid taps reach the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlaceOrderButtonClick();
            }
        });

        view = finder.findRequiredView(source, R.id.totalMessageCount, "field 'totalCounter'");
        finder.castView(view, R.id.totalMessageCount, "field 'totalCounter'");
        target.totalCounter = (TextView) view;

        view = finder.findRequiredView(source, R.id.navigation, "field 'tabBar'");
        finder.castView(view, R.id.navigation, "field 'tabBar'");
        target.tabBar = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.homeTab, "field 'tabHomeButton' and method 'onHomeClick'");
        finder.castView(view, R.id.homeTab, "field 'tabHomeButton'");
        target.tabHomeButton = (ImageView) view;
        holder.homeTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHomeClick();
            }
        });

        view = finder.findRequiredView(source, R.id.profileTab, "field 'tabKeyButton' and method 'onKeyClick'");
        finder.castView(view, R.id.profileTab, "field 'tabKeyButton'");
        target.tabKeyButton = (ImageView) view;
        holder.keyTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyClick();
            }
        });

        view = finder.findRequiredView(source, R.id.navMyStayButton, "field 'tabMyStayButton'");
        finder.castView(view, R.id.navMyStayButton, "field 'tabMyStayButton'");
        target.tabMyStayButton = (ImageView) view;

        view = finder.findRequiredView(source, R.id.background, "field 'background'");
        finder.castView(view, R.id.background, "field 'background'");
        target.background = (AliceImageView) view;

        // This view only gets a click handler; no field on the target receives it.
        view = finder.findRequiredView(source, R.id.myStayTab, "method 'onMyStayClick'");
        holder.myStayTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyStayClick();
            }
        });

        // Resolved in pixels through the source's context, so the width follows the device's
        // density.
        Resources res = finder.getContext(source).getResources();
        target.abWidth = res.getDimensionPixelSize(R.dimen.size_action_btn_width);

        return holder;
    }

    @Override protected ViewBinderHolder<T> createUnbinder(T target) {
        return new ViewBinderHolder<T>(target);
    }

    /**
     * Keeps exactly the four views that got click listeners in bind, because clearFields must
     * reach them again to detach those listeners.
     */
    protected static class ViewBinderHolder<T extends MainActivity> extends BaseActivity$$ViewBinder.BindingHolder<T> {
    	View placeOrderView;
    	View homeTabView;
    	View keyTabView;
    	View myStayTabView;

        protected ViewBinderHolder(T target) {
            super(target);
        }

        /**
         * Base fields are cleared first, then this class's listeners are removed and the fields
         * nulled; the view behind the My Stay tab only loses its listener.
         */
        @Override protected void clearFields(T target) {
            super.clearFields(target);
            placeOrderView.setOnClickListener(null);
            target.placeOrderButton = null;

            target.totalCounter = null;

            target.tabBar = null;
            homeTabView.setOnClickListener(null);
            target.tabHomeButton = null;
            keyTabView.setOnClickListener(null);
            target.tabKeyButton = null;
            target.tabMyStayButton = null;
            target.background = null;
            myStayTabView.setOnClickListener(null);
        }
    }
}
