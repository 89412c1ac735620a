/*
 * Fills a lazy list for one lesson: a title item first, then one item per entry of state.steps.
 * Each step item gets its key and content type from mappers over the same list, and all step items
 * are drawn by one shared LazyLessonItemContent.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.lazy.LazyListScope
import gartevo.sketchar.base.response.schoolnet.Step
import gartevo.sketchar.learn.onelesson.LessonEvent
import gartevo.sketchar.learn.onelesson.LessonState

private class OneLessonLazyListBuilder(
    private val state: LessonState,
    private val isTablet: Boolean,
    private val onEvent: (LessonEvent) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // The title item is given no key, so the lazy list uses its default key for it.
        lazyListScope.item(
            content = LessonTitleItem(
                state = state,
                isTablet = isTablet,
            ),
        )

        val lessonSteps: List<Step> = state.steps

        // Built once per list build and shared by every step item; each item passes in only its
        // index.
        val stepContent = LazyLessonItemContent(
            items = lessonSteps,
            state = state,
            onEvent = onEvent,
        )

        // count, the key mapper, the type mapper and the content all read lessonSteps, so every
        // index from 0 until size is valid for each of them.
        lazyListScope.items(
            count = lessonSteps.size,
            key = IndexedKeyMapper(
                mapper = StepIdMapper,
                steps = lessonSteps,
            ),
            contentType = ItemContentMapper(
                mapper = NullReturningFunction,
                items = lessonSteps,
            ),
            itemContent = { index -> stepContent(this, index) },
        )
    }
}
