/*
 * Starts collecting the view model's shouldSaveAndClose flow with ArProjectFlowCollector once the
 * activity reaches the created state.
 */
package gartevo.sketchar.draw

import androidx.lifecycle.lifecycleScope

fun DrawBaseActivity.arProjectObserverJob() {
    viewModel.run {
        lifecycleScope.launchWhenCreated {
            shouldSaveAndClose.collect(ArProjectFlowCollector(this@arProjectObserverJob))
        }
    }
}
