/*
 * Binds the album screen's layout to typed fields. The inflate methods build the view tree from
 * R.layout.activity_album and hand it to bind. bind looks up twenty-two required child views by id
 * and passes them, with the RelativeLayout root, to the private constructor. The result is one
 * ActivityAlbumBinding whose public final fields hold every view. If any listed id is absent, bind
 * throws instead of returning a partial binding, so every instance a caller holds has all its
 * fields set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityAlbumBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed RelativeLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout addArtworkContainer;

  @NonNull
  public final CardView addArtworkImageContainer;

  @NonNull
  public final TextView albumAuthorName;

  @NonNull
  public final TextView albumCollectionBy;

  /**
   * Filled from the album_coordinatorlayout id; like every field here it is set once in the
   * constructor and never reassigned.
   */
  @NonNull
  public final CoordinatorLayout albumCoordinatorlayout;

  @NonNull
  public final ImageView albumCreateButton;

  @NonNull
  public final TextView albumDescription;

  @NonNull
  public final RecyclerView albumEntryRecyclerview;

  @NonNull
  public final AppBarLayout albumEntryRecyclerviewAppbar;

  /**
   * Holds the SwipeRefreshLayout found under album_entry_recyclerview_refresh, separate from the
   * RecyclerView field below it in the same layout.
   */
  @NonNull
  public final SwipeRefreshLayout albumEntryRecyclerviewRefresh;

  @NonNull
  public final TextView albumHeader;

  /**
   * A Fresco SimpleDraweeView, so images for it are set through that library's drawee API rather
   * than plain ImageView calls.
   */
  @NonNull
  public final SimpleDraweeView albumMainImage;

  @NonNull
  public final ImageView albumPlus;

  @NonNull
  public final ImageView albumThreeDot;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final ImageView backButton;

  /**
   * Declared as plain View, so whatever view class the layout puts under the header id is accepted
   * without a cast.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Uses the app's own HoldAllClicksRelativeLayout class; a view of another class under
   * waiting_progress would not match this field's type.
   */
  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  /**
   * Private so that only bind creates instances, which guarantees each argument passed the null
   * check there; it stores the references as given.
   */
  private ActivityAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout addArtworkContainer,
      @NonNull CardView addArtworkImageContainer, @NonNull TextView albumAuthorName,
      @NonNull TextView albumCollectionBy, @NonNull CoordinatorLayout albumCoordinatorlayout,
      @NonNull ImageView albumCreateButton, @NonNull TextView albumDescription,
      @NonNull RecyclerView albumEntryRecyclerview, @NonNull AppBarLayout albumEntryRecyclerviewAppbar,
      @NonNull SwipeRefreshLayout albumEntryRecyclerviewRefresh, @NonNull TextView albumHeader,
      @NonNull SimpleDraweeView albumMainImage, @NonNull ImageView albumPlus,
      @NonNull ImageView albumThreeDot, @NonNull TextView albumTitle, @NonNull ImageView backButton,
      @NonNull View header, @NonNull ImageView imageView9, @NonNull TextView textView4,
      @NonNull FrameLayout topBar, @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage) {
    this.rootView = rootView;
    this.addArtworkContainer = addArtworkContainer;
    this.addArtworkImageContainer = addArtworkImageContainer;
    this.albumAuthorName = albumAuthorName;
    this.albumCollectionBy = albumCollectionBy;
    this.albumCoordinatorlayout = albumCoordinatorlayout;
    this.albumCreateButton = albumCreateButton;
    this.albumDescription = albumDescription;
    this.albumEntryRecyclerview = albumEntryRecyclerview;
    this.albumEntryRecyclerviewAppbar = albumEntryRecyclerviewAppbar;
    this.albumEntryRecyclerviewRefresh = albumEntryRecyclerviewRefresh;
    this.albumHeader = albumHeader;
    this.albumMainImage = albumMainImage;
    this.albumPlus = albumPlus;
    this.albumThreeDot = albumThreeDot;
    this.albumTitle = albumTitle;
    this.backButton = backButton;
    this.header = header;
    this.imageView9 = imageView9;
    this.textView4 = textView4;
    this.topBar = topBar;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
  }

  /**
   * Returns the same root view that bind received, which is the ancestor of every bound field.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the album layout and binds it; attaching, when asked for, happens after inflation and
   * before binding.
   */
  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // is false so the root itself is returned rather than the parent.
    View root = inflater.inflate(R.layout.activity_album, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout missing an id can fail here with the root already
    // added to the parent.
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first one not found. For example, if both
   * album_description and top_bar were absent, the exception would name album_description, because
   * the search never reaches top_bar.
   */
  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View rootView) {
    // Any view not found breaks out of the block; the last id tried is reported as missing.
    int id;
    missingId: {
      // Each lookup is done through ViewBindings.findChildViewById and checked for null before the
      // next one, so the order of these blocks sets which id an error reports.
      id = R.id.add_artwork_container;
      ConstraintLayout addArtworkContainer = ViewBindings.findChildViewById(rootView, id);
      if (addArtworkContainer == null) {
        break missingId;
      }

      id = R.id.add_artwork_image_container;
      CardView addArtworkImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (addArtworkImageContainer == null) {
        break missingId;
      }

      id = R.id.album_author_name;
      TextView albumAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (albumAuthorName == null) {
        break missingId;
      }

      id = R.id.album_collection_by;
      TextView albumCollectionBy = ViewBindings.findChildViewById(rootView, id);
      if (albumCollectionBy == null) {
        break missingId;
      }

      id = R.id.album_coordinatorlayout;
      CoordinatorLayout albumCoordinatorlayout = ViewBindings.findChildViewById(rootView, id);
      if (albumCoordinatorlayout == null) {
        break missingId;
      }

      id = R.id.album_create_button;
      ImageView albumCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (albumCreateButton == null) {
        break missingId;
      }

      id = R.id.album_description;
      TextView albumDescription = ViewBindings.findChildViewById(rootView, id);
      if (albumDescription == null) {
        break missingId;
      }

      id = R.id.album_entry_recyclerview;
      RecyclerView albumEntryRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (albumEntryRecyclerview == null) {
        break missingId;
      }

      id = R.id.album_entry_recyclerview_appbar;
      AppBarLayout albumEntryRecyclerviewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (albumEntryRecyclerviewAppbar == null) {
        break missingId;
      }

      id = R.id.album_entry_recyclerview_refresh;
      SwipeRefreshLayout albumEntryRecyclerviewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (albumEntryRecyclerviewRefresh == null) {
        break missingId;
      }

      id = R.id.album_header;
      TextView albumHeader = ViewBindings.findChildViewById(rootView, id);
      if (albumHeader == null) {
        break missingId;
      }

      id = R.id.album_main_image;
      SimpleDraweeView albumMainImage = ViewBindings.findChildViewById(rootView, id);
      if (albumMainImage == null) {
        break missingId;
      }

      id = R.id.album_plus;
      ImageView albumPlus = ViewBindings.findChildViewById(rootView, id);
      if (albumPlus == null) {
        break missingId;
      }

      id = R.id.album_three_dot;
      ImageView albumThreeDot = ViewBindings.findChildViewById(rootView, id);
      if (albumThreeDot == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The same header id also appears in the browser and chooser bindings; here it is matched as
      // any View.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // imageView9 and textView4 are required like the rest, so removing either from the layout
      // makes bind throw.
      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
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

      // Reached only when all twenty-two lookups succeeded; the cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new ActivityAlbumBinding((RelativeLayout) rootView, addArtworkContainer,
          addArtworkImageContainer, albumAuthorName, albumCollectionBy, albumCoordinatorlayout,
          albumCreateButton, albumDescription, albumEntryRecyclerview, albumEntryRecyclerviewAppbar,
          albumEntryRecyclerviewRefresh, albumHeader, albumMainImage, albumPlus, albumThreeDot,
          albumTitle, backButton, header, imageView9, textView4, topBar, waitingProgress,
          waitingProgressImage);
    }
    // Turns the numeric id left in id into its resource name, so the message identifies the
    // missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
