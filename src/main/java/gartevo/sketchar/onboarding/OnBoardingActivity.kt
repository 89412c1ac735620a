/*
 * Hosts the onboarding pager. The companion's position constants are the page indexes that
 * OnBoardingPageCallback matches against, and ViewsSliderAdapter turns each index into an
 * OnBoardingPageFragment. The lifecycle, click and button methods are declared external, and the
 * fields hold state alongside them. nextbuttonEnabled is also read by OnBoardingAnimateListener to
 * pick the next button's alpha.
 */
package gartevo.sketchar.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity

import np.dcc.protect.EntryPoint

class OnBoardingActivity : BaseActivity<ViewBinding>(), View.OnClickListener {
    companion object {
        /**
         * A companion init block runs when the class is initialized, so the binding is in place
         * before any external method such as onCreate is called.
         */
        init {
            // binds this class's native methods
            EntryPoint.stub(21)
        }

        /**
         * Each constant is the previous one plus one, giving welcome 0 up to done 6. They must
         * follow the order of ViewsSliderAdapter's layouts, so adding a page means updating both.
         */
        val welcome_position = 0
        val hand_position = welcome_position + 1
        val name_position = hand_position + 1

        // not among the slider pages
        val fact1_position = -1
        val bubbles_position = name_position + 1
        val skill_position = bubbles_position + 1
        val fact2_position = skill_position + 1

        val done_position = fact2_position + 1
    }

    external override fun onCreate(savedInstanceState: Bundle?)

    var screenWidth = 0

    var adapter: ViewsSliderAdapter? = null

    external override fun onResume()

    external override fun onPause()

    external override fun onDestroy()

    class ViewsSliderAdapter  (
        fa: FragmentActivity
    ) : FragmentStateAdapter(fa) {

        // Array order defines the page index: entry i is the page OnBoardingPageCallback handles
        // for the constant equal to i, and getItemCount limits positions to 0..6.
        private val layouts = intArrayOf(
            R.layout.i_onboarding_1welcome,
            R.layout.i_onboarding_2hand,
            R.layout.i_onboarding_3name,
            R.layout.i_onboarding_5bubbles,
            R.layout.i_onboarding_6skill,
            R.layout.i_onboarding_7fact2,
            R.layout.i_onboarding_8done
        )

        override fun createFragment(position: Int): Fragment =
            OnBoardingPageFragment.newInstance(layouts[position])

        override fun getItemCount() = layouts.size
    }

    var nextbuttonEnabled = true
    external fun setButtonEnabled(state: Boolean)

    external fun onBoardingError()

    external fun animateButton(view: View, strong: Boolean)

    external fun setDoneVisible()

    external override fun onClick(view: View)
}
