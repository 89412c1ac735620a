/*
 * Binds a feed row's holder by filling the five preview views, the title and the lock overlay from
 * the row layout. Taps on the small-image and big-image containers are routed to
 * onOpenSectionClick. unbind reverses this, clearing the holder's fields and detaching both
 * container listeners.
 */
package gartevo.sketchar.sketches;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.adapty.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FeedPageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedPageAdapter.ViewHolder target;

  private View smallImagesContainer;

  private View bigImageContainer;

  /**
   * Previews are looked up with SimpleDraweeView.class and the title with TextView.class. The
   * containers only get listeners and no holder field.
   */
  public FeedPageAdapter$ViewHolder_ViewBinding(final FeedPageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mBigImageView = Utils.findRequiredViewAsType(source, gartevo.sketchar.R.id.image_view, "field 'mBigImageView'", SimpleDraweeView.class);
    target.mSmallTopLeft = Utils.findRequiredViewAsType(source, gartevo.sketchar.R.id.image_view_top_left, "field 'mSmallTopLeft'", SimpleDraweeView.class);
    target.mSmallTopRight = Utils.findRequiredViewAsType(source, gartevo.sketchar.R.id.image_view_top_right, "field 'mSmallTopRight'", SimpleDraweeView.class);
    target.mSmallBottomLeft = Utils.findRequiredViewAsType(source, gartevo.sketchar.R.id.image_view_bottom_left, "field 'mSmallBottomLeft'", SimpleDraweeView.class);
    target.mSmallBottomRight = Utils.findRequiredViewAsType(source, gartevo.sketchar.R.id.image_view_bottom_right, "field 'mSmallBottomRight'", SimpleDraweeView.class);
    target.titleView = Utils.findRequiredViewAsType(source, gartevo.sketchar.R.id.title, "field 'titleView'", TextView.class);
    target.mLock = Utils.findRequiredView(source, gartevo.sketchar.R.id.lock, "field 'mLock'");
    View view;
    view = Utils.findRequiredView(source, gartevo.sketchar.R.id.small_images_container, "method 'onOpenSectionClick'");
    smallImagesContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSectionClick(p0);
      }
    });
    // Both containers call the same handler, so tapping either one opens the same section.
    view = Utils.findRequiredView(source, gartevo.sketchar.R.id.big_image_container, "method 'onOpenSectionClick'");
    bigImageContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSectionClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedPageAdapter.ViewHolder target = this.target;
    // unbind can run only once, because target is nulled first. A second call throws
    // IllegalStateException instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBigImageView = null;
    target.mSmallTopLeft = null;
    target.mSmallTopRight = null;
    target.mSmallBottomLeft = null;
    target.mSmallBottomRight = null;
    target.titleView = null;
    target.mLock = null;

    // Detaching the listeners drops the anonymous instances that capture the holder, so the
    // layout's views no longer reference it.
    smallImagesContainer.setOnClickListener(null);
    smallImagesContainer = null;
    bigImageContainer.setOnClickListener(null);
    bigImageContainer = null;
  }
}
