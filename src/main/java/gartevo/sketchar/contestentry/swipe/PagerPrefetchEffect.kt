package gartevo.sketchar.contestentry.swipe

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

/**
 * Мониторинг состояния pager, подгрузка при приближении к концу списка, загрузка следующей страницы.
 *
 * Реактивно следим за текущей страницей и числом страниц пейджера.
 * Когда до конца списка осталось меньше 3 элементов,
 * запрашиваем следующую страницу через [SwipeItemProvider].
 */
internal suspend fun PagerPrefetchEffect(pagerState: PagerState, provider: SwipeItemProvider) {
    // snapshotFlow never completes, so this suspends until the calling coroutine is cancelled.
    snapshotFlow(VisiblePageRangeLambda(pagerState)).collect(PagerPrefetchCollector(provider))
}
