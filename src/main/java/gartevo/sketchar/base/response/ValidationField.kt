/*
 * Enum of nine field identifiers with no properties or methods.
 */
package gartevo.sketchar.base.response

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
