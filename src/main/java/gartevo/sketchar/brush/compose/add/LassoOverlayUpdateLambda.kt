package gartevo.sketchar.brush.compose.add
