package gartevo.sketchar.draw
