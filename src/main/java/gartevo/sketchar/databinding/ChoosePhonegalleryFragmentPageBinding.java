/*
 * Gives typed access to the views of the phone gallery page layout. The inflate overloads create
 * the layout and pass its root to bind, which resolves each required child by ID and builds the
 * instance only if all are found. Otherwise bind throws, naming the first missing ID.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

/**
 * All seven public fields are final and guaranteed non-null, since the constructor is reached only
 * after every lookup passes.
 */
public final class ChoosePhonegalleryFragmentPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner albumsSpinner;

  @NonNull
  public final TextView collectionStartTitle;

  @NonNull
  public final RecyclerView feedRecycler;

  @NonNull
  public final SwipeRefreshLayout feedRecyclerRefresh;

  @NonNull
  public final TextView noContentButton;

  @NonNull
  public final ConstraintLayout noContentContainer;

  @NonNull
  public final TextView noContentText;

  private ChoosePhonegalleryFragmentPageBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner albumsSpinner, @NonNull TextView collectionStartTitle,
      @NonNull RecyclerView feedRecycler, @NonNull SwipeRefreshLayout feedRecyclerRefresh,
      @NonNull TextView noContentButton, @NonNull ConstraintLayout noContentContainer,
      @NonNull TextView noContentText) {
    this.rootView = rootView;
    this.albumsSpinner = albumsSpinner;
    this.collectionStartTitle = collectionStartTitle;
    this.feedRecycler = feedRecycler;
    this.feedRecyclerRefresh = feedRecyclerRefresh;
    this.noContentButton = noContentButton;
    this.noContentContainer = noContentContainer;
    this.noContentText = noContentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePhonegalleryFragmentPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root carries no container layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosePhonegalleryFragmentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root that bind expects, while a
    // non-null parent still shapes its layout params. Attaching happens separately below.
    View root = inflater.inflate(R.layout.choose_phonegallery_fragment_page, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView on null throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosePhonegalleryFragmentPageBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks here with id set to that view's ID, skipping the return. The checks
    // follow field order: a layout lacking both feed_recycler and no_content_text reports
    // feed_recycler.
    missingId: {
      id = R.id.albums_spinner;
      Spinner albumsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (albumsSpinner == null) {
        break missingId;
      }

      id = R.id.collection_start_title;
      TextView collectionStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionStartTitle == null) {
        break missingId;
      }

      id = R.id.feed_recycler;
      RecyclerView feedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (feedRecycler == null) {
        break missingId;
      }

      id = R.id.feed_recycler_refresh;
      SwipeRefreshLayout feedRecyclerRefresh = ViewBindings.findChildViewById(rootView, id);
      if (feedRecyclerRefresh == null) {
        break missingId;
      }

      id = R.id.no_content_button;
      TextView noContentButton = ViewBindings.findChildViewById(rootView, id);
      if (noContentButton == null) {
        break missingId;
      }

      id = R.id.no_content_container;
      ConstraintLayout noContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (noContentContainer == null) {
        break missingId;
      }

      id = R.id.no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new ChoosePhonegalleryFragmentPageBinding((RelativeLayout) rootView, albumsSpinner,
          collectionStartTitle, feedRecycler, feedRecyclerRefresh, noContentButton,
          noContentContainer, noContentText);
    }
    // Converts the failed numeric ID to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
