package gartevo.sketchar.brush.compose.brushes

// Вспомогательный класс
object IntToIntIdentity : (Int) -> Int { override fun invoke(p1: Int): Int { return p1 } }
