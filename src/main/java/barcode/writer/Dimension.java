package barcode.writer;

/**
 * Encapsulates a width and height pair.
 */
public final class Dimension {
  private int height;
  private int width;

  public Dimension(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public final int getHeight() {
    return this.height;
  }

  public final int getWidth() {
    return this.width;
  }

  /**
   * @return true if the obj is another Dimension with the same width and height
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof Dimension) {
      Dimension other = (Dimension) obj;
      if (width == other.width) {
        if (height == other.height) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Multiplying width by 32713 keeps swapped sizes apart: 2x3 hashes to 65429 and 3x2 to 98141.
    return width * 32713 + height;
  }

  /**
   * @return "{width}x{height}"
   */
  @Override
  public final String toString() {
    return width + "x" + height;
  }
}
