/*
 * Binds the explore_userresult_item layout, whose ConstraintLayout root holds a border View, a
 * SimpleDraweeView image inside a CardView, and a title TextView. inflate builds the tree, often
 * with a list container as parent, and passes the root to bind. bind looks up the four children by
 * ID and returns a binding only when all exist. Otherwise it throws with the resource name of the
 * first one missing.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class ExploreUserresultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View userresultBorder;

  /**
   * A SimpleDraweeView from the Fresco library, found anywhere below the root, so it may sit
   * inside userresultMainimageContainer.
   */
  @NonNull
  public final SimpleDraweeView userresultMainimage;

  /**
   * Looked up after the image, so a layout missing both reports the image first.
   */
  @NonNull
  public final CardView userresultMainimageContainer;

  @NonNull
  public final TextView userresultTitle;

  private ExploreUserresultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View userresultBorder, @NonNull SimpleDraweeView userresultMainimage,
      @NonNull CardView userresultMainimageContainer, @NonNull TextView userresultTitle) {
    this.rootView = rootView;
    this.userresultBorder = userresultBorder;
    this.userresultMainimage = userresultMainimage;
    this.userresultMainimageContainer = userresultMainimageContainer;
    this.userresultTitle = userresultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreUserresultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreUserresultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the root's layout_ attributes resolve against it, yet the view is
    // attached only if attachToParent is true.
    View root = inflater.inflate(R.layout.explore_userresult_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreUserresultItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id keeps the most recent lookup's ID, so leaving this block early identifies which child was
    // absent.
    missingId: {
      id = R.id.userresult_border;
      View userresultBorder = ViewBindings.findChildViewById(rootView, id);
      if (userresultBorder == null) {
        break missingId;
      }

      id = R.id.userresult_mainimage;
      SimpleDraweeView userresultMainimage = ViewBindings.findChildViewById(rootView, id);
      if (userresultMainimage == null) {
        break missingId;
      }

      id = R.id.userresult_mainimage_container;
      CardView userresultMainimageContainer = ViewBindings.findChildViewById(rootView, id);
      if (userresultMainimageContainer == null) {
        break missingId;
      }

      id = R.id.userresult_title;
      TextView userresultTitle = ViewBindings.findChildViewById(rootView, id);
      if (userresultTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new ExploreUserresultItemBinding((ConstraintLayout) rootView, userresultBorder,
          userresultMainimage, userresultMainimageContainer, userresultTitle);
    }
    // Example: if userresult_title is missing, the three earlier lookups pass, id holds
    // R.id.userresult_title, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
