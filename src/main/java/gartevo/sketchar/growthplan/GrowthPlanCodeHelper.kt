/*
 * Tracks a learner's place in a growth plan as unit, step and task, packed into a six-digit code
 * and stored in Hawk under one key. On construction the code is read back, or seeded, and the
 * per-step task table is filled. increaseCode and decreaseCode step a code forward or back using
 * task counts from unitListDefault, and only increaseCode can move the active position.
 * syncCodeWithServer adopts a higher server code, or returns a UserUpdate when the local code is
 * ahead. Server unit ids start at 0, local units at 1.
 */
package gartevo.sketchar.growthplan

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.growthplan.data.unitListDefault
import gartevo.sketchar.server.query.UserUpdate
import gartevo.sketchar.server.response.auth.GrowthPlan
import gartevo.sketchar.view.L

private const val EXTRA_GROWTH_PLAN_CODE = "growth_plan_code"

class GrowthPlanCodeHelper {

    private val units: ArrayList<ArrayList<Int>> = ArrayList()
    private var activeUnit: Int = 1
    private var activeStep: Int = 0
    private var activeTask: Int = 0

    fun syncCodeWithServer(growthPlan: GrowthPlan?): UserUpdate? {

            growthPlan?.let {
                // The server's unit_id is zero-based, hence the +1; unit_id 2, step 3, task 4
                // gives 30304.
                val codeOnServer: Int = toCode(it.unit_id + 1, it.step_id, it.task_id)
                // Codes compare as plain integers because the digit pairs run unit, step, task;
                // equal codes fall through to null.
                if(codeOnServer > getActiveCode()) {
                    this.setActiveCode(codeOnServer)
                    Hawk.put(EXTRA_GROWTH_PLAN_CODE, codeOnServer)
                    Hawk.put("game_saved_level", it.game_level_id)
                    L.d("UNIT_TIME", "delete ts")
                    Hawk.delete("unit_ts_started")
                } else if(codeOnServer < this.getActiveCode()) {
                    return this.refreshCodeOnServer()
                }
            }

        return null
    }

    private fun refreshCodeOnServer(): UserUpdate {

        val userUpdate = UserUpdate()

        val growthPlan = GrowthPlan()
        // Converts back to the server's zero-based unit id.
        growthPlan.unit_id = activeUnit - 1
        growthPlan.step_id = activeStep
        growthPlan.task_id = activeTask
        val levelId: Int = Hawk.get("game_saved_level", 0)
        growthPlan.game_level_id = levelId

        userUpdate.growth_plan = growthPlan

        return userUpdate

    }

    private fun updateFromHawk() {
        if(Hawk.contains(EXTRA_GROWTH_PLAN_CODE)) {
            val code = Hawk.get<Int>(EXTRA_GROWTH_PLAN_CODE)
            val (unitNumber, step, task) = fromCode(code)
            // Keeps the unit at least 1 so units[activeUnit - 1] in init never reads index -1; a
            // stored 304 decodes to unit 0 and becomes 1.
            activeUnit = maxOf(1, unitNumber)
            activeStep = step
            activeTask = task

        } else {
            // With nothing stored yet, this seeds Hawk with 10000, which is unit 1, step 0, task
            // 0.
            Hawk.put(EXTRA_GROWTH_PLAN_CODE, getActiveCode())
        }
    }

    fun clearProgress() {
        units.clear()
        // Gives 21 unit rows with 8 step slots each, matching steps 0 to 7.
        for (i in 0..20) units.add(arrayListOf(0, 0, 0, 0, 0, 0, 0, 0))
        activeUnit = 1
        activeStep = 0
        activeTask = 0
        Hawk.put("game_saved_level", 0)
        Hawk.put(EXTRA_GROWTH_PLAN_CODE, getActiveCode())
        L.d("UNIT_TIME", "delete ts")
        Hawk.delete("unit_ts_started")
    }

    private fun increaseCode(unit: Int, step: Int, task: Int): Triple<Int, Int, Int> {
        return fromCode(increaseCode(toCode(unit, step, task)))
    }

    init {
        // The table must exist before the next two lines, since the active task is written into
        // it.
        for (i in 0..20) units.add(arrayListOf(0, 0, 0, 0, 0, 0, 0, 0))
        updateFromHawk()
        units[activeUnit - 1][activeStep] = activeTask
    }

    companion object {

        fun isExam(finishedCode: Int): Boolean = fromCode(finishedCode).second == 7

        fun isGame(finishedCode: Int): Boolean = fromCode(finishedCode).second == 2 || fromCode(finishedCode).second == 5

        fun isFirstStep(growthPlanCode: Int): Boolean = fromCode(growthPlanCode).second == 0

        // A code is laid out as UUSSTT: unit, step and task, two digits each
        fun fromCode(code: Int): Triple<Int, Int, Int> {
            // For 30304, task is 4, unit is 3 and step is 303 - 300 = 3.
            val task = code % 100
            val unit = code / 10000
            val step = code / 100 - unit * 100
            return Triple(unit, step, task)
        }

        fun toCode(unit: Int, step: Int, task: Int): Int {
            // Each part is zero-padded to two digits, so 1, 2, 5 gives "010205" and then 10205.
            val u = String.format("%02d", unit)
            val s = String.format("%02d", step)
            val t = String.format("%02d", task)
            return (u + s + t).toInt()
        }

    }

    fun increaseCode(oldCode: Int): Int {

        var (unit, step, task) = fromCode(oldCode)

        // When no unit in unitListDefault matches, taskCount stays null and the code is returned
        // unchanged, though the active code is still written to Hawk.
        var taskCount = unitListDefault.firstOrNull { it.number == unit }?.steps?.get(step)?.taskCount

        if(taskCount != null) {

            // With taskCount 3, tasks 0 and 1 advance in place, while task 2 moves to the next
            // step at task 0.
            if(task < taskCount - 1) {
                task += 1
                units[unit - 1][step] = task
            } else {

                // After step 7 the unit advances. Passing unit 20 makes getAllUnitsCompleted
                // return true.
                if(step < 7) {
                    units[unit - 1][step] = 0
                    step += 1
                    task = 0
                } else {
                    if(unit < 21) {
                        units[unit - 1][step] = 0
                    }
                    unit += 1
                    step = 0
                    task = 0
                }
            }

        }

        val increasedCode = toCode(unit, step, task)

        // Advancing any code other than the active one leaves the active position untouched.
        if(oldCode == getActiveCode()) this.setActiveCode(increasedCode)

        Hawk.put(EXTRA_GROWTH_PLAN_CODE, getActiveCode())

        return increasedCode

    }

    /**
     * Unlike increaseCode, this never changes the active code or Hawk.
     */
    fun decreaseCode(oldCode: Int): Int {

        var (unit, step, task) = fromCode(oldCode)

        if(task > 0) {
            task -= 1
            units[unit - 1][step] = task
        } else {
            // Unit 1, step 0, task 0 cannot go back, so it is returned as is.
            if(step <= 0) {
                if(unit > 1) {
                    units[unit - 1][step] = 0
                    unit -= 1
                    step = 7
                    // Wraps to the last task of step 7 in the previous unit.
                    task = (unitListDefault.firstOrNull { it.number == unit }?.steps?.get(step)?.taskCount ?: 0) - 1
                }
            } else {
                units[unit - 1][step] = 0
                step -= 1
                task = (unitListDefault.firstOrNull { it.number == unit }?.steps?.get(step)?.taskCount ?: 0) - 1
            }
        }

        return toCode(unit, step, task)

    }

    fun getActiveCode(): Int {
        return toCode(activeUnit, activeStep, activeTask)
    }

    fun setActiveCode(value: Int) {
        val (unit, step, task) = fromCode(value)
        activeUnit = unit
        activeStep = step
        activeTask = task
        Hawk.put(EXTRA_GROWTH_PLAN_CODE, getActiveCode())
    }

    fun getTaskFor(unitNumber: Int, stepNumber: Int): Int {
        // unitNumber starts at 1 while rows start at 0.
        return units[unitNumber - 1][stepNumber]
    }

    fun getAllUnitsCompleted(): Boolean {
        return activeUnit > 20
    }

}
