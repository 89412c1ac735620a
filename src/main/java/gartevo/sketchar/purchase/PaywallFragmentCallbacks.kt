package gartevo.sketchar.purchase

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class PaywallFragmentCallbacks(private val paywallFragment: PaywallFragment) :
    FragmentManager.g() {

    override fun a(fragmentManager: FragmentManager, fragment: Fragment, view: View) {
        // Only the fragment tagged paywallSubfragmentTag triggers updateLayout. Other fragments
        // are ignored.
        if (fragment.tag == paywallFragment.paywallSubfragmentTag) {
            paywallFragment.updateLayout()
        }
    }
}
