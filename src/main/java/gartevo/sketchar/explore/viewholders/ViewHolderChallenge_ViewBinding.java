/*
 * Looks up the views of a ViewHolderChallenge by id inside a source view and assigns them to its
 * fields. unbind clears those fields and the stored target.
 */
package gartevo.sketchar.explore.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public class ViewHolderChallenge_ViewBinding implements Unbinder {
  private ViewHolderChallenge target;

  @UiThread
  public ViewHolderChallenge_ViewBinding(ViewHolderChallenge target, View source) {
    this.target = target;

    // contestTitle and contestMoreButton are looked up as required views, so ButterKnife throws if
    // either id is absent. The optional lookups leave the field null instead.
    target.contestTitle = Utils.findRequiredViewAsType(source, R.id.contest_title, "field 'contestTitle'", TextView.class);
    target.contestImage = Utils.findOptionalViewAsType(source, R.id.challenge_image, "field 'contestImage'", SimpleDraweeView.class);
    target.contestSmallImageContainer = Utils.findOptionalViewAsType(source, R.id.contest_small_image_container, "field 'contestSmallImageContainer'", CardView.class);
    // Uses a plain findViewById with no type check; the field is null when the layout lacks this
    // id.
    target.challengeBlockContainer = source.findViewById(R.id.challenge_block_container);
    target.contestEntryRecyclerview = Utils.findOptionalViewAsType(source, R.id.contest_entry_recyclerview, "field 'contestEntryRecyclerview'", RecyclerView.class);
    target.contestMoreButton = Utils.findRequiredView(source, R.id.contest_more_button, "field 'contestMoreButton'");
    target.challengeTimer = Utils.findOptionalViewAsType(source, R.id.challenge_timer, "field 'challengeTimer'", TextView.class);
    target.composeView = Utils.findOptionalViewAsType(source, R.id.challenge_composeview, "field 'composeView'", ComposeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderChallenge target = this.target;
    // Clearing target before the fields makes a second unbind call fail with this exception
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contestTitle = null;
    target.contestImage = null;
    target.contestSmallImageContainer = null;
    target.challengeBlockContainer = null;
    target.contestEntryRecyclerview = null;
    target.contestMoreButton = null;
    target.challengeTimer = null;
    target.composeView = null;
  }
}
