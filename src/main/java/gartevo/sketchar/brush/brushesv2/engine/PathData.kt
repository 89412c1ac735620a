package gartevo.sketchar.brush.brushesv2.engine

/**
 *  Appends all entries of [other] to this data object
 */
internal operator fun DrawingData.plusAssign(other: DrawingData){
    // Lists grow in place; other is only read.
    points += other.points
    angles += other.angles
    sizes += other.sizes
    alphas += other.alphas
}

internal operator fun SmudgeData.plusAssign(other: SmudgeData){
    // Same in-place append, plus the vectors list.
    points += other.points
    sizes += other.sizes
    angles += other.angles
    vectors += other.vectors
    alphas += other.alphas
}
