package gartevo.sketchar.learn.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import gartevo.sketchar.server.service.SketchARApiKotlin

/**
 * Loads Learn-feed content from the SketchAR API and groups it into the feed sections.
 */
class LearnContentViewModel(
    private val api: SketchARApiKotlin,
) : ViewModel() {

    private val _state = MutableStateFlow(LearnContentState())
    val state: StateFlow<LearnContentState> = _state

    init {
        loadContent()
    }

    /** Reports to the API that the item with [id] was viewed. */
    fun onItemViewed(id: Long) {
        viewModelScope.launch { api.sendPublicationViewed(id) }
    }

    /**
     * Whether [placement] is a tool-launching placement, as flagged by its loaded placement data.
     */
    fun opensTool(placement: String?): Boolean {
        // A null or unknown placement, or a null flag, gives false.
        return _state.value.placements[placement]?.opensTool == true
    }

    /** Loads the placements and content and builds the sections from them. */
    fun loadContent() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true) }
            // Placements are optional: if this call fails, the map stays empty, every item gets an
            // empty tag and opensTool returns false.
            val promo = runCatching { api.getPlacements() }.getOrNull()

            // Placement code → placement data; section labels and opens-tool flags are read from it.
            val placements = (promo?.data ?: emptyList())
                .mapNotNull { data ->
                    val code = data.code?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                    code to data
                }
                .toMap()
            val labelFor: (String?) -> String? = { code -> placements[code]?.labelFor(api.lang) }

            // Each section shows the items published under its placement code.
            val built = sectionPlacements.mapValues { (_, code) ->
                (runCatching { api.getPublications(50, code) }.getOrNull()?.data ?: emptyList())
                    .mapNotNull { it.toContentItem(labelFor) }
            }
            // hasLoaded stays true after this, so later reloads never bring isLoading back.
            _state.update { it.copy(placements = placements, sections = built, hasLoaded = true, loading = false) }
        }
    }

    companion object {
        // Section → placement code of its content.
        val sectionPlacements = mapOf(
            LearnSection.MURAL_APP to "mural_app",
            LearnSection.AR_DRAWING to "ar_drawing",
            LearnSection.CANVAS to "canvas",
            LearnSection.EDU to "edu",
            LearnSection.INTERVIEWS to "interview",
        )
    }
}
