/*
 * Binds the projects_fragment_page_item layout to typed view references. inflate creates the view
 * tree and always passes it to bind. bind looks up the delete button, image, lock, sync and text
 * views under the root. It builds a holder whose five public fields and FrameLayout root are fixed
 * at construction. Any missing view stops binding with a NullPointerException naming the view's
 * resource id, so no holder is built with gaps.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import gartevo.sketchar.R;

public final class ProjectsFragmentPageItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView deleteButton;

    public final SimpleDraweeView image;

    public final ImageView lock;

    public final ImageView sync;

    public final TextView text;

    /**
     * With no parent, the root gets no layout params from a container and is never attached
     * anywhere.
     */
    public static ProjectsFragmentPageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with parent but attach false keeps parent-derived layout params while leaving the
     * attach decision to addView. If attachToParent is true, parent must not be null.
     */
    public static ProjectsFragmentPageItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.projects_fragment_page_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    private ProjectsFragmentPageItemBinding(FrameLayout rootView, ImageView deleteButton,
            SimpleDraweeView image, ImageView lock, ImageView sync, TextView text) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.image = image;
        this.lock = lock;
        this.sync = sync;
        this.text = text;
    }

    /**
     * Checks delete_button, image, lock, sync and text in that order. The first null breaks out
     * while id still holds that view's id, and getResourceName turns it into the resource name for
     * the message. Example: if sync and text are both absent, sync is reported and text is never
     * checked. Each typed local casts the found view, so a view of the wrong class throws
     * ClassCastException instead.
     */
    public static ProjectsFragmentPageItemBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.delete_button;
            ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.image;
            SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.lock;
            ImageView lock = ViewBindings.findChildViewById(rootView, id);
            if (lock == null) {
                break missingId;
            }

            id = R.id.sync;
            ImageView sync = ViewBindings.findChildViewById(rootView, id);
            if (sync == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ProjectsFragmentPageItemBinding((FrameLayout) rootView, deleteButton, image,
                    lock, sync, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
