/*
 * Stand-in for the network library's Network, which this machine cannot have: an in-memory
 * spatial network of nodes, links and paths, written from what the network editor calls.
 */
package oracle.spatial.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Network
{
  private final String name;
  private final int hierarchyLevels;
  private final boolean directed;
  private final int srid;
  private final int dimensions;
  private final String nodeTableName;
  private final String nodeGeomColumn;
  private final String nodeCostColumn;
  private final String linkTableName;
  private final String linkGeomColumn;
  private final String linkCostColumn;
  private final String pathTableName;
  private final String pathGeomColumn;
  private final String pathLinkTableName;
  private final Map<Integer, Node> nodes = new LinkedHashMap<Integer, Node>();
  private final Map<Integer, Link> links = new LinkedHashMap<Integer, Link>();
  private final Map<Integer, Path> paths = new LinkedHashMap<Integer, Path>();
  private boolean modified = false;

  Network(String name, int hierarchyLevels, boolean directed, int srid, int dimensions,
          String nodeTableName, String nodeGeomColumn, String nodeCostColumn,
          String linkTableName, String linkGeomColumn, String linkCostColumn,
          String pathTableName, String pathGeomColumn, String pathLinkTableName)
  {
    this.name = name;
    this.hierarchyLevels = hierarchyLevels;
    this.directed = directed;
    this.srid = srid;
    this.dimensions = dimensions;
    this.nodeTableName = nodeTableName;
    this.nodeGeomColumn = nodeGeomColumn;
    this.nodeCostColumn = nodeCostColumn;
    this.linkTableName = linkTableName;
    this.linkGeomColumn = linkGeomColumn;
    this.linkCostColumn = linkCostColumn;
    this.pathTableName = pathTableName;
    this.pathGeomColumn = pathGeomColumn;
    this.pathLinkTableName = pathLinkTableName;
  }

  public String getName()
  {
    return name;
  }

  int getHierarchyLevels()
  {
    return hierarchyLevels;
  }

  int getSRID()
  {
    return srid;
  }

  int getDimensions()
  {
    return dimensions;
  }

  public String getNodeTableName()
  {
    return nodeTableName;
  }

  String getNodeGeomColumn()
  {
    return nodeGeomColumn;
  }

  String getNodeCostColumn()
  {
    return nodeCostColumn;
  }

  public String getLinkTableName()
  {
    return linkTableName;
  }

  String getLinkGeomColumn()
  {
    return linkGeomColumn;
  }

  String getLinkCostColumn()
  {
    return linkCostColumn;
  }

  public String getPathTableName()
  {
    return pathTableName;
  }

  String getPathGeomColumn()
  {
    return pathGeomColumn;
  }

  public String getPathLinkTableName()
  {
    return pathLinkTableName;
  }

  public String getLRSTableName()
  {
    // The linear-referencing table name is null in this stub, whereas the library reports the
    // table when a network has one.
    return null;
  }

  public boolean isSpatial()
  {
    // The network-kind flags here are fixed: spatial, SDO geometry, not logical, not LRS, not
    // topology. The library reports the kind the network was actually created as.
    return true;
  }

  public boolean isLogical()
  {
    return false;
  }

  public boolean isLRSGeometry()
  {
    return false;
  }

  public boolean isSDOGeometry()
  {
    return true;
  }

  public boolean isTopoGeometry()
  {
    return false;
  }

  public boolean isDirected()
  {
    return directed;
  }

  public boolean isUndirected()
  {
    return !directed;
  }

  public boolean isModified()
  {
    return modified;
  }

  void setModified(boolean modified)
  {
    this.modified = modified;
  }

  public int getNoOfNodes()
  {
    return nodes.size();
  }

  public int getNoOfLinks()
  {
    return links.size();
  }

  public int getNoOfPaths()
  {
    return paths.size();
  }

  public Node getNode(int id)
  {
    return nodes.get(id);
  }

  public Link getLink(int id)
  {
    return links.get(id);
  }

  public Path getPath(int id)
  {
    return paths.get(id);
  }

  public Node[] getNodeArray()
  {
    return nodes.values().toArray(new Node[0]);
  }

  public Link[] getLinkArray()
  {
    return links.values().toArray(new Link[0]);
  }

  public Path[] getPathArray()
  {
    return paths.isEmpty() ? null : paths.values().toArray(new Path[0]);
  }

  public int getMaxNodeID()
  {
    return maxKey(nodes);
  }

  public int getMaxLinkID()
  {
    return maxKey(links);
  }

  public int getMaxPathID()
  {
    return maxKey(paths);
  }

  private static int maxKey(Map<Integer, ?> map)
  {
    int max = 0;
    for (int id : map.keySet())
    {
      max = Math.max(max, id);
    }
    return max;
  }

  public void addNode(Node node)
  {
    nodes.put(node.getID(), node);
    node.network = this;
    modified = true;
  }

  /**
   * Enters the link in its start node's out links and its end node's in links.
   */
  public void addLink(Link link)
  {
    links.put(link.getID(), link);
    link.network = this;
    link.getStartNode().outLinks.add(link);
    link.getEndNode().inLinks.add(link);
    modified = true;
  }

  public void addPath(Path path)
  {
    paths.put(path.getID(), path);
    path.network = this;
    modified = true;
  }

  /**
   * Removes the node with every link that starts or ends at it.
   */
  public void deleteNode(Node node)
  {
    for (Link link : node.getIncidentLinks())
    {
      deleteLink(link);
    }
    nodes.remove(node.getID());
    node.network = null;
    modified = true;
  }

  /**
   * Removes the link from its nodes and the network, with the paths that run along it.
   */
  public void deleteLink(Link link)
  {
    links.remove(link.getID());
    link.getStartNode().outLinks.remove(link);
    link.getEndNode().inLinks.remove(link);
    link.network = null;
    for (Path path : new ArrayList<Path>(paths.values()))
    {
      if (path.contains(link))
      {
        deletePath(path);
      }
    }
    modified = true;
  }

  public void deletePath(Path path)
  {
    paths.remove(path.getID());
    path.network = null;
    modified = true;
  }

  /**
   * The extent of the node points and link geometries; null when the network has no nodes.
   */
  public MBR getMBR()
  {
    if (nodes.isEmpty())
    {
      return null;
    }
    List<double[]> points = new ArrayList<double[]>();
    for (Node node : nodes.values())
    {
      points.add(new double[] {node.getMDPoint().getOrd(0), node.getMDPoint().getOrd(1)});
    }
    for (Link link : links.values())
    {
      if (link.getGeometry() != null)
      {
        double[] ords = link.getGeometry().getOrdinatesArray();
        for (int i = 0; i + 1 < ords.length; i += 2)
        {
          points.add(new double[] {ords[i], ords[i + 1]});
        }
      }
    }
    double[] low = points.get(0).clone();
    double[] high = points.get(0).clone();
    for (double[] point : points)
    {
      for (int d = 0; d < 2; d++)
      {
        low[d] = Math.min(low[d], point[d]);
        high[d] = Math.max(high[d], point[d]);
      }
    }
    return new MBR(low, high);
  }
}
