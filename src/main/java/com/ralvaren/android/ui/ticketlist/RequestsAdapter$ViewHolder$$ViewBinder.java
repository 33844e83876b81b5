/*
 * Binds the nine view fields of a request row's holder and returns an unbinder that nulls the same
 * nine fields. The holder uses request-specific names for the shared item_ticket ids: iconLine1
 * becomes textViewRequested, title becomes textViewServiceName, descrLine1 and descrLine2 become
 * the action and created-date views, and iconLine2 becomes textViewTimeInterval. bind must run
 * before the fields are used, and unbind works only once.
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

public class RequestsAdapter$ViewHolder$$ViewBinder<T extends RequestsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and only holds the target, independent of whether the lookups
    // below succeed.
    RequestsViewHolderBinding<T> viewBinding = this.createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.messageBubble, "field 'messageBubble'");
    finder.castView(view, R.id.messageBubble, "field 'messageBubble'");
    target.messageBubble = (ViewGroup)view;
    view = finder.findRequiredView(source, R.id.messageCount, "field 'messageCount'");
    finder.castView(view, R.id.messageCount, "field 'messageCount'");
    target.messageCount = (TextView)view;
    view = finder.findRequiredView(source, R.id.iconContainer, "field 'iconContainer'");
    finder.castView(view, R.id.iconContainer, "field 'iconContainer'");
    target.iconContainer = (LinearLayout)view;
    // Id and field name differ from here on; the description string carries the field name, so a
    // failure reports textViewRequested even though the layout id is iconLine1.
    view = finder.findRequiredView(source, R.id.iconLine1, "field 'textViewRequested'");
    finder.castView(view, R.id.iconLine1, "field 'textViewRequested'");
    target.textViewRequested = (TextView)view;
    view = finder.findRequiredView(source, R.id.title, "field 'textViewServiceName'");
    finder.castView(view, R.id.title, "field 'textViewServiceName'");
    target.textViewServiceName = (TextView)view;
    view = finder.findRequiredView(source, R.id.descrLine1, "field 'textViewActionName'");
    finder.castView(view, R.id.descrLine1, "field 'textViewActionName'");
    target.textViewActionName = (TextView)view;
    view = finder.findRequiredView(source, R.id.descrLine2, "field 'textViewCreatedDate'");
    finder.castView(view, R.id.descrLine2, "field 'textViewCreatedDate'");
    target.textViewCreatedDate = (TextView)view;
    // The time-interval text goes into the second icon line, beside the status text bound from
    // iconLine1.
    view = finder.findRequiredView(source, R.id.iconLine2, "field 'textViewTimeInterval'");
    finder.castView(view, R.id.iconLine2, "field 'textViewTimeInterval'");
    target.textViewTimeInterval = (TextView)view;
    // The icon id is stored under the field name image, the one RequestsAdapter uses for loading
    // row pictures.
    view = finder.findRequiredView(source, R.id.icon, "field 'image'");
    finder.castView(view, R.id.icon, "field 'image'");
    target.image = (AliceImageView)view;
    return viewBinding;
  }

  /**
   * Protected factory method, so a subclass can supply its own binding object while reusing the
   * lookups in bind.
   */
  protected RequestsViewHolderBinding<T> createUnbinder(T target) {
    return new RequestsViewHolderBinding(target);
  }

  /**
   * Holds the target until unbind; once the target is null, the binding counts as cleared.
   */
  protected static class RequestsViewHolderBinding<T extends RequestsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected RequestsViewHolderBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws IllegalStateException rather than doing nothing.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        // Nulling the reference releases the holder and makes any later unbind take the throwing
        // branch.
        this.target = null;
      }
    }

    /**
     * Clears the same nine fields that bind assigns; keep both lists in step when fields change.
     */
    protected void clearFields(T target) {
      target.messageBubble = null;
      target.messageCount = null;
      target.iconContainer = null;
      target.textViewRequested = null;
      target.textViewServiceName = null;
      target.textViewActionName = null;
      target.textViewCreatedDate = null;
      target.textViewTimeInterval = null;
      target.image = null;
    }
  }
}
