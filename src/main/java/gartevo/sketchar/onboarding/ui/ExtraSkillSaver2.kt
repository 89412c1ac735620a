package gartevo.sketchar.onboarding.ui

import com.orhanobut.hawk.Hawk

internal class ExtraSkillSaver2(
    private val onSkillSaved: (String, String) -> Unit
) {
    // Persists the chosen value before forwarding the selection
    fun saveExtraSkill(name: String, value: String) {
        // Only the value is stored, under the key ExtraSkillSaver1 also writes; the last save
        // wins.
        Hawk.put("onboarding_extra_skill", value)
        onSkillSaved(name, value)
    }
}
