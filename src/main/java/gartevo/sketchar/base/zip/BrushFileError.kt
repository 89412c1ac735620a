/*
 * Lists the kinds of failure reported while packing or unpacking brush files.
 */
package gartevo.sketchar.base.zip

enum class BrushFileError {
    INVALID_FILE_FORMAT,
    MISSING_REQUIRED_FILE,
    COMPRESSION_ERROR,
    DECOMPRESSION_ERROR,
    IMAGE_ENCODING_ERROR,
    IMAGE_DECODING_ERROR,
    JSON_ENCODING_ERROR,
    JSON_DECODING_ERROR
}
