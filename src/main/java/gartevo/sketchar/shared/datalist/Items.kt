/*
 * Maps a server-supplied type name to a DataListItem.ContestType by exact, case-sensitive string
 * match.
 */
package gartevo.sketchar.shared.datalist

fun getContestType(serverName:String?):DataListItem.ContestType{
    return when(serverName){
        "collab" -> DataListItem.ContestType.COLLAB
        "contest" -> DataListItem.ContestType.CONTEST
        "challenge" -> DataListItem.ContestType.CHALLENGE
        else ->
        { //unknown types fall back to CONTEST
            // A null name, or one differing only in case such as "Collab", also ends up here.
            DataListItem.ContestType.CONTEST
        }
    }
}
