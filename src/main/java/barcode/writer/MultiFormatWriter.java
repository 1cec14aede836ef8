package barcode.writer;

import aztec.AztecWriter;

import datamatrix.DataMatrixWriter;

import matrix.BitMatrix;

import oned.CodaBarWriter;
import oned.Code128Writer;
import oned.Code39Writer;
import oned.Code93Writer;
import oned.EAN13Writer;
import oned.EAN8Writer;
import oned.ITFWriter;
import oned.UPCAWriter;
import oned.UPCEWriter;

import pdf417.PDF417Writer;

import qrcode.QRCodeWriter;

import java.util.EnumMap;

/**
 * This is a factory class which finds the appropriate Writer subclass for the BarcodeFormat
 * requested and encodes the barcode with the supplied contents.
 *
 */
public final class MultiFormatWriter implements Writer {

  /**
   * Encode a barcode.
   * 
   * @param contents The contents to encode in the barcode
   * @param format The barcode format to generate
   * @param hints A map of encoding hints to the their parameters
   * @return a {@link BitMatrix} representing a encoded barcode image
   * @throws IllegalArgumentException if the format is not supported
   */
  @Override
  public final BitMatrix encode(String contents, BarcodeFormat format, EnumMap hints) {
    Writer writer;
    // Each call builds a fresh writer for the requested format. A null format throws
    // NullPointerException here, before any case is matched.
    switch (format) {
      case EAN_8:
        writer = new EAN8Writer();
        break;
      case UPC_E:
        writer = new UPCEWriter();
        break;
      case EAN_13:
        writer = new EAN13Writer();
        break;
      case UPC_A:
        writer = new UPCAWriter();
        break;
      case QR_CODE:
        writer = new QRCodeWriter();
        break;
      case CODE_39:
        writer = new Code39Writer();
        break;
      case CODE_93:
        writer = new Code93Writer();
        break;
      case CODE_128:
        writer = new Code128Writer();
        break;
      case ITF:
        writer = new ITFWriter();
        break;
      case PDF_417:
        writer = new PDF417Writer();
        break;
      case CODABAR:
        writer = new CodaBarWriter();
        break;
      case DATA_MATRIX:
        writer = new DataMatrixWriter();
        break;
      case AZTEC:
        writer = new AztecWriter();
        break;
      default:
        // Any BarcodeFormat value not listed above is rejected, with the format named in the
        // message.
        throw new IllegalArgumentException("No encoder available for format ".concat(String.valueOf(format)));
    }
    // Contents, format and hints are handed on as given. This class does no checking of its own.
    return writer.encode(contents, format, hints);
  }
}
