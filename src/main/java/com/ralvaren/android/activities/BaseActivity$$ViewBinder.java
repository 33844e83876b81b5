/*
 * Binds a BaseActivity's toolbar and toolbar logo views into its fields and hands back a holder
 * that clears them again. bind gets that holder from createUnbinder, so a subclass binder can
 * supply a holder whose clearFields also resets its own fields.
 */
package com.ralvaren.android.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T>
{
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source)
	{
		BindingHolder<T> holder = createUnbinder(target);
		View view;
		// Optional lookup: a layout without a toolbar leaves the field null, which BaseActivity
		// checks before use.
		view = finder.findOptionalView(source, R.id.toolbar, null);
		finder.castView(view, R.id.toolbar, "field 'toolbar'");
		target.toolbar = (Toolbar)view;
		
		view = finder.findOptionalView(source, R.id.toolbar_logo, null);
		finder.castView(view, R.id.toolbar_logo, "field 'toolbarLogo'");
		target.toolbarLogo = (ImageView)view;
		return holder;
	}
	
	protected BindingHolder<T> createUnbinder(T target)
	{
		return new BindingHolder<>(target);
	}
	
	public static class BindingHolder<T extends BaseActivity> implements Unbinder
	{
		private T target;
		
		protected BindingHolder(T target)
		{
			this.target = target;
		}
		
		@Override
		public final void unbind()
		{
			T target = this.target;
			// A second unbind throws, because the target reference is dropped after the first.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");
			
			clearFields(target);
			
			this.target = null;
		}
		
		protected void clearFields(T target)
		{
			target.toolbar = null;
			target.toolbarLogo = null;
		}
	}
}
