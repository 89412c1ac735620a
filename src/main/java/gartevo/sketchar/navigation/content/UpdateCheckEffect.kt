/*
 * Effect body that registers the in-app update listener only when withMainPage is true, the build
 * is a Play version and an activity exists.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.services.InAppUpdateHelper

internal class UpdateCheckEffect(
    private val withMainPage: Boolean,
    private val activity: BaseBaseActivity?,
    private val updateHelper: InAppUpdateHelper
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = run {
        if (withMainPage && BaseActivity.isPlayVersion) {
            activity?.let { updateHelper.registerUpdateListener(it) }
        }
        // This is returned in every case, so dispose unregisters even when nothing was registered.
        UpdateHelperDisposable(updateHelper)
    }
}
