/*
 * Connects a ChooseAlbumCoverActivity to its layout. The constructor looks up the title text, the
 * gallery RecyclerView and the done button under a root view, stores them in the activity's
 * fields, and routes button clicks to onDoneClick. unbind undoes all of this by nulling the fields
 * and removing the click listener, and it may run only once per binding.
 */
package gartevo.sketchar.profile.albums;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class ChooseAlbumCoverActivity_ViewBinding implements Unbinder {
  private ChooseAlbumCoverActivity target;

  /**
   * Kept so that unbind can detach the listener from the same button after the activity's
   * doneButton field has been cleared.
   */
  private View view7f0a0198;

  @UiThread
  public ChooseAlbumCoverActivity_ViewBinding(ChooseAlbumCoverActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAlbumCoverActivity_ViewBinding(final ChooseAlbumCoverActivity target,
      View source) {
    this.target = target;

    View view;
    target.chooserTitle = Utils.findRequiredViewAsType(source, R.id.chooser_title, "field 'chooserTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gallery_recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.chooser_done_button, "field 'doneButton' and method 'onDoneClick'");
    target.doneButton = view;
    view7f0a0198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAlbumCoverActivity target = this.target;
    // A second unbind fails here instead of acting on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooserTitle = null;
    target.recyclerView = null;
    target.doneButton = null;

    view7f0a0198.setOnClickListener(null);
    view7f0a0198 = null;
  }
}
