/*
 * Binds the views of the activity_newartwork layout to typed final fields so callers reach them
 * without separate id lookups. Either inflate overload builds the view tree and hands its root to
 * bind, which looks up each required id in a fixed order and stops at the first one it cannot
 * find. When every view is present, the private constructor stores them and getRoot returns the
 * top RelativeLayout; otherwise bind throws a NullPointerException naming the missing id.
 * Instances come only from inflate or bind.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityNewartworkBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout; getRoot returns it and it is the same object
   * as relativeLayout6.
   */
  private final RelativeLayout rootView;

  public final AppBarLayout appbarLayout;

  public final ImageView backButton;

  public final RecyclerView chooseMainImageRecycler;

  public final View chooseMainImageRecyclerBg;

  public final ViewPager2 chooseMainInfoViewpager;

  public final TextView chooseNextButton;

  public final ProgressBar circularProgressBarLong;

  public final CoordinatorLayout coordinatorLayout;

  public final View header;

  public final TextView newartworkTitle;

  public final TabLayout newartworkViewpagerLineInd;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot() refer
   * to one view.
   */
  public final RelativeLayout relativeLayout6;

  public final View view7;

  public final HoldAllClicksRelativeLayout waitingProgressLong;

  /**
   * Reached only from bind, after every looked-up view has been checked for null, so all arguments
   * are non-null.
   */
  private ActivityNewartworkBinding(RelativeLayout rootView,
      AppBarLayout appbarLayout,
      ImageView backButton,
      RecyclerView chooseMainImageRecycler,
      View chooseMainImageRecyclerBg,
      ViewPager2 chooseMainInfoViewpager,
      TextView chooseNextButton,
      ProgressBar circularProgressBarLong,
      CoordinatorLayout coordinatorLayout,
      View header, TextView newartworkTitle,
      TabLayout newartworkViewpagerLineInd,
      RelativeLayout relativeLayout6, View view7,
      HoldAllClicksRelativeLayout waitingProgressLong) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.backButton = backButton;
    this.chooseMainImageRecycler = chooseMainImageRecycler;
    this.chooseMainImageRecyclerBg = chooseMainImageRecyclerBg;
    this.chooseMainInfoViewpager = chooseMainInfoViewpager;
    this.chooseNextButton = chooseNextButton;
    this.circularProgressBarLong = circularProgressBarLong;
    this.coordinatorLayout = coordinatorLayout;
    this.header = header;
    this.newartworkTitle = newartworkTitle;
    this.newartworkViewpagerLineInd = newartworkViewpagerLineInd;
    this.relativeLayout6 = relativeLayout6;
    this.view7 = view7;
    this.waitingProgressLong = waitingProgressLong;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the caller must add getRoot() to a hierarchy itself.
   */
  public static ActivityNewartworkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityNewartworkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed for its layout parameters, but attaching is left to the step below so
    // the inflater returns the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_newartwork, parent, false);
    // The parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNewartworkBinding bind(View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was not found.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the return and reaching the
    // throw below.
    missingId: {
      // Lookups run in this order, so if several views are missing only the first is reported;
      // with both back_button and header absent, back_button is named.
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.choose_main_image_recycler;
      RecyclerView chooseMainImageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chooseMainImageRecycler == null) {
        break missingId;
      }

      id = R.id.choose_main_image_recycler_bg;
      View chooseMainImageRecyclerBg = ViewBindings.findChildViewById(rootView, id);
      if (chooseMainImageRecyclerBg == null) {
        break missingId;
      }

      id = R.id.choose_main_info_viewpager;
      ViewPager2 chooseMainInfoViewpager = ViewBindings.findChildViewById(rootView, id);
      if (chooseMainInfoViewpager == null) {
        break missingId;
      }

      id = R.id.choose_next_button;
      TextView chooseNextButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseNextButton == null) {
        break missingId;
      }

      id = R.id.circular_progress_bar_long;
      ProgressBar circularProgressBarLong = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBarLong == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.newartwork_title;
      TextView newartworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (newartworkTitle == null) {
        break missingId;
      }

      id = R.id.newartwork_viewpager_line_ind;
      TabLayout newartworkViewpagerLineInd = ViewBindings.findChildViewById(rootView, id);
      if (newartworkViewpagerLineInd == null) {
        break missingId;
      }

      // A ClassCastException occurs here if the layout's root is not a RelativeLayout.
      RelativeLayout relativeLayout6 = (RelativeLayout) rootView;

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.waiting_progress_long;
      HoldAllClicksRelativeLayout waitingProgressLong = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressLong == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and relativeLayout6 hold the
      // same reference.
      return new ActivityNewartworkBinding((RelativeLayout) rootView, appbarLayout, backButton,
          chooseMainImageRecycler, chooseMainImageRecyclerBg, chooseMainInfoViewpager,
          chooseNextButton, circularProgressBarLong, coordinatorLayout, header, newartworkTitle,
          newartworkViewpagerLineInd, relativeLayout6, view7, waitingProgressLong);
    }
    // Turns the numeric id into a readable name such as "gartevo.sketchar:id/back_button" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // If the view7 lookup fails, id is still R.id.view7 and the message ends with that id's
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
