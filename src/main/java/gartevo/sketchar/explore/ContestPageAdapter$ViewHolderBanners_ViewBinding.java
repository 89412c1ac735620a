/*
 * Wires a banners row holder to its inflated views and tears that wiring down again. The
 * constructor fills the holder's view fields from source and routes clicks on the update button,
 * through a debouncing listener, to onUpdateClick. unbind may run only once per instance; it
 * clears those fields and detaches the listener.
 */
package gartevo.sketchar.explore;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class ContestPageAdapter$ViewHolderBanners_ViewBinding implements Unbinder {
  private ContestPageAdapter.ViewHolderBanners target;

  private View view7f0903a9;

  @UiThread
  public ContestPageAdapter$ViewHolderBanners_ViewBinding(
      final ContestPageAdapter.ViewHolderBanners target, View source) {
    this.target = target;

    View view;
    // findViewById leaves these two fields null when the layout lacks the ids, which matches their
    // @Nullable declarations; the required lookups below throw instead.
    target.startMarginForFirstPos = source.findViewById(R.id.start_margin_first);
    target.endMargin = source.findViewById(R.id.end_margin);
    target.updateContainer = Utils.findRequiredView(source, R.id.newversion_message_container, "field 'updateContainer'");
    view = Utils.findRequiredView(source, R.id.newversion_update, "field 'updateButton' and method 'onUpdateClick'");
    target.updateButton = Utils.castView(view, R.id.newversion_update, "field 'updateButton'", TextView.class);
    // Kept so that unbind can detach the click listener from this same view.
    view7f0903a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
    target.exploreViewpager = Utils.findRequiredViewAsType(source, R.id.explore_viewpager, "field 'exploreViewpager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestPageAdapter.ViewHolderBanners target = this.target;
    // A second unbind call ends here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startMarginForFirstPos = null;
    target.endMargin = null;
    target.updateContainer = null;
    target.updateButton = null;
    target.exploreViewpager = null;

    view7f0903a9.setOnClickListener(null);
    view7f0903a9 = null;
  }
}
