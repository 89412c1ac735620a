/*
 * Binds the views of the activity_hub_shimmer_placeholder layout, whose root is a
 * ShimmerFrameLayout, to typed final fields. The inflate overloads inflate that layout and pass
 * the root to bind. bind resolves seventeen children by id in a fixed order and throws on the
 * first one that is missing. The root is exposed twice: through getRoot and as the public
 * shimmerViewContainer field, both holding the same object.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import gartevo.sketchar.R;

public final class ActivityHubShimmerPlaceholderBinding implements ViewBinding {
  /**
   * The layout root, private and returned by getRoot with the narrowed ShimmerFrameLayout type;
   * the same reference is also stored in shimmerViewContainer.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView contestFrom;

  @NonNull
  public final TextView contestFrom2;

  @NonNull
  public final TextView contestFrom3;

  @NonNull
  public final TextView contestTitle;

  @NonNull
  public final TextView contestTitle2;

  /**
   * Typed as plain View rather than a guideline class, so anything beyond View methods needs a
   * cast by the caller.
   */
  @NonNull
  public final View guideline21;

  @NonNull
  public final ImageView picturePlaceholder1;

  @NonNull
  public final ImageView picturePlaceholder2;

  @NonNull
  public final ImageView picturePlaceholder3;

  /**
   * Not found by a lookup: bind assigns the root itself to this field, so it is identical to
   * getRoot().
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final ImageView tabbar1;

  @NonNull
  public final ImageView tabbar2;

  @NonNull
  public final ImageView tabbar3;

  @NonNull
  public final ImageView tabbar4;

  @NonNull
  public final ImageView tabbar5;

  @NonNull
  public final View tabbarBg;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so instances exist only after bind has found every child; all eighteen public fields
   * plus rootView are assigned once and stay fixed.
   */
  private ActivityHubShimmerPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView contestFrom,
      @NonNull TextView contestFrom2, @NonNull TextView contestFrom3,
      @NonNull TextView contestTitle, @NonNull TextView contestTitle2, @NonNull View guideline21,
      @NonNull ImageView picturePlaceholder1, @NonNull ImageView picturePlaceholder2,
      @NonNull ImageView picturePlaceholder3, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull ImageView tabbar1, @NonNull ImageView tabbar2, @NonNull ImageView tabbar3,
      @NonNull ImageView tabbar4, @NonNull ImageView tabbar5, @NonNull View tabbarBg,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.contestFrom = contestFrom;
    this.contestFrom2 = contestFrom2;
    this.contestFrom3 = contestFrom3;
    this.contestTitle = contestTitle;
    this.contestTitle2 = contestTitle2;
    this.guideline21 = guideline21;
    this.picturePlaceholder1 = picturePlaceholder1;
    this.picturePlaceholder2 = picturePlaceholder2;
    this.picturePlaceholder3 = picturePlaceholder3;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tabbar1 = tabbar1;
    this.tabbar2 = tabbar2;
    this.tabbar3 = tabbar3;
    this.tabbar4 = tabbar4;
    this.tabbar5 = tabbar5;
    this.tabbarBg = tabbarBg;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHubShimmerPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the root free for the caller to
    // place, for example as an activity content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHubShimmerPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params, with attaching forced off; the
    // explicit addView below does the attaching. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_hub_shimmer_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHubShimmerPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup. A null result breaks out of this labelled block
    // with id still naming the absent view, which the code after the block turns into the error
    // message.
    missingId: {
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The lookup order here fixes which id is reported when several views are missing: only the
      // first one in this sequence appears in the exception.
      id = R.id.contest_from;
      TextView contestFrom = ViewBindings.findChildViewById(rootView, id);
      if (contestFrom == null) {
        break missingId;
      }

      id = R.id.contest_from_2;
      TextView contestFrom2 = ViewBindings.findChildViewById(rootView, id);
      if (contestFrom2 == null) {
        break missingId;
      }

      id = R.id.contest_from_3;
      TextView contestFrom3 = ViewBindings.findChildViewById(rootView, id);
      if (contestFrom3 == null) {
        break missingId;
      }

      id = R.id.contest_title;
      TextView contestTitle = ViewBindings.findChildViewById(rootView, id);
      if (contestTitle == null) {
        break missingId;
      }

      id = R.id.contest_title_2;
      TextView contestTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (contestTitle2 == null) {
        break missingId;
      }

      id = R.id.guideline21;
      View guideline21 = ViewBindings.findChildViewById(rootView, id);
      if (guideline21 == null) {
        break missingId;
      }

      id = R.id.picture_placeholder_1;
      ImageView picturePlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (picturePlaceholder1 == null) {
        break missingId;
      }

      id = R.id.picture_placeholder_2;
      ImageView picturePlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (picturePlaceholder2 == null) {
        break missingId;
      }

      id = R.id.picture_placeholder_3;
      ImageView picturePlaceholder3 = ViewBindings.findChildViewById(rootView, id);
      if (picturePlaceholder3 == null) {
        break missingId;
      }

      // No search for this view: ViewBindings.findChildViewById skips the view it is given, so the
      // root would never be found by it, and the root is taken by cast instead. id is not updated
      // because nothing can be missing at this step.
      ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) rootView;

      // The five tab bar images are resolved one by one; a layout without tabbar3 would stop here
      // with tabbar3's id even though tabbar1 and tabbar2 were found.
      id = R.id.tabbar1;
      ImageView tabbar1 = ViewBindings.findChildViewById(rootView, id);
      if (tabbar1 == null) {
        break missingId;
      }

      id = R.id.tabbar2;
      ImageView tabbar2 = ViewBindings.findChildViewById(rootView, id);
      if (tabbar2 == null) {
        break missingId;
      }

      id = R.id.tabbar3;
      ImageView tabbar3 = ViewBindings.findChildViewById(rootView, id);
      if (tabbar3 == null) {
        break missingId;
      }

      id = R.id.tabbar4;
      ImageView tabbar4 = ViewBindings.findChildViewById(rootView, id);
      if (tabbar4 == null) {
        break missingId;
      }

      id = R.id.tabbar5;
      ImageView tabbar5 = ViewBindings.findChildViewById(rootView, id);
      if (tabbar5 == null) {
        break missingId;
      }

      id = R.id.tabbar_bg;
      View tabbarBg = ViewBindings.findChildViewById(rootView, id);
      if (tabbarBg == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root is cast again for the private rootView; if the layout root were not a
      // ShimmerFrameLayout, the earlier cast at shimmerViewContainer would already have thrown
      // ClassCastException.
      return new ActivityHubShimmerPlaceholderBinding((ShimmerFrameLayout) rootView,
          constraintLayout, contestFrom, contestFrom2, contestFrom3, contestTitle, contestTitle2,
          guideline21, picturePlaceholder1, picturePlaceholder2, picturePlaceholder3,
          shimmerViewContainer, tabbar1, tabbar2, tabbar3, tabbar4, tabbar5, tabbarBg, textView2);
    }
    // The resource name has the package:type/entry form, so a missing text view would produce a
    // message ending in id/textView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
