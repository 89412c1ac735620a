package gartevo.sketchar.projects.projects

/**
 * Project type codes, kept as plain string vals rather than const.
 */
val PR_TYPE_AR = "AR"
val PR_TYPE_BR = "BR"
val PR_TYPE_PX = "PX"
