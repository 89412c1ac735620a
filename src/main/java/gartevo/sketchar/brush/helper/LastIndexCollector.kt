/*
 * Collects school states and shows the reference color window only when currentStep equals
 * stepsSize minus one, for example step 4 of 5.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.FlowCollector

class LastIndexCollector(
  private val schoolModeHelper: SchoolModeHelper
)  : FlowCollector<SchoolState> {

  override suspend fun emit(value: SchoolState) {
    // Показываем окно только если это последний шаг
    schoolModeHelper.setReferenceColorWindowVisible(value.currentStep == schoolModeHelper.stepsSize - 1)
  }
}
