/*
 * Binds the activity_wheretopost layout, a ConstraintLayout root with thirteen required children
 * of image, text, list, refresh, layout and plain view types, including the custom
 * FontFitTextView. Callers obtain an instance from inflate, which creates the tree and passes it
 * to bind, or from bind on a tree they already hold. bind resolves each child by ID in declaration
 * order and stops at the first one absent, throwing a NullPointerException with its resource name;
 * otherwise every public field holds a non-null view. The root is kept private and reached through
 * getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.FontFitTextView;

public final class ActivityWheretopostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView collectionsRecyclerview;

  @NonNull
  public final SwipeRefreshLayout contestEntryRecyclerviewRefresh;

  @NonNull
  public final View header;

  /**
   * Declared as plain View, so the lookup accepts any view class carrying the view8 ID.
   */
  @NonNull
  public final View view8;

  @NonNull
  public final ConstraintLayout wheretopostPortfolioButton;

  @NonNull
  public final ImageView wheretopostPortfolioCheck;

  @NonNull
  public final ImageView wheretopostPortfolioIcon;

  @NonNull
  public final TextView wheretopostPortfolioText;

  /**
   * FontFitTextView comes from this app's view package; the view with the wheretopost_publish ID
   * must be that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FontFitTextView wheretopostPublish;

  @NonNull
  public final TextView wheretopostQuicksave;

  @NonNull
  public final TextView wheretopostTitle;

  @NonNull
  public final TextView wheretopostYourCollection;

  /**
   * Private, so only bind creates instances and only after all thirteen lookups have returned
   * non-null views.
   */
  private ActivityWheretopostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView collectionsRecyclerview,
      @NonNull SwipeRefreshLayout contestEntryRecyclerviewRefresh, @NonNull View header,
      @NonNull View view8, @NonNull ConstraintLayout wheretopostPortfolioButton,
      @NonNull ImageView wheretopostPortfolioCheck, @NonNull ImageView wheretopostPortfolioIcon,
      @NonNull TextView wheretopostPortfolioText, @NonNull FontFitTextView wheretopostPublish,
      @NonNull TextView wheretopostQuicksave, @NonNull TextView wheretopostTitle,
      @NonNull TextView wheretopostYourCollection) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.collectionsRecyclerview = collectionsRecyclerview;
    this.contestEntryRecyclerviewRefresh = contestEntryRecyclerviewRefresh;
    this.header = header;
    this.view8 = view8;
    this.wheretopostPortfolioButton = wheretopostPortfolioButton;
    this.wheretopostPortfolioCheck = wheretopostPortfolioCheck;
    this.wheretopostPortfolioIcon = wheretopostPortfolioIcon;
    this.wheretopostPortfolioText = wheretopostPortfolioText;
    this.wheretopostPublish = wheretopostPublish;
    this.wheretopostQuicksave = wheretopostQuicksave;
    this.wheretopostTitle = wheretopostTitle;
    this.wheretopostYourCollection = wheretopostYourCollection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWheretopostBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWheretopostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so parent is used only to build layout params; addView
    // below attaches, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wheretopost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWheretopostBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the code after the block knows which view was
    // missing.
    int id;
    // Any break leaves this block and reaches the throw; for example, if wheretopost_publish is
    // absent, the nine lookups before it succeed, id is left as that ID, and the remaining three
    // are never tried.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches only the root's descendants and returns null if the root is not
      // a ViewGroup, so such a root fails on back_button.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.collections_recyclerview;
      RecyclerView collectionsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (collectionsRecyclerview == null) {
        break missingId;
      }

      id = R.id.contest_entry_recyclerview_refresh;
      // Each lookup's generic result is type-checked on assignment, so a view with the right ID
      // but another class throws ClassCastException instead of being reported missing.
      SwipeRefreshLayout contestEntryRecyclerviewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contestEntryRecyclerviewRefresh == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.wheretopost_portfolio_button;
      ConstraintLayout wheretopostPortfolioButton = ViewBindings.findChildViewById(rootView, id);
      if (wheretopostPortfolioButton == null) {
        break missingId;
      }

      id = R.id.wheretopost_portfolio_check;
      ImageView wheretopostPortfolioCheck = ViewBindings.findChildViewById(rootView, id);
      if (wheretopostPortfolioCheck == null) {
        break missingId;
      }

      id = R.id.wheretopost_portfolio_icon;
      ImageView wheretopostPortfolioIcon = ViewBindings.findChildViewById(rootView, id);
      if (wheretopostPortfolioIcon == null) {
        break missingId;
      }

      id = R.id.wheretopost_portfolio_text;
      TextView wheretopostPortfolioText = ViewBindings.findChildViewById(rootView, id);
      if (wheretopostPortfolioText == null) {
        break missingId;
      }

      id = R.id.wheretopost_publish;
      FontFitTextView wheretopostPublish = ViewBindings.findChildViewById(rootView, id);
      if (wheretopostPublish == null) {
        break missingId;
      }

      id = R.id.wheretopost_quicksave;
      TextView wheretopostQuicksave = ViewBindings.findChildViewById(rootView, id);
      if (wheretopostQuicksave == null) {
        break missingId;
      }

      id = R.id.wheretopost_title;
      TextView wheretopostTitle = ViewBindings.findChildViewById(rootView, id);
      if (wheretopostTitle == null) {
        break missingId;
      }

      id = R.id.wheretopost_your_collection;
      TextView wheretopostYourCollection = ViewBindings.findChildViewById(rootView, id);
      if (wheretopostYourCollection == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeded, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ActivityWheretopostBinding((ConstraintLayout) rootView, backButton,
          collectionsRecyclerview, contestEntryRecyclerviewRefresh, header, view8,
          wheretopostPortfolioButton, wheretopostPortfolioCheck, wheretopostPortfolioIcon,
          wheretopostPortfolioText, wheretopostPublish, wheretopostQuicksave, wheretopostTitle,
          wheretopostYourCollection);
    }
    // getResourceName converts the stored integer to its full resource name, making the message
    // identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
