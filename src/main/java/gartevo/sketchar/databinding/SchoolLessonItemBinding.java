/*
 * Binds the school_lesson_item layout, whose root is a ConstraintLayout, to ten public view
 * fields. Nine are found by id; schoolItem is the root itself. inflate produces the tree and
 * delegates to bind. bind verifies each lookup in order and assembles the immutable holder only
 * when all succeed. A missing view raises a NullPointerException naming its resource id, so a
 * returned holder has every field set.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class SchoolLessonItemBinding implements ViewBinding {
    /**
     * Same object as schoolItem. getRoot returns it typed as ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final CardView cardView3;

    public final Guideline guideline7;

    public final ImageView imageView11;

    public final ImageView lessonBlock;

    public final SimpleDraweeView lessonImage;

    public final TextView lessonSkillLvl;

    public final TextView lessonSubtitle;

    public final TextView lessonTitle;

    public final LinearLayout linearLayout;

    /**
     * Assigned from the root view, not found by id, so it equals getRoot().
     */
    public final ConstraintLayout schoolItem;

    public static SchoolLessonItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params while the inflater's own attach is off. addView attaches
     * the root only when attachToParent is true, and parent must then be non-null.
     */
    public static SchoolLessonItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.school_lesson_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private SchoolLessonItemBinding(ConstraintLayout rootView, CardView cardView3,
            Guideline guideline7, ImageView imageView11, ImageView lessonBlock,
            SimpleDraweeView lessonImage, TextView lessonSkillLvl, TextView lessonSubtitle,
            TextView lessonTitle, LinearLayout linearLayout, ConstraintLayout schoolItem) {
        this.rootView = rootView;
        this.cardView3 = cardView3;
        this.guideline7 = guideline7;
        this.imageView11 = imageView11;
        this.lessonBlock = lessonBlock;
        this.lessonImage = lessonImage;
        this.lessonSkillLvl = lessonSkillLvl;
        this.lessonSubtitle = lessonSubtitle;
        this.lessonTitle = lessonTitle;
        this.linearLayout = linearLayout;
        this.schoolItem = schoolItem;
    }

    /**
     * Ids are checked from cardView3 through linearLayout, each stored in id before its lookup, so
     * a break reports the first missing one. Example: if lesson_image and lesson_title are both
     * absent, the message names lesson_image. A found view of the wrong class throws
     * ClassCastException at its typed local rather than being reported missing.
     */
    public static SchoolLessonItemBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.cardView3;
            CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
            if (cardView3 == null) {
                break missingId;
            }

            id = R.id.guideline7;
            Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
            if (guideline7 == null) {
                break missingId;
            }

            id = R.id.imageView11;
            ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
            if (imageView11 == null) {
                break missingId;
            }

            id = R.id.lesson_block;
            ImageView lessonBlock = ViewBindings.findChildViewById(rootView, id);
            if (lessonBlock == null) {
                break missingId;
            }

            id = R.id.lesson_image;
            SimpleDraweeView lessonImage = ViewBindings.findChildViewById(rootView, id);
            if (lessonImage == null) {
                break missingId;
            }

            id = R.id.lesson_skill_lvl;
            TextView lessonSkillLvl = ViewBindings.findChildViewById(rootView, id);
            if (lessonSkillLvl == null) {
                break missingId;
            }

            id = R.id.lesson_subtitle;
            TextView lessonSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (lessonSubtitle == null) {
                break missingId;
            }

            id = R.id.lesson_title;
            TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
            if (lessonTitle == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            // schoolItem needs no lookup, since it is the root cast to ConstraintLayout. A root of
            // another class throws ClassCastException here, after all nine lookups have succeeded.
            ConstraintLayout schoolItem = (ConstraintLayout) rootView;

            // The root appears twice, as rootView and as schoolItem, so both fields reference the
            // same view.
            return new SchoolLessonItemBinding((ConstraintLayout) rootView, cardView3, guideline7,
                    imageView11, lessonBlock, lessonImage, lessonSkillLvl, lessonSubtitle,
                    lessonTitle, linearLayout, schoolItem);
        }
        // Reached only when a lookup returned null. id still holds that lookup's value, and
        // getResourceName expands it to the full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
