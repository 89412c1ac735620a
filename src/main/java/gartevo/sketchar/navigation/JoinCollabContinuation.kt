package gartevo.sketchar.navigation
