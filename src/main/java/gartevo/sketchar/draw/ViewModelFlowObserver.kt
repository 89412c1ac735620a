/*
 * Collects the view model's shouldRequestArCoreInstall flow with ArCoreInstallCollector once the
 * activity is created.
 */
package gartevo.sketchar.draw

import androidx.lifecycle.lifecycleScope

fun DrawBaseActivity.viewModelFlowObserver() {
    viewModel.run {
        lifecycleScope.launchWhenCreated {
            shouldRequestArCoreInstall.collect(ArCoreInstallCollector(this@viewModelFlowObserver))
        }
    }
}
