/*
 * Stand-in for the geometry library's DataException, which this machine cannot have: the checked
 * error of geometry conversions.
 */
package oracle.spatial.geometry;

public class DataException extends Exception
{
  public DataException(String message)
  {
    super(message);
  }
}
