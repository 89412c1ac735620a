/*
 * Butter Knife binding for the follow row holder. The constructor finds the title text, background
 * view and icon image in the inflated row and stores them on the holder, throwing if any id is
 * missing. unbind nulls those fields and clears its own target, so the holder no longer keeps the
 * row's views.
 */
package gartevo.sketchar.school.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class LessonsListAdapter$ViewHolderFollow_ViewBinding implements Unbinder {
    private LessonsListAdapter.ViewHolderFollow target;

    @UiThread
    public LessonsListAdapter$ViewHolderFollow_ViewBinding(LessonsListAdapter.ViewHolderFollow target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.lesson_title, "field 'title'", TextView.class);
        target.bg = Utils.findRequiredView(source, R.id.follow_bg, "field 'bg'");
        target.image = Utils.findRequiredViewAsType(source, R.id.follow_image, "field 'image'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LessonsListAdapter.ViewHolderFollow target = this.target;
        // A second unbind finds the target already cleared and throws, instead of quietly nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.bg = null;
        target.image = null;
    }
}
