/*
 * Butter Knife binding shared by the lesson, course and favourite-course layouts. Only the main
 * image and the title are required. The other views are looked up as optional and stay null in
 * layouts that lack them, which is why ViewHolder null-checks them before use. unbind nulls all
 * eight fields and throws if it is called twice.
 */
package gartevo.sketchar.school.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public class LessonsListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LessonsListAdapter.ViewHolder target;

    @UiThread
    public LessonsListAdapter$ViewHolder_ViewBinding(LessonsListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.lesson_image, "field 'mImageView'", SimpleDraweeView.class);
        // Optional lookups return null instead of throwing when the id is absent from this row's
        // layout.
        target.mImageView2 = Utils.findOptionalViewAsType(source, R.id.lesson_image2, "field 'mImageView2'", SimpleDraweeView.class);
        target.mImageView3 = Utils.findOptionalViewAsType(source, R.id.lesson_image3, "field 'mImageView3'", SimpleDraweeView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.lesson_title, "field 'titleView'", TextView.class);
        target.skillView = Utils.findOptionalViewAsType(source, R.id.lesson_skill_lvl, "field 'skillView'", TextView.class);
        target.subtitleView = Utils.findOptionalViewAsType(source, R.id.lesson_subtitle, "field 'subtitleView'", TextView.class);
        target.lessonCount = Utils.findOptionalViewAsType(source, R.id.lesson_count, "field 'lessonCount'", TextView.class);
        // A plain findViewById also yields null when the layout has no lock overlay, and gives no
        // error either way.
        target.block = source.findViewById(R.id.lesson_block);
    }

    @CallSuper
    @Override
    public void unbind() {
        LessonsListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mImageView2 = null;
        target.mImageView3 = null;
        target.titleView = null;
        target.skillView = null;
        target.subtitleView = null;
        target.lessonCount = null;
        target.block = null;
    }
}
