package org.tensorflow.lite.task.vision.segmenter;

import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tensorflow.lite.support.image.TensorImage;

/**
 * The wrapper class for image segmentation results.
 *
 * <p>Masks are the outputs of the segmentation.
 *
 * <p>{@link ColoredLabel} list is corresponding to the index of the Masks.
 */
@AutoValue
public abstract class Segmentation {

  /**
   * Creates the output {@link Segmentation}.
   *
   * @param outputType the output type of the masks
   * @param masks the output masks
   * @param coloredLabels the {@link ColoredLabel} list
   * @return a {@link Segmentation} instance
   */
  static Segmentation create(
      OutputType outputType, List<TensorImage> masks, List<ColoredLabel> coloredLabels) {
    // The output type checks the masks against the colored labels before any copy is made.
    outputType.assertMasksMatchColoredLabels(masks, coloredLabels);
    // Both lists are copied and then wrapped read-only. Later edits to the caller's lists never
    // reach this result, and the returned getters cannot be used to modify it.
    return new AutoValue_Segmentation(
        outputType,
        Collections.unmodifiableList(new ArrayList<>(coloredLabels)),
        Collections.unmodifiableList(new ArrayList<>(masks)));
  }

  /** The output type of the masks. */
  public abstract OutputType getOutputType();

  /**
   * The colored labels to show each mask.
   *
   * <p>The {@link ColoredLabel} list is corresponding to the index of the {@code Masks}.
   */
  public abstract List<ColoredLabel> getColoredLabels();

  /** The image masks. */
  public abstract List<TensorImage> getMasks();
}
