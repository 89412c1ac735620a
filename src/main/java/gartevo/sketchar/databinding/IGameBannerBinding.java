/*
 * Binds the i_game_banner views: four TextViews and one CardView, all required by id. Unlike
 * bindings that wrap a freshly inflated root, inflate puts the layout's content straight into a
 * required parent and then binds against that parent, so getRoot returns the caller's ViewGroup.
 * bind looks up the five ids in a fixed order, keeps each in a local, and stops at the first
 * absent one, reporting it by resource name.
 */
package gartevo.sketchar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import gartevo.sketchar.R;

public final class IGameBannerBinding implements ViewBinding {
    /**
     * Holds whatever view was handed to bind. After inflate this is the caller's parent, not a
     * view created from the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView gamebannerButton;

    @NonNull
    public final CardView gamebannerImage;

    @NonNull
    public final TextView gamebannerScore;

    @NonNull
    public final TextView gamebannerScoreText;

    @NonNull
    public final TextView gamebannerText;

    private IGameBannerBinding(@NonNull View rootView, @NonNull TextView gamebannerButton,
            @NonNull CardView gamebannerImage, @NonNull TextView gamebannerScore,
            @NonNull TextView gamebannerScoreText, @NonNull TextView gamebannerText) {
        this.rootView = rootView;
        this.gamebannerButton = gamebannerButton;
        this.gamebannerImage = gamebannerImage;
        this.gamebannerScore = gamebannerScore;
        this.gamebannerScoreText = gamebannerScoreText;
        this.gamebannerText = gamebannerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IGameBannerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The id variable always holds the id currently being searched, so the failure path
            // after the block can report exactly that one.
            id = R.id.gamebanner_button;
            TextView gamebannerButton = ViewBindings.findChildViewById(rootView, id);
            if (gamebannerButton == null) {
                break missingId;
            }

            id = R.id.gamebanner_image;
            // The view found with this id must be a CardView or a subclass, or the assignment
            // throws ClassCastException.
            CardView gamebannerImage = ViewBindings.findChildViewById(rootView, id);
            if (gamebannerImage == null) {
                break missingId;
            }

            id = R.id.gamebanner_score;
            TextView gamebannerScore = ViewBindings.findChildViewById(rootView, id);
            if (gamebannerScore == null) {
                break missingId;
            }

            id = R.id.gamebanner_score_text;
            TextView gamebannerScoreText = ViewBindings.findChildViewById(rootView, id);
            if (gamebannerScoreText == null) {
                break missingId;
            }

            id = R.id.gamebanner_text;
            TextView gamebannerText = ViewBindings.findChildViewById(rootView, id);
            if (gamebannerText == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null, which is what lets every field
            // be declared non-null.
            return new IGameBannerBinding(rootView, gamebannerButton, gamebannerImage,
                    gamebannerScore, gamebannerScoreText, gamebannerText);
        }
        // Example: if gamebanner_score is absent, the first two lookups succeed, the third breaks
        // out, and the message names gamebanner_score.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static IGameBannerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before the inflater is called.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent and no attach flag, this two-argument inflate attaches the
        // layout's content to the parent.
        inflater.inflate(R.layout.i_game_banner, parent);
        // Binding the parent works because the lookups search its descendants, which now include
        // the inflated views.
        return bind(parent);
    }
}
