/*
 * Maps a tutorial progress record (user id and step) to and from database rows through DbModel.
 * The companion's column list and init read the same three column names, so they must change
 * together. updateData merges name/value parameters into the fields through a toList snapshot.
 */
package com.eltenix.analytics.internal.domain.events.tutorial

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.EventParam
import com.eltenix.analytics.internal.storage.containsName
import com.eltenix.analytics.internal.storage.sqlite.ColumnTypeInt
import com.eltenix.analytics.internal.storage.sqlite.ColumnTypeLong
import com.eltenix.analytics.internal.storage.sqlite.SelectParameter
import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.SqlValue

class TutorialMark(
    override var idKey: Long = -1,
    var userId: Long,
    var step: Int,
) : DbModel() {

    override fun getModelColumnsTypes(): List<SelectParameter> {
        return getColumnsTypes()
    }

    override fun toList(): List<EventParam> = listOf(
        EventParam("userId", SqlValue.Long(userId)),
        EventParam("step", SqlValue.Int(step))
    )

    /**
     * Unknown names are ignored, and with duplicate names the last differing value wins. A value
     * of the wrong SqlValue subtype makes the casts below throw.
     */
    override fun updateData(eventParams: List<EventParam>) {
        // A fresh list built from the current fields: matching entries get their values
        // overwritten, then are copied back into the fields.
        val eventParamsList = toList()
        eventParams.forEach { eventParam ->
            eventParamsList
                .find { it.name == eventParam.name && it.value != eventParam.value }
                ?.value = eventParam.value
        }

        containsName(eventParamsList, "userId")?.let { param ->
            userId = (param.value as SqlValue.Long).aLong
        }
        containsName(eventParamsList, "step")?.let { param ->
            step = (param.value as SqlValue.Int).anInt
        }
    }

    companion object {

        fun getColumnsTypes(): List<SelectParameter> = listOf(
            SelectParameter("", ColumnTypeLong),
            SelectParameter("userId", ColumnTypeLong),
            SelectParameter("step", ColumnTypeInt),
        )

        /**
         * Each cast throws if the record holds another SqlValue type for that column.
         */
        fun init(records: SelectRecords): DbModel {
            return TutorialMark(
                idKey = (records.getEventValue("") as SqlValue.Long).aLong,
                userId = (records.getEventValue("userId") as SqlValue.Long).aLong,
                step = (records.getEventValue("step") as SqlValue.Int).anInt,
            )
        }
    }
}
