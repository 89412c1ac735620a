/*
 * Runs ZenDrawPreloadEffect on the IO dispatcher, but only when breaths are shown and a positive
 * breath id is set.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.compose.runtime.State
import gartevo.sketchar.zendraws.ZenDrawState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * An id of 0 or below skips the work, and the caller suspends until the preload finishes.
 */
internal suspend fun ZenDrawEffectCoroutine(state: State<ZenDrawState>, context: Context) {if (state.value.showBreaths && state.value.breathZenDrawId > 0) { withContext(Dispatchers.IO) { ZenDrawPreloadEffect(context, state) } } }
