/*
 * Binds the nine view fields of an inventory row's holder by finding each view by id in the source
 * and casting it to the field's type. It then returns an unbinder that nulls those same nine
 * fields. bind must run before any holder field is read, and unbind works once per binding.
 */
package com.ralvaren.android.ui.ticketlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class InventoryItemsAdapter$ViewHolder$$ViewBinder<T extends InventoryItemsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and only holds the target, so building it does not depend on
    // any view lookup succeeding.
    ViewHolderBinding<T> viewBinding = this.createUnbinder(target);
    View view;
    // The description string names the holder field, so a lookup failure reports which field could
    // not be bound rather than only a numeric id.
    view = finder.findRequiredView(source, R.id.iconContainer, "field 'iconContainer'");
    // castView's return value is ignored; the field gets its value from the explicit Java cast on
    // the next line.
    finder.castView(view, R.id.iconContainer, "field 'iconContainer'");
    target.iconContainer = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.icon, "field 'iconView'");
    finder.castView(view, R.id.icon, "field 'iconView'");
    target.iconView = (AliceImageView)view;
    view = finder.findRequiredView(source, R.id.iconLine1, "field 'iconLine1View'");
    finder.castView(view, R.id.iconLine1, "field 'iconLine1View'");
    target.iconLine1View = (TextView)view;
    view = finder.findRequiredView(source, R.id.iconLine2, "field 'iconLine2View'");
    finder.castView(view, R.id.iconLine2, "field 'iconLine2View'");
    target.iconLine2View = (TextView)view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    finder.castView(view, R.id.title, "field 'titleView'");
    target.titleView = (TextView)view;
    view = finder.findRequiredView(source, R.id.descrLine1, "field 'descrLine1View'");
    finder.castView(view, R.id.descrLine1, "field 'descrLine1View'");
    target.descrLine1View = (TextView)view;
    view = finder.findRequiredView(source, R.id.descrLine2, "field 'descrLine2View'");
    finder.castView(view, R.id.descrLine2, "field 'descrLine2View'");
    target.descrLine2View = (TextView)view;
    view = finder.findRequiredView(source, R.id.messageBubble, "field 'messageBubble'");
    finder.castView(view, R.id.messageBubble, "field 'messageBubble'");
    target.messageBubble = (ViewGroup)view;
    view = finder.findRequiredView(source, R.id.messageCount, "field 'messageCount'");
    finder.castView(view, R.id.messageCount, "field 'messageCount'");
    target.messageCount = (TextView)view;
    return viewBinding;
  }

  /**
   * Protected factory method, so a subclass can return a different binding object from bind
   * without rewriting the lookups.
   */
  protected ViewHolderBinding<T> createUnbinder(T target) {
    return new ViewHolderBinding(target);
  }

  /**
   * Keeps the bound target until unbind; a null target is how the binding records that it has
   * already been cleared.
   */
  protected static class ViewHolderBinding<T extends InventoryItemsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds the target null and throws, instead of silently clearing nothing.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        // Dropping the reference after clearing releases the holder and arms the already-cleared
        // check above.
        this.target = null;
      }
    }

    /**
     * Nulls exactly the nine fields assigned in bind, so any field added to one method must be
     * added to the other.
     */
    protected void clearFields(T target) {
      target.iconContainer = null;
      target.iconView = null;
      target.iconLine1View = null;
      target.iconLine2View = null;
      target.titleView = null;
      target.descrLine1View = null;
      target.descrLine2View = null;
      target.messageBubble = null;
      target.messageCount = null;
    }
  }
}
