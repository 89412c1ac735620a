/*
 * Fixed set of field identifiers; the declaration order sets each constant's ordinal.
 */
package gartevo.sketchar.server.response

enum class ValidationField {
    NAME,
    EMAIL,
    PASSWORD,
    WALLET,
    BIO,
    TITLE,
    DESCRIPTION,
    ENTRYIDS,
    TAGS
}
