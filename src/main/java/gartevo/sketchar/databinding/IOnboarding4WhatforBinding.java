/*
 * Builds a typed view for a layout rooted at a HoldAllClicksConstraintLayout with one ComposeView,
 * main. inflate creates the root, optionally adds it to a parent, and hands it to bind. bind
 * locates main beneath the root, casts the root and returns the binding, or throws a
 * NullPointerException carrying the resource name of main.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.view.HoldAllClicksConstraintLayout;

public final class IOnboarding4WhatforBinding implements ViewBinding {
  @NonNull
  private final HoldAllClicksConstraintLayout rootView;

  @NonNull
  public final ComposeView main;

  private IOnboarding4WhatforBinding(@NonNull HoldAllClicksConstraintLayout rootView,
      @NonNull ComposeView main) {
    this.rootView = rootView;
    this.main = main;
  }

  @Override
  @NonNull
  public HoldAllClicksConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IOnboarding4WhatforBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IOnboarding4WhatforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to supply layout parameters for the root, and attaching happens on the
    // next lines. Passing attachToParent as true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.i_onboarding4_whatfor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IOnboarding4WhatforBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.main;
      ComposeView main = ViewBindings.findChildViewById(rootView, id);
      // If main is not found, control jumps past the return straight to the exception, with id
      // still holding R.id.main.
      if (main == null) {
        break missingId;
      }

      return new IOnboarding4WhatforBinding((HoldAllClicksConstraintLayout) rootView, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
