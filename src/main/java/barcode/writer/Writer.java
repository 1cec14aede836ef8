package barcode.writer;

import matrix.BitMatrix;

import java.util.EnumMap;

/**
 * The base class for all objects which encode/generate a barcode image.
 *
 */
public interface Writer {

  /**
   * Implementations return the barcode for contents, in the given format, as a BitMatrix.
   */
  BitMatrix encode(String contents, BarcodeFormat format, EnumMap hints);

}
