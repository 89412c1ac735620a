/*
 * Represents one record as a list of named SqlValue entries and converts it into the matching
 * domain model. Lookups go by parameter name. The model type is picked from a fixed table-name
 * mapping, and each branch hands this record to that model's init. A table name outside the
 * mapping makes the conversion throw, so callers must pass one of the listed names.
 */
package com.eltenix.analytics.internal.storage.sqlite

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.domain.ElteNixUuid
import com.eltenix.analytics.internal.domain.DeviceIdentifiers
import com.eltenix.analytics.internal.domain.EventObject
import com.eltenix.analytics.internal.domain.Project
import com.eltenix.analytics.internal.domain.SdkTools
import com.eltenix.analytics.internal.domain.User
import com.eltenix.analytics.internal.domain.events.abTests.AbTestsExperiment
import com.eltenix.analytics.internal.domain.events.abTests.AbTestsExperimentState
import com.eltenix.analytics.internal.domain.events.abTests.AbTestsProject
import com.eltenix.analytics.internal.domain.events.autoPurchases.AutoPurchasesMark
import com.eltenix.analytics.internal.domain.events.correncyPayment.PaymentMark
import com.eltenix.analytics.internal.domain.events.correncyPayment.SubscriptionInfo
import com.eltenix.analytics.internal.domain.events.currencyAccrual.CurrencyAccrualResource
import com.eltenix.analytics.internal.domain.events.currencyAccrual.LevelResource
import com.eltenix.analytics.internal.domain.events.people.PeopleCard
import com.eltenix.analytics.internal.domain.events.reports.Report
import com.eltenix.analytics.internal.domain.events.tutorial.TutorialMark
import com.eltenix.analytics.internal.storage.EventParam

/**
 * As a data class, two records are equal only when their parameter lists hold equal entries in the
 * same order.
 */
data class SelectRecords(
    val data: List<EventParam>
) {
    /**
     * Scans the list in order and returns the first match by exact name, or null when the name is
     * absent; later entries that repeat a name are never returned.
     */
    fun getEventValue(name: String): SqlValue? = this.data.find { it.name == name }?.value

    // Builds the domain model that belongs to the given table
    fun modelCast(tableName: String): DbModel = when (tableName) {
        "projects" -> Project.init(this)
        "users" -> User.init(this)
        "deviceIdentifiers" -> DeviceIdentifiers.init(this)
        "events" -> EventObject.init(this)
        "reports" -> Report.init(this)
        "currencyAccrualResources" -> CurrencyAccrualResource.init(this)
        "levelResource" -> LevelResource.init(this)
        "paymentMarks" -> PaymentMark.init(this)
        "tutorialMarkEntry" -> TutorialMark.init(this)
        "peopleCards" -> PeopleCard.init(this)
        "sdkTools" -> SdkTools.init(this)
        "elteNixUuid" -> ElteNixUuid.init(this)
        "subscriptions" -> SubscriptionInfo.init(this)
        "abTestProject" -> AbTestsProject.init(this)
        "abTestExperiments" -> AbTestsExperiment.init(this)
        "abTestExperimentsState" -> AbTestsExperimentState.init(this)
        "autoPurchasesMarks" -> AutoPurchasesMark.init(this)
        else -> {
            // Matching is exact and case-sensitive, so any other spelling lands here; a new table
            // needs its own branch above.
            throw UnsupportedOperationException("DbModel with tableName $tableName has no associated object")
        }
    }
}
