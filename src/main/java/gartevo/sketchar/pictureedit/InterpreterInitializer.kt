/*
 * Builds a four-thread TensorFlow Lite interpreter from the helper's model file and stores it on
 * the shared AiHelper. It then reads the first input tensor's shape into the helper's height,
 * width and channel fields. From these it derives input and output buffer sizes, and
 * allocateTensors is called only after both sizes are set.
 */
package gartevo.sketchar.pictureedit

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.view.ViewCallback
import org.tensorflow.lite.Interpreter

class InterpreterInitializer(private val aiAssistant: AiHelper) : ViewCallback {
    override fun initialize() {
        val assetManager = aiAssistant.activity.assets
        val tfliteModel = aiAssistant.loadModelFile(assetManager)
        val options = Interpreter.Options()
        options.numThreads = 4
        TimberLogger.logDebug("DigitClassifier", "CPU Used after failure")
        aiAssistant.interpreter = Interpreter(tfliteModel, options)
        aiAssistant.interpreter?.let {
            // The shape is read as batch, height, width, channels, so indices 1 to 3 are used.
            val inputShape = it.getInputTensor(0).shape()
            aiAssistant.inputHeight = inputShape[1]
            aiAssistant.inputWidth = inputShape[2]
            aiAssistant.inputChannels = inputShape[3]

            // Worked example: a 256x256 input gives 256*256*4*3 = 786432.
            aiAssistant.inputBufferSize =
                aiAssistant.inputWidth * aiAssistant.inputHeight * 4 * 3
            var basename = aiAssistant.modelName
            // The brush model's output carries a one-pixel border on each side.
            if (basename == "brush_v1002_03-85_G.tflite") {
                // For a 256x256 input this gives 258*258*4*3 = 798768, larger than the input
                // buffer.
                aiAssistant.outputBufferSize =
                    (aiAssistant.inputWidth + 2) * (aiAssistant.inputHeight + 2) * 4 * 3
            }
            else {
                aiAssistant.outputBufferSize = aiAssistant.inputBufferSize
            }
            aiAssistant.allocateTensors()
            TimberLogger.logDebug(
                "DigitClassifier", "Initialized TFLite interpreter." + " input=" +
                        aiAssistant.inputBufferSize + " output=" +
                        aiAssistant.outputBufferSize
            )

        }
    }
}
