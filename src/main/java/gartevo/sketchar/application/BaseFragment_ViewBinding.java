/*
 * ButterKnife binding for BaseFragment. The constructor hooks an optional back button to
 * fragment.onBackPressed through a debouncing listener, and unbind detaches it again; each binding
 * can be unbound only once.
 */
package gartevo.sketchar.application;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import gartevo.sketchar.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  private View viewBackButton;

  @UiThread
  public BaseFragment_ViewBinding(final BaseFragment fragment, View source) {
    this.target = fragment;

    View view;
    // Uses plain findViewById rather than a required lookup, so a layout without back_button binds
    // without error and the listener is simply skipped.
    view = source.findViewById(R.id.back_button);
    if (view != null) {
      viewBackButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          fragment.onBackPressed();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    if (viewBackButton != null) {
      viewBackButton.setOnClickListener(null);
      viewBackButton = null;
    }
  }
}
