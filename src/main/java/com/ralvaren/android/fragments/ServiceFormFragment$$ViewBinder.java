/*
 * Connects the service form fragment to its views: bind looks up eight required views by id,
 * stores each on a target field, and gives only the submit button a debounced click listener that
 * calls onRequestServiceClick. FormBinding keeps just that button, so unbind clears its listener
 * and nulls all eight fields; a second unbind throws.
 */
package com.ralvaren.android.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvaren.android.customViews.AliceExpandableTextView;
import com.ralvaren.android.customViews.AliceImageView;
import com.ralvaren.android.production.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class ServiceFormFragment$$ViewBinder<T extends ServiceFormFragment>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    FormBinding<T> viewBinding = createBinding(target);
    View view;
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.submitBtn, "field 'requestButton' and method 'onRequestServiceClick'");
    finder.castView(view, R.id.submitBtn, "field 'requestButton'");
    target.requestButton = (Button) view;
    viewBinding.submitView = view;
    // Debouncing folds rapid repeat taps into one doClick, on top of the fragment's own
    // requestEnabled guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRequestServiceClick();
      }
    });
    // The image, controls, label, input and information views are looked up and cast the same way,
    // with no listeners attached.
    view = finder.findRequiredView(source, R.id.item_image, "field 'serviceImageIV'");
    finder.castView(view, R.id.item_image, "field 'serviceImageIV'");
    target.serviceImageIV = (AliceImageView) view;
    view = finder.findRequiredView(source, R.id.controls, "field 'controls'");
    finder.castView(view, R.id.controls, "field 'controls'");
    target.controls = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    finder.castView(view, R.id.label, "field 'label'");
    target.label = (TextView) view;
    view = finder.findRequiredView(source, R.id.input, "field 'specialInfo'");
    finder.castView(view, R.id.input, "field 'specialInfo'");
    target.specialInfo = (EditText) view;
    // The header and divider are stored as plain views, so no cast check is made for them.
    view = finder.findRequiredView(source, R.id.form_header, "field 'formHeader'");
    target.formHeader = view;
    view = finder.findRequiredView(source, R.id.information, "field 'serviceInfo'");
    finder.castView(view, R.id.information, "field 'serviceInfo'");
    target.serviceInfo = (AliceExpandableTextView) view;
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    return viewBinding;
  }

  protected FormBinding<T> createBinding(T target) {
    return new FormBinding<T>(target);
  }

  protected static class FormBinding<T extends ServiceFormFragment> implements Unbinder {
    private T target;

    View submitView;

    protected FormBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once unbind has run, target is null and any further call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    /**
     * Only the submit button had a listener to clear; the other seven views are just dropped from
     * the fragment.
     */
    protected void releaseFields(T target) {
      submitView.setOnClickListener(null);
      target.requestButton = null;
      target.serviceImageIV = null;
      target.controls = null;
      target.label = null;
      target.specialInfo = null;
      target.formHeader = null;
      target.serviceInfo = null;
      target.divider = null;
    }
  }
}
