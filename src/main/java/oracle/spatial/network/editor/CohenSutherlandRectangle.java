package oracle.spatial.network.editor;

import oracle.spatial.geometry.JGeometry;

/**
 * Axis-aligned rectangle used to test line segments with Cohen-Sutherland clipping. A point lying
 * on an edge counts as inside.
 */
public class CohenSutherlandRectangle
{
  private double xMin;
  private double yMin;
  private double xMax;
  private double yMax;

  public CohenSutherlandRectangle(double xMin, double yMin, double xMax, double yMax)
  {
    this.xMin = xMin;
    this.yMin = yMin;
    this.xMax = xMax;
    this.yMax = yMax;
  }//end constructor
  
  /*
   *  Cohen-Sutherland line clipping:
   * 
   *   -Points have 4 bits, [LEFT, RIGHT, BOTTOM, TOP] with 1=TRUE.  For example 1001: outside left + outside top.
   * 
   *   -0000 = inside
   * 
   */

  private int outcode(double x, double y)
  {
    int code = 0;

    if (x < xMin)
    {
      code |= 8;//Bitwise-OR with 1000 (left)
    }
    else if (x > xMax)
    {
      code |= 4;//Bitwise-OR with 0100 (right)
    }//endif

    if (y < yMin)
    {
      code |= 2;//Bitwise-OR with 0010 (bottom)
    }
    else if (y > yMax)
    {
      code |= 1;//Bitwise-OR with 0001 (top)
    }//endif

    return code;
  }//end outcode()

  public boolean lineSegmentIntersects(double x1, double y1, double x2, double y2)
  {
    boolean lineSegmentIntersects = false;
    int outcode1 = outcode(x1, y1);
    int outcode2 = outcode(x2, y2);

    // Loops until both ends are inside. If the ends share an outside bit, both lie beyond the same
    // edge, so the segment misses.
    while ((outcode1 | outcode2) != 0)
    {
      if ((outcode1 & outcode2) != 0)
      {
        return lineSegmentIntersects;
      }//endif
      
      double intersectionX, intersectionY;
      int outcodeForClipping;
      // The bit being clipped is set for only one endpoint, since the two share none. The ends
      // therefore differ on that axis, and the divisions below are never by zero. Each pass moves
      // one end onto an edge and clears that bit.
      outcodeForClipping = (outcode1 != 0) ? outcode1 : outcode2;

      if ((outcodeForClipping & 1) != 0)       //point is above
      {
        intersectionX = x1 + (x2 - x1) * (yMax - y1) / (y2 - y1);
        intersectionY = yMax;
      }
      else if ((outcodeForClipping & 2) != 0)  //point is below
      {
        intersectionX = x1 + (x2 - x1) * (yMin - y1) / (y2 - y1);
        intersectionY = yMin;
      }
      else if ((outcodeForClipping & 4) != 0)  //point is to the right
      {
        intersectionY = y1 + (y2 - y1) * (xMax - x1) / (x2 - x1);
        intersectionX = xMax;
      }
      else                                    //point is to the left
      {
        intersectionY = y1 + (y2 - y1) * (xMin - x1) / (x2 - x1);
        intersectionX = xMin;
      }//endif

      if (outcodeForClipping == outcode1)
      {
        x1 = intersectionX;
        y1 = intersectionY;
        outcode1 = outcode(x1, y1);
      }
      else
      {
        x2 = intersectionX;
        y2 = intersectionY;
        outcode2 = outcode(x2, y2);
      }//endif
    }//endwhile
    
    lineSegmentIntersects = true;
    
    return lineSegmentIntersects;
  }//end lineSegmentIntersects()
  
  public boolean linestringIntersects(JGeometry linestring)
  {
    boolean linestringIntersects = false;
    double[] linestringOrdinatesArray = linestring.getOrdinatesArray();
    // Ordinates are read as consecutive x,y pairs. For example, 3 points give 6 ordinates and 2
    // segments; fewer than 2 points give no segments, so the result is false.
    int numberOfConstituentLineSegments = (linestringOrdinatesArray.length/2) - 1;
    
    for (int i=0; i<numberOfConstituentLineSegments; ++i)
    {
      double x1, y1, x2, y2;
      
      x1 = linestringOrdinatesArray[2 * i];
      y1 = linestringOrdinatesArray[2 * i + 1];
      x2 = linestringOrdinatesArray[2 * (i + 1)];
      y2 = linestringOrdinatesArray[2 * (i + 1) + 1];
      
      if (lineSegmentIntersects(x1, y1, x2, y2))
      {
        linestringIntersects = true;
        
        break;
      }//endif
    }//endfor
    
    return linestringIntersects;
  }//end linestringIntersects()
}//end class CohenSutherlandRectangle
