/*
 * Connects four views of a ContestEntryActivity to its onViewClicked method using Butter Knife.
 * The constructor finds each view by resource id under a root view, keeps it and installs a
 * debouncing click listener. unbind undoes this once, removing every listener and dropping the
 * stored references.
 */
package gartevo.sketchar.contests;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public final class ContestEntryActivity_ViewBinding implements Unbinder {
  private ContestEntryActivity target;

  private View view7f0a01d3;

  private View view7f0a01de;

  private View view7f0a01f4;

  private View view7f0a01ea;

  @UiThread
  public ContestEntryActivity_ViewBinding(ContestEntryActivity target) {
    // With no explicit root, the activity window's decor view is searched, so this must run after
    // the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContestEntryActivity_ViewBinding(final ContestEntryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source. The string names the
    // binding in that error message.
    view = Utils.findRequiredView(source, R.id.contest_entry_close, "method 'onViewClicked'");
    view7f0a01d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
          // All four listeners call the same method with the clicked view, so onViewClicked must
          // tell the views apart itself, for example by id.
          target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.contest_like, "method 'onViewClicked'");
    view7f0a01de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
          target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.contest_share, "method 'onViewClicked'");
    view7f0a01f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
          target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.contest_name, "method 'onViewClicked'");
    view7f0a01ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
          target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of dereferencing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners keeps the anonymous listeners, which capture target, from holding the
    // activity reachable through its views.
    view7f0a01d3.setOnClickListener(null);
    view7f0a01d3 = null;
    view7f0a01de.setOnClickListener(null);
    view7f0a01de = null;
    view7f0a01f4.setOnClickListener(null);
    view7f0a01f4 = null;
    view7f0a01ea.setOnClickListener(null);
    view7f0a01ea = null;
  }
}
