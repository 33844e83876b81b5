/*
 * Extends the base binder to bind the loading screen's background image, welcome web view and
 * status label into LoadingActivity fields, on top of the toolbar fields bound by the parent.
 */
package com.ralvaren.android.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;

import butterknife.internal.Finder;

public class LoadingActivity$$ViewBinder<T extends LoadingActivity> extends BaseActivity$$ViewBinder<T>
{
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		// The cast holds because the parent's bind gets its holder from createUnbinder, which is
		// overridden below to return a LoadingBindingHolder.
		LoadingBindingHolder holder = (LoadingBindingHolder)super.bind(finder, target, source);
		View view;
		// Required lookups: unlike the optional toolbar lookups, binding fails here when the
		// layout lacks one of these views.
		view = finder.findRequiredView(source, R.id.hotel_background_iv, "field 'hotelBackgroundIV'");
		finder.castView(view, R.id.hotel_background_iv, "field 'hotelBackgroundIV'");
		target.hotelBackgroundIV = (AliceImageView)view;
		
		view = finder.findRequiredView(source, R.id.welcome_webview, "field 'webView'");
		finder.castView(view, R.id.welcome_webview, "field 'webView'");
		target.webView = (WebView)view;
		
		view = finder.findRequiredView(source, R.id.status_label, "field 'textView'");
		finder.castView(view, R.id.status_label, "field 'textView'");
		target.textView = (TextView)view;
		return holder;
	}
	
	@Override protected LoadingBindingHolder<T> createUnbinder(T target) {
		return new LoadingBindingHolder<>(target);
	}
	
	protected static class LoadingBindingHolder<T extends LoadingActivity> extends BindingHolder<T>
	{
		protected LoadingBindingHolder(T target) {
			super(target);
		}
		
		@Override protected void clearFields(T target) {
			// Clears the parent's toolbar fields first, then the three fields bound here.
			super.clearFields(target);
			target.hotelBackgroundIV = null;
			target.webView = null;
			target.textView = null;
		}
	}
}
