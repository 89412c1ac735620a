/*
 * Saves and restores the learn feed's preset and section order in Hawk storage. loadSelection
 * picks a preset in this order: the stored preset, then one derived from the onboarding user type,
 * then the default. Only a CUSTOM preset uses the saved comma-separated order. saveSelection
 * writes both keys that loadSelection reads back.
 */
package gartevo.sketchar.learn.feed

import com.orhanobut.hawk.Hawk

import gartevo.sketchar.onboarding.v4.OnboardingArtPath

object LearnFeedPrefs {

    private const val KEY_PRESET = "learn_feed_preset"
    private const val KEY_ORDER = "learn_feed_order"

    fun loadSelection(): Pair<SectionPreset, List<LearnSection>> {
        val preset = loadPreset() ?: presetFromOnboarding() ?: SectionPreset.defaultPreset()

        val saved = Hawk.get<String>(KEY_ORDER)
        // Unknown names are dropped and duplicates removed, so "EDU,FOO,EDU" yields [EDU].
        val savedSections = saved?.split(",")?.mapNotNull { part ->
            LearnSection.values().find { it.name == part.trim() }
        }?.distinct()

        val sections = when {
            // Non-custom presets ignore any saved order, and so does a CUSTOM preset with nothing
            // saved.
            preset != SectionPreset.CUSTOM || savedSections == null -> preset.defaultSections()
            else -> {
                val ordered = savedSections
                // The preset stays CUSTOM here even though the default preset's sections are
                // shown.
                if (ordered.isEmpty()) SectionPreset.defaultPreset().defaultSections()
                else {
                    // Sections not in the saved order are placed before it
                    val remaining = LearnSection.values().filter { it !in ordered }
                    // For example, saved [EDU, PLAN] gives the other six sections in enum order,
                    // followed by EDU and PLAN.
                    remaining + ordered
                }
            }
        }

        return preset to sections
    }

    fun presetFromOnboarding(): SectionPreset? {
        val stored = Hawk.get<String>("onboarding_v4_selected_user_type") ?: return null
        val artPath = OnboardingArtPath.values().find { it.name == stored } ?: return null
        return SectionPreset.fromOnboarding(artPath)
    }

    fun saveSelection(preset: SectionPreset, sections: List<LearnSection>) {
        Hawk.put(KEY_PRESET, preset.name)
        Hawk.put(KEY_ORDER, sections.joinToString(",") { it.name })
    }

    fun loadPreset(): SectionPreset? {
        val value = Hawk.get<String>(KEY_PRESET) ?: return null
        return SectionPreset.values().find { it.name == value }
    }
}
