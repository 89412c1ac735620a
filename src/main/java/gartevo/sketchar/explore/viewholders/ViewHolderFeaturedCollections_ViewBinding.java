/*
 * Finds the title, recyclerView and moreButton of a ViewHolderFeaturedCollections under a source
 * view by id. It throws if any of them is missing or of the wrong type. unbind sets all three
 * fields and its own target reference to null.
 */
package gartevo.sketchar.explore.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class ViewHolderFeaturedCollections_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and marks the binding as cleared.
   */
  private ViewHolderFeaturedCollections target;

  @UiThread
  public ViewHolderFeaturedCollections_ViewBinding(ViewHolderFeaturedCollections target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.featuredcollection_title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.collections_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The button is stored as a plain View, because only its click listener is used.
    target.moreButton = Utils.findRequiredView(source, R.id.featuredcollection_more_button, "field 'moreButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderFeaturedCollections target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.moreButton = null;
  }
}
