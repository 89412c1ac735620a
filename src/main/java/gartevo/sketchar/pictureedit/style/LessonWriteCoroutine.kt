package gartevo.sketchar.pictureedit.style
