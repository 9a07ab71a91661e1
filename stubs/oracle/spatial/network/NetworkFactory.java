/*
 * Stand-in for the network library's NetworkFactory, which this machine cannot have: builds the
 * in-memory networks, nodes, links, paths and rectangles that the network editor asks for.
 */
package oracle.spatial.network;

import oracle.spatial.geometry.JGeometry;

public class NetworkFactory
{
  private NetworkFactory()
  {
  }

  /**
   * A spatial network whose table names follow its name: NAME_NODE$, NAME_LINK$, NAME_PATH$ and
   * NAME_PLINK$, with GEOMETRY and COST columns.
   */
  public static Network createSDONetwork(String name, int hierarchyLevels, boolean isDirected,
                                         int srid, int dimensions)
    throws NetworkDataException
  {
    return createSDONetwork(name, hierarchyLevels, isDirected, srid, dimensions,
                            name + "_NODE$", "GEOMETRY", "COST",
                            name + "_LINK$", "GEOMETRY", "COST",
                            name + "_PATH$", "GEOMETRY", name + "_PLINK$");
  }

  public static Network createSDONetwork(String name, int hierarchyLevels, boolean isDirected,
                                         int srid, int dimensions,
                                         String nodeTableName, String nodeGeomColumn,
                                         String nodeCostColumn, String linkTableName,
                                         String linkGeomColumn, String linkCostColumn,
                                         String pathTableName, String pathGeomColumn,
                                         String pathLinkTableName)
    throws NetworkDataException
  {
    return new Network(name, hierarchyLevels, isDirected, srid, dimensions,
                       nodeTableName, nodeGeomColumn, nodeCostColumn,
                       linkTableName, linkGeomColumn, linkCostColumn,
                       pathTableName, pathGeomColumn, pathLinkTableName);
  }

  public static Node createSDONode(int id, String name, double x, double y)
  {
    return new Node(id, name, new MDPoint(new double[] {x, y}));
  }

  public static Link createSDOLink(int id, String name, Node startNode, Node endNode,
                                   double cost, JGeometry geometry)
    throws NetworkDataException
  {
    if (startNode == null || endNode == null)
    {
      throw new NetworkDataException("Link " + id + " needs a start node and an end node");
    }
    return new Link(id, name, startNode, endNode, cost, geometry);
  }

  /**
   * A path that walks the links in the order given, from the start node to the end node.
   */
  public static Path createPath(Node startNode, Node endNode, Link[] links)
    throws NetworkDataException
  {
    return new Path(startNode, links);
  }

  public static MBR createMBR(double[] low, double[] high)
  {
    return new MBR(low, high);
  }
}
