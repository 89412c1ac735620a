/*
 * Inserts the response's themes into the database, and does nothing when
 * DatabaseHelper.getInstance returns null.
 */
package gartevo.sketchar.navigation.helpers

import gartevo.sketchar.base.response.onboarding.ThemesResponse
import gartevo.sketchar.base.table.DatabaseHelper

fun InitializationHelper.saveThemes(data: ThemesResponse)
{
    val database = DatabaseHelper.getInstance(context)
    database?.insertThemes(data)
}
