/*
 * Butter Knife binding that stores the title row's required TextView on its holder and nulls it
 * again on a single allowed unbind.
 */
package gartevo.sketchar.school.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gartevo.sketchar.R;

public class LessonsListAdapter$ViewHolderTitle_ViewBinding implements Unbinder {
    private LessonsListAdapter.ViewHolderTitle target;

    @UiThread
    public LessonsListAdapter$ViewHolderTitle_ViewBinding(LessonsListAdapter.ViewHolderTitle target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.lesson_title, "field 'titleView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LessonsListAdapter.ViewHolderTitle target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
    }
}
