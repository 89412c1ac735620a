/*
 * Setup half of a Compose DisposableEffect for the choose-artwork screen: each invoke creates a
 * local broadcast receiver for the view model, adds a lifecycle observer that holds it, and
 * returns a BroadcastRegistration that removes both on dispose.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlin.jvm.internal.Ref
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel

/** Broadcast disposable effect block. */
internal class ChooseArtworkBroadcastEffect(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val model: ChooseArtworkViewModel,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val lbm: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
        val receiver = ChooseArtworkReceiver(model)
        // Passed by reference to both observer and disposer, so each sees the other's changes.
        val registered: Ref.BooleanRef = Ref.BooleanRef()
        val observer =
            LifecycleCallbackObserver(lbm, receiver, registered, model)
        lifecycleOwner.lifecycle.addObserver(observer)
        return BroadcastRegistration(lifecycleOwner, observer, registered, lbm, receiver)
    }
}
