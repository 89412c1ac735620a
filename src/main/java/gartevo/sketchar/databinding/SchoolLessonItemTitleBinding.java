/*
 * Gives typed access to the school_lesson_item_title layout, which needs only a lesson_title text
 * view inside a ConstraintLayout root. inflate delegates to bind, which checks that single child
 * and exposes the root as both rootView and schoolItem.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class SchoolLessonItemTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lessonTitle;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout schoolItem;

  private SchoolLessonItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lessonTitle, @NonNull ConstraintLayout schoolItem) {
    this.rootView = rootView;
    this.lessonTitle = lessonTitle;
    this.schoolItem = schoolItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolLessonItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolLessonItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached; the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.school_lesson_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolLessonItemTitleBinding bind(@NonNull View rootView) {
    int id;
    // lesson_title is the only lookup, so any missing-view error from bind names it.
    missingId: {
      id = R.id.lesson_title;
      TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout schoolItem = (ConstraintLayout) rootView;

      return new SchoolLessonItemTitleBinding((ConstraintLayout) rootView, lessonTitle, schoolItem);
    }
    // Converts the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
