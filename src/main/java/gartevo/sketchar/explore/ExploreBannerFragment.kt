/*
 * Inflates a layout chosen by the caller and wires each feature card in it to its click handler.
 * newInstance stores the layout id in the arguments, and onCreateView reads it back and attaches
 * handlers to whichever ids the layout has. Each handler disables its control when tapped.
 * onResume then turns all twelve controls back on, so a card can be tapped again once the screen
 * it opened has closed.
 */
package gartevo.sketchar.explore

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseFragmentKT
import gartevo.sketchar.sketches.SketchesActivity

class ExploreBannerFragment : BaseFragmentKT<ViewBinding>() {
    companion object {
        /**
         * A null layoutId leaves the key out, but the Bundle is still attached, so arguments is
         * never null for fragments built here.
         */
        fun newInstance(layoutId: Int?): ExploreBannerFragment {
            val args = Bundle()
            layoutId?.let { args.putInt("LAYOUT_ID", layoutId) }
            val fragment = ExploreBannerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = arguments?.getInt("LAYOUT_ID")
        // Every listener is handed this root view and reads its context at tap time to reach the
        // host.
        val view = layoutId?.let { inflater.inflate(it, container, false) }
        view?.let { v ->
            v.findViewById<CardView>(R.id.feature1_image)?.setSafeOnClickListener(AnimePortraitListener(view))
            v.findViewById<CardView>(R.id.feature0_image)?.setSafeOnClickListener(SchoolsSettingsListener(view))
            v.findViewById<CardView>(R.id.bubblegame_image)?.setSafeOnClickListener(ColorsGameListener(view))
            v.findViewById<CardView>(R.id.feature3_image)?.setSafeOnClickListener(NewBrushesListener(view))
            v.findViewById<TextView>(R.id.main_banner_button)?.setSafeOnClickListener(ProVersionListener(view))
            v.findViewById<CardView>(R.id.feature4_image)?.setSafeOnClickListener(SettingsPageListener(view))
            v.findViewById<CardView>(R.id.feature5_image)?.setSafeOnClickListener(NftLinkListener(view))
            v.findViewById<CardView>(R.id.feature_verification_image)?.setSafeOnClickListener(VerificationLinkListener(view))
            v.findViewById<CardView>(R.id.feature_image_brush)?.setSafeOnClickListener(BrushAiPortraitListener(view))
            v.findViewById<CardView>(R.id.feature_image_discord)?.setSafeOnClickListener(DiscordLinkListener(view))
            v.findViewById<CardView>(R.id.feature_image_martians)?.setSafeOnClickListener(ContestListener(view))
            // This inline handler mirrors the listener classes: it disables itself first, then
            // starts SketchesActivity with the two values passed unchanged.
            v.findViewById<CardView>(R.id.feature_image_xmas)?.setSafeOnClickListener {
                it.isEnabled = false
                SketchesActivity.startActivity(activity as Activity, 26, 40)
            }
        }
        return view
    }

    override fun onResume() {
        // Re-enables every control the click handlers disabled; the safe calls skip ids that are
        // missing from this layout.
        view?.findViewById<CardView>(R.id.feature_image_xmas)?.isEnabled = true
        view?.findViewById<CardView>(R.id.feature_image_martians)?.isEnabled = true
        view?.findViewById<CardView>(R.id.feature_image_brush)?.isEnabled = true
        view?.findViewById<CardView>(R.id.feature_image_discord)?.isEnabled = true
        view?.findViewById<CardView>(R.id.feature_verification_image)?.isEnabled = true
        view?.findViewById<CardView>(R.id.feature5_image)?.isEnabled = true
        view?.findViewById<CardView>(R.id.feature4_image)?.isEnabled = true
        view?.findViewById<TextView>(R.id.main_banner_button)?.isEnabled = true
        view?.findViewById<CardView>(R.id.feature3_image)?.isEnabled = true
        view?.findViewById<CardView>(R.id.bubblegame_image)?.isEnabled = true
        view?.findViewById<CardView>(R.id.feature0_image)?.isEnabled = true
        view?.findViewById<CardView>(R.id.feature1_image)?.isEnabled = true
        super.onResume()
    }
}
