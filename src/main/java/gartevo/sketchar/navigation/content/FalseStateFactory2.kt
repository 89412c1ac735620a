/*
 * Supplies a fresh MutableState holding false on each call.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val FalseStateFactory2: () -> MutableState<Boolean> = { mutableStateOf(false) }
