/*
 * Sets up view references by running the parent binding, then storing the purchase_terms view as a
 * TextView in terms; unbind nulls it, then calls the parent's unbind.
 */
package gartevo.sketchar.purchase;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class BuyGalaxyStoreActivity_ViewBinding extends BuyProVersionActivity_ViewBinding {
  private BuyGalaxyStoreActivity target;

  @UiThread
  public BuyGalaxyStoreActivity_ViewBinding(BuyGalaxyStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyGalaxyStoreActivity_ViewBinding(BuyGalaxyStoreActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails if purchase_terms is absent from the layout or is not a TextView.
    target.terms = Utils.findRequiredViewAsType(source, R.id.purchase_terms, "field 'terms'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyGalaxyStoreActivity target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.terms = null;

    super.unbind();
  }
}
