package oracle.spatial.network.editor;

/**
 * A two-dimensional minimum bounding hyperrectangle: the box given by its x and y ranges. Its
 * array form, {{minX, maxX}, {minY, maxY}}, is the one the R-tree takes.
 */
class MBH2D
{
  private double minX;
  private double maxX;
  private double minY;
  private double maxY;

  public MBH2D(double minX, double maxX, double minY, double maxY)
  {
    this.minX = minX;
    this.maxX = maxX;
    this.minY = minY;
    this.maxY = maxY;
  }

  /**
   * Builds the box from its array form, {{minX, maxX}, {minY, maxY}}.
   */
  public MBH2D(double[][] arrayForm)
  {
    this(arrayForm[0][0], arrayForm[0][1], arrayForm[1][0], arrayForm[1][1]);
  }

  public double getMinX()
  {
    return minX;
  }

  public double getMaxX()
  {
    return maxX;
  }

  public double getMinY()
  {
    return minY;
  }

  public double getMaxY()
  {
    return maxY;
  }

  public double getWidth()
  {
    return maxX - minX;
  }

  public double getHeight()
  {
    return maxY - minY;
  }

  public double getArea()
  {
    return getWidth() * getHeight();
  }

  /**
   * Grows this box in place to cover the other one as well.
   */
  public void union(MBH2D other)
  {
    minX = Math.min(minX, other.minX);
    maxX = Math.max(maxX, other.maxX);
    minY = Math.min(minY, other.minY);
    maxY = Math.max(maxY, other.maxY);
  }

  public double[][] getArrayForm()
  {
    return new double[][] {{minX, maxX}, {minY, maxY}};
  }
}
