/*
 * Writes the response's skill levels into the database and reads them back, returning null when
 * DatabaseHelper.getInstance yields null.
 */
package gartevo.sketchar.navigation.helpers

import gartevo.sketchar.base.response.onboarding.ThemesResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.SkillDbItem

fun InitializationHelper.saveSkills(data: ThemesResponse): ArrayList<SkillDbItem>?
{
    val database = DatabaseHelper.getInstance(context)
    database?.insertSkillLevels(data)
    return database?.skillLevels
}
