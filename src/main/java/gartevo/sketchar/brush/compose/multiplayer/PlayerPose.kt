/*
 * Nine fixed pose values, NORMAL through CHEER, with no attached data or behaviour.
 */
package gartevo.sketchar.brush.compose.multiplayer

enum class PlayerPose { NORMAL, LOOK_LEFT, LOOK_RIGHT, LOOK_UP, JUMP, SHAKE, SPIN_PENCIL, YAWN, CHEER }
