/*
 * Binds the follow item layout: a CardView root containing a background view, an image, a
 * guideline, a title text and a ConstraintLayout. The inflate overloads read the layout and
 * forward the tree to bind. bind resolves the five children by ID in declaration order and throws
 * a NullPointerException naming the first missing ID; otherwise it constructs the binding.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class ContestsSectionFragmentItemFollowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so callers get only View methods on the background unless they cast it.
   */
  @NonNull
  public final View followBg;

  @NonNull
  public final ImageView followImage;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final TextView lessonTitle;

  @NonNull
  public final ConstraintLayout schoolItem;

  private ContestsSectionFragmentItemFollowBinding(@NonNull CardView rootView,
      @NonNull View followBg, @NonNull ImageView followImage, @NonNull Guideline guideline7,
      @NonNull TextView lessonTitle, @NonNull ConstraintLayout schoolItem) {
    this.rootView = rootView;
    this.followBg = followBg;
    this.followImage = followImage;
    this.guideline7 = guideline7;
    this.lessonTitle = lessonTitle;
    this.schoolItem = schoolItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestsSectionFragmentItemFollowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestsSectionFragmentItemFollowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; attachment happens below only when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.contests_section_fragment_item_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContestsSectionFragmentItemFollowBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the shared throw after the block reports whichever
    // lookup broke out. For example, it reports school_item if the first four views were found.
    missingId: {
      id = R.id.follow_bg;
      View followBg = ViewBindings.findChildViewById(rootView, id);
      if (followBg == null) {
        break missingId;
      }

      id = R.id.follow_image;
      ImageView followImage = ViewBindings.findChildViewById(rootView, id);
      if (followImage == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.lesson_title;
      TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitle == null) {
        break missingId;
      }

      id = R.id.school_item;
      ConstraintLayout schoolItem = ViewBindings.findChildViewById(rootView, id);
      if (schoolItem == null) {
        break missingId;
      }

      // The root must be a CardView, otherwise this cast throws ClassCastException. The root
      // itself is never searched by the lookups above.
      return new ContestsSectionFragmentItemFollowBinding((CardView) rootView, followBg,
          followImage, guideline7, lessonTitle, schoolItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
