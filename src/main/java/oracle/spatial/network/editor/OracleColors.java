package oracle.spatial.network.editor;

import java.awt.Color;

/**
 * Shared color constants. The class holds no state and cannot be instantiated.
 */
final class OracleColors
{
  /** Oracle beige. */
  public static final Color BEIGE    = new Color(191, 190, 162);
  
  /** Oracle blue. */
  public static final Color BLUE     = new Color( 58,  98, 138);
  
  /** Oracle cream. */
  public static final Color CREAM    = new Color(247, 247, 231);
  
  /** Oracle green. */
  public static final Color GREEN    = new Color(108, 147, 108);
  
  /** Oracle grey. */
  public static final Color GREY     = new Color(179, 179, 178);
  
  private OracleColors()
  {
    // do nothing
  }
}
