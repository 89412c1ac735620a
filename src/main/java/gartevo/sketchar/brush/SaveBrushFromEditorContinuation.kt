package gartevo.sketchar.brush
