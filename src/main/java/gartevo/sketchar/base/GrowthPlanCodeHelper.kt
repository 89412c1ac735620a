/*
 * Tracks the user's position in a growth plan as unit, step and task, saved in Hawk under
 * "growth_plan_code" and mirrored into a StateFlow. The constructor restores the saved code.
 * increaseCode and stepBack move a code forward or back using the task counts of the step
 * definitions, and record per-step progress in the units table. reconcilePlan merges this position
 * with a plan from the server.
 */
package gartevo.sketchar.base

import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.base.GrowthPlanCodes.GAME_SAVED_LEVEL
import gartevo.sketchar.base.response.auth.GrowthPlan

class GrowthPlanCodeHelper {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var activeUnit = 0
    private var activeStep = 0
    private var activeTask = 0

    /**
     * This is built before the init block runs, while all three active fields are still 0, so the
     * flow starts at code 0 until init replaces it.
     */
    private val code = MutableStateFlow(getCurrentCode())

    /**
     * Zeroes the table and resets the position to unit 1, step 0, task 0 (code 10000), then
     * overwrites the saved code and level, drops the unit start timestamp and emits the new code.
     */
    fun clearProgress() {
        units.clear()
        for (u in 0 until 21) {
            val list1 = arrayListOf(0, 0, 0, 0, 0, 0, 0, 0)
            units.add(list1)
        }
        activeUnit = 1
        activeStep = 0
        activeTask = 0
        Hawk.put(GAME_SAVED_LEVEL, 0)
        Hawk.put("growth_plan_code", getCurrentCode())
        logDebug("UNIT_TIME","delete ts")
        Hawk.delete("unit_ts_started")
        logDebug("GrowthPlanCodeHelper","clear $this")
        code.value = getCurrentCode()
    }

    /**
     * Has 21 rows (units) of 8 entries (steps), each holding the task reached in that step. An
     * entry goes back to 0 once its step is passed.
     */
    private val units = ArrayList<ArrayList<Int>>()

    init {
        activeUnit = 1
        logDebug("GrowthPlanCodeHelper", toString())
        for (u in 0 until 21) {
            val list1 = arrayListOf(0, 0, 0, 0, 0, 0, 0, 0)
            units.add(list1)
        }
        if (Hawk.contains("growth_plan_code")) {
            val tmp: Int = Hawk.get("growth_plan_code")
            val (un, st, tk) = GrowthPlanCodes.decode(tmp)

            // Unit is kept at least 1 because rows are indexed by unit minus one.
            activeUnit = maxOf(1, un)
            activeStep = st
            activeTask = tk
        } else {
            Hawk.put("growth_plan_code", getCurrentCode())
        }

        code.value = getCurrentCode()

        units[activeUnit - 1][activeStep] = activeTask

        code.value = getCurrentCode()
    }

    /**
     * Returns the previous code without changing or saving the active position, but clears the
     * table entries it leaves. 10302 gives 10301. At task 0 it moves to the last task of the
     * previous step, and at step 0 to step 7 of the previous unit. 10000 comes back unchanged.
     */
    fun stepBack(code: Int): Int {
        var (un, st, tk) = GrowthPlanCodes.decode(code)
        if (tk > 0) {
            tk -= 1
            units[un - 1][st] = tk
        } else if (st > 0) {
            units[un - 1][st] = 0
            st -= 1
            tk = (if (un == 1) stepsDefaultBlocked1[st].taskCount else stepsDefaultBlocked[st].taskCount) ?: 0
            tk -= 1
        } else if (un > 1) {
            units[un - 1][st] = 0
            un -= 1
            st = 7
            tk = (if (un == 1) stepsDefaultBlocked1[st].taskCount else stepsDefaultBlocked[st].taskCount) ?: 0
            tk -= 1
        }
        return GrowthPlanCodes.encode(un, st, tk)
    }

    fun getCurrentCode(): Int = GrowthPlanCodes.encode(activeUnit, activeStep, activeTask)
    fun isComplete(): Boolean = activeUnit > 20

    fun getCodeFlow(): MutableStateFlow<Int> = code
    fun getStepValue(unitIndex: Int, stepIndex: Int): Int = units[unitIndex - 1][stepIndex]

    /**
     * Moves to the next task, or to the next step after the last task, or to the next unit after
     * step 7. If the step has 8 tasks, 10307 becomes 10400. The result becomes active only when
     * the input was the active code, but the active code is saved and the result emitted either
     * way.
     */
    fun increaseCode(code: Int): Int {
        var (un, st, tk) = GrowthPlanCodes.decode(code)
        val stepDef = if (un == 1) stepsDefaultBlocked1 else stepsDefaultBlocked
        val taskCount = stepDef.get(st).taskCount

        if (taskCount != null) {
            if (tk < taskCount - 1) {
                tk += 1
                units[un - 1][st] = tk
            } else {
                if (st >= 7) {
                    if (un < 21) {
                        units[un - 1][st] = 0
                    }
                    un += 1
                    st = 0
                    tk = 0
                } else {
                    units[un - 1][st] = 0
                    st += 1
                    tk = 0
                }
            }
        }
        val res = GrowthPlanCodes.encode(un, st, tk)
        if (code == getCurrentCode()) {
            setActiveCode(res)
        }

        Hawk.put("growth_plan_code", getCurrentCode())
        logDebug("GrowthPlanCodeHelper","increaseCode to $res $this")
        this.code.value = res
        return res
    }

    /** The code increaseCode would move [code] to, computed without saving or emitting anything. */
    fun getNextCode(code: Int): Int {
        var (un, st, tk) = GrowthPlanCodes.decode(code)
        val stepDef = if (un == 1) stepsDefaultBlocked1 else stepsDefaultBlocked
        val taskCount = stepDef.get(st).taskCount ?: return code
        when {
            tk < taskCount - 1 -> tk += 1
            st >= 7 -> { un += 1; st = 0; tk = 0 }
            else -> { st += 1; tk = 0 }
        }
        return GrowthPlanCodes.encode(un, st, tk)
    }

    fun setActiveCode(code: Int) {
        val (un, st, tk) = GrowthPlanCodes.decode(code)
        activeUnit = un
        activeStep = st
        activeTask = tk
        Hawk.put("growth_plan_code", getCurrentCode())
        this.code.value = getCurrentCode()
    }

    /**
     * The server's unit_id is zero-based. Comparing codes numerically matches plan order because
     * they are UUSSTT. A remote plan that is ahead (unit_id 2, step 1, task 0 gives 30100, against
     * a local 20705) is adopted along with its level. A local position that is ahead is returned
     * as a plan to send. Otherwise the result is null.
     */
    fun reconcilePlan(plan: GrowthPlan?): GrowthPlan? {
        var planToSend: GrowthPlan? = null
        plan?.let { got ->
            val codeLocal = GrowthPlanCodes.encode(got.unit_id + 1, got.step_id, got.task_id)
            if (codeLocal > getCurrentCode()) {
                setActiveCode(codeLocal)
                Hawk.put("growth_plan_code", codeLocal)
                Hawk.put(GAME_SAVED_LEVEL, got.game_level_id)
                logDebug("UNIT_TIME","delete ts")
                Hawk.delete("unit_ts_started")
            } else if (codeLocal < getCurrentCode()) {
                planToSend = GrowthPlan().apply {
                    unit_id = activeUnit - 1
                    step_id = activeStep
                    task_id = activeTask
                    game_level_id = Hawk.get(GAME_SAVED_LEVEL, 0)
                }
            }
        }
        return planToSend
    }

    companion object
}
