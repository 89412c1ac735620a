/*
 * Reads the lesson's local data on the IO dispatcher and decides access from the purchase flag,
 * the free flag and the suggested lesson id. It then writes title, steps, image, buy-button
 * visibility and skill fields in a single state update, and logs an analytics event when the
 * lesson is locked.
 */
package gartevo.sketchar.learn.onelesson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.TimberLogger

/**
 * Загружает урок из БД в фоне и обновляет состояние экрана.
 * При ошибке только снимает индикатор загрузки.
 */
internal suspend fun refreshFromDbCoroutine(vm: LessonViewModel, lessonId: Long) {
    try {
        val data = withContext(Dispatchers.IO) {
            vm.loadLocalDataCoroutine(lessonId)
        }
        val (title, isPurchased, isFree) = data.lessonInfo
        val hasAccess = vm.isLessonAccessible(id = lessonId, isPurchased = isPurchased, isFree = isFree, suggestedId = vm.getSuggestedLessonHelper().getSuggestedLessonId())
        // Without access, take(3) keeps at most the first three steps, so a lesson with 10 steps
        // shows 3 and a lesson with 2 steps still shows 2.
        val steps = if (hasAccess) data.steps else data.steps.take(3) // Give 3 steps for preview

        vm.getMutableState().update { state ->
            state.copy(
                title = title,
                isLoading = false,
                steps = steps,
                // imageUrl берём из только что загруженных steps.
                imageUrl = steps.firstOrNull()?.image?.imageUrl,
                showBuyButton = !hasAccess,
                isPurchased = isPurchased,
                skillName = data.skillName,
                skillColor = data.skillColor
            )
        }

        if (!hasAccess) {
            vm.getAnalyticsHelper().logEvent("purchase_lock")
        }
    } catch (e: Exception) {
        TimberLogger.e("refreshFromDb failed", e)
        // copy changes only isLoading, so any title and steps from an earlier successful load stay
        // on screen.
        vm.getMutableState().update { it.copy(isLoading = false) }
    }
}
