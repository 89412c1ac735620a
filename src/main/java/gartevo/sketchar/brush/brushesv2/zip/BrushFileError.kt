/*
 * Lists brush file failure kinds: format, missing file, compression, image and JSON encoding.
 */
package gartevo.sketchar.brush.brushesv2.zip

enum class BrushFileError {
    INVALID_FILE_FORMAT,
    MISSING_REQUIRED_FILE,

    COMPRESSION_ERROR,
    DECOMPRESSION_ERROR,

    IMAGE_ENCODING_ERROR,
    IMAGE_DECODING_ERROR,

    JSON_ENCODING_ERROR, JSON_DECODING_ERROR
}
