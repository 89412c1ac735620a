/*
 * Binds the i_draw_using_block layout, which is always inflated straight into a caller-supplied
 * parent, so that parent becomes the binding's root. There is no detached inflate overload and no
 * attach flag. bind finds two text views and a guideline below the parent, or throws, naming the
 * first missing ID.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class IDrawUsingBlockBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView drawArText;

  @NonNull
  public final TextView drawScreen;

  @NonNull
  public final Guideline guideline50;

  private IDrawUsingBlockBinding(@NonNull View rootView, @NonNull TextView drawArText,
      @NonNull TextView drawScreen, @NonNull Guideline guideline50) {
    this.rootView = rootView;
    this.drawArText = drawArText;
    this.drawScreen = drawScreen;
    this.guideline50 = guideline50;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IDrawUsingBlockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime, so this explicit check fails fast with
    // the message parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches the content to parent and returns
    // parent, which is why bind is given parent rather than a separate root.
    inflater.inflate(R.layout.i_draw_using_block, parent);
    return bind(parent);
  }

  @NonNull
  public static IDrawUsingBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.draw_ar_text;
      TextView drawArText = ViewBindings.findChildViewById(rootView, id);
      if (drawArText == null) {
        break missingId;
      }

      id = R.id.draw_screen;
      TextView drawScreen = ViewBindings.findChildViewById(rootView, id);
      if (drawScreen == null) {
        break missingId;
      }

      id = R.id.guideline50;
      // A ConstraintLayout Guideline is a view in the hierarchy, so it is found by ID like the
      // text views.
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      // The root is not cast, so whatever parent type the caller supplied is kept as a plain View.
      return new IDrawUsingBlockBinding(rootView, drawArText, drawScreen, guideline50);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
