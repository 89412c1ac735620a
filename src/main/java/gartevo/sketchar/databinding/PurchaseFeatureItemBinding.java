/*
 * Binds the purchase_feature_item layout, a ConstraintLayout holding two TextViews, feature_text
 * and feature_text_dot. inflate creates the tree and passes the root to bind. bind finds both
 * TextViews and stores them in final fields alongside the root. If either is missing, binding
 * fails with an exception naming it.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class PurchaseFeatureItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView featureText;

    public final TextView featureTextDot;

    public static PurchaseFeatureItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params to the inflated root without attaching it. addView
     * attaches the root only when attachToParent is true, which then requires a non-null parent.
     */
    public static PurchaseFeatureItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.purchase_feature_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private PurchaseFeatureItemBinding(ConstraintLayout rootView, TextView featureText,
            TextView featureTextDot) {
        this.rootView = rootView;
        this.featureText = featureText;
        this.featureTextDot = featureTextDot;
    }

    /**
     * findChildViewById is generic, and its result is cast to the type of the receiving local. A
     * view with the right id but not a TextView therefore throws ClassCastException rather than
     * being reported missing. The first missing id, in field order, is the one named.
     */
    public static PurchaseFeatureItemBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.feature_text;
            TextView featureText = ViewBindings.findChildViewById(rootView, id);
            if (featureText == null) {
                break missingId;
            }

            id = R.id.feature_text_dot;
            TextView featureTextDot = ViewBindings.findChildViewById(rootView, id);
            if (featureTextDot == null) {
                break missingId;
            }

            return new PurchaseFeatureItemBinding((ConstraintLayout) rootView, featureText,
                    featureTextDot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
