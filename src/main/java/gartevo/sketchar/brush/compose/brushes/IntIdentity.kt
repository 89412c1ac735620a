package gartevo.sketchar.brush.compose.brushes

// Вспомогательный класс для (Int)->Int
object IntIdentity : (Int) -> Int {
    /**
     * Returns its argument unchanged, as one shared (Int) -> Int instance.
     */
    override fun invoke(p1: Int): Int { return p1 }
}
