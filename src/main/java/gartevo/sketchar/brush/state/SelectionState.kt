package gartevo.sketchar.brush.state

/**
 * Per the entry comments, the normal path is NONE, READY_TO_SELECT, MOVING, SELECTED,
 * SELECTED_AWAY; CANCELLED asks for every layer to be redrawn.
 */
enum class SelectionState {
    NONE,               //ничего не выделено и не происходит
    READY_TO_SELECT,    //выделение на экране, перемещение еще не было
    CANCELLED, //Это состояние говорит, что нужно перерисовать все слои
    MOVING,             //переводится из READY_TO_SELECT, как только мы сдвинули выделенное
    SELECTED,           //ожидаем оцифровки перемещения. Можно сдвигать еще, или нажать втрое и мы зафиксируем характеристики финального обрезка
    SELECTED_AWAY          //как только мы зафиксировали указатель на обрезанный бетмап, включается такой режим - чистим старое выделение\рисуем новое одновременно, оцифровываем слои, запускаем слоям полный update. Потом сдвигаем их на нужные координаты и рисуем уже как конечный результат, как CANCELLED при выделении для перемещения вне выделения, как MOVING
}
