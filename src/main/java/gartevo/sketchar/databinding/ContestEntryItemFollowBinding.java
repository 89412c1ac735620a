/*
 * Binds the contest_entry_item_follow layout. Under a CardView root sit a background View, a
 * follow image, a Guideline, a title TextView and an inner ConstraintLayout school_item. inflate
 * builds the tree and hands it to bind. bind looks up the five children in field order and
 * constructs the binding only when all exist. The first child not found ends bind with a
 * NullPointerException carrying that resource's full name.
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

public final class ContestEntryItemFollowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View followBg;

  @NonNull
  public final ImageView followImage;

  /**
   * A Guideline draws nothing, but bind still requires it. Removing it from the layout makes bind
   * fail unless this field and its lookup are removed too.
   */
  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final TextView lessonTitle;

  @NonNull
  public final ConstraintLayout schoolItem;

  @NonNull
  public static ContestEntryItemFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContestEntryItemFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned root is the CardView. A parent, when given, only
    // provides layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.contest_entry_item_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private ContestEntryItemFollowBinding(@NonNull CardView rootView, @NonNull View followBg,
      @NonNull ImageView followImage, @NonNull Guideline guideline7,
      @NonNull TextView lessonTitle, @NonNull ConstraintLayout schoolItem) {
    this.rootView = rootView;
    this.followBg = followBg;
    this.followImage = followImage;
    this.guideline7 = guideline7;
    this.lessonTitle = lessonTitle;
    this.schoolItem = schoolItem;
  }

  @NonNull
  public static ContestEntryItemFollowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for reporting. For example, if guideline7 is missing, follow_bg and
      // follow_image are found, id is left as guideline7 when the break occurs, and lesson_title
      // and school_item are never searched.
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

      // The cast throws ClassCastException if the root is not a CardView.
      return new ContestEntryItemFollowBinding((CardView) rootView, followBg, followImage,
          guideline7, lessonTitle, schoolItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
