/*
 * Inflates or wraps a single lesson step layout and keeps typed references to its skill level
 * label and value, its main image, its tap-to-draw text and its body text. Both inflate overloads
 * end in bind, which resolves the five required children by ID in a fixed order and throws at the
 * first absent one. The returned holder's public final fields give direct access to those views
 * for filling in content.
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

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class SchoolStepItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lessonSkillLvl;

  @NonNull
  public final TextView lessonSkillLvlTitle;

  /**
   * The main image is a Fresco SimpleDraweeView rather than a plain ImageView, so its image is set
   * through that library's view API.
   */
  @NonNull
  public final SimpleDraweeView mainImage;

  @NonNull
  public final TextView tapToDraw;

  @NonNull
  public final TextView text;

  private SchoolStepItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lessonSkillLvl, @NonNull TextView lessonSkillLvlTitle,
      @NonNull SimpleDraweeView mainImage, @NonNull TextView tapToDraw, @NonNull TextView text) {
    this.rootView = rootView;
    this.lessonSkillLvl = lessonSkillLvl;
    this.lessonSkillLvlTitle = lessonSkillLvlTitle;
    this.mainImage = mainImage;
    this.tapToDraw = tapToDraw;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolStepItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since the root is attached with addView
   * after inflation.
   */
  @NonNull
  public static SchoolStepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here, and a non-null parent only provides layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.school_step_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolStepItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the first child not found. For
    // example, with lesson_skill_lvl and lesson_skill_lvl_title present but main_image absent, the
    // exception names main_image, and tap_to_draw and text are never searched.
    missingId: {
      id = R.id.lesson_skill_lvl;
      TextView lessonSkillLvl = ViewBindings.findChildViewById(rootView, id);
      if (lessonSkillLvl == null) {
        break missingId;
      }

      id = R.id.lesson_skill_lvl_title;
      TextView lessonSkillLvlTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonSkillLvlTitle == null) {
        break missingId;
      }

      id = R.id.main_image;
      SimpleDraweeView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.tap_to_draw;
      TextView tapToDraw = ViewBindings.findChildViewById(rootView, id);
      if (tapToDraw == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException once all five
      // lookups have passed.
      return new SchoolStepItemBinding((ConstraintLayout) rootView, lessonSkillLvl,
          lessonSkillLvlTitle, mainImage, tapToDraw, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
