/*
 * Two default step lists for a unit, each with eight steps in the same NORMAL, GAME and EXAM order
 * and ending with an exam.
 */
package gartevo.sketchar.base

/**
 * UnitState.getDefaultSteps returns this list for unit number 1; only its second step differs,
 * with taskCount 2.
 */
val stepsDefaultBlocked1= arrayListOf<UnitStepState>(
    UnitStepState(StepType.NORMAL,1,),
    UnitStepState(StepType.NORMAL,2,),
    UnitStepState(StepType.GAME,1),
    UnitStepState(StepType.NORMAL,1,),
    UnitStepState(StepType.NORMAL,1,),
    UnitStepState(StepType.GAME,1),
    UnitStepState(StepType.NORMAL,1,),
    UnitStepState(StepType.EXAM,1,)
)//первый юнит
/**
 * Returned for every other unit number.
 */
val stepsDefaultBlocked = arrayListOf<UnitStepState>(
    UnitStepState(StepType.NORMAL,1),
    UnitStepState(StepType.NORMAL,1),
    UnitStepState(StepType.GAME,1),
    UnitStepState(StepType.NORMAL,1),
    UnitStepState(StepType.NORMAL,1),
    UnitStepState(StepType.GAME,1),
    UnitStepState(StepType.NORMAL,1),
    UnitStepState(StepType.EXAM,1)
)//все остальные юниты
