package gartevo.sketchar.shared.ui
