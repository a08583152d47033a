/*
 * Immutable record of what the Aztec detector found: the sampled bit matrix, corner points,
 * compact flag, and data-block and layer counts. It also holds an error offset, which AztecReader
 * adds to the decoder's corrected-error count.
 */
package aztec;

import barcode.ResultPoint;
import common.BitMatrix;

public final class AztecDetectionResult {

  public final BitMatrix bits;
  public final ResultPoint[] points;
  public final boolean compact;
  public final int nbDatablocks;
  public final int nbLayers;
  public final int errorOffset;

  public AztecDetectionResult(BitMatrix bits,
                       ResultPoint[] points, boolean compact, int nbDatablocks, int nbLayers, int errorOffset) {
    this.bits = bits;
    this.points = points;
    this.compact = compact;
    this.nbDatablocks = nbDatablocks;
    this.nbLayers = nbLayers;
    this.errorOffset = errorOffset;
  }
}
