/*
 * Watches fragment view creation and asks the PaywallFragment to update its layout, but only when
 * the created fragment's tag equals that fragment's paywallSubfragmentTag; views of other
 * fragments are ignored.
 */
package gartevo.sketchar.purchase

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class PaywallFragmentCallbacks(private val paywallFragment: PaywallFragment) :
    FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentViewCreated(fragmentManager: FragmentManager, fragment: Fragment, view: View, savedInstanceState: Bundle?) {
        if (fragment.tag == paywallFragment.paywallSubfragmentTag) {
            paywallFragment.updateLayout()
        }
    }
}
