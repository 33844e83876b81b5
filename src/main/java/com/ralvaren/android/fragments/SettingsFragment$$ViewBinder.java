/*
 * Binds four views of SettingsFragment's layout to its fields and wires their events. Each
 * switch's check change calls the matching handler with the new checked state, and each edit of
 * the room number calls onRoomNumberTextChanged after the text changes. The returned holder keeps
 * the views and the text watcher, so unbind can detach exactly those listeners and clear the
 * fields. It can be unbound only once.
 */
package com.ralvaren.android.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.ralvaren.android.production.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SettingsBindings holder = createHolder(target);
    View view;
    // findRequiredView fails if the id is missing from source. The description names the field and
    // the method, so the failure message points at both.
    view = finder.findRequiredView(source, R.id.switchAppClose, "field 'switchAppClose' and method 'onCloseAppOnExitCheckedChanged'");
    finder.castView(view, R.id.switchAppClose, "field 'switchAppClose'");
    target.switchAppClose = (android.widget.Switch) view;
    // The view is also kept in the holder because unbind nulls the fragment's field but still
    // needs the view to remove its listener.
    holder.closeAppView = view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(android.widget.CompoundButton p0, boolean p1) {
        // p1 is the new checked state; the button argument is ignored.
        target.onCloseAppOnExitCheckedChanged(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.switchLockHotel, "field 'switchLockHotel' and method 'onLockHotelCheckChanged'");
    finder.castView(view, R.id.switchLockHotel, "field 'switchLockHotel'");
    target.switchLockHotel = (android.widget.Switch) view;
    holder.lockHotelView = view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(android.widget.CompoundButton p0, boolean p1) {
        target.onLockHotelCheckChanged(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.switchLockRoom, "field 'switchLockRoom' and method 'onLockRoomCheckedChanged'");
    finder.castView(view, R.id.switchLockRoom, "field 'switchLockRoom'");
    target.switchLockRoom = (android.widget.Switch) view;
    holder.lockRoomView = view;
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(android.widget.CompoundButton p0, boolean p1) {
        target.onLockRoomCheckedChanged(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.editTextRoomNumber, "field 'editTextRoomNumber' and method 'onRoomNumberTextChanged'");
    finder.castView(view, R.id.editTextRoomNumber, "field 'editTextRoomNumber'");
    target.editTextRoomNumber = (android.widget.EditText) view;
    holder.roomNumberView = view;
    ((android.widget.TextView) view).addTextChangedListener(holder.roomNumberWatcher = new android.text.TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
        target.onRoomNumberTextChanged(p0);
      }
    });
    return holder;
  }

  /**
   * Protected so a subclass binder can supply its own holder.
   */
  protected SettingsBindings<T> createHolder(T target) {
    return new SettingsBindings<>(target);
  }

  protected static class SettingsBindings<T extends SettingsFragment> implements Unbinder {
    private T target;

    View closeAppView;

    View lockHotelView;

    View lockRoomView;

    View roomNumberView;

    android.text.TextWatcher roomNumberWatcher;

    protected SettingsBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws. After the first, target is null, so the holder no longer
      // references the fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are detached before the fields are nulled, so later events on these views no
     * longer reach the fragment.
     */
    protected void unbindViews(T target) {
      ((android.widget.CompoundButton) this.closeAppView).setOnCheckedChangeListener(null);
      target.switchAppClose = null;

      ((android.widget.CompoundButton) this.lockHotelView).setOnCheckedChangeListener(null);
      target.switchLockHotel = null;

      ((android.widget.CompoundButton) this.lockRoomView).setOnCheckedChangeListener(null);
      target.switchLockRoom = null;

      ((android.widget.TextView) this.roomNumberView).removeTextChangedListener(this.roomNumberWatcher);
      target.editTextRoomNumber = null;
    }
  }
}
