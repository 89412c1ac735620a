package gartevo.sketchar.contestentry

import gartevo.sketchar.base.response.contests.Author
import gartevo.sketchar.profile.ui.star.StarState

/**
 * Holds everything the contest entry screen shows. Changes are made by copying with new values, so
 * any field not yet set keeps its default here. contestEntryId starts at -1, while the other IDs
 * start at 0. The screen starts in video mode at playback speed 4.
 */
data class ContestEntryUiState(
    val isCollabResult: Boolean = false,
    // ID записи с результатом
    val contestEntryId: Long = -1L,
    // ID конкурса, в котором участвовал результат
    val contestId: Long = 0L,
    // ID автора записи
    val authorId: Long = 0L,
    // ID текущего пользователя
    val currentUserId: Long = 0L,
    // Имя автора
    val authorName: String = "",
    // Имя пользователя
    val authorUsername: String = "",
    // Ссылка на аватар
    val authorImageUrl: String? = null,
    // Есть ли статус верификации
    val isVerified: Boolean = false,
    // Есть ли у автора статус Pro
    val isAuthorPro: Boolean = false,
    // Список других участников коллаборации
    val coauthorUsernames: List<Author> = ArrayList(),
    // Название конкурса
    val contestName: String? = null,
    // Выиграл ли результат конкурс
    val isWinner: Boolean = false,
    // Тип контента записи
    val mediaType: String = "",
    // Ссылка на картинку
    val imageUrl: String? = null,
    // Ссылка на видео
    val videoUrl: String? = null,
    // Отображается ли видео
    val isVideoMode: Boolean = true,
    // Скорость воспроизведения видео
    val playbackSpeed: Int = 4,
    // Количество просмотров результата
    val viewsCount: Int = 0,
    // Количество лайков результата
    val likesCount: Int = 0,
    // Поставил ли лайк текущий пользователь
    val isLiked: Boolean = false,
    // Ссылка для "Поделиться"
    val shareUrl: String? = null,
    val contract: String? = null,
    val marketUrl: String? = null,
    val priceSet: String? = null,
    // Происходит ли загрузка
    val isLoading: Boolean = false,
    // Открыто ли нижнее окно с лайками
    val showLikesBottomSheet: Boolean = false,
    // Состояние звёзд
    val starState: StarState? = null,
    // Поворот (градусы) и отражения медиа из меню
    val rotation: Float = 0f,
    val flipHorizontal: Boolean = false,
    val flipVertical: Boolean = false
)
