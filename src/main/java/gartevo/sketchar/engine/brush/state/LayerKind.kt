package gartevo.sketchar.engine.brush.state

/**
 * Тип отделяемых частей. К ним относится рамка-выделение
 * и импортированная фотка/трансляция камеры.
 */
enum class LayerKind { LAYER, IMAGE, LASSO }
