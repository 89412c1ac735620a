/*
 * Connects twelve view fields of a ViewHolderCreatorOfTheWeek to views found by id under a source
 * view, and later clears them. The constructor does every lookup once and remembers the target.
 * unbind nulls every field and the target, so each binding can be unbound exactly once.
 */
package gartevo.sketchar.explore.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import gartevo.sketchar.R;

public class ViewHolderCreatorOfTheWeek_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set to null by unbind and serves as the marker that the bindings
   * were already cleared.
   */
  private ViewHolderCreatorOfTheWeek target;

  @UiThread
  public ViewHolderCreatorOfTheWeek_ViewBinding(ViewHolderCreatorOfTheWeek target, View source) {
    this.target = target;

    // Throws, with the quoted field name in the message, if the id is missing under source or the
    // view is not of the given class. The holder is therefore never left with a null required
    // field.
    target.containerVideo = Utils.findRequiredViewAsType(source, R.id.contest_mainvideo, "field 'containerVideo'", StyledPlayerView.class);
    target.contestMainimage = Utils.findRequiredViewAsType(source, R.id.contest_mainimage, "field 'contestMainimage'", SimpleDraweeView.class);
    target.contestNickname = Utils.findRequiredViewAsType(source, R.id.contest_nickname, "field 'contestNickname'", TextView.class);
    target.contestAuthorImage = Utils.findRequiredViewAsType(source, R.id.contest_author_image, "field 'contestAuthorImage'", SimpleDraweeView.class);
    target.contestName = Utils.findRequiredViewAsType(source, R.id.contest_name, "field 'contestName'", TextView.class);
    // These lookups carry no class argument, so the fields get a plain View. They are still
    // required, and a missing id throws just as above.
    target.verificationIcon = Utils.findRequiredView(source, R.id.verification_icon, "field 'verificationIcon'");
    target.nftIcon = Utils.findRequiredView(source, R.id.creator_of_the_week_nft, "field 'nftIcon'");
    target.proIcon = Utils.findRequiredView(source, R.id.creator_of_the_week_lock, "field 'proIcon'");
    target.creatorLayout = Utils.findRequiredViewAsType(source, R.id.creator_of_the_week_layout, "field 'creatorLayout'", ConstraintLayout.class);
    target.wholeContainer = Utils.findRequiredView(source, R.id.creator_of_the_week_container, "field 'wholeContainer'");
    target.guidline = Utils.findRequiredView(source, R.id.guideline15, "field 'guidline'");
    target.prize = Utils.findRequiredView(source, R.id.creator_of_the_week_prize_text, "field 'prize'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderCreatorOfTheWeek target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer keeps the holder reachable, even
    // if a later line throws.
    this.target = null;

    target.containerVideo = null;
    target.contestMainimage = null;
    target.contestNickname = null;
    target.contestAuthorImage = null;
    target.contestName = null;
    target.verificationIcon = null;
    target.nftIcon = null;
    target.proIcon = null;
    target.creatorLayout = null;
    target.wholeContainer = null;
    target.guidline = null;
    target.prize = null;
  }
}
