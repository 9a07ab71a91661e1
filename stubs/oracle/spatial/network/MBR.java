/*
 * Stand-in for the network library's MBR, which this machine cannot have: an axis-aligned
 * rectangle given by its low and high corners, written from what the network editor calls.
 */
package oracle.spatial.network;

public class MBR
{
  private final MDPoint low;
  private final MDPoint high;

  MBR(double[] low, double[] high)
  {
    this.low = new MDPoint(low);
    this.high = new MDPoint(high);
  }

  public MDPoint getLow()
  {
    return low;
  }

  public MDPoint getHigh()
  {
    return high;
  }

  public double getLow(int index)
  {
    return low.getOrd(index);
  }

  public double getHigh(int index)
  {
    return high.getOrd(index);
  }

  /**
   * True when the point lies inside the rectangle or on its edge.
   */
  boolean contains(MDPoint point)
  {
    return point.getOrd(0) >= getLow(0) && point.getOrd(0) <= getHigh(0)
        && point.getOrd(1) >= getLow(1) && point.getOrd(1) <= getHigh(1);
  }
}
