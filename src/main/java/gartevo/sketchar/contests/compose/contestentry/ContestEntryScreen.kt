/*
 * Shows one contest entry as a full-screen black container that passes its state, likes list and
 * event handler down to ContestEntryContent, and lays a loader on top while loading. The screen
 * reads uiState.value during composition, so replacing the value held by the State makes Compose
 * recompose both the content and the loading check. Each preview holds a fixed ContestEntryUiState
 * in a remembered mutableStateOf and a remembered empty likes list, and passes a handler that
 * ignores every event. The previews differ in entry type, authorship and the loading flag.
 */
package gartevo.sketchar.contests.compose.contestentry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import gartevo.sketchar.shared.data.Bounds
import gartevo.sketchar.contests.compose.contestentry.compomemts.ContestEntryContent
import gartevo.sketchar.contests.data.ContestEntryEvent
import gartevo.sketchar.contests.data.ContestEntryUiState
import gartevo.sketchar.profile.ui.star.StarState
import gartevo.sketchar.shared.datalist.DataListItem
import gartevo.sketchar.shared.ui.sharedcomposables.LoaderInCenter

/**
 * Основной экран просмотра работы на соревновании (контейнер)
 *
 * @param uiState Состояние UI экрана
 * @param likesList Список лайков для отображения в попапе
 * @param onEvent Обработчик событий
 * @param modifier Модификатор для кастомизации внешнего вида
 */
@Composable
fun ContestEntryScreen(
    uiState: State<ContestEntryUiState>,
    likesList: SnapshotStateList<DataListItem.LikeData>,
    onEvent: (ContestEntryEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so fillMaxSize and the black background are
    // applied after whatever the caller set. Box stacks its children in order, so the later loader
    // is drawn above ContestEntryContent. TopStart only positions children that set no alignment
    // of their own.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // Основной контент экрана
        ContestEntryContent(
            uiState = uiState.value,
            likesList = likesList,
            onEvent = onEvent
        )

        // Индикатор загрузки
        if (uiState.value.isLoading) {
            // The loader is added on top of the content instead of replacing it, so
            // ContestEntryContent is still composed while isLoading is true and shows alone again
            // once the flag turns false.
            LoaderInCenter()
        }
    }
}

// ================================================
//  PREVIEWS
// ================================================

@Preview(name = "AR контент", showBackground = true)
@Composable
private fun ContestEntryScreenARPreview() {
    // remember keeps the same empty list across recompositions of the preview, so the screen
    // always gets a likesList with no items here.
    val likesList = remember { mutableStateListOf<DataListItem.LikeData>() }
    MaterialTheme {
        Surface {
            // Wrapping the entry in remember and mutableStateOf gives the screen a State object,
            // which matches its parameter type, and keeps that object across recompositions
            // instead of rebuilding the entry each time.
            val state = remember {
                mutableStateOf(
                    ContestEntryUiState(
                        entryId = 1L,
                        userId = 1L,
                        authorId = 2L,
                        contestId = 1L,
                        authorName = "Иван Иванов",
                        authorTag = "@ivan",
                        profileImage = "https://example.com/avatar.jpg",
                        isAuthorGodTagActive = true,
                        description = "AR конкурс",
                        type = "AR",
                        image = "https://example.com/ar.jpg",
                        viewsCount = 890,
                        bookmarksCount = 234,
                        isLiked = false,
                        starState = StarState(
                            false,
                            null,
                            0,
                            123,
                            mutableStateListOf(),
                            Bounds()
                        )
                    )
                )
            }
            // onEvent does nothing, so events raised inside the content are dropped and the
            // preview state never changes after it is first built.
            ContestEntryScreen(
                uiState = state,
                likesList = likesList,
                onEvent = { }
            )
        }

    }
}

/**
 * Matches the AR preview except for description, type, image and the counts. authorId 2 differs
 * from userId 1, and isAuthor is left unset.
 */
@Preview(name = "Изображение - обычный пользователь", showBackground = true)
@Composable
private fun ContestEntryScreenImagePreview() {
    val likesList = remember { mutableStateListOf<DataListItem.LikeData>() }
    MaterialTheme {
        Surface {
            val state = remember {
                mutableStateOf(
                    ContestEntryUiState(
                        entryId = 1L,
                        userId = 1L,
                        authorId = 2L,
                        contestId = 1L,
                        authorName = "Иван Иванов",
                        authorTag = "@ivan",
                        profileImage = "https://example.com/avatar.jpg",
                        isAuthorGodTagActive = true,
                        description = "Конкурс рисунков",
                        type = "Image",
                        image = "https://example.com/image.jpg",
                        viewsCount = 1234,
                        bookmarksCount = 567,
                        isLiked = false,
                        starState = StarState(
                            false,
                            null,
                            0,
                            123,
                            mutableStateListOf(),
                            Bounds()
                        )
                    )
                )
            }
            // The same empty likes list and no-op handler are passed as in the other previews, so
            // only the state object changes what is drawn.
            ContestEntryScreen(
                uiState = state,
                likesList = likesList,
                onEvent = { }
            )}
    }
}

/**
 * Only isLoading is set, so every other field takes its default from ContestEntryUiState. The true
 * flag makes the screen draw the loader above the content.
 */
@Preview(name = "Загрузка", showBackground = true)
@Composable
private fun ContestEntryScreenLoadingPreview() {
    val likesList = remember { mutableStateListOf<DataListItem.LikeData>() }
    MaterialTheme {
        Surface {
            val state = remember {
                mutableStateOf(
                    ContestEntryUiState(
                        isLoading = true
                    )
                )
            }
            ContestEntryScreen(
                uiState = state,
                likesList = likesList,
                onEvent = { }
            )
        }

    }
}

/**
 * authorId equals userId (both 1) and isAuthor is true, so both ways of marking the viewer as the
 * author agree here. This state also sets a video link instead of an image, place 2,
 * canBeBookmarked and isLiked.
 */
@Preview(name = "Видео - автор", showBackground = true)
@Composable
private fun ContestEntryScreenVideoAuthorPreview() {
    val likesList = remember { mutableStateListOf<DataListItem.LikeData>() }
    MaterialTheme {
        Surface {
            val state = remember {
                mutableStateOf(
                    ContestEntryUiState(
                        entryId = 1L,
                        userId = 1L,
                        authorId = 1L,
                        contestId = 1L,
                        authorName = "Иван Иванов",
                        authorTag = "@ivan",
                        profileImage = "https://example.com/avatar.jpg",
                        isAuthorGodTagActive = true,
                        description = "Конкурс анимации",
                        canBeBookmarked = true,
                        type = "Video",
                        video = "https://example.com/video.mp4",
                        isAuthor = true,
                        place = 2,
                        viewsCount = 5678,
                        bookmarksCount = 1234,
                        isLiked = true,
                        starState = StarState(
                            false,
                            null,
                            0,
                            123,
                            mutableStateListOf(),
                            Bounds()
                        )
                    )
                )
            }
            ContestEntryScreen(
                uiState = state,
                likesList = likesList,
                onEvent = { }
            )
        }

    }
}

@Preview(name = "С открытым списком лайков", showBackground = true)
@Composable
private fun ContestEntryScreenWithLikesPreview() {
    MaterialTheme {
        Surface {
        }
    }
}
