package gartevo.sketchar.server.service
