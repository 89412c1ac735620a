/*
 * Holds direct references to the twenty-six required child views of the activity_chooseartwork
 * layout and to its RelativeLayout root, so screen code reads them as public final fields instead
 * of searching by id each time. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up every child in a fixed order and constructs the object only after all of them are
 * found. The fields never change after construction, so one instance stays tied to the single view
 * tree it was bound to, and a new tree needs a new bind call.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableTextView;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityChooseartworkBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind fills it by casting the view passed in, not through
   * a lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout2;

  @NonNull
  public final ImageView backButton;

  /**
   * One of three CheckableTextView fields, each declared beside a CardView field whose name adds
   * Checked; bind looks up each half of a pair separately, so a layout missing the CardView fails
   * to bind even when the text view is present.
   */
  @NonNull
  public final CheckableTextView chooseArtworks;

  @NonNull
  public final CardView chooseArtworksChecked;

  @NonNull
  public final FrameLayout chooseFragmentContainer;

  /**
   * ViewPager2 here and the ViewPager in choosePager come from separate androidx libraries with
   * different adapter types, RecyclerView.Adapter versus PagerAdapter, so code filling them must
   * use the matching one for each field.
   */
  @NonNull
  public final ViewPager2 chooseMainImageViewpager;

  /**
   * Declared as plain View, so only View methods are available without a cast; header and view3
   * are bound the same way.
   */
  @NonNull
  public final View chooseMainImageViewpagerBg;

  @NonNull
  public final ImageView chooseMainImageViewpagerImage;

  /**
   * This class does not connect the TabLayout to either pager; it only hands out the reference.
   */
  @NonNull
  public final TabLayout chooseMainImageViewpagerLineInd;

  @NonNull
  public final TextView chooseMainImageViewpagerText;

  @NonNull
  public final TextView chooseNextButton;

  @NonNull
  public final TextView chooseNoContentText;

  @NonNull
  public final ConstraintLayout chooseNoContentTextContainer;

  @NonNull
  public final TextView chooseNoContentTextTryAgain;

  @NonNull
  public final ViewPager choosePager;

  @NonNull
  public final CheckableTextView choosePhoneGallery;

  @NonNull
  public final CardView choosePhoneGalleryChecked;

  @NonNull
  public final CheckableTextView chooseProjects;

  @NonNull
  public final CardView chooseProjectsChecked;

  @NonNull
  public final ImageView chooseSeparator1;

  @NonNull
  public final ImageView chooseSeparator2;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View header;

  @NonNull
  public final View view3;

  /**
   * Bound from the same R.id.waiting_progress id, with the same type, as in the account screen's
   * binding, so the same handling code can take this field from either binding.
   */
  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null and
   * cast to its declared type.
   */
  private ActivityChooseartworkBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout2, @NonNull ImageView backButton,
      @NonNull CheckableTextView chooseArtworks, @NonNull CardView chooseArtworksChecked,
      @NonNull FrameLayout chooseFragmentContainer, @NonNull ViewPager2 chooseMainImageViewpager,
      @NonNull View chooseMainImageViewpagerBg, @NonNull ImageView chooseMainImageViewpagerImage,
      @NonNull TabLayout chooseMainImageViewpagerLineInd,
      @NonNull TextView chooseMainImageViewpagerText, @NonNull TextView chooseNextButton,
      @NonNull TextView chooseNoContentText,
      @NonNull ConstraintLayout chooseNoContentTextContainer,
      @NonNull TextView chooseNoContentTextTryAgain, @NonNull ViewPager choosePager,
      @NonNull CheckableTextView choosePhoneGallery, @NonNull CardView choosePhoneGalleryChecked,
      @NonNull CheckableTextView chooseProjects, @NonNull CardView chooseProjectsChecked,
      @NonNull ImageView chooseSeparator1, @NonNull ImageView chooseSeparator2,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull View header, @NonNull View view3,
      @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage) {
    this.rootView = rootView;
    this.appbarLayout2 = appbarLayout2;
    this.backButton = backButton;
    this.chooseArtworks = chooseArtworks;
    this.chooseArtworksChecked = chooseArtworksChecked;
    this.chooseFragmentContainer = chooseFragmentContainer;
    this.chooseMainImageViewpager = chooseMainImageViewpager;
    this.chooseMainImageViewpagerBg = chooseMainImageViewpagerBg;
    this.chooseMainImageViewpagerImage = chooseMainImageViewpagerImage;
    this.chooseMainImageViewpagerLineInd = chooseMainImageViewpagerLineInd;
    this.chooseMainImageViewpagerText = chooseMainImageViewpagerText;
    this.chooseNextButton = chooseNextButton;
    this.chooseNoContentText = chooseNoContentText;
    this.chooseNoContentTextContainer = chooseNoContentTextContainer;
    this.chooseNoContentTextTryAgain = chooseNoContentTextTryAgain;
    this.choosePager = choosePager;
    this.choosePhoneGallery = choosePhoneGallery;
    this.choosePhoneGalleryChecked = choosePhoneGalleryChecked;
    this.chooseProjects = chooseProjects;
    this.chooseProjectsChecked = chooseProjectsChecked;
    this.chooseSeparator1 = chooseSeparator1;
    this.chooseSeparator2 = chooseSeparator2;
    this.coordinatorLayout = coordinatorLayout;
    this.header = header;
    this.view3 = view3;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseartworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseartworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout params and is told not to attach;
    // when attachToParent is true the add happens next, and a null parent then makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_chooseartwork, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind repeats every child lookup, so inflating a layout that lacks one of the ids fails with
    // the same error as calling bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityChooseartworkBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups stop at the first miss: if back_button and header were both absent, id would
      // still hold R.id.back_button when the block exits, so that name is the one reported.
      id = R.id.appbarLayout2;
      // The generic result is cast to the variable's type at this assignment, so a view with the
      // right id but an unrelated class throws ClassCastException here instead of the missing-view
      // error.
      AppBarLayout appbarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout2 == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.choose_artworks;
      CheckableTextView chooseArtworks = ViewBindings.findChildViewById(rootView, id);
      if (chooseArtworks == null) {
        break missingId;
      }

      id = R.id.choose_artworks_checked;
      CardView chooseArtworksChecked = ViewBindings.findChildViewById(rootView, id);
      if (chooseArtworksChecked == null) {
        break missingId;
      }

      id = R.id.choose_fragment_container;
      FrameLayout chooseFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseFragmentContainer == null) {
        break missingId;
      }

      id = R.id.choose_main_image_viewpager;
      ViewPager2 chooseMainImageViewpager = ViewBindings.findChildViewById(rootView, id);
      if (chooseMainImageViewpager == null) {
        break missingId;
      }

      id = R.id.choose_main_image_viewpager_bg;
      View chooseMainImageViewpagerBg = ViewBindings.findChildViewById(rootView, id);
      if (chooseMainImageViewpagerBg == null) {
        break missingId;
      }

      id = R.id.choose_main_image_viewpager_image;
      ImageView chooseMainImageViewpagerImage = ViewBindings.findChildViewById(rootView, id);
      if (chooseMainImageViewpagerImage == null) {
        break missingId;
      }

      id = R.id.choose_main_image_viewpager_line_ind;
      TabLayout chooseMainImageViewpagerLineInd = ViewBindings.findChildViewById(rootView, id);
      if (chooseMainImageViewpagerLineInd == null) {
        break missingId;
      }

      id = R.id.choose_main_image_viewpager_text;
      TextView chooseMainImageViewpagerText = ViewBindings.findChildViewById(rootView, id);
      if (chooseMainImageViewpagerText == null) {
        break missingId;
      }

      id = R.id.choose_next_button;
      TextView chooseNextButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseNextButton == null) {
        break missingId;
      }

      id = R.id.choose_no_content_text;
      TextView chooseNoContentText = ViewBindings.findChildViewById(rootView, id);
      if (chooseNoContentText == null) {
        break missingId;
      }

      id = R.id.choose_no_content_text_container;
      // The container and the no-content text views are each required separately; bind checks only
      // that every id exists under the root, not how the views nest.
      ConstraintLayout chooseNoContentTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseNoContentTextContainer == null) {
        break missingId;
      }

      id = R.id.choose_no_content_text_try_again;
      TextView chooseNoContentTextTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (chooseNoContentTextTryAgain == null) {
        break missingId;
      }

      id = R.id.choose_pager;
      // ViewPager here is a separate class from the ViewPager2 found earlier, and both are
      // required.
      ViewPager choosePager = ViewBindings.findChildViewById(rootView, id);
      if (choosePager == null) {
        break missingId;
      }

      id = R.id.choose_phone_gallery;
      CheckableTextView choosePhoneGallery = ViewBindings.findChildViewById(rootView, id);
      if (choosePhoneGallery == null) {
        break missingId;
      }

      id = R.id.choose_phone_gallery_checked;
      CardView choosePhoneGalleryChecked = ViewBindings.findChildViewById(rootView, id);
      if (choosePhoneGalleryChecked == null) {
        break missingId;
      }

      id = R.id.choose_projects;
      CheckableTextView chooseProjects = ViewBindings.findChildViewById(rootView, id);
      if (chooseProjects == null) {
        break missingId;
      }

      id = R.id.choose_projects_checked;
      CardView chooseProjectsChecked = ViewBindings.findChildViewById(rootView, id);
      if (chooseProjectsChecked == null) {
        break missingId;
      }

      id = R.id.choose_separator1;
      ImageView chooseSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (chooseSeparator1 == null) {
        break missingId;
      }

      id = R.id.choose_separator2;
      ImageView chooseSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (chooseSeparator2 == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      // Found like any other child even though it is a layout, since only the root is taken by
      // cast rather than by lookup.
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.waiting_progress;
      HoldAllClicksRelativeLayout waitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      id = R.id.waiting_progress_image;
      SimpleDraweeView waitingProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressImage == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeed; the cast of the root then throws
      // ClassCastException if the layout root is not a RelativeLayout, a failure the missing-view
      // message below never covers.
      return new ActivityChooseartworkBinding((RelativeLayout) rootView, appbarLayout2, backButton,
          chooseArtworks, chooseArtworksChecked, chooseFragmentContainer, chooseMainImageViewpager,
          chooseMainImageViewpagerBg, chooseMainImageViewpagerImage, chooseMainImageViewpagerLineInd,
          chooseMainImageViewpagerText, chooseNextButton, chooseNoContentText,
          chooseNoContentTextContainer, chooseNoContentTextTryAgain, choosePager, choosePhoneGallery,
          choosePhoneGalleryChecked, chooseProjects, chooseProjectsChecked, chooseSeparator1,
          chooseSeparator2, coordinatorLayout, header, view3, waitingProgress,
          waitingProgressImage);
    }
    // id still holds the last id assigned, which is the one whose lookup failed, so the message
    // names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
