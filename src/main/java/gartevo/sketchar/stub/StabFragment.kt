/*
 * Shows a shimmer placeholder layout through a binding fragment and starts its animation once the
 * view exists.
 */
package gartevo.sketchar.stub

import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import gartevo.sketchar.application.BaseBindingFragment
import gartevo.sketchar.databinding.ActivityHubShimmerPlaceholderBinding

class StabFragment: BaseBindingFragment<ActivityHubShimmerPlaceholderBinding>() {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.shimmerViewContainer.startShimmer()

        // Only the top system-bar inset is applied, as top padding that keeps content below the
        // status bar. The insets are returned as they came, so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            view.updatePadding(
                top = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            )
            windowInsets
        }
    }
}
