/*
 * Holds one skill row and converts a cursor of skill rows into a list, closing the cursor
 * afterwards and returning an empty list for a null one.
 */
package gartevo.sketchar.base.table.items

import android.database.Cursor
import android.graphics.Color

data class SkillDbItem(
      var id: Int = -1,
      val name: String? = "",
      val created_at: Long? = 0,
      val updated_at: Long? = 0,
      val color: Int
)
{
      companion object {
          @JvmStatic
          fun toArrayList(c: Cursor?): ArrayList<SkillDbItem> {
              val cards = ArrayList<SkillDbItem>()

              c ?: return cards
              c.moveToFirst()

              while (!c.isAfterLast) {
                  val id = c.getInt(c.getColumnIndex("_id"))
                  // The color is not read from the cursor but chosen by id: ids 1, 2 and 3 each
                  // get their own color, and any other id reuses the color of id 3.
                  val skill = SkillDbItem(
                      id,
                      c.getString(c.getColumnIndex("name")),
                      c.getLong(c.getColumnIndex("created_at")),
                      c.getLong(c.getColumnIndex("updated_at")),
                      when(id){
                          1 -> Color.parseColor("#4ADC61")
                          2 -> Color.parseColor("#FF9C28")
                          3 -> Color.parseColor("#FF6969")
                          else -> Color.parseColor("#FF6969")
                      }
                      )
                  cards.add(skill)
                  c.moveToNext()
              }
              c.close()
              return cards
          }
      }
}
