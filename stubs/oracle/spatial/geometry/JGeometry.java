/*
 * Stand-in for the geometry library's JGeometry, which this machine cannot have: a geometry held
 * as its type, SRID, element info and ordinates; the network editor uses 2-D line strings.
 */
package oracle.spatial.geometry;

public class JGeometry
{
  private final int gtype;
  private final int srid;
  private final int[] elemInfo;
  private final double[] ordinates;

  public JGeometry(int gtype, int srid, int[] elemInfo, double[] ordinates)
  {
    this.gtype = gtype;
    this.srid = srid;
    this.elemInfo = elemInfo;
    this.ordinates = ordinates;
  }

  public int getType()
  {
    return gtype;
  }

  public int getSRID()
  {
    return srid;
  }

  public int[] getElemInfo()
  {
    return elemInfo;
  }

  /**
   * The ordinates as x,y pairs.
   */
  public double[] getOrdinatesArray()
  {
    return ordinates;
  }
}
