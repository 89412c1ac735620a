/*
 * Gives typed access to the views of the school_lesson_item_free layout: an image, title, subtitle
 * and a guideline. Either inflate overload creates the layout and passes its root to bind. bind
 * requires four children plus a ConstraintLayout root, and any absent child ends binding with a
 * NullPointerException naming it. schoolItem and rootView are the same view.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class SchoolLessonItemFreeBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind needs it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final SimpleDraweeView lessonImage;

  @NonNull
  public final TextView lessonSubtitle;

  @NonNull
  public final TextView lessonTitle;

  /**
   * Holds the root again, as bind assigns rootView here rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout schoolItem;

  private SchoolLessonItemFreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline7, @NonNull SimpleDraweeView lessonImage,
      @NonNull TextView lessonSubtitle, @NonNull TextView lessonTitle,
      @NonNull ConstraintLayout schoolItem) {
    this.rootView = rootView;
    this.guideline7 = guideline7;
    this.lessonImage = lessonImage;
    this.lessonSubtitle = lessonSubtitle;
    this.lessonTitle = lessonTitle;
    this.schoolItem = schoolItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolLessonItemFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolLessonItemFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given; attaching is done manually afterwards, so
    // attachToParent true demands a non-null parent.
    View root = inflater.inflate(R.layout.school_lesson_item_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolLessonItemFreeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup and so names the first failure. For example, with
    // lesson_subtitle missing, guideline7 and lesson_image pass, the break happens at
    // lesson_subtitle, and lesson_title is not checked.
    missingId: {
      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.lesson_image;
      SimpleDraweeView lessonImage = ViewBindings.findChildViewById(rootView, id);
      if (lessonImage == null) {
        break missingId;
      }

      id = R.id.lesson_subtitle;
      TextView lessonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonSubtitle == null) {
        break missingId;
      }

      id = R.id.lesson_title;
      TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitle == null) {
        break missingId;
      }

      // A root of any other type fails this cast with ClassCastException.
      ConstraintLayout schoolItem = (ConstraintLayout) rootView;

      return new SchoolLessonItemFreeBinding((ConstraintLayout) rootView, guideline7, lessonImage,
          lessonSubtitle, lessonTitle, schoolItem);
    }
    // Converts the stored id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
