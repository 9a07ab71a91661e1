/*
 * Stand-in for the network library's NetworkManager, which this machine cannot have: the analyses
 * and the database read, write and drop that the network editor calls.
 */
package oracle.spatial.network;

import java.sql.Connection;

public class NetworkManager
{
  private NetworkManager()
  {
  }

  public static Path shortestPathAStar(Network network, int startNodeId, int endNodeId) throws NetworkDataException { throw new UnsupportedOperationException(); }
  public static Path shortestPathDijkstra(Network network, int startNodeId, int endNodeId) throws NetworkDataException { throw new UnsupportedOperationException(); }
  public static Path[] allPaths(Network network, int startNodeId, int endNodeId, int depthLimit, double costLimit, int maxSolutions) throws NetworkDataException { throw new UnsupportedOperationException(); }
  public static Node[] findReachableNodes(Network network, int startNodeId) throws NetworkDataException { throw new UnsupportedOperationException(); }
  public static Node[] findReachableNodes(Network network, int startNodeId, MBR mbr) throws NetworkDataException { throw new UnsupportedOperationException(); }
  public static Node[] findReachableNodes(Network network, int startNodeId, MBR mbr, int depthLimit) throws NetworkDataException { throw new UnsupportedOperationException(); }
  public static Node[] findReachingNodes(Network network, int endNodeId) throws NetworkDataException { throw new UnsupportedOperationException(); }
  public static Node[] findReachingNodes(Network network, int endNodeId, MBR mbr) throws NetworkDataException { throw new UnsupportedOperationException(); }
  public static Node[] findReachingNodes(Network network, int endNodeId, MBR mbr, int depthLimit) throws NetworkDataException { throw new UnsupportedOperationException(); }
  public static Path[] nearestNeighbors(Network network, int startNodeId, int n) throws NetworkDataException { throw new UnsupportedOperationException(); }
  public static Path[] withinCost(Network network, int startNodeId, double cost) throws NetworkDataException { throw new UnsupportedOperationException(); }
  public static Link[] mcstLinkArray(Network network) throws NetworkDataException { throw new UnsupportedOperationException(); }
  public static Path tspPath(Node[] nodes, boolean isClosed, boolean flag, Object constraint) throws NetworkDataException { throw new UnsupportedOperationException(); }
  public static Network readNetwork(Connection connection, String name) throws NetworkDataException { throw new UnsupportedOperationException(); }
  public static void writeNetwork(Connection connection, Network network) throws NetworkDataException { throw new UnsupportedOperationException(); }
  public static void dropNetwork(Connection connection, String name) throws NetworkDataException { throw new UnsupportedOperationException(); }
}
