/*
 * Two immutable top-level lists name nine layer images each: one as remote PNG addresses and one
 * as bundled drawable resources.
 */
package gartevo.sketchar.growthplan.layersgame.data

import gartevo.sketchar.R

/**
 * Nine remote PNG image addresses in a fixed order, read by index 0 to 8.
 */
val layersGameLayers = listOf(
    "https://static-assets.example/2023/December/22/658583ab8f863daef3fce7f2.png",
    "https://static-assets.example/2023/December/22/65858546ca8d64674f5da901.png",
    "https://static-assets.example/2023/December/22/658585628f863daef3fce80d.png",
    "https://static-assets.example/2023/December/22/6585856e8f863daef3fce80f.png",
    "https://static-assets.example/2023/December/22/65858593b5604c46c022e286.png",
    "https://static-assets.example/2023/December/22/658585b2b5604c46c022e288.png",
    "https://static-assets.example/2023/December/22/658585d4abb85752cc216d13.png",
    "https://static-assets.example/2023/December/22/658585e68f863daef3fce811.png",
    "https://static-assets.example/2023/December/22/6585839bb5604c46c022e26f.png",
)

/**
 * Nine drawable resource IDs in numbered order. They can be loaded without a network, for example
 * through GetBitmapHelper.getBitmap.
 */
val layersGameLayersRecourses = listOf(
    R.drawable.growth_layers_game_1,
    R.drawable.growth_layers_game_2,
    R.drawable.growth_layers_game_3,
    R.drawable.growth_layers_game_4,
    R.drawable.growth_layers_game_5,
    R.drawable.growth_layers_game_6,
    R.drawable.growth_layers_game_7,
    R.drawable.growth_layers_game_8,
    R.drawable.growth_layers_game_9
)
