/*
 * Runs one pencil spin. If the pose is still SPIN_PENCIL, it raises spinLooking and waits. It then
 * turns spinAngle through two full turns over 800 ms, snaps it back, and clears the flag after a
 * short pause.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 铅笔转圈动画
 * 
 * 这个suspend函数负责：
 * 1. 检查当前idleAction是否还是SPIN_PENCIL
 * 2. 如果是，设置spinLooking=true并执行旋转动画
 * 3. 旋转完成后等待200ms再设置spinLooking=false
 * 
 * @param spinAngle Animatable动画状态，用于实现铅笔旋转效果
 * @param idleAction 当前的Pose状态
 * @param spinLooking 是否正在旋转的状态标志
 */
internal suspend fun spinAnimationContinuation(
    spinAngle: androidx.compose.animation.core.Animatable<Float, AnimationVector1D>,
    idleAction: MutableState<PlayerPose>,
    spinLooking: MutableState<Boolean>,
) {
    // The pose is checked only once, on entry; if the pose changes during the delays or the
    // animation, the spin still runs to the end.
    if (idleAction.value != PlayerPose.SPIN_PENCIL) {
        spinLooking.value = false
        return
    }
    spinLooking.value = true
    delay(400)
    spinAngle.snapTo(0f)
    // 顺时针旋转两圈
    spinAngle.animateTo(
        720f,
        animationSpec = tween(durationMillis = 800, easing = LinearEasing)
    )
    // 动画结束后将角度归零
    spinAngle.snapTo(0f)
    delay(200)
    spinLooking.value = false
}
