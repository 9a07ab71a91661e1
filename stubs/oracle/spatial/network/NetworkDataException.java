/*
 * Stand-in for the network library's NetworkDataException, which this machine cannot have: the
 * checked error of the network model and its manager.
 */
package oracle.spatial.network;

public class NetworkDataException extends Exception
{
  public NetworkDataException(String message)
  {
    super(message);
  }
}
