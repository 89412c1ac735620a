/*
 * Gives typed access to the views of the school_lesson_item_course_fav layout, which shows three
 * lesson images and no subtitle. inflate creates the layout and passes its root to bind. bind
 * checks eight children in a fixed order and builds the instance through the private constructor,
 * so all fields are non-null once construction succeeds. A missing child ends bind with a
 * NullPointerException naming it. schoolItem is the root itself.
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

public final class SchoolLessonItemCourseFavBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it must be a ConstraintLayout or bind fails on its cast.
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

  /**
   * The second and third image views are required just like lessonImage, so a layout lacking
   * either cannot be bound.
   */
  @NonNull
  public final SimpleDraweeView lessonImage2;

  @NonNull
  public final SimpleDraweeView lessonImage3;

  @NonNull
  public final TextView lessonTitle;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout schoolItem;

  private SchoolLessonItemCourseFavBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline7, @NonNull ImageView imageView8, @NonNull ImageView lessonBlock,
      @NonNull TextView lessonCount, @NonNull SimpleDraweeView lessonImage,
      @NonNull SimpleDraweeView lessonImage2, @NonNull SimpleDraweeView lessonImage3,
      @NonNull TextView lessonTitle, @NonNull ConstraintLayout schoolItem) {
    this.rootView = rootView;
    this.guideline7 = guideline7;
    this.imageView8 = imageView8;
    this.lessonBlock = lessonBlock;
    this.lessonCount = lessonCount;
    this.lessonImage = lessonImage;
    this.lessonImage2 = lessonImage2;
    this.lessonImage3 = lessonImage3;
    this.lessonTitle = lessonTitle;
    this.schoolItem = schoolItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolLessonItemCourseFavBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolLessonItemCourseFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params suited to it; the manual
    // addView then attaches only when asked, so parent has to be non-null in that case.
    View root = inflater.inflate(R.layout.school_lesson_item_course_fav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolLessonItemCourseFavBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it holds the failing view's id. For
    // example, if lesson_image2 is the only missing child, the five earlier lookups pass, id
    // becomes lesson_image2, and the error names it; lesson_image3 and lesson_title are never
    // checked.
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

      id = R.id.lesson_image2;
      SimpleDraweeView lessonImage2 = ViewBindings.findChildViewById(rootView, id);
      if (lessonImage2 == null) {
        break missingId;
      }

      id = R.id.lesson_image3;
      SimpleDraweeView lessonImage3 = ViewBindings.findChildViewById(rootView, id);
      if (lessonImage3 == null) {
        break missingId;
      }

      id = R.id.lesson_title;
      TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitle == null) {
        break missingId;
      }

      // The root doubles as schoolItem; a non-ConstraintLayout root throws ClassCastException
      // here.
      ConstraintLayout schoolItem = (ConstraintLayout) rootView;

      return new SchoolLessonItemCourseFavBinding((ConstraintLayout) rootView, guideline7,
          imageView8, lessonBlock, lessonCount, lessonImage, lessonImage2, lessonImage3, lessonTitle,
          schoolItem);
    }
    // Resolves the stored id to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
