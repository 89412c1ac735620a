/*
 * Binds the i_unlock_via_popup layout: a ConstraintLayout holding a CardView, a Guideline, the
 * app's EasyVideoPlayer, a gradient View and three TextViews. Both inflate overloads create the
 * root from the layout, attach it only on request, and hand it to bind. bind resolves the seven
 * ids in constructor order. Only when all are present does it cast the root and build the binding;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer;

public final class IUnlockViaPopupBinding implements ViewBinding {
    /**
     * Root of the inflated layout. getRoot returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView2;

    /**
     * A Guideline is a ConstraintLayout helper view that only positions other views, yet bind
     * still requires it to be present.
     */
    @NonNull
    public final Guideline guideline10;

    /**
     * The app's own video player class. The layout must declare this class, or a subclass, for the
     * lookup to succeed.
     */
    @NonNull
    public final EasyVideoPlayer proversionVideobg;

    @NonNull
    public final View purchaseMainImageGradient;

    @NonNull
    public final TextView unlockViaAdsButton;

    @NonNull
    public final TextView unlockViaProButton;

    @NonNull
    public final TextView unlockViaText;

    @NonNull
    public static IUnlockViaPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the popup root is created unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IUnlockViaPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag stops the inflater from attaching. A non-null parent only supplies the
        // root's layout params.
        View root = inflater.inflate(R.layout.i_unlock_via_popup, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        // bind searches only the new root's subtree, not the parent's other children.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private IUnlockViaPopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cardView2, @NonNull Guideline guideline10,
            @NonNull EasyVideoPlayer proversionVideobg,
            @NonNull View purchaseMainImageGradient, @NonNull TextView unlockViaAdsButton,
            @NonNull TextView unlockViaProButton, @NonNull TextView unlockViaText) {
        this.rootView = rootView;
        this.cardView2 = cardView2;
        this.guideline10 = guideline10;
        this.proversionVideobg = proversionVideobg;
        this.purchaseMainImageGradient = purchaseMainImageGradient;
        this.unlockViaAdsButton = unlockViaAdsButton;
        this.unlockViaProButton = unlockViaProButton;
        this.unlockViaText = unlockViaText;
    }

    @NonNull
    public static IUnlockViaPopupBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.cardView2;
            CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
            if (cardView2 == null) {
                break missingId;
            }

            id = R.id.guideline10;
            // The view with this id must be a Guideline or a subclass, or the assignment throws
            // ClassCastException.
            Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
            if (guideline10 == null) {
                break missingId;
            }

            id = R.id.proversion_videobg;
            // Same type rule for the player: any other view class with this id throws
            // ClassCastException here.
            EasyVideoPlayer proversionVideobg = ViewBindings.findChildViewById(rootView, id);
            if (proversionVideobg == null) {
                break missingId;
            }

            id = R.id.purchase_main_image_gradient;
            // Typed as plain View, so any view class with this id is accepted.
            View purchaseMainImageGradient = ViewBindings.findChildViewById(rootView, id);
            if (purchaseMainImageGradient == null) {
                break missingId;
            }

            id = R.id.unlock_via_ads_button;
            TextView unlockViaAdsButton = ViewBindings.findChildViewById(rootView, id);
            if (unlockViaAdsButton == null) {
                break missingId;
            }

            id = R.id.unlock_via_pro_button;
            TextView unlockViaProButton = ViewBindings.findChildViewById(rootView, id);
            if (unlockViaProButton == null) {
                break missingId;
            }

            id = R.id.unlock_via_text;
            TextView unlockViaText = ViewBindings.findChildViewById(rootView, id);
            if (unlockViaText == null) {
                break missingId;
            }

            // All seven locals are non-null at this point. The root cast comes last, so a root
            // that is not a ConstraintLayout fails only after every child was found.
            return new IUnlockViaPopupBinding((ConstraintLayout) rootView, cardView2, guideline10,
                    proversionVideobg, purchaseMainImageGradient, unlockViaAdsButton,
                    unlockViaProButton, unlockViaText);
        }
        // Example: if unlock_via_pro_button is absent, the first five lookups succeed, the sixth
        // breaks out, and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
