/*
 * Wraps the video item layout, whose root view is the player itself, giving typed access to it
 * without searching children.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import gartevo.sketchar.R;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;

public final class ViewVideoItemBinding implements ViewBinding {
  private final EasyVideoPlayer rootView;

  public final EasyVideoPlayer player;

  public static ViewVideoItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewVideoItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; attaching is left to addView, so the root reaches bind either
    // way.
    View root = inflater.inflate(R.layout.view_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public EasyVideoPlayer getRoot() {
    return rootView;
  }

  private ViewVideoItemBinding(EasyVideoPlayer rootView, EasyVideoPlayer player) {
    this.rootView = rootView;
    this.player = player;
  }

  /**
   * The same player object is stored as both root and player; null input throws
   * NullPointerException, and a root of another type throws ClassCastException.
   */
  public static ViewVideoItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EasyVideoPlayer player = (EasyVideoPlayer) rootView;

    return new ViewVideoItemBinding((EasyVideoPlayer) rootView, player);
  }
}
