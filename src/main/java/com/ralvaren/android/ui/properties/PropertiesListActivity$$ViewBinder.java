/*
 * Adds the list screen's bindings on top of the base activity's bindings. The parent binds first;
 * then the required list view is stored on the target and its item clicks are routed to
 * onPropertyClick. The base result is cast to PropertiesListUnbinder, which assumes the base bind
 * gets its unbinder through the createUnbinder override below. On clearing, the parent's fields go
 * first, then the click listener and listView.
 */
package com.ralvaren.android.ui.properties;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;

import com.ralvaren.android.activities.BaseActivity$$ViewBinder;
import com.ralvaren.android.production.R;

import butterknife.internal.Finder;

public class PropertiesListActivity$$ViewBinder<T extends PropertiesListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = super.bind(finder, target, source);
    PropertiesListUnbinder listUnbinder = (PropertiesListUnbinder) unbinder;
    View view;
    // findRequiredView throws if the layout has no R.id.list, so the activity's layout must
    // contain it.
    view = finder.findRequiredView(source, R.id.list, "field 'listView' and method 'onPropertyClick'");
    finder.castView(view, R.id.list, "field 'listView'");
    target.listView = (ListView) view;
    // The view is kept on the unbinder so clearFields can detach the click listener after
    // target.listView is nulled.
    listUnbinder.listViewRef = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
              target.onPropertyClick(parent, clickedView, position, id);
            }
          });
    return listUnbinder;
  }

  @Override
  protected PropertiesListUnbinder<T> createUnbinder(T target) {
    return new PropertiesListUnbinder<>(target);
  }

  protected static class PropertiesListUnbinder<T extends PropertiesListActivity> extends BaseActivity$$ViewBinder.BindingHolder<T> {
    /**
     * Set only in bind; clearFields casts it to AdapterView, so it must hold the bound list.
     */
    View listViewRef;

    protected PropertiesListUnbinder(T target) {
      super(target);
    }

    @Override
    protected void clearFields(T target) {
      // Parent fields are cleared before this class's own list bindings are removed.
      super.clearFields(target);
      ((AdapterView<?>) listViewRef).setOnItemClickListener(null);
      target.listView = null;
    }
  }
}
