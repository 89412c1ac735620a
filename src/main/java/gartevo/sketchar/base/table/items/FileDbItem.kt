package gartevo.sketchar.base.table.items

data class FileDbItem(private var id: Long? = 0,
                      private val position: Int? = -1,
                      private val enable: Boolean? = true,
                      private val section_id: Long? = -1,
                      private val section_parent_id: Long? = -1,
                      private val url: String? = "",
                      private val thumb_url: String? = "",
                      private val dark_url: String? = "",
                      private val dark_thumb_url: String? = "",
                      private val created_at: String? = "",
                      private val updated_at: String? = "") {

    /**
     * Every other field keeps its default (position -1, section ids -1, empty URLs), so only the
     * id carries data in an item built this way.
     */
    constructor(id: Long) : this() {
        this.id = id
    }

    fun getId(): Long? = id

    fun getUrl(): String? = url

    fun getThumbUrl(): String? = thumb_url

    fun getDarkUrl(): String? = dark_url

    fun getDarkThumbUrl(): String? = dark_thumb_url

}
