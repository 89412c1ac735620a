/*
 * Connects a FeedPageAdapter.ViewHolder to its inflated layout. The constructor finds each
 * required view by id and stores it in the holder's fields. Taps on the section header and on the
 * arrow go through debouncing listeners to the holder's onOpenSectionClick. Those two views are
 * kept in fields so that unbind can detach their listeners. unbind clears every field it set and
 * may run only once; a second call throws IllegalStateException.
 */
package gartevo.sketchar.feed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public class FeedPageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedPageAdapter.ViewHolder target;

  private View view1220;

  private View view782;

  @UiThread
  public FeedPageAdapter$ViewHolder_ViewBinding(final FeedPageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mBigImageView = Utils.findRequiredViewAsType(source, R.id.big_image, "field 'mBigImageView'", SimpleDraweeView.class);
    target.mSmallTopLeft = Utils.findRequiredViewAsType(source, R.id.small_image_left_top, "field 'mSmallTopLeft'", SimpleDraweeView.class);
    target.mSmallTopRight = Utils.findRequiredViewAsType(source, R.id.small_image_right_top, "field 'mSmallTopRight'", SimpleDraweeView.class);
    target.mSmallBottomLeft = Utils.findRequiredViewAsType(source, R.id.small_image_left_bottom, "field 'mSmallBottomLeft'", SimpleDraweeView.class);
    target.mSmallBottomRight = Utils.findRequiredViewAsType(source, R.id.small_image_right_bottom, "field 'mSmallBottomRight'", SimpleDraweeView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // The lock is bound as a plain View because the adapter only changes its visibility.
    target.mLock = Utils.findRequiredView(source, R.id.purchase_lock, "field 'mLock'");
    view = Utils.findRequiredView(source, R.id.section_header, "method 'onOpenSectionClick'");
    view1220 = view;
    // The header and the arrow call the same handler, so either one opens the section; the
    // debouncing listener drops a second click that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSectionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrow, "method 'onOpenSectionClick'");
    view782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSectionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedPageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mBigImageView = null;
    target.mSmallTopLeft = null;
    target.mSmallTopRight = null;
    target.mSmallBottomLeft = null;
    target.mSmallBottomRight = null;
    target.titleView = null;
    target.mLock = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released holder.
    view1220.setOnClickListener(null);
    view1220 = null;
    view782.setOnClickListener(null);
    view782 = null;
  }
}
