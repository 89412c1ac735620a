/*
 * Binds the feed_section_fragment layout, a ConstraintLayout root with eighteen required
 * descendants. These include one big SimpleDraweeView, four small SimpleDraweeView images each
 * with its own CardView container, a Guideline and several ImageView and TextView elements. The
 * inflate overloads inflate the layout and delegate to bind. bind searches for each id under the
 * root in a fixed order. It constructs the holder only if all eighteen are found and otherwise
 * throws an exception naming the first missing id. Each image and its container are looked up
 * separately, so finding a container says nothing about its image.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public final class FeedSectionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView background;

  @NonNull
  public final SimpleDraweeView bigImage;

  @NonNull
  public final CardView bigImageContainer;

  /**
   * The Guideline is looked up like any other child, so the layout must keep a guideline with this
   * id or bind fails.
   */
  @NonNull
  public final Guideline guideline20;

  @NonNull
  public final ImageView purchaseLock;

  @NonNull
  public final RelativeLayout sectionHeader;

  @NonNull
  public final SimpleDraweeView smallImageLeftBottom;

  @NonNull
  public final CardView smallImageLeftBottomContainer;

  @NonNull
  public final SimpleDraweeView smallImageLeftTop;

  @NonNull
  public final CardView smallImageLeftTopContainer;

  @NonNull
  public final SimpleDraweeView smallImageRightBottom;

  @NonNull
  public final CardView smallImageRightBottomContainer;

  @NonNull
  public final SimpleDraweeView smallImageRightTop;

  @NonNull
  public final CardView smallImageRightTopContainer;

  /**
   * Typed as plain View, as is view12, so the views under these ids may be any View subclass
   * without breaking the lookup.
   */
  @NonNull
  public final View textView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View view12;

  /**
   * All nineteen parameters are positional and many share a type (five SimpleDraweeView, five
   * CardView, three ImageView), so the argument order in bind must follow this list exactly;
   * swapping smallImageLeftTop and smallImageRightTop would compile yet bind the wrong images.
   */
  private FeedSectionFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView background, @NonNull SimpleDraweeView bigImage,
      @NonNull CardView bigImageContainer, @NonNull Guideline guideline20,
      @NonNull ImageView purchaseLock, @NonNull RelativeLayout sectionHeader,
      @NonNull SimpleDraweeView smallImageLeftBottom,
      @NonNull CardView smallImageLeftBottomContainer, @NonNull SimpleDraweeView smallImageLeftTop,
      @NonNull CardView smallImageLeftTopContainer, @NonNull SimpleDraweeView smallImageRightBottom,
      @NonNull CardView smallImageRightBottomContainer,
      @NonNull SimpleDraweeView smallImageRightTop,
      @NonNull CardView smallImageRightTopContainer, @NonNull View textView,
      @NonNull TextView title, @NonNull View view12) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.background = background;
    this.bigImage = bigImage;
    this.bigImageContainer = bigImageContainer;
    this.guideline20 = guideline20;
    this.purchaseLock = purchaseLock;
    this.sectionHeader = sectionHeader;
    this.smallImageLeftBottom = smallImageLeftBottom;
    this.smallImageLeftBottomContainer = smallImageLeftBottomContainer;
    this.smallImageLeftTop = smallImageLeftTop;
    this.smallImageLeftTopContainer = smallImageLeftTopContainer;
    this.smallImageRightBottom = smallImageRightBottom;
    this.smallImageRightBottomContainer = smallImageRightBottomContainer;
    this.smallImageRightTop = smallImageRightTop;
    this.smallImageRightTopContainer = smallImageRightTopContainer;
    this.textView = textView;
    this.title = title;
    this.view12 = view12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedSectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedSectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attachment is done below and throws if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.feed_section_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedSectionFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in id order, and the first null jumps past the return to the error path with id
    // still set; e.g. if purchase_lock and title are both missing, purchase_lock is reported
    // because it is searched first.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The image and its container are checked one after the other, so either missing ends the
      // lookup at that point.
      id = R.id.big_image;
      SimpleDraweeView bigImage = ViewBindings.findChildViewById(rootView, id);
      if (bigImage == null) {
        break missingId;
      }

      id = R.id.big_image_container;
      CardView bigImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (bigImageContainer == null) {
        break missingId;
      }

      // A missing guideline is reported the same way as a missing visible view, even though the
      // guideline draws nothing.
      id = R.id.guideline20;
      Guideline guideline20 = ViewBindings.findChildViewById(rootView, id);
      if (guideline20 == null) {
        break missingId;
      }

      id = R.id.purchase_lock;
      ImageView purchaseLock = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLock == null) {
        break missingId;
      }

      id = R.id.section_header;
      RelativeLayout sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      // The four small image slots follow the same pattern: each image id is searched just before
      // its container id, so within a slot the image is reported first when both are missing.
      id = R.id.small_image_left_bottom;
      SimpleDraweeView smallImageLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (smallImageLeftBottom == null) {
        break missingId;
      }

      id = R.id.small_image_left_bottom_container;
      CardView smallImageLeftBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallImageLeftBottomContainer == null) {
        break missingId;
      }

      id = R.id.small_image_left_top;
      SimpleDraweeView smallImageLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (smallImageLeftTop == null) {
        break missingId;
      }

      id = R.id.small_image_left_top_container;
      CardView smallImageLeftTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallImageLeftTopContainer == null) {
        break missingId;
      }

      id = R.id.small_image_right_bottom;
      SimpleDraweeView smallImageRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (smallImageRightBottom == null) {
        break missingId;
      }

      id = R.id.small_image_right_bottom_container;
      CardView smallImageRightBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallImageRightBottomContainer == null) {
        break missingId;
      }

      id = R.id.small_image_right_top;
      SimpleDraweeView smallImageRightTop = ViewBindings.findChildViewById(rootView, id);
      if (smallImageRightTop == null) {
        break missingId;
      }

      id = R.id.small_image_right_top_container;
      CardView smallImageRightTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallImageRightTopContainer == null) {
        break missingId;
      }

      // Accepts whatever view carries this id, since the local is declared as View rather than
      // TextView.
      id = R.id.textView;
      View textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      // Reached only once all eighteen lookups are non-null; the argument list must keep the
      // constructor's order, and the cast requires a ConstraintLayout root or throws
      // ClassCastException.
      return new FeedSectionFragmentBinding((ConstraintLayout) rootView, arrow, background,
          bigImage, bigImageContainer, guideline20, purchaseLock, sectionHeader,
          smallImageLeftBottom, smallImageLeftBottomContainer, smallImageLeftTop,
          smallImageLeftTopContainer, smallImageRightBottom, smallImageRightBottomContainer,
          smallImageRightTop, smallImageRightTopContainer, textView, title, view12);
    }
    // id holds the first missing view's id here, and its resource name becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
