/*
 * Binds TicketsListFragment's tab bar and its two list views from the fragment's layout, and sends
 * item clicks on either list to onTicketClick. The returned unbinder keeps its own references to
 * the two list views. That lets it remove their click listeners after it has nulled the fragment's
 * fields. unbind may be called only once.
 */
package com.ralvaren.android.ui.ticketlist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TicketsListFragment$$ViewBinder<T extends TicketsListFragment>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder,
                    final T target,
                    Object source) {
    TicketsListFragment$$ViewBinder.TicketsListFragmentBinding<T> viewBinding =
            createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    finder.castView(view, R.id.tabs, "field 'tabs'");
    target.tabs = (TabLayout) view;

    // Both lists share one handler; onTicketClick reads the row from the parent it receives, so
    // the same method serves either list.
    view = finder.findRequiredView(source, R.id.listViewLeft, "field 'listViewLeft' and "
            + "method 'onTicketClick'");
    finder.castView(view, R.id.listViewLeft, "field 'listViewLeft'");
    target.listViewLeft = (ListView) view;
    // The view is also kept in the binding because clearFields nulls target.listViewLeft before it
    // removes the listener.
    viewBinding.leftListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id
      ) {
        // The listener holds the fragment through target, so it keeps the fragment reachable from
        // the list view until the listener is removed.
        target.onTicketClick(parent, view, position, id);
      }
    });
    view = finder.findRequiredView(source, R.id.listViewRight, "field 'listViewRight' and "
            + "method 'onTicketClick'");
    finder.castView(view, R.id.listViewRight, "field 'listViewRight'");
    target.listViewRight = (ListView) view;
    viewBinding.rightListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id
      ) {
        target.onTicketClick(parent, view, position, id);
      }
    });
    return viewBinding;
  }


  /**
   * Protected factory method, so a subclass can return a binding that clears further fields.
   */
  protected TicketsListFragment$$ViewBinder.TicketsListFragmentBinding<T> createUnbinder(T target
  ) {
    return new TicketsListFragment$$ViewBinder.TicketsListFragmentBinding<>(target);
  }

  protected static class TicketsListFragmentBinding<T extends TicketsListFragment> implements
          Unbinder {
    private T target;

    /**
     * Kept separately from the fragment's fields so the listener can still be removed once those
     * fields are null.
     */
    View leftListView;

    View rightListView;

    protected TicketsListFragmentBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        // A repeated unbind throws rather than clearing twice.
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.tabs = null;
      target.listViewLeft = null;
      ((AdapterView<?>) leftListView).setOnItemClickListener(null);
      target.listViewRight = null;
      ((AdapterView<?>) rightListView).setOnItemClickListener(null);
    }
  }
}
