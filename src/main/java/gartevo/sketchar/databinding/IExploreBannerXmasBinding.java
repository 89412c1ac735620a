/*
 * Wraps the inflated i_explore_banner_xmas layout so callers reach its root ConstraintLayout and
 * its feature_image_xmas CardView through typed fields instead of repeated lookups. Both inflate
 * overloads end in bind, which does the single child lookup and builds the instance through the
 * private constructor. A missing child ends in a NullPointerException naming the id's resource
 * name.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class IExploreBannerXmasBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView featureImageXmas;

    @NonNull
    public static IExploreBannerXmasBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the new view is never attached here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IExploreBannerXmasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so the inflater never attaches. A non-null parent still supplies the
        // layout params for the root, and attaching, when asked, is done just after with addView.
        View root = inflater.inflate(R.layout.i_explore_banner_xmas, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private IExploreBannerXmasBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView featureImageXmas) {
        this.rootView = rootView;
        this.featureImageXmas = featureImageXmas;
    }

    @NonNull
    public static IExploreBannerXmasBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.feature_image_xmas;
            // Searches the root's descendants. A view with this id that is not a CardView throws
            // ClassCastException at this assignment instead of reaching the null check.
            CardView featureImageXmas = ViewBindings.findChildViewById(rootView, id);
            if (featureImageXmas == null) {
                break missingId;
            }

            // The root is cast only after the child was found, so a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new IExploreBannerXmasBinding((ConstraintLayout) rootView, featureImageXmas);
        }
        // Turns the numeric id into its resource name so the exception message says which view was
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
