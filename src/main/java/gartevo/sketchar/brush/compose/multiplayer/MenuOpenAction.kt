/*
 * Wraps a shared Boolean state in a no-argument callback whose only effect is setting it to true.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.MutableState

/** 菜单打开事件 - 将 menuExpanded 设为 true */
internal class MenuOpenAction(menuExpanded: MutableState<Boolean>): () -> Unit {
    private val menuExpanded = menuExpanded
    override fun invoke() {
        menuExpanded.value = true
    }
}
