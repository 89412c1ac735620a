/*
 * Sets up view references for the store activity by running the parent binding first, then storing
 * the bottom_block view in buyLifetimeBlock; unbind clears that field before the parent's unbind.
 */
package gartevo.sketchar.purchase;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class BuyAppGalleryStoreActivity_ViewBinding extends BuyProVersionActivity_ViewBinding {
  private BuyAppGalleryStoreActivity target;

  @UiThread
  public BuyAppGalleryStoreActivity_ViewBinding(BuyAppGalleryStoreActivity target) {
    // Uses the window's decor view as root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyAppGalleryStoreActivity_ViewBinding(BuyAppGalleryStoreActivity target, View source) {
    super(target, source);

    this.target = target;

    target.buyLifetimeBlock = Utils.findRequiredView(source, R.id.bottom_block, "field 'buyLifetimeBlock'");
  }

  @Override
  public void unbind() {
    BuyAppGalleryStoreActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyLifetimeBlock = null;

    super.unbind();
  }
}
