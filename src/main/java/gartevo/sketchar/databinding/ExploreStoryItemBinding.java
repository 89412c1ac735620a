/*
 * Binds the views of the explore_story_item layout, whose root is a ConstraintLayout, into one
 * object that holds a typed field for each required child. Callers either inflate the layout
 * through an inflate overload or pass an existing view to bind. Both paths end in bind, which
 * looks up each child by ID. It builds the object only when all five children are found; otherwise
 * it throws, naming the first missing ID. The fields are final and are set once by the private
 * constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class ExploreStoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View storyBorder;

  @NonNull
  public final ImageView storyClose;

  @NonNull
  public final SimpleDraweeView storyMainimage;

  @NonNull
  public final CardView storyMainimageContainer;

  @NonNull
  public final TextView storyTitle;

  private ExploreStoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull View storyBorder,
      @NonNull ImageView storyClose, @NonNull SimpleDraweeView storyMainimage,
      @NonNull CardView storyMainimageContainer, @NonNull TextView storyTitle) {
    this.rootView = rootView;
    this.storyBorder = storyBorder;
    this.storyClose = storyClose;
    this.storyMainimage = storyMainimage;
    this.storyMainimageContainer = storyMainimageContainer;
    this.storyTitle = storyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreStoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreStoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters suited to it, while false keeps the
    // returned view as the layout's own root rather than the parent. Attaching is done on the next
    // line, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.explore_story_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreStoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labeled block leaves
    // id naming the first child that was not found. Lookups run in a fixed order and stop at the
    // first miss.
    missingId: {
      id = R.id.story_border;
      View storyBorder = ViewBindings.findChildViewById(rootView, id);
      if (storyBorder == null) {
        break missingId;
      }

      id = R.id.story_close;
      ImageView storyClose = ViewBindings.findChildViewById(rootView, id);
      if (storyClose == null) {
        break missingId;
      }

      id = R.id.story_mainimage;
      SimpleDraweeView storyMainimage = ViewBindings.findChildViewById(rootView, id);
      if (storyMainimage == null) {
        break missingId;
      }

      id = R.id.story_mainimage_container;
      CardView storyMainimageContainer = ViewBindings.findChildViewById(rootView, id);
      if (storyMainimageContainer == null) {
        break missingId;
      }

      id = R.id.story_title;
      TextView storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      // The cast assumes the bound view is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ExploreStoryItemBinding((ConstraintLayout) rootView, storyBorder, storyClose,
          storyMainimage, storyMainimageContainer, storyTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows which
    // named view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
