/*
 * Binds the fields of a ViewHolder under a source view. contestTitle and contestMoreButton are
 * required, and both forward clicks to onViewClicked through debouncing listeners. Five other
 * fields are optional and become null when their id is absent, so one holder class can serve
 * layouts that lack them. unbind nulls every field and detaches both listeners.
 */
package gartevo.sketchar.explore.viewholders;

import android.view.View;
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

public class ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  /**
   * The two clickable views are kept here so unbind can still remove their listeners after the
   * holder's fields are nulled.
   */
  private View contestTitleView;

  private View contestMoreButtonView;

  @UiThread
  public ViewHolder_ViewBinding(final ViewHolder target, View source) {
    this.target = target;

    View view;
    // The quoted text names both the field and the method, so a missing id produces a message
    // pointing at each of them.
    view = Utils.findRequiredView(source, R.id.contest_title, "field 'contestTitle' and method 'onViewClicked'");
    // castView checks the view against TextView and throws on a mismatch.
    target.contestTitle = Utils.castView(view, R.id.contest_title, "field 'contestTitle'", TextView.class);
    contestTitleView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, which prevents double-opening from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both views call the same onViewClicked, which receives the clicked view and can tell the
        // two apart by it.
        target.onViewClicked(clickedView);
      }
    });
    // Optional lookups return null instead of throwing when the id is missing, so code using these
    // fields must handle null.
    target.contestImage = Utils.findOptionalViewAsType(source, R.id.challenge_image, "field 'contestImage'", SimpleDraweeView.class);
    target.contestSmallImageContainer = Utils.findOptionalViewAsType(source, R.id.contest_small_image_container, "field 'contestSmallImageContainer'", CardView.class);
    // A raw findViewById with no type check. The field is null when the layout lacks this id.
    target.challengeBlockContainer = source.findViewById(R.id.challenge_block_container);
    target.contestEntryRecyclerview = Utils.findOptionalViewAsType(source, R.id.contest_entry_recyclerview, "field 'contestEntryRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.contest_more_button, "field 'contestMoreButton' and method 'onViewClicked'");
    target.contestMoreButton = view;
    contestMoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.challengeTimer = Utils.findOptionalViewAsType(source, R.id.challenge_timer, "field 'challengeTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contestTitle = null;
    target.contestImage = null;
    target.contestSmallImageContainer = null;
    target.challengeBlockContainer = null;
    target.contestEntryRecyclerview = null;
    target.contestMoreButton = null;
    target.challengeTimer = null;

    // Removing the listeners lets the views stop referring back to the holder. The stored views
    // are used because the holder's fields were already nulled above.
    contestTitleView.setOnClickListener(null);
    contestTitleView = null;
    contestMoreButtonView.setOnClickListener(null);
    contestMoreButtonView = null;
  }
}
