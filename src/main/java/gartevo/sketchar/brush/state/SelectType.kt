package gartevo.sketchar.brush.state

/**
 * Each entry's comment gives the scope of that mode.
 */
enum class SelectType {
    LAYER,  //выделение определенного слоя
    IMAGE,  //выделение всех слоев и перемещение их как одного многослойного изображения
    LASSO   //выделение области как на всех слоях, так и оно перемещает массив пикселей из выделенной области
}
