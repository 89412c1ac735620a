/*
 * Gives typed access to the views of the canvas size selection layout, built by inflate from
 * R.layout.activity_canvas_size_select or by bind on an existing tree. bind looks up fourteen
 * children in a fixed order and passes them, with the root, to a private constructor, so an
 * instance exists only when every one was found. The first absent id ends the search and is
 * reported in a NullPointerException naming that view. Each of the landscape, portrait and square
 * options has an image bound as a plain View and a subtitle bound as a TextView.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksRelativeLayout;

/**
 * Implements ViewBinding so generic code can ask it for its root. The fields are final and keep
 * referring to the views found at bind time.
 */
@SuppressWarnings("all")
public final class ActivityCanvasSizeSelectBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts the view it receives to this type only after every
   * child lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * The option images are typed as View, so the layout may use any view class for them, and
   * callers get only View methods unless they cast.
   */
  @NonNull
  public final View canvassizeLandscapeImage;

  @NonNull
  public final TextView canvassizeLandscapeSubtitle;

  @NonNull
  public final View canvassizePortraitImage;

  @NonNull
  public final TextView canvassizePortraitSubtitle;

  /**
   * Three titles share the canvassizePortrait prefix and are told apart only by the suffixes 2 and
   * 3. Keep that in mind when matching them to the layout ids in bind.
   */
  @NonNull
  public final TextView canvassizePortraitTitle;

  @NonNull
  public final TextView canvassizePortraitTitle2;

  @NonNull
  public final TextView canvassizePortraitTitle3;

  @NonNull
  public final View canvassizeSquareImage;

  @NonNull
  public final TextView canvassizeSquareSubtitle;

  @NonNull
  public final TextView chooserTitle;

  @NonNull
  public final View header;

  @NonNull
  public final HoldAllClicksRelativeLayout waitingProgress;

  @NonNull
  public final SimpleDraweeView waitingProgressImage;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked each
   * argument for null.
   */
  private ActivityCanvasSizeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull View canvassizeLandscapeImage,
      @NonNull TextView canvassizeLandscapeSubtitle, @NonNull View canvassizePortraitImage,
      @NonNull TextView canvassizePortraitSubtitle, @NonNull TextView canvassizePortraitTitle,
      @NonNull TextView canvassizePortraitTitle2, @NonNull TextView canvassizePortraitTitle3,
      @NonNull View canvassizeSquareImage, @NonNull TextView canvassizeSquareSubtitle,
      @NonNull TextView chooserTitle, @NonNull View header,
      @NonNull HoldAllClicksRelativeLayout waitingProgress,
      @NonNull SimpleDraweeView waitingProgressImage) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.canvassizeLandscapeImage = canvassizeLandscapeImage;
    this.canvassizeLandscapeSubtitle = canvassizeLandscapeSubtitle;
    this.canvassizePortraitImage = canvassizePortraitImage;
    this.canvassizePortraitSubtitle = canvassizePortraitSubtitle;
    this.canvassizePortraitTitle = canvassizePortraitTitle;
    this.canvassizePortraitTitle2 = canvassizePortraitTitle2;
    this.canvassizePortraitTitle3 = canvassizePortraitTitle3;
    this.canvassizeSquareImage = canvassizeSquareImage;
    this.canvassizeSquareSubtitle = canvassizeSquareSubtitle;
    this.chooserTitle = chooserTitle;
    this.header = header;
    this.waitingProgress = waitingProgress;
    this.waitingProgressImage = waitingProgressImage;
  }

  /**
   * Returns the root held since construction, typed as ConstraintLayout through the covariant
   * return.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflater builds no layout params for the root, so the root's layout_
   * attributes from the XML are ignored until the caller places it in a container.
   */
  @NonNull
  public static ActivityCanvasSizeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCanvasSizeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, with attachToRoot kept false. Otherwise inflate
    // would return the parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.activity_canvas_size_select, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if a view is missing the root stays in the parent
    // even though the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any tree whose descendants carry these ids. findChildViewById searches below rootView
   * and never matches rootView itself. Example: if canvassize_square_image is missing while the
   * eight ids before it exist, id holds R.id.canvassize_square_image when the block is left, and
   * the last five views are never looked up.
   */
  @NonNull
  public static ActivityCanvasSizeSelectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.back_button;
      // The local's type comes from the generic return of findChildViewById, so a view with this
      // id but another class fails with ClassCastException at this assignment instead of reaching
      // the missing-view message.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.canvassize_landscape_image;
      View canvassizeLandscapeImage = ViewBindings.findChildViewById(rootView, id);
      if (canvassizeLandscapeImage == null) {
        break missingId;
      }

      id = R.id.canvassize_landscape_subtitle;
      TextView canvassizeLandscapeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (canvassizeLandscapeSubtitle == null) {
        break missingId;
      }

      id = R.id.canvassize_portrait_image;
      View canvassizePortraitImage = ViewBindings.findChildViewById(rootView, id);
      if (canvassizePortraitImage == null) {
        break missingId;
      }

      id = R.id.canvassize_portrait_subtitle;
      TextView canvassizePortraitSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (canvassizePortraitSubtitle == null) {
        break missingId;
      }

      id = R.id.canvassize_portrait_title;
      TextView canvassizePortraitTitle = ViewBindings.findChildViewById(rootView, id);
      if (canvassizePortraitTitle == null) {
        break missingId;
      }

      id = R.id.canvassize_portrait_title2;
      TextView canvassizePortraitTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (canvassizePortraitTitle2 == null) {
        break missingId;
      }

      id = R.id.canvassize_portrait_title3;
      TextView canvassizePortraitTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (canvassizePortraitTitle3 == null) {
        break missingId;
      }

      id = R.id.canvassize_square_image;
      View canvassizeSquareImage = ViewBindings.findChildViewById(rootView, id);
      if (canvassizeSquareImage == null) {
        break missingId;
      }

      id = R.id.canvassize_square_subtitle;
      TextView canvassizeSquareSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (canvassizeSquareSubtitle == null) {
        break missingId;
      }

      id = R.id.chooser_title;
      TextView chooserTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooserTitle == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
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

      // Reached only when all fourteen lookups succeed. The cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new ActivityCanvasSizeSelectBinding((ConstraintLayout) rootView, backButton,
          canvassizeLandscapeImage, canvassizeLandscapeSubtitle, canvassizePortraitImage,
          canvassizePortraitSubtitle, canvassizePortraitTitle, canvassizePortraitTitle2,
          canvassizePortraitTitle3, canvassizeSquareImage, canvassizeSquareSubtitle, chooserTitle,
          header, waitingProgress, waitingProgressImage);
    }
    // Gives a full name such as gartevo.sketchar:id/chooser_title so the exception message names the
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is signalled as a NullPointerException whose message carries the resource
    // name looked up above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
