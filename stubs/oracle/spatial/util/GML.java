/*
 * Stand-in for the spatial utility library's GML reader, which this machine cannot have: turns a
 * GML LineString element into a 2-D line-string JGeometry.
 */
package oracle.spatial.util;

import oracle.spatial.geometry.DataException;
import oracle.spatial.geometry.JGeometry;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GML
{
  private GML()
  {
  }

  /**
   * Reads the coordinates child, " x,y x,y ...", of the LineString element.
   */
  public static JGeometry fromNodeToGeometry(Node lineString)
    throws DataException
  {
    if (!(lineString instanceof Element) || !"LineString".equals(lineString.getNodeName()))
    {
      throw new DataException("Not a LineString element");
    }
    NodeList coordinates = ((Element) lineString).getElementsByTagName("coordinates");
    if (coordinates.getLength() == 0)
    {
      throw new DataException("LineString without coordinates");
    }
    String[] points = coordinates.item(0).getTextContent().trim().split("\\s+");
    if (points.length < 2)
    {
      throw new DataException("A line string needs at least two points");
    }
    double[] ordinates = new double[2 * points.length];
    try
    {
      for (int i = 0; i < points.length; i++)
      {
        String[] xy = points[i].split(",");
        ordinates[2 * i] = Double.parseDouble(xy[0]);
        ordinates[2 * i + 1] = Double.parseDouble(xy[1]);
      }
    }
    catch (RuntimeException e)
    {
      throw new DataException("Bad coordinates: " + e.getMessage());
    }
    return new JGeometry(2, 0, new int[] {1, 2, 1}, ordinates);
  }
}
