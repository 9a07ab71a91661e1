/*
 * Stand-in for the geometry library's JGeometry, which this machine cannot have: a geometry built
 * from its type, SRID, element info and ordinates; the network editor only reads back the
 * ordinates of its 2-D line strings, so only they are kept.
 */
package oracle.spatial.geometry;

public class JGeometry
{
  private final double[] ordinates;

  public JGeometry(int gtype, int srid, int[] elemInfo, double[] ordinates)
  {
    this.ordinates = ordinates;
  }

  /**
   * The ordinates as x,y pairs.
   */
  public double[] getOrdinatesArray()
  {
    return ordinates;
  }
}
