/*
 * Keeps on-device lists of blocked artwork ids and user ids in Hawk storage and checks content
 * against them. Each block call reads the whole stored list, appends one id and writes the list
 * back, so ids are never removed and repeated blocks store duplicates.
 */
package gartevo.sketchar.contests.block

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.view.L

class BlockManager {

    companion object {

        private const val TAG = "BlockManager"

        val BLOCKED_ARTWORKS = "blocked_artworks"
        val BLOCKED_USERS = "blocked_users"

        @JvmStatic
        fun blockEntry(contentEntryId: Long) {
            L.d(TAG, "blockEntry: $contentEntryId")
            val blockedEntries =
                (Hawk.get(BLOCKED_ARTWORKS) as? ArrayList<Long>) ?: arrayListOf()
            blockedEntries.add(contentEntryId)
            Hawk.put(BLOCKED_ARTWORKS,blockedEntries)
        }

        fun blockUser(userId: Long) {
            L.d(TAG, "blockEntry: $userId")
            val blockedEntries =
                (Hawk.get(BLOCKED_USERS) as? ArrayList<Long>) ?: arrayListOf()
            blockedEntries.add(userId)
            Hawk.put(BLOCKED_USERS,blockedEntries)
        }


        /**
         * Returns true when either the artwork id or its author id is listed; a null id never
         * matches, since only Long values are added.
         */
        fun isBlocked(id: Long?, authorId: Long?): Boolean {
            val blockedEntries =
                (Hawk.get(BLOCKED_ARTWORKS) as? ArrayList<Long>) ?: arrayListOf()

            val res = blockedEntries.contains(id)

            L.d(TAG, "isBlocked: $id res: $res")

            val blockedUsers =
                (Hawk.get(BLOCKED_USERS) as? ArrayList<Long>) ?: arrayListOf()

            return res || blockedUsers.contains(authorId)
        }

    }
}
