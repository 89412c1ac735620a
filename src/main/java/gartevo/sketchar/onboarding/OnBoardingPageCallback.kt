/*
 * Reacts to the pager landing on a page in three steps: it restyles controls the activity shares
 * across all pages, reports analytics, then restarts the background video. The first when sets the
 * next button's text, background and colors, which skip buttons show, the button's enabled state
 * through the activity, and the video's visibility and source. The second sends the new page's
 * screen event and ends a previous one. Views are looked up by id on each call and dereferenced
 * with !!, so a missing view throws; the branch video lookups use ?. but the final restart does
 * not.
 */
package gartevo.sketchar.onboarding

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.core.net.toUri
import androidx.viewpager2.widget.ViewPager2

import gartevo.sketchar.R
import gartevo.sketchar.pictureedit.videoplayer.EasyVideoPlayer
import gartevo.sketchar.view.FontFitTextView

class OnBoardingPageCallback(private val activity: OnBoardingActivity) :
    ViewPager2.OnPageChangeCallback() {
    /**
     * The position comes from ViewsSliderAdapter, 0 to 6, and is matched against
     * OnBoardingActivity's constants. A position matching none leaves both whens without effect
     * but still restarts the video.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            // Intro-style pages share one pattern: blank next text over the onboarding_button_next
            // drawable, both skip buttons hidden, and the video shown. Welcome does not call
            // setButtonEnabled, so the button keeps whatever state the activity last set.
            OnBoardingActivity.welcome_position -> {
                activity.findViewById<FontFitTextView>(R.id.onboarding_button_next)!!.text = ""
                val skip: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip)!!
                skip.visibility = View.INVISIBLE

                activity.findViewById<FontFitTextView>(R.id.onboarding_button_next)!!
                    .setBackgroundResource(R.drawable.onboarding_button_next)

                activity.findViewById<EasyVideoPlayer?>(R.id.onboarding_videobg)?.apply {
                    visibility = View.VISIBLE
                    // The asset name comes from position+1, so welcome (0) plays
                    // OnBoardingPage1.mp4.
                    setSource("asset://OnBoardingPage${position+1}.mp4".toUri())
                }

                val skipSmall: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip_small)!!
                skipSmall.visibility = View.INVISIBLE
            }
            OnBoardingActivity.hand_position -> {
                activity.findViewById<FontFitTextView>(R.id.onboarding_button_next)!!.text = ""
                val skip: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip)!!
                skip.visibility = View.INVISIBLE

                activity.findViewById<FontFitTextView>(R.id.onboarding_button_next)!!
                    .setBackgroundResource(R.drawable.onboarding_button_next)

                // Hand, name, bubbles and skill all disable the next button on arrival through the
                // activity's setButtonEnabled.
                activity.setButtonEnabled(false)

                activity.findViewById<EasyVideoPlayer?>(R.id.onboarding_videobg)?.apply {
                    visibility = View.VISIBLE
                    setSource("asset://OnBoardingPage${position+1}.mp4".toUri())
                }

                val skipSmall: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip_small)!!
                skipSmall.visibility = View.INVISIBLE
            }
            // Same as hand, except the video is OnBoardingPage3.mp4 (position 2 plus one).
            OnBoardingActivity.name_position -> {
                activity.findViewById<FontFitTextView>(R.id.onboarding_button_next)!!.text = ""
                val skip: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip)!!
                skip.visibility = View.INVISIBLE

                activity.findViewById<FontFitTextView>(R.id.onboarding_button_next)!!
                    .setBackgroundResource(R.drawable.onboarding_button_next)

                activity.setButtonEnabled(false)

                activity.findViewById<EasyVideoPlayer?>(R.id.onboarding_videobg)?.apply {
                    visibility = View.VISIBLE
                    setSource("asset://OnBoardingPage${position+1}.mp4".toUri())
                }

                val skipSmall: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip_small)!!
                skipSmall.visibility = View.INVISIBLE
            }
            // The fact pages turn both buttons into a labelled pair: next and skip get string
            // titles and colors, skip is shown, and next is enabled. Here next has white text on
            // the blue background and skip has dark grey text.
            OnBoardingActivity.fact1_position -> {
                activity.findViewById<FontFitTextView>(R.id.onboarding_button_next)!!.apply {
                    setText(R.string.onboarding_fact1_yes_button_title)
                    setTextColor(Color.WHITE)
                }

                activity.findViewById<TextView>(R.id.onboarding_button_skip)!!.apply {
                    setText(R.string.onboarding_fact1_no_button_title)
                    setTextColor(Color.parseColor("#4A4A4A"))
                }

                val skip: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip)!!
                skip.visibility = View.VISIBLE

                activity.findViewById<FontFitTextView>(R.id.onboarding_button_next)!!
                    .setBackgroundResource(R.drawable.onboarding_button_blue)

                activity.findViewById<EasyVideoPlayer?>(R.id.onboarding_videobg)?.apply {
                    visibility = View.VISIBLE
                    setSource("asset://OnBoardingPage${position+1}.mp4".toUri())
                }

                // Enabled after the video is set up, so, unlike the intro pages, the user can
                // continue from a fact page at once.
                activity.setButtonEnabled(true)

                val skipSmall: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip_small)!!
                skipSmall.visibility = View.INVISIBLE
            }
            // This is the only page that hides the video instead of changing its source, and the
            // only one that shows the small skip button. It sets no asset before the restart at
            // the end of the method.
            OnBoardingActivity.bubbles_position -> {
                activity.findViewById<FontFitTextView>(R.id.onboarding_button_next)!!.text = ""
                val skip: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip)!!
                skip.visibility = View.INVISIBLE

                activity.findViewById<FontFitTextView>(R.id.onboarding_button_next)!!
                    .setBackgroundResource(R.drawable.onboarding_button_next)

                activity.setButtonEnabled(false)

                activity.findViewById<EasyVideoPlayer?>(R.id.onboarding_videobg)?.apply {
                    visibility = View.INVISIBLE
                }
                val skipSmall: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip_small)!!
                skipSmall.visibility = View.VISIBLE
            }
            // Skill plays OnBoardingPage5.mp4 (4 plus one).
            OnBoardingActivity.skill_position -> {
                activity.findViewById<FontFitTextView>(R.id.onboarding_button_next)!!.text = ""
                val skip: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip)!!
                skip.visibility = View.INVISIBLE

                activity.findViewById<FontFitTextView>(R.id.onboarding_button_next)!!
                    .setBackgroundResource(R.drawable.onboarding_button_next)

                activity.setButtonEnabled(false)

                activity.findViewById<EasyVideoPlayer?>(R.id.onboarding_videobg)?.apply {
                    visibility = View.VISIBLE
                    setSource("asset://OnBoardingPage${position+1}.mp4".toUri())
                }

                val skipSmall: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip_small)!!
                skipSmall.visibility = View.INVISIBLE

            }
            // Colors reverse fact1's scheme: next gets blue (#2040FF) text on the white background
            // and skip gets white text. The video is OnBoardingPage6.mp4.
            OnBoardingActivity.fact2_position -> {
                activity.findViewById<FontFitTextView>(R.id.onboarding_button_next)!!.apply {
                    setText(R.string.onboarding_fact2_yes_button_title)
                    setTextColor(Color.parseColor("#2040FF"))
                }

                activity.findViewById<TextView>(R.id.onboarding_button_skip)!!.apply {
                    setText(R.string.onboarding_fact2_no_button_title)
                    setTextColor(Color.WHITE)
                }

                val skip: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip)!!
                skip.visibility = View.VISIBLE

                activity.findViewById<FontFitTextView>(R.id.onboarding_button_next)!!
                    .setBackgroundResource(R.drawable.onboarding_button_white)

                activity.findViewById<EasyVideoPlayer?>(R.id.onboarding_videobg)?.apply {
                    visibility = View.VISIBLE
                    setSource("asset://OnBoardingPage${position+1}.mp4".toUri())
                }


                activity.setButtonEnabled(true)

                val skipSmall: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip_small)!!
                skipSmall.visibility = View.INVISIBLE
            }
            // The button is enabled first, then styled with the done title, white background and
            // blue text, but left invisible here. The asset name is fixed rather than position+1.
            // With done at 6 both give OnBoardingPage7.mp4, but moving done would change only the
            // constant, not this name.
            OnBoardingActivity.done_position -> {
                activity.setButtonEnabled(true)
                activity.findViewById<FontFitTextView>(R.id.onboarding_button_next)!!.apply {
                    setText(R.string.onboarding_done_button_title)
                    setBackgroundResource(R.drawable.onboarding_button_white)
                    visibility = View.INVISIBLE
                    setTextColor(Color.parseColor("#2040FF"))
                }
                val skip: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip)!!
                skip.visibility = View.INVISIBLE

                activity.findViewById<EasyVideoPlayer?>(R.id.onboarding_videobg)?.apply {
                    visibility = View.VISIBLE
                    setSource("asset://OnBoardingPage7.mp4".toUri())
                }

                val skipSmall: TextView = activity.findViewById<TextView>(R.id.onboarding_button_skip_small)!!
                skipSmall.visibility = View.INVISIBLE

            }
        }
        // Analitycs
        when(position) {
            // Each page sends its own screen event and ends the screen of the page declared just
            // before it in the companion, whichever page was actually left. So selecting skill (4)
            // ends onboarding_categories even when arriving from fact2 (5). Welcome ends nothing
            // since it comes first.
            OnBoardingActivity.welcome_position -> {
                activity.sendScreenEvent("onboarding_welcome")
            }
            OnBoardingActivity.hand_position -> {
                activity.sendScreenEvent("onboarding_hand")
                activity.logScreenEnd("onboarding_welcome")
            }
            OnBoardingActivity.name_position -> {
                activity.sendScreenEvent("onboarding_name")
                activity.logScreenEnd("onboarding_hand")
            }
            OnBoardingActivity.fact1_position -> {
                activity.sendScreenEvent("onboarding_fact_one")
                activity.logScreenEnd("onboarding_name")
            }
            OnBoardingActivity.bubbles_position -> {
                activity.sendScreenEvent("onboarding_categories")
                activity.logScreenEnd("onboarding_fact_one")
            }
            OnBoardingActivity.skill_position -> {
                activity.sendScreenEvent("onboarding_skill_level")
                activity.logScreenEnd("onboarding_categories")
            }
            OnBoardingActivity.fact2_position -> {
                activity.sendScreenEvent("onboarding_fact_two")
                activity.logScreenEnd("onboarding_skill_level")
            }
            OnBoardingActivity.done_position -> {
                activity.sendScreenEvent("onboardin_finish")
                activity.logScreenEnd("onboarding_fact_two")
            }
        }
        //end analytics

        activity.findViewById<EasyVideoPlayer>(R.id.onboarding_videobg)!!.restart()
        // Called after the restart; ViewPager2's base onPageSelected does nothing, so its place in
        // the method does not matter.
        super.onPageSelected(position)
    }
}
