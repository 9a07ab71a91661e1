/*
 * Stand-in for the network library's MDPoint, which this machine cannot have: a point with any
 * number of ordinates, written from what the network editor calls.
 */
package oracle.spatial.network;

public class MDPoint
{
  private final double[] ordinates;

  MDPoint(double[] ordinates)
  {
    this.ordinates = ordinates;
  }

  public double getOrd(int index)
  {
    return ordinates[index];
  }
}
