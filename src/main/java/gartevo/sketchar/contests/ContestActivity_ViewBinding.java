/*
 * Binds the views of a ContestActivity, found under a root view, into the activity's fields, and
 * sends clicks on five of them to the activity's onViewClicked method. The constructor runs the
 * base class binding first, then looks up each view by id. Each lookup fails with an exception if
 * the view is missing or has the wrong type. The five clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners later. unbind clears every
 * activity field and listener, then clears the base class bindings, and may be called only once.
 */
package gartevo.sketchar.contests;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity_ViewBinding;
import gartevo.sketchar.view.CheckableImageView;

public class ContestActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, so it also records whether the bindings have already been cleared.
   */
  private ContestActivity target;

  /**
   * Holds the three-dot view only so unbind can remove its click listener; the next four view
   * fields do the same for the like background, like button, second like count and participate
   * button.
   */
  private View view2131297191;

  private View view2131296834;

  private View view2131296836;

  private View view2131296835;

  private View view2131296424;

  @UiThread
  public ContestActivity_ViewBinding(ContestActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContestActivity_ViewBinding(final ContestActivity target, View source) {
    // The base class binds its own fields from the same root before this class binds the contest
    // views.
    super(target, source);

    this.target = target;

    View view;
    // The description string goes into the exception message if the id is not found; castView then
    // checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.contest_three_dot, "field 'contestThreeDot' and method 'onViewClicked'");
    target.contestThreeDot = Utils.castView(view, R.id.contest_three_dot, "field 'contestThreeDot'", ImageView.class);
    view2131297191 = view;
    // All five listeners call the same onViewClicked with the clicked view, so that method has to
    // tell the views apart from its argument, for example by id; the debouncing listener drops
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only get a combined lookup and type check; no listener is attached, so unbind
    // only nulls them.
    target.contestTitle = Utils.findRequiredViewAsType(source, R.id.contest_title, "field 'contestTitle'", TextView.class);
    target.contestDescr = Utils.findRequiredViewAsType(source, R.id.contest_description, "field 'contestDescr'", TextView.class);
    target.contestSmallImage = Utils.findRequiredViewAsType(source, R.id.contest_small_image, "field 'contestSmallImage'", SimpleDraweeView.class);
    target.contestSmallImageContainer = Utils.findRequiredViewAsType(source, R.id.contest_small_image_container, "field 'contestSmallImageContainer'", CardView.class);
    target.contestFrom = Utils.findRequiredViewAsType(source, R.id.contest_from, "field 'contestFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contest_like_bg, "field 'contestLikeBg' and method 'onViewClicked'");
    target.contestLikeBg = Utils.castView(view, R.id.contest_like_bg, "field 'contestLikeBg'", ImageView.class);
    view2131296834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contest_like_button, "field 'contestLikeButton' and method 'onViewClicked'");
    target.contestLikeButton = Utils.castView(view, R.id.contest_like_button, "field 'contestLikeButton'", CheckableImageView.class);
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contest_like_count_2, "field 'contestLikeCount2' and method 'onViewClicked'");
    target.contestLikeCount2 = Utils.castView(view, R.id.contest_like_count_2, "field 'contestLikeCount2'", TextView.class);
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contest_participate_button, "field 'contestParticipate' and method 'onViewClicked'");
    target.contestParticipate = Utils.castView(view, R.id.contest_participate_button, "field 'contestParticipate'", TextView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contestEntryRecyclerview = Utils.findRequiredViewAsType(source, R.id.contest_entry_recyclerview, "field 'contestEntryRecyclerview'", RecyclerView.class);
    target.contestEntryRecyclerviewRefresh = Utils.findRequiredViewAsType(source, R.id.contest_entry_recyclerview_refresh, "field 'contestEntryRecyclerviewRefresh'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.contest_entry_recyclerview_appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied and then nulled first, so a second unbind call hits the null check and
    // throws instead of clearing twice.
    ContestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contestThreeDot = null;
    target.contestTitle = null;
    target.contestDescr = null;
    target.contestSmallImage = null;
    target.contestSmallImageContainer = null;
    target.contestFrom = null;
    target.contestLikeBg = null;
    target.contestLikeButton = null;
    target.contestLikeCount2 = null;
    target.contestParticipate = null;
    target.contestEntryRecyclerview = null;
    target.contestEntryRecyclerviewRefresh = null;
    target.appBarLayout = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners after unbinding.
    view2131297191.setOnClickListener(null);
    view2131297191 = null;
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;

    // The base class bindings are cleared last, after this class has released its own views.
    super.unbind();
  }
}
