/*
 * Binds a ConstraintLayout root to six children: three TextViews (button, description and header),
 * a Guideline and two plain Views named left and right. inflate either builds the layout detached
 * or adds it to a parent, and in both cases it passes the root to bind. bind resolves every child
 * and either returns a fully populated binding or throws, so each view field of a returned binding
 * is non-null.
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

import gartevo.sketchar.R;

public final class IStoryWithbuttonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final TextView header;

  @NonNull
  public final View left;

  @NonNull
  public final View right;

  private IStoryWithbuttonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @NonNull TextView description, @NonNull Guideline guidelineVertical,
      @NonNull TextView header, @NonNull View left, @NonNull View right) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.guidelineVertical = guidelineVertical;
    this.header = header;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IStoryWithbuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it lends its layout parameters to the inflated root even though
   * attachToParent is false here. Attaching is done separately by addView, so passing true with a
   * null parent fails there.
   */
  @NonNull
  public static IStoryWithbuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_story_withbutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IStoryWithbuttonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order and stop at the first miss. For example, if button and
    // description are found but guideline_vertical is not, id holds R.id.guideline_vertical,
    // header, left and right are never searched, and the exception names guideline_vertical.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeed. The cast means the root passed to bind
      // must be a ConstraintLayout or one of its subclasses.
      return new IStoryWithbuttonBinding((ConstraintLayout) rootView, button, description,
          guidelineVertical, header, left, right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
