package gartevo.sketchar.choose

import gartevo.sketchar.projects.projects.ProjectType

/**
 * Типы медиа проекта и выбор медиа для показа.
 */
object MediaTypes {
    const val TYPE_PICTURE = "BRPicture"
    const val TYPE_VIDEO = "BRVideo"
    const val TYPE_PX_VIDEO = "PXVideo"
    const val TYPE_AR_VIDEO = "ARVideo"
    const val TYPE_AR_PICTURE = "ARPicture"

    private val AR_MEDIA_TYPES = arrayOf(TYPE_AR_VIDEO, TYPE_AR_PICTURE)
    private val SCREEN_MEDIA_TYPES = arrayOf(TYPE_VIDEO, TYPE_PX_VIDEO)

    /**
     * The shared array itself is returned, so changing it changes it for every caller.
     */
    fun getScreenMediaTypes(): Array<String> = SCREEN_MEDIA_TYPES

    /** Состояние выбора медиа: готовый Pick, готовое медиа с mediaId, загрузка по url или пусто. */
    sealed class PickState {
        data class Ready(val pick: Pick) : PickState()
        data class ReadyMedia(val mediaId: Long, val pick: Pick) : PickState()
        data class Download(val url: String) : PickState()
        object Empty : PickState()
    }

    /** Медиа проекта: mediaId, mediaType и путь. */
    data class ProjectMedia(val mediaId: Long, val mediaType: String, val path: String)

    /** Результат выбора: путь и mediaType. */
    data class Pick(val path: String, val mediaType: String)

    /**
     * Suffix check: BRVideo, PXVideo and ARVideo count as video, BRPicture and ARPicture do not.
     */
    fun isVideoType(mediaType: String): Boolean = mediaType.endsWith("Video")

    /** Доступные mediaType для типа проекта: AR → ARVideo/ARPicture, иначе BRVideo/PXVideo. */
    fun getMediaTypesFor(projectType: String?): Array<String> =
        if (projectType == ProjectType.arType) AR_MEDIA_TYPES
        else SCREEN_MEDIA_TYPES

    /** Видео результата, если задано, иначе картинка проекта; null, если нет ни того, ни другого. */
    fun pickMedia(resultMediaType: String?, projectMediaType: String?): Pick? = when {
        // The result wins over the project value. Blank strings count as absent.
        !resultMediaType.isNullOrBlank() -> Pick(resultMediaType, TYPE_VIDEO)
        !projectMediaType.isNullOrBlank() -> Pick(projectMediaType, TYPE_PICTURE)
        else -> null
    }
}
