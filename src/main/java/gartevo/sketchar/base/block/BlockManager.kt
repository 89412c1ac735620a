/*
 * Decides whether content should be hidden by checking an artwork id and a user id against two
 * block lists kept in Hawk storage.
 */
package gartevo.sketchar.base.block

import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.TimberLogger

class BlockManager {
    companion object {
        private const val TAG = "BlockManager"

        val BLOCKED_ARTWORKS : String = "blocked_artworks"
        val BLOCKED_USERS : String = "blocked_users"

        /**
         * Each list is read fresh from Hawk on every call. If a key is missing or holds something
         * other than an ArrayList, an empty list is used, so that check gives false. A match needs
         * an element equal to the given boxed Long, and a null id matches only a stored null.
         */
        fun isBlocked(artworkId: Long?, userId: Long?) : Boolean{
            val blockedArtworks = Hawk.get<Any>(BLOCKED_ARTWORKS)
                    as? ArrayList<Any?> ?: arrayListOf()

            val isArtworkBlocked = blockedArtworks.contains(artworkId)
            TimberLogger.logDebug(TAG, "isBlocked: $artworkId res: $isArtworkBlocked")

            val blockedUsers = Hawk.get<Any>(BLOCKED_USERS) as?
                    ArrayList<Any?> ?: arrayListOf()
            val isUserBlocked = blockedUsers.contains(userId)

            return isArtworkBlocked || isUserBlocked
        }
    }
}
