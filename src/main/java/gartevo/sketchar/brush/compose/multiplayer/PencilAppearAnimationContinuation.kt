package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 铅笔出现动画
 * 
 * 这个suspend函数负责：
 * 1. 未在绘画时，重置缩放为0并等待80ms后设置为1
 * 2. 正在绘画时，不执行任何操作
 * 
 * @param isDrawing 当前是否正在绘画的状态标志
 * @param pencilAppearScale 铅笔缩放比例的State
 */
internal suspend fun pencilAppearAnimationContinuation(
    isDrawing: Boolean,
    pencilAppearScale: MutableState<Float>,
) {
    // While drawing, the scale is left alone. Otherwise it drops to 0 and returns to 1 after 80ms.
    if (!isDrawing) {
        pencilAppearScale.value = 0f
        delay(80)
        pencilAppearScale.value = 1f
    }
}
