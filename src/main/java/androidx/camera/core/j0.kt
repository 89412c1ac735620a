/*
 * Subclass of s0 whose flag i is always true, built either from use cases or from an E0 group.
 */
package androidx.camera.core

class j0 : s0 {
    @JvmField
    val i: Boolean = true

    constructor(useCaseGroup: E0) : this(
        useCaseGroup.b,
        useCaseGroup.a,
        useCaseGroup.c
    )

    constructor(useCases: List<D0>, viewPort: F0? = null, effects: List<o> = emptyList()) : super(
        useCases,
        viewPort,
        effects
    )
}
