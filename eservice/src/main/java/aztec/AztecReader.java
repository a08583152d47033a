/*
 * Decodes an Aztec symbol from a binary image. It first tries detect(false) and decoding, and
 * tries detect(true) only if that fails. On success it reports the found points to an optional
 * callback hint. It then builds a ScanResult carrying text, raw bytes and points, and adds
 * metadata for byte segments, error-correction level, corrected errors and the symbology
 * identifier.
 */
package aztec;

import barcode.BarcodeFormat;
import barcode.BinaryBitmap;
import barcode.DecodeHintType;
import barcode.FormatException;
import barcode.NotFoundException;
import barcode.Reader;
import barcode.ResultMetadataType;
import barcode.ResultPoint;
import barcode.ResultPointCallback;
import barcode.ScanResult;

import common.DecoderResult;
import decoder.Decoder;
import detector.Detector;

import java.util.EnumMap;

public final class AztecReader implements Reader {

  @Override
  public final ScanResult decode(BinaryBitmap image, EnumMap hints)
      throws NotFoundException, FormatException {
    DecoderResult decoderResult = null;
    Detector detector = new Detector(image.getBlackMatrix());
    ResultPoint[] points = null;
    int errorOffset = 0;
    NotFoundException notFound = null;
    FormatException format = null;
    try {
      AztecDetectionResult detectorResult = detector.detect(false);
      points = detectorResult.points;
      errorOffset = detectorResult.errorOffset;
      decoderResult = new Decoder().decode(detectorResult);
    } catch (NotFoundException e) {
      notFound = e;
    } catch (FormatException e) {
      format = e;
    }
    // The second attempt runs only when the first produced no result.
    if (decoderResult == null) {
      try {
        AztecDetectionResult detectorResult = detector.detect(true);
        points = detectorResult.points;
        errorOffset = detectorResult.errorOffset;
        decoderResult = new Decoder().decode(detectorResult);
      } catch (NotFoundException | FormatException e) {
        // When both attempts fail, the first attempt's exception is rethrown in preference,
        // NotFound before Format, and the second's is thrown only if the first left none.
        if (notFound != null) {
          throw notFound;
        }
        if (format != null) {
          throw format;
        }
        throw e;
      }
    }

    if (hints != null) {
      ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (rpcb != null) {
        // points is set here because a successful decode implies a successful detection.
        for (ResultPoint point : points) {
          rpcb.foundPossibleResultPoint(point);
        }
      }
    }

    System.currentTimeMillis();
    ScanResult result =
        new ScanResult(decoderResult.text, decoderResult.rawBytes, points, BarcodeFormat.AZTEC, 0);
    if (decoderResult.byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, decoderResult.byteSegments);
    }
    if (decoderResult.ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.ecLevel);
    }
    // The detector's offset is added to the decoder's count. For example, 3 corrected by the
    // decoder plus an offset of 2 reports 5.
    result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.errorsCorrected + errorOffset);
    // With a modifier of 0, for example, the identifier is "]z0".
    result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]z" + decoderResult.symbologyModifier);
    return result;
  }

  @Override
  public final void reset() {
    // do nothing
  }

}
