package gartevo.sketchar.contestentry.swipe

import gartevo.sketchar.contestentry.ContestEntryUiState

/**
 * Контент (картинка или видео) загружен и загрузка завершена.
 */
internal fun SwipeHintVisibilityPredicate(uiState: ContestEntryUiState): Boolean =
    !uiState.isLoading && (uiState.imageUrl != null || uiState.videoUrl != null)
