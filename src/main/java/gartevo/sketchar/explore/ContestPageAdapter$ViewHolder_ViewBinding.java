/*
 * Wires a contest row holder to its inflated views. Seven fields are filled from source, and the
 * title text and the more button both forward debounced clicks to the holder's single
 * onViewClicked handler, which tells them apart by view id. unbind reverses this by clearing the
 * fields and detaching both listeners, and it throws if called a second time.
 */
package gartevo.sketchar.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public class ContestPageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContestPageAdapter.ViewHolder target;

  private View view7f09014e;

  private View view7f090139;

  @UiThread
  public ContestPageAdapter$ViewHolder_ViewBinding(final ContestPageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The found view serves both as the typed field and as the click target, so the cast field and
    // the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.contest_title, "field 'contestTitle' and method 'onViewClicked'");
    target.contestTitle = Utils.castView(view, R.id.contest_title, "field 'contestTitle'", TextView.class);
    // Kept so that unbind can detach this listener; view7f090139 plays the same role for the more
    // button.
    view7f09014e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can switch on its id, since both
        // listeners reach the same method.
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the id here: contestSmallImage is bound to contest_author_image.
    target.contestSmallImage = Utils.findRequiredViewAsType(source, R.id.contest_author_image, "field 'contestSmallImage'", SimpleDraweeView.class);
    target.contestSmallImageContainer = Utils.findRequiredViewAsType(source, R.id.contest_small_image_container, "field 'contestSmallImageContainer'", CardView.class);
    target.contestViewtext = Utils.findRequiredViewAsType(source, R.id.contest_viewtext, "field 'contestViewtext'", TextView.class);
    target.contestEntryRecyclerview = Utils.findRequiredViewAsType(source, R.id.contest_entry_recyclerview, "field 'contestEntryRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.contest_more_button, "field 'contestMoreButton' and method 'onViewClicked'");
    target.contestMoreButton = Utils.castView(view, R.id.contest_more_button, "field 'contestMoreButton'", ImageView.class);
    view7f090139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // contestBottomMargin is bound as a plain View, so any view type under contest_white_bottom is
    // accepted.
    target.contestBottomMargin = Utils.findRequiredView(source, R.id.contest_white_bottom, "field 'contestBottomMargin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestPageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contestTitle = null;
    target.contestSmallImage = null;
    target.contestSmallImageContainer = null;
    target.contestViewtext = null;
    target.contestEntryRecyclerview = null;
    target.contestMoreButton = null;
    target.contestBottomMargin = null;

    // The listeners are removed before the view references are dropped, so the views no longer
    // call into the released holder.
    view7f09014e.setOnClickListener(null);
    view7f09014e = null;
    view7f090139.setOnClickListener(null);
    view7f090139 = null;
  }
}
