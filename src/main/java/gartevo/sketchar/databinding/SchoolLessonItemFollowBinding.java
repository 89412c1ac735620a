/*
 * Gives typed access to the views of the school_lesson_item_follow layout, whose root is a
 * CardView. The inflate overloads create the layout and delegate to bind. bind finds five children
 * in turn and builds the instance only if all exist. Unlike the sibling bindings, schoolItem here
 * is a separate ConstraintLayout found inside the card, not the root.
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

public final class SchoolLessonItemFollowBinding implements ViewBinding {
  /**
   * CardView root returned by getRoot; bind casts to this type.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed only as View, so no subclass is required for the follow_bg element.
   */
  @NonNull
  public final View followBg;

  @NonNull
  public final ImageView followImage;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final TextView lessonTitle;

  /**
   * A child found by the school_item id, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout schoolItem;

  private SchoolLessonItemFollowBinding(@NonNull CardView rootView, @NonNull View followBg,
      @NonNull ImageView followImage, @NonNull Guideline guideline7, @NonNull TextView lessonTitle,
      @NonNull ConstraintLayout schoolItem) {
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
  public static SchoolLessonItemFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolLessonItemFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the card detached; the addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.school_lesson_item_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolLessonItemFollowBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set ahead of each lookup, a break leaves the id of the first absent view. For
    // example, if only school_item is absent, the four earlier lookups succeed and the error names
    // school_item.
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

      // A root that is not a CardView fails this cast with ClassCastException.
      return new SchoolLessonItemFollowBinding((CardView) rootView, followBg, followImage,
          guideline7, lessonTitle, schoolItem);
    }
    // Turns the saved id into its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
