/*
 * Wires a contest row holder to its inflated layout. Each of the holder's twelve view fields is
 * looked up by id and cast to its widget type. Six of those views also get a click listener that
 * forwards the tapped view to the holder's onViewClicked. Those six views are also kept in fields
 * of this object, so unbind can detach their listeners after clearing the holder's fields. The
 * constructor runs once per holder before any field is read, and unbind may be called at most once
 * after it.
 */
package gartevo.sketchar.contests;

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
import gartevo.sketchar.view.CheckableImageView;

public class ContestPageAdapterOld$ViewHolder_ViewBinding implements Unbinder {
  private ContestPageAdapterOld.ViewHolder target;

  /**
   * These are kept only so unbind can remove the listeners set in the constructor, because the
   * holder's own fields are nulled before the listeners are detached.
   */
  private View contestTitleView;
  private View contestThreeDotView;
  private View contestMoreButtonView;
  private View contestLikeBgView;
  private View contestLikeButtonView;
  private View contestLikeCount2View;

  @UiThread
  public ContestPageAdapterOld$ViewHolder_ViewBinding(final ContestPageAdapterOld.ViewHolder target,
      View source) {
    this.target = target;

    // view is reused for each clickable id. findRequiredView throws an exception naming the field
    // and method if the id is absent from the layout. castView then checks the widget type.
    View view;
    view = Utils.findRequiredView(source, R.id.contest_title, "field 'contestTitle' and method 'onViewClicked'");
    target.contestTitle = Utils.castView(view, R.id.contest_title, "field 'contestTitle'", TextView.class);
    contestTitleView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // post has run on the main thread, so a fast double tap reaches onViewClicked once. Every
    // listener passes the tapped view, so one handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in a single step, and no reference to them is
    // kept here.
    target.contestSmallImage = Utils.findRequiredViewAsType(source, R.id.contest_small_image, "field 'contestSmallImage'", SimpleDraweeView.class);
    target.contestSmallImageContainer = Utils.findRequiredViewAsType(source, R.id.contest_small_image_container, "field 'contestSmallImageContainer'", CardView.class);
    target.contestTime = Utils.findRequiredViewAsType(source, R.id.contest_time, "field 'contestTime'", TextView.class);
    target.contestSlash = Utils.findRequiredViewAsType(source, R.id.contest_slash, "field 'contestSlash'", TextView.class);
    target.contestViewtext = Utils.findRequiredViewAsType(source, R.id.contest_viewtext, "field 'contestViewtext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contest_three_dot, "field 'contestThreeDot' and method 'onViewClicked'");
    target.contestThreeDot = Utils.castView(view, R.id.contest_three_dot, "field 'contestThreeDot'", ImageView.class);
    contestThreeDotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nested entry list is bound like any other field; its layout manager and adapter are set
    // later, during onBindViewHolder.
    target.contestEntryRecyclerview = Utils.findRequiredViewAsType(source, R.id.contest_entry_recyclerview, "field 'contestEntryRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.contest_more_button, "field 'contestMoreButton' and method 'onViewClicked'");
    target.contestMoreButton = Utils.castView(view, R.id.contest_more_button, "field 'contestMoreButton'", TextView.class);
    contestMoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contest_like_bg, "field 'contestLikeBg' and method 'onViewClicked'");
    target.contestLikeBg = Utils.castView(view, R.id.contest_like_bg, "field 'contestLikeBg'", ImageView.class);
    contestLikeBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contest_like_button, "field 'contestLikeButton' and method 'onViewClicked'");
    target.contestLikeButton = Utils.castView(view, R.id.contest_like_button, "field 'contestLikeButton'", CheckableImageView.class);
    contestLikeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contest_like_count_2, "field 'contestLikeCount2' and method 'onViewClicked'");
    target.contestLikeCount2 = Utils.castView(view, R.id.contest_like_count_2, "field 'contestLikeCount2'", TextView.class);
    contestLikeCount2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContestPageAdapterOld.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contestTitle = null;
    target.contestSmallImage = null;
    target.contestSmallImageContainer = null;
    target.contestTime = null;
    target.contestSlash = null;
    target.contestViewtext = null;
    target.contestThreeDot = null;
    target.contestEntryRecyclerview = null;
    target.contestMoreButton = null;
    target.contestLikeBg = null;
    target.contestLikeButton = null;
    target.contestLikeCount2 = null;

    // Removing each listener stops the view from holding the anonymous listener, which itself
    // holds the holder through its captured target.
    contestTitleView.setOnClickListener(null);
    contestTitleView = null;
    contestThreeDotView.setOnClickListener(null);
    contestThreeDotView = null;
    contestMoreButtonView.setOnClickListener(null);
    contestMoreButtonView = null;
    contestLikeBgView.setOnClickListener(null);
    contestLikeBgView = null;
    contestLikeButtonView.setOnClickListener(null);
    contestLikeButtonView = null;
    contestLikeCount2View.setOnClickListener(null);
    contestLikeCount2View = null;
  }
}
