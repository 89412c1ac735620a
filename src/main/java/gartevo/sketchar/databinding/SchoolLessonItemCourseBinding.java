/*
 * Gives typed access to the views of the school_lesson_item_course layout. Both inflate overloads
 * hand the inflated root to bind. bind finds each required child by id and builds the instance
 * through the private constructor, so every field is non-null. The root also serves as schoolItem.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class SchoolLessonItemCourseBinding implements ViewBinding {
  /**
   * Root of the layout and the value of getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView lessonBlock;

  @NonNull
  public final TextView lessonCount;

  @NonNull
  public final SimpleDraweeView lessonImage;

  @NonNull
  public final TextView lessonSubtitle;

  @NonNull
  public final TextView lessonTitle;

  /**
   * Same object as rootView, because bind assigns the root here and does not search for a child.
   */
  @NonNull
  public final ConstraintLayout schoolItem;

  private SchoolLessonItemCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline7, @NonNull ImageView imageView8, @NonNull ImageView lessonBlock,
      @NonNull TextView lessonCount, @NonNull SimpleDraweeView lessonImage,
      @NonNull TextView lessonSubtitle, @NonNull TextView lessonTitle,
      @NonNull ConstraintLayout schoolItem) {
    this.rootView = rootView;
    this.guideline7 = guideline7;
    this.imageView8 = imageView8;
    this.lessonBlock = lessonBlock;
    this.lessonCount = lessonCount;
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
  public static SchoolLessonItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolLessonItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params match that container, while false keeps it
    // detached so inflate returns the root itself. Attaching is done by hand below, which means
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.school_lesson_item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolLessonItemCourseBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so breaking out of this block leaves id naming the
    // first view not found. For example, with lesson_image and lesson_title both absent, the break
    // comes at lesson_image and only that name is reported.
    missingId: {
      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.lesson_block;
      ImageView lessonBlock = ViewBindings.findChildViewById(rootView, id);
      if (lessonBlock == null) {
        break missingId;
      }

      id = R.id.lesson_count;
      TextView lessonCount = ViewBindings.findChildViewById(rootView, id);
      if (lessonCount == null) {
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

      // A root that is not a ConstraintLayout fails here with ClassCastException, not with the
      // missing-view error.
      ConstraintLayout schoolItem = (ConstraintLayout) rootView;

      return new SchoolLessonItemCourseBinding((ConstraintLayout) rootView, guideline7, imageView8,
          lessonBlock, lessonCount, lessonImage, lessonSubtitle, lessonTitle, schoolItem);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
