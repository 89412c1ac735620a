/*
 * Binds the views of a SchoolLessonsFragment's layout onto the fragment's fields, wires the
 * try-again button to the fragment, and releases all of it on unbind. The constructor runs the
 * base binding first, then looks up each view by resource ID in source and assigns it to the
 * fragment. It also keeps the try-again view so that its click listener can be detached later.
 * unbind may run once per binding, because a second call finds the target already cleared and
 * throws.
 */
package gartevo.sketchar.school;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseFragment_ViewBinding;

public class SchoolLessonsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private SchoolLessonsFragment target;

  /**
   * Kept only so that unbind can remove the click listener it installs.
   */
  private View tryAgainButton;

  @UiThread
  public SchoolLessonsFragment_ViewBinding(final SchoolLessonsFragment fragment, View source) {
    super(fragment, source);

    this.target = fragment;

    View view;
    // Each required lookup throws if source lacks the ID, or if a typed lookup finds a view of
    // another class; the quoted text names the field or method in that error.
    fragment.title = Utils.findRequiredViewAsType(source, R.id.lessonlist_title, "field 'title'", TextView.class);
    fragment.backButton = Utils.findRequiredView(source, R.id.back_button, "field 'backButton'");
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.lessons_list, "field 'recyclerView'", RecyclerView.class);
    fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.lessons_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    fragment.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", FrameLayout.class);
    fragment.appBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
    fragment.header = Utils.findRequiredViewAsType(source, R.id.lessonlist_header, "field 'header'", TextView.class);
    fragment.notFoundContainer = Utils.findRequiredView(source, R.id.not_found_container, "field 'notFoundContainer'");
    view = Utils.findRequiredView(source, R.id.school_try_again_button, "method 'onTryAgainClick'");
    tryAgainButton = view;

    // The debouncing listener filters rapid repeated taps before forwarding to the fragment's
    // onTryAgainClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {

        fragment.onTryAgainClick();
      }
    });
  }

  @Override
  public void unbind() {
    SchoolLessonsFragment target = this.target;
    // Guards against a double unbind, which would otherwise null the fields of an already released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.backButton = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.collapsingToolbar = null;
    target.topBar = null;
    target.appBar = null;
    target.header = null;
    target.notFoundContainer = null;

    // Removing the listener stops the button from calling into the fragment once the bindings are
    // gone.
    tryAgainButton.setOnClickListener(null);
    tryAgainButton = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
