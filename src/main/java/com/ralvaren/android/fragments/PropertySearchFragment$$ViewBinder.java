/*
 * Connects a search fragment to its views: bind finds the required search field and demo view in
 * the source, stores the field on the target, and forwards the field's editor actions and the demo
 * view's debounced clicks to the fragment's handlers. Both views are kept on a SearchBinding so
 * that unbind can later detach those listeners and clear the field.
 */
package com.ralvaren.android.fragments;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class PropertySearchFragment$$ViewBinder<T extends PropertySearchFragment>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    SearchBinding<T> viewBinding = createBinding(target);
    View view;
    // A missing id makes this required lookup fail; the text names the field and method this view
    // serves, for that failure's message.
    view = finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit' and method 'onSearchEditorAction'");
    finder.castView(view, R.id.searchEdit, "field 'searchEdit'");
    target.searchEdit = (EditText) view;
    viewBinding.searchEditView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The action id is dropped and only the key event is passed; the platform gives null there
        // for soft-keyboard actions.
        return target.onSearchEditorAction(event);
      }
    });
    view = finder.findRequiredView(source, R.id.demo_tv, "method 'onDemoClick'");
    viewBinding.demoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDemoClick(clickedView);
      }
    });
    return viewBinding;
  }

  protected SearchBinding<T> createBinding(T target) {
    return new SearchBinding<T>(target);
  }

  protected static class SearchBinding<T extends PropertySearchFragment> implements Unbinder {
    private T target;

    View searchEditView;

    View demoView;

    protected SearchBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      // Clearing target makes a second unbind hit the exception above instead of releasing again.
      target = null;
    }

    protected void releaseFields(T target) {
      ((TextView) searchEditView).setOnEditorActionListener(null);
      target.searchEdit = null;

      demoView.setOnClickListener(null);
    }
  }
}
