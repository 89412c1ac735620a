/*
 * Binds the twenty-nine required views of the activity_newalbum layout, whose root is a
 * FrameLayout, to typed final fields. The inflate overloads inflate the layout and pass its root
 * to bind. bind resolves each child by id in alphabetical order of the id names and either returns
 * a fully populated instance or throws a NullPointerException naming the first missing id. Callers
 * keep the returned object and read its public fields; the root is reached through getRoot.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.CheckableEditView;
import gartevo.sketchar.view.CheckableImageView;
import gartevo.sketchar.view.FontFitTextView;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

public final class ActivityNewalbumBinding implements ViewBinding {
  /**
   * The layout root, private and returned by getRoot with the narrowed FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView albumCoverTitle;

  @NonNull
  public final EditText albumDescr;

  @NonNull
  public final TextView albumDescrTitle;

  /**
   * A Fresco SimpleDraweeView, so images are normally set on it through Fresco's image pipeline
   * calls rather than plain ImageView setters.
   */
  @NonNull
  public final SimpleDraweeView albumImage;

  @NonNull
  public final CardView albumImageContainer;

  @NonNull
  public final ImageView albumImageThreedot;

  /**
   * Typed as the project's CheckableEditView; bind requires the view under album_name to be of
   * this class.
   */
  @NonNull
  public final CheckableEditView albumName;

  @NonNull
  public final TextView albumNameTitle;

  @NonNull
  public final EditText albumTags;

  @NonNull
  public final TextView albumTagsTitle;

  @NonNull
  public final ImageView backButton;

  /**
   * The three guidelines are real Guideline objects here, so their position can be changed through
   * the Guideline API without a cast.
   */
  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final Guideline guideline75;

  /**
   * The cover-from-portfolio group has four views: this image, a CheckableImageView background, a
   * plain View block and a TextView label. The upload-image group further down mirrors it with the
   * same four types.
   */
  @NonNull
  public final ImageView newalbumCoverFromPortfolio;

  @NonNull
  public final CheckableImageView newalbumCoverFromPortfolioBg;

  @NonNull
  public final View newalbumCoverFromPortfolioBlock;

  @NonNull
  public final TextView newalbumCoverFromPortfolioText;

  @NonNull
  public final ImageView newalbumCoverFromUploadimage;

  @NonNull
  public final CheckableImageView newalbumCoverFromUploadimageBg;

  @NonNull
  public final View newalbumCoverFromUploadimageBlock;

  @NonNull
  public final TextView newalbumCoverFromUploadimageText;

  @NonNull
  public final FontFitTextView newalbumPublishHeader;

  @NonNull
  public final TextView newalbumTitle;

  /**
   * Declared as ConstraintLayout despite the name; the lookup in bind casts whatever is under
   * relativeLayout1 to this type.
   */
  @NonNull
  public final ConstraintLayout relativeLayout1;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final View topBar;

  /**
   * Paired with waitingProgressImage below; both are required, so a layout variant without this
   * overlay cannot be bound.
   */
  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  /**
   * Private, so every instance comes out of bind with all twenty-nine views found; each field is
   * assigned exactly once and never reassigned.
   */
  private ActivityNewalbumBinding(@NonNull FrameLayout rootView, @NonNull TextView albumCoverTitle,
      @NonNull EditText albumDescr, @NonNull TextView albumDescrTitle,
      @NonNull SimpleDraweeView albumImage, @NonNull CardView albumImageContainer,
      @NonNull ImageView albumImageThreedot, @NonNull CheckableEditView albumName,
      @NonNull TextView albumNameTitle, @NonNull EditText albumTags,
      @NonNull TextView albumTagsTitle, @NonNull ImageView backButton,
      @NonNull Guideline guideline25, @NonNull Guideline guideline50, @NonNull Guideline guideline75,
      @NonNull ImageView newalbumCoverFromPortfolio,
      @NonNull CheckableImageView newalbumCoverFromPortfolioBg,
      @NonNull View newalbumCoverFromPortfolioBlock,
      @NonNull TextView newalbumCoverFromPortfolioText,
      @NonNull ImageView newalbumCoverFromUploadimage,
      @NonNull CheckableImageView newalbumCoverFromUploadimageBg,
      @NonNull View newalbumCoverFromUploadimageBlock,
      @NonNull TextView newalbumCoverFromUploadimageText,
      @NonNull FontFitTextView newalbumPublishHeader, @NonNull TextView newalbumTitle,
      @NonNull ConstraintLayout relativeLayout1, @NonNull ConstraintLayout relativeLayout2,
      @NonNull View topBar, @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage) {
    this.rootView = rootView;
    this.albumCoverTitle = albumCoverTitle;
    this.albumDescr = albumDescr;
    this.albumDescrTitle = albumDescrTitle;
    this.albumImage = albumImage;
    this.albumImageContainer = albumImageContainer;
    this.albumImageThreedot = albumImageThreedot;
    this.albumName = albumName;
    this.albumNameTitle = albumNameTitle;
    this.albumTags = albumTags;
    this.albumTagsTitle = albumTagsTitle;
    this.backButton = backButton;
    this.guideline25 = guideline25;
    this.guideline50 = guideline50;
    this.guideline75 = guideline75;
    this.newalbumCoverFromPortfolio = newalbumCoverFromPortfolio;
    this.newalbumCoverFromPortfolioBg = newalbumCoverFromPortfolioBg;
    this.newalbumCoverFromPortfolioBlock = newalbumCoverFromPortfolioBlock;
    this.newalbumCoverFromPortfolioText = newalbumCoverFromPortfolioText;
    this.newalbumCoverFromUploadimage = newalbumCoverFromUploadimage;
    this.newalbumCoverFromUploadimageBg = newalbumCoverFromUploadimageBg;
    this.newalbumCoverFromUploadimageBlock = newalbumCoverFromUploadimageBlock;
    this.newalbumCoverFromUploadimageText = newalbumCoverFromUploadimageText;
    this.newalbumPublishHeader = newalbumPublishHeader;
    this.newalbumTitle = newalbumTitle;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.topBar = topBar;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewalbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is not attached to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewalbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach off, passing the parent only so layout params fit it; the
    // addView below attaches when asked. attachToParent true requires a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_newalbum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the view lookups, so a root obtained elsewhere, such as an already inflated
    // view, can be bound the same way.
    return bind(root);
  }

  @NonNull
  public static ActivityNewalbumBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup so that a break from this labelled block leaves it set to
    // the id that returned null. The code after the block reads it to build the error message.
    missingId: {
      // Lookups run in a fixed order, and only the first failure is reported: if both album_name
      // and top_bar were missing, the message would name album_name.
      id = R.id.album_cover_title;
      TextView albumCoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumCoverTitle == null) {
        break missingId;
      }

      id = R.id.album_descr;
      EditText albumDescr = ViewBindings.findChildViewById(rootView, id);
      if (albumDescr == null) {
        break missingId;
      }

      id = R.id.album_descr_title;
      TextView albumDescrTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumDescrTitle == null) {
        break missingId;
      }

      id = R.id.album_image;
      // ViewBindings.findChildViewById is generic, so the result is cast to the declared type at
      // this assignment. A view of some other class under this id throws ClassCastException
      // instead of taking the null path.
      SimpleDraweeView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.id.album_image_container;
      CardView albumImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumImageContainer == null) {
        break missingId;
      }

      id = R.id.album_image_threedot;
      ImageView albumImageThreedot = ViewBindings.findChildViewById(rootView, id);
      if (albumImageThreedot == null) {
        break missingId;
      }

      id = R.id.album_name;
      CheckableEditView albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.album_name_title;
      TextView albumNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumNameTitle == null) {
        break missingId;
      }

      id = R.id.album_tags;
      EditText albumTags = ViewBindings.findChildViewById(rootView, id);
      if (albumTags == null) {
        break missingId;
      }

      id = R.id.album_tags_title;
      TextView albumTagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTagsTitle == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.guideline25;
      // Found like any other child and cast to Guideline; a different view class under this id
      // throws ClassCastException rather than reaching the missing-id path.
      Guideline guideline25 = ViewBindings.findChildViewById(rootView, id);
      if (guideline25 == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.guideline75;
      Guideline guideline75 = ViewBindings.findChildViewById(rootView, id);
      if (guideline75 == null) {
        break missingId;
      }

      id = R.id.newalbum_cover_from_portfolio;
      ImageView newalbumCoverFromPortfolio = ViewBindings.findChildViewById(rootView, id);
      if (newalbumCoverFromPortfolio == null) {
        break missingId;
      }

      id = R.id.newalbum_cover_from_portfolio_bg;
      CheckableImageView newalbumCoverFromPortfolioBg = ViewBindings.findChildViewById(rootView, id);
      if (newalbumCoverFromPortfolioBg == null) {
        break missingId;
      }

      id = R.id.newalbum_cover_from_portfolio_block;
      View newalbumCoverFromPortfolioBlock = ViewBindings.findChildViewById(rootView, id);
      if (newalbumCoverFromPortfolioBlock == null) {
        break missingId;
      }

      id = R.id.newalbum_cover_from_portfolio_text;
      TextView newalbumCoverFromPortfolioText = ViewBindings.findChildViewById(rootView, id);
      if (newalbumCoverFromPortfolioText == null) {
        break missingId;
      }

      id = R.id.newalbum_cover_from_uploadimage;
      ImageView newalbumCoverFromUploadimage = ViewBindings.findChildViewById(rootView, id);
      if (newalbumCoverFromUploadimage == null) {
        break missingId;
      }

      id = R.id.newalbum_cover_from_uploadimage_bg;
      CheckableImageView newalbumCoverFromUploadimageBg = ViewBindings.findChildViewById(rootView, id);
      if (newalbumCoverFromUploadimageBg == null) {
        break missingId;
      }

      id = R.id.newalbum_cover_from_uploadimage_block;
      View newalbumCoverFromUploadimageBlock = ViewBindings.findChildViewById(rootView, id);
      if (newalbumCoverFromUploadimageBlock == null) {
        break missingId;
      }

      id = R.id.newalbum_cover_from_uploadimage_text;
      TextView newalbumCoverFromUploadimageText = ViewBindings.findChildViewById(rootView, id);
      if (newalbumCoverFromUploadimageText == null) {
        break missingId;
      }

      id = R.id.newalbum_publish_header;
      FontFitTextView newalbumPublishHeader = ViewBindings.findChildViewById(rootView, id);
      if (newalbumPublishHeader == null) {
        break missingId;
      }

      id = R.id.newalbum_title;
      TextView newalbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (newalbumTitle == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      // The view under this id must be a ConstraintLayout, whatever its id suggests; otherwise the
      // assignment throws ClassCastException.
      ConstraintLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      ConstraintLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.waiting_progress;
      HoldAllClicksRelativeLayout waitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      id = R.id.waiting_progress_image;
      // The last lookup; reaching the return below means all twenty-nine ids resolved to non-null
      // views.
      SimpleDraweeView waitingProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgressImage == null) {
        break missingId;
      }

      // Assumes the layout root is a FrameLayout; any other root type throws ClassCastException
      // here.
      return new ActivityNewalbumBinding((FrameLayout) rootView, albumCoverTitle, albumDescr,
          albumDescrTitle, albumImage, albumImageContainer, albumImageThreedot, albumName,
          albumNameTitle, albumTags, albumTagsTitle, backButton, guideline25, guideline50,
          guideline75, newalbumCoverFromPortfolio, newalbumCoverFromPortfolioBg,
          newalbumCoverFromPortfolioBlock, newalbumCoverFromPortfolioText,
          newalbumCoverFromUploadimage, newalbumCoverFromUploadimageBg,
          newalbumCoverFromUploadimageBlock, newalbumCoverFromUploadimageText, newalbumPublishHeader,
          newalbumTitle, relativeLayout1, relativeLayout2, topBar, waitingProgress,
          waitingProgressImage);
    }
    // The name comes in package:type/entry form, so a missing top bar gives a message ending in
    // id/top_bar, which is then thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
