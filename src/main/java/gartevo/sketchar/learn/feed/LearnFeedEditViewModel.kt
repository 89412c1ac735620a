package gartevo.sketchar.learn.feed

import androidx.lifecycle.ViewModel
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.onboarding.v4.OnboardingArtPath

/**
 * Edits the order and preset of the Learn feed sections and persists the confirmed selection.
 */
class LearnFeedEditViewModel(
    private val analyticsHelper: AnalyticsTracker,
) : ViewModel() {

    /**
     * Captured by startEditing. Before that it holds an empty list and the default preset, which
     * discardChanges would restore.
     */
    private var snapshotSections: List<LearnSection> = emptyList()
    private var snapshotPreset: SectionPreset = SectionPreset.defaultPreset()

    private val _state = MutableStateFlow(
        run {
            val (preset, sections) = LearnFeedPrefs.loadSelection()
            // The user type still has to be picked when neither a saved nor an onboarding preset exists.
            val userTypeNeeded = LearnFeedPrefs.loadPreset() == null &&
                LearnFeedPrefs.presetFromOnboarding() == null
            LearnFeedState(
                preset = preset,
                sections = sections,
                needsUserType = userTypeNeeded,
            )
        },
    )
    val state: StateFlow<LearnFeedState> = _state.asStateFlow()

    fun startEditing() {
        snapshotSections = _state.value.sections
        snapshotPreset = _state.value.preset
        _state.update { it.copy(isEditMode = true, isDirty = false) }
    }

    /** Cancel edit mode restoring the on-entry snapshot. */
    fun discardChanges() {
        _state.update {
            it.copy(
                sections = snapshotSections,
                preset = snapshotPreset,
                isEditMode = false,
                isDirty = false,
            )
        }
    }

    /** Drop → list insertion. Matches named presets by their exact section list, else CUSTOM. */
    fun moveSection(from: Int, to: Int) {
        val current = _state.value.sections
        if (from == to || from !in current.indices || to !in current.indices) return
        // The target index is applied after removal. For example, [A,B,C] with from=0 and to=2
        // gives [B,C,A].
        val updated = current.toMutableList().apply { add(to, removeAt(from)) }
        _state.update {
            // CUSTOM is only reached through the fallback. If two presets share a list, the first
            // in declaration order wins.
            val matched = SectionPreset.values()
                .firstOrNull { p -> p != SectionPreset.CUSTOM && p.sections == updated }
                ?: SectionPreset.CUSTOM
            // Dirtiness compares sections only, so moving back to the on-entry order clears it
            // even if the preset label changed.
            it.copy(sections = updated, preset = matched, isDirty = updated != snapshotSections)
        }
    }

    /**
     * First-run user-type pick: stores the user type, persists its preset, tracks
     * onboarding_events/user_type and applies the saved selection.
     */
    fun selectUserType(userType: OnboardingArtPath) {
        Hawk.put("onboarding_v4_selected_user_type", userType.name)
        val preset = SectionPreset.forUserType(userType)
        LearnFeedPrefs.saveSelection(preset, preset.sections)
        analyticsHelper.trackParamEvent(
            "onboarding_events",
            "user_type",
            userType.analyticsName,
        )
        analyticsHelper.setUserType(userType.userProperty)
        // State is reread from what was stored rather than taken from the preset directly.
        val (loadedPreset, loadedSections) = LearnFeedPrefs.loadSelection()
        _state.update { it.copy(preset = loadedPreset, sections = loadedSections, needsUserType = false) }
    }

    /** Persists the edited selection and leaves edit mode. */
    fun saveChanges() {
        val state = _state.value
        LearnFeedPrefs.saveSelection(state.preset, state.sections)
        // This becomes the new baseline, so a later discard returns to the saved selection.
        snapshotSections = state.sections
        snapshotPreset = state.preset
        _state.update { it.copy(isEditMode = false, isDirty = false) }
    }
}
