package gartevo.sketchar.base.table.items

/**
 * color has no default, so every caller must pass it.
 */
data class SkillDbItem(
      var id: Int = -1,
      val name: String? = "",
      val created_at: Long? = 0,
      val updated_at: Long? = 0,
      val color: Int
)
{
      companion object
}
