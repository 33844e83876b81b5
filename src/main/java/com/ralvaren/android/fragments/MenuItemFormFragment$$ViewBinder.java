/*
 * Connects a MenuItemFormFragment to its inflated views. bind looks up each view by resource id
 * through the Finder, which rejects a missing required view, checks its type and stores it in the
 * matching fragment field. The add-to-cart, plus and minus buttons also get debounced click
 * listeners that call the fragment's handlers. bind returns a ViewsUnbinder that keeps those three
 * buttons, so that a single unbind call can detach their listeners and null every bound field; a
 * second unbind throws.
 */
package com.ralvaren.android.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceExpandableTextView;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class MenuItemFormFragment$$ViewBinder<T extends MenuItemFormFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so that each clickable view can be recorded on it as it is bound;
    // subclasses may supply their own through createUnbinder.
    ViewsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description only feeds Finder's error message when the id is missing or the view
    // has the wrong type; it names the field and, for buttons, the handler too.
    view = finder.findRequiredView(source, R.id.item_image, "field 'menuItemImage'");
    finder.castView(view, R.id.item_image, "field 'menuItemImage'");
    target.menuItemImage = (AliceImageView) view;
    view = finder.findRequiredView(source, R.id.addToCartBtn, "field 'addToCartButton' and method 'onAddToCartClick'");
    finder.castView(view, R.id.addToCartBtn, "field 'addToCartButton'");
    target.addToCartButton = (Button) view;
    // Kept on the unbinder so that unbind can reach this button to clear its listener without
    // going through the fragment field.
    unbinder.addToCartView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not reach onAddToCartClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCartClick();
      }
    });
    view = finder.findRequiredView(source, R.id.controls, "field 'controls'");
    finder.castView(view, R.id.controls, "field 'controls'");
    target.controls = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
    finder.castView(view, R.id.quantity, "field 'quantity'");
    target.quantity = (EditText) view;
    // The fragment's comment field is bound to the view whose id is input.
    view = finder.findRequiredView(source, R.id.input, "field 'comment'");
    finder.castView(view, R.id.input, "field 'comment'");
    target.comment = (EditText) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    finder.castView(view, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    // Spacer, form header, divider and stepper divider are used only as plain Views, so they skip
    // the cast step.
    target.spacer = finder.findRequiredView(source, R.id.spacer, "field 'spacer'");
    target.formHeader = finder.findRequiredView(source, R.id.form_header, "field 'formHeader'");
    view = finder.findRequiredView(source, R.id.information, "field 'menuItemInfo'");
    finder.castView(view, R.id.information, "field 'menuItemInfo'");
    target.menuItemInfo = (AliceExpandableTextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'menuItemPrice'");
    finder.castView(view, R.id.price, "field 'menuItemPrice'");
    target.menuItemPrice = (TextView) view;
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.plus, "field 'plus' and method 'onPlusClick'");
    finder.castView(view, R.id.plus, "field 'plus'");
    target.plus = (Button) view;
    unbinder.plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlusClick();
      }
    });
    view = finder.findRequiredView(source, R.id.minus, "field 'minus' and method 'onMinusClick'");
    finder.castView(view, R.id.minus, "field 'minus'");
    target.minus = (Button) view;
    unbinder.minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusClick();
      }
    });
    target.stepperDivider = finder.findRequiredView(source, R.id.stepperDivider, "field 'stepperDivider'");
    view = finder.findRequiredView(source, R.id.buttons, "field 'stepperButtons'");
    finder.castView(view, R.id.buttons, "field 'stepperButtons'");
    target.stepperButtons = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    finder.castView(view, R.id.label, "field 'label'");
    target.label = (TextView) view;
    return unbinder;
  }

  protected ViewsUnbinder<T> createUnbinder(T target) {
    return new ViewsUnbinder<T>(target);
  }

  protected static class ViewsUnbinder<T extends MenuItemFormFragment> implements Unbinder {
	View addToCartView;

	View plusView;

	View minusView;

	private T target;

    protected ViewsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Guards against a repeated unbind: the target is cleared after the first call, so the
      // second call finds null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);

      this.target = null;
    }

    /**
     * Runs once per unbind with the still-set target; it removes the three click listeners through
     * the saved views and nulls every field that bind filled.
     */
    protected void unbindViews(T target) {
      target.menuItemImage = null;
		addToCartView.setOnClickListener(null);
      target.addToCartButton = null;
      target.controls = null;
      target.quantity = null;
      target.comment = null;
      target.scrollView = null;
      target.spacer = null;
      target.formHeader = null;
      target.menuItemInfo = null;
      target.menuItemPrice = null;
      target.divider = null;
		plusView.setOnClickListener(null);
      target.plus = null;
		minusView.setOnClickListener(null);
      target.minus = null;
      target.stepperDivider = null;
      target.stepperButtons = null;
      target.label = null;
    }
  }
}
