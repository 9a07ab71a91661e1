/*
 * Stand-in for the network library's NetworkManager, which this machine cannot have: the analyses
 * that the network editor runs on a network in memory, and the database read, write and drop of a
 * network, kept in plain tables of the connected database.
 */
package oracle.spatial.network;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import oracle.spatial.geometry.JGeometry;

public class NetworkManager
{
  private NetworkManager()
  {
  }

  // ------------------------------------------------------------------------------------------
  // Analyses
  // ------------------------------------------------------------------------------------------

  /**
   * A step along a link from one node to the node at its other end.
   */
  private static final class Step
  {
    final Link link;
    final Node to;

    Step(Link link, Node to)
    {
      this.link = link;
      this.to = to;
    }
  }

  /**
   * The steps out of a node: along link directions in a directed network (against them when
   * backward), both ways in an undirected one.
   */
  private static List<Step> steps(Network network, Node node, boolean backward)
  {
    List<Step> steps = new ArrayList<Step>();
    if (network.isDirected())
    {
      for (Link link : (backward ? node.inLinks : node.outLinks))
      {
        steps.add(new Step(link, backward ? link.getStartNode() : link.getEndNode()));
      }
    }
    else
    {
      for (Link link : node.getIncidentLinks())
      {
        steps.add(new Step(link, link.getStartNode() == node ? link.getEndNode() : link.getStartNode()));
      }
    }
    return steps;
  }

  private static Node node(Network network, int id)
    throws NetworkDataException
  {
    Node node = network.getNode(id);
    if (node == null)
    {
      throw new NetworkDataException("Node " + id + " is not in network " + network.getName());
    }
    return node;
  }

  /**
   * The least costs from the start node, in the order the nodes are settled, with the link that
   * reaches each node on its cheapest way. An estimate of the cost still to go (never more than the
   * true cost) turns Dijkstra's search into A*; the search stops once the goal, if any, is settled.
   */
  private static Map<Node, Double> search(Network network, Node start, Node goal,
                                          Map<Node, Link> via, final Map<Node, Double> estimate)
  {
    final Map<Node, Double> cost = new HashMap<Node, Double>();
    Map<Node, Double> settled = new LinkedHashMap<Node, Double>();
    PriorityQueue<Node> queue = new PriorityQueue<Node>(Comparator.comparingDouble(
      (Node n) -> cost.get(n) + (estimate == null ? 0 : estimate.get(n))));
    cost.put(start, 0.0);
    queue.add(start);
    while (!queue.isEmpty())
    {
      Node node = queue.poll();
      if (settled.containsKey(node))
      {
        continue;
      }
      settled.put(node, cost.get(node));
      if (node == goal)
      {
        break;
      }
      for (Step step : steps(network, node, false))
      {
        double newCost = cost.get(node) + step.link.getCost();
        if (!settled.containsKey(step.to) && (!cost.containsKey(step.to) || newCost < cost.get(step.to)))
        {
          cost.put(step.to, newCost);
          via.put(step.to, step.link);
          queue.remove(step.to);
          queue.add(step.to);
        }
      }
    }
    return settled;
  }

  /**
   * The path that the links recorded by search lead along from the start node to the node.
   */
  private static Path pathTo(Node start, Node node, Map<Node, Link> via)
  {
    List<Link> links = new ArrayList<Link>();
    for (Node at = node; at != start; )
    {
      Link link = via.get(at);
      links.add(link);
      at = (link.getEndNode() == at) ? link.getStartNode() : link.getEndNode();
    }
    Collections.reverse(links);
    return new Path(start, links.toArray(new Link[0]));
  }

  private static double distance(Node a, Node b)
  {
    return Math.hypot(a.getMDPoint().getOrd(0) - b.getMDPoint().getOrd(0),
                      a.getMDPoint().getOrd(1) - b.getMDPoint().getOrd(1));
  }

  public static Path shortestPathDijkstra(Network network, int startNodeId, int endNodeId)
    throws NetworkDataException
  {
    Node start = node(network, startNodeId);
    Node end = node(network, endNodeId);
    Map<Node, Link> via = new HashMap<Node, Link>();
    Map<Node, Double> settled = search(network, start, end, via, null);
    return (settled.containsKey(end) && start != end) ? pathTo(start, end, via) : null;
  }

  /**
   * A* search: the estimate of the cost left is the straight distance to the end node times the
   * lowest cost per unit of straight distance among the network's links, which never overestimates.
   */
  public static Path shortestPathAStar(Network network, int startNodeId, int endNodeId)
    throws NetworkDataException
  {
    Node start = node(network, startNodeId);
    Node end = node(network, endNodeId);
    double costPerUnit = Double.POSITIVE_INFINITY;
    for (Link link : network.getLinkArray())
    {
      double length = distance(link.getStartNode(), link.getEndNode());
      if (length > 0)
      {
        costPerUnit = Math.min(costPerUnit, Math.max(0, link.getCost()) / length);
      }
    }
    if (Double.isInfinite(costPerUnit))
    {
      costPerUnit = 0;
    }
    Map<Node, Double> estimate = new HashMap<Node, Double>();
    for (Node node : network.getNodeArray())
    {
      estimate.put(node, costPerUnit * distance(node, end));
    }
    Map<Node, Link> via = new HashMap<Node, Link>();
    Map<Node, Double> settled = search(network, start, end, via, estimate);
    return (settled.containsKey(end) && start != end) ? pathTo(start, end, via) : null;
  }

  /**
   * The loop-free paths from the start to the end node of at most depthLimit links and at most
   * costLimit in cost, cheapest first, at most maxSolutions of them; null when there is none.
   */
  public static Path[] allPaths(Network network, int startNodeId, int endNodeId, int depthLimit,
                                double costLimit, int maxSolutions)
    throws NetworkDataException
  {
    Node start = node(network, startNodeId);
    Node end = node(network, endNodeId);
    List<Path> found = new ArrayList<Path>();
    Set<Node> visited = new HashSet<Node>();
    visited.add(start);
    walk(network, start, start, end, new ArrayList<Link>(), 0, visited, depthLimit, costLimit, found);
    found.sort(Comparator.comparingDouble(Path::getCost));
    List<Path> result = found.subList(0, Math.min(found.size(), Math.max(0, maxSolutions)));
    return result.isEmpty() ? null : result.toArray(new Path[0]);
  }

  private static void walk(Network network, Node start, Node at, Node end, List<Link> links,
                           double cost, Set<Node> visited, int depthLimit, double costLimit,
                           List<Path> found)
  {
    if (links.size() >= depthLimit)
    {
      return;
    }
    for (Step step : steps(network, at, false))
    {
      double newCost = cost + step.link.getCost();
      if (newCost > costLimit || visited.contains(step.to))
      {
        continue;
      }
      links.add(step.link);
      if (step.to == end)
      {
        found.add(new Path(start, links.toArray(new Link[0])));
      }
      else
      {
        visited.add(step.to);
        walk(network, start, step.to, end, links, newCost, visited, depthLimit, costLimit, found);
        visited.remove(step.to);
      }
      links.remove(links.size() - 1);
    }
  }

  public static Node[] findReachableNodes(Network network, int startNodeId)
    throws NetworkDataException
  {
    return findReachableNodes(network, startNodeId, null, Integer.MAX_VALUE);
  }

  public static Node[] findReachableNodes(Network network, int startNodeId, MBR mbr)
    throws NetworkDataException
  {
    return findReachableNodes(network, startNodeId, mbr, Integer.MAX_VALUE);
  }

  /**
   * The nodes that can be reached from the start node along the links, passing only through nodes
   * inside the rectangle (when there is one) and within depthLimit links.
   */
  public static Node[] findReachableNodes(Network network, int startNodeId, MBR mbr, int depthLimit)
    throws NetworkDataException
  {
    return reach(network, node(network, startNodeId), mbr, depthLimit, false);
  }

  public static Node[] findReachingNodes(Network network, int endNodeId)
    throws NetworkDataException
  {
    return findReachingNodes(network, endNodeId, null, Integer.MAX_VALUE);
  }

  public static Node[] findReachingNodes(Network network, int endNodeId, MBR mbr)
    throws NetworkDataException
  {
    return findReachingNodes(network, endNodeId, mbr, Integer.MAX_VALUE);
  }

  /**
   * The nodes from which the end node can be reached, with the same rectangle and depth limits.
   */
  public static Node[] findReachingNodes(Network network, int endNodeId, MBR mbr, int depthLimit)
    throws NetworkDataException
  {
    return reach(network, node(network, endNodeId), mbr, depthLimit, true);
  }

  private static Node[] reach(Network network, Node from, MBR mbr, int depthLimit, boolean backward)
  {
    Set<Node> seen = new HashSet<Node>();
    List<Node> result = new ArrayList<Node>();
    List<Node> level = new ArrayList<Node>();
    seen.add(from);
    level.add(from);
    for (int depth = 0; depth < depthLimit && !level.isEmpty(); depth++)
    {
      List<Node> next = new ArrayList<Node>();
      for (Node node : level)
      {
        for (Step step : steps(network, node, backward))
        {
          if ((mbr == null || mbr.contains(step.to.getMDPoint())) && seen.add(step.to))
          {
            next.add(step.to);
            result.add(step.to);
          }
        }
      }
      level = next;
    }
    return result.toArray(new Node[0]);
  }

  /**
   * Paths from the start node to its n nearest other nodes, cheapest first.
   */
  public static Path[] nearestNeighbors(Network network, int startNodeId, int n)
    throws NetworkDataException
  {
    return cheapestPaths(network, node(network, startNodeId), n, Double.POSITIVE_INFINITY);
  }

  /**
   * Paths from the start node to every other node it reaches within the cost, cheapest first.
   */
  public static Path[] withinCost(Network network, int startNodeId, double cost)
    throws NetworkDataException
  {
    return cheapestPaths(network, node(network, startNodeId), Integer.MAX_VALUE, cost);
  }

  private static Path[] cheapestPaths(Network network, Node start, int limit, double costLimit)
  {
    Map<Node, Link> via = new HashMap<Node, Link>();
    List<Path> paths = new ArrayList<Path>();
    for (Map.Entry<Node, Double> entry : search(network, start, null, via, null).entrySet())
    {
      if (entry.getKey() != start && entry.getValue() <= costLimit && paths.size() < limit)
      {
        paths.add(pathTo(start, entry.getKey(), via));
      }
    }
    return paths.toArray(new Path[0]);
  }

  /**
   * The links of a minimum cost spanning tree, or a forest where the network falls apart, found by
   * Kruskal's method without regard to link direction.
   */
  public static Link[] mcstLinkArray(Network network)
  {
    Link[] links = network.getLinkArray();
    Arrays.sort(links, Comparator.comparingDouble(Link::getCost));
    Map<Node, Node> parent = new HashMap<Node, Node>();
    List<Link> tree = new ArrayList<Link>();
    for (Link link : links)
    {
      Node a = root(parent, link.getStartNode());
      Node b = root(parent, link.getEndNode());
      if (a != b)
      {
        parent.put(a, b);
        tree.add(link);
      }
    }
    return tree.toArray(new Link[0]);
  }

  private static Node root(Map<Node, Node> parent, Node node)
  {
    while (parent.containsKey(node))
    {
      node = parent.get(node);
    }
    return node;
  }

  /**
   * The cheapest walk through the network's links that visits every given node, starting at the
   * first one when startAtFirstNode is set, and back to its start when isClosed; null when some
   * node cannot be reached. The visiting order is tried in full for up to nine nodes and chosen
   * nearest-first beyond that.
   */
  public static Path tspPath(Node[] nodes, boolean isClosed, boolean startAtFirstNode, Object constraint)
    throws NetworkDataException
  {
    // This stub never reads the constraint argument, so every link may be used in every leg. The
    // library applies the given network constraint to the search.
    if (nodes == null || nodes.length < 2)
    {
      throw new NetworkDataException("A travelling salesman path needs at least two nodes");
    }
    Network network = nodes[0].getNetwork();
    int n = nodes.length;
    double[][] cost = new double[n][n];
    Path[][] legs = new Path[n][n];
    for (int i = 0; i < n; i++)
    {
      Map<Node, Link> via = new HashMap<Node, Link>();
      Map<Node, Double> settled = search(network, nodes[i], null, via, null);
      for (int j = 0; j < n; j++)
      {
        if (i != j)
        {
          if (!settled.containsKey(nodes[j]))
          {
            return null;
          }
          cost[i][j] = settled.get(nodes[j]);
          legs[i][j] = pathTo(nodes[i], nodes[j], via);
        }
      }
    }
    int[] best = null;
    double bestCost = Double.POSITIVE_INFINITY;
    for (int first = 0; first < (startAtFirstNode ? 1 : n); first++)
    {
      int[] order = new int[n];
      order[0] = first;
      int[] candidate = (n <= 9) ? bestOrder(cost, order, 1, isClosed)
                                 : nearestFirstOrder(cost, first);
      double candidateCost = tourCost(cost, candidate, isClosed);
      if (candidateCost < bestCost)
      {
        best = candidate;
        bestCost = candidateCost;
      }
    }
    List<Link> links = new ArrayList<Link>();
    for (int i = 1; i < n; i++)
    {
      links.addAll(Arrays.asList(legs[best[i - 1]][best[i]].getLinkArray()));
    }
    if (isClosed)
    {
      links.addAll(Arrays.asList(legs[best[n - 1]][best[0]].getLinkArray()));
    }
    return new Path(nodes[best[0]], links.toArray(new Link[0]));
  }

  private static double tourCost(double[][] cost, int[] order, boolean isClosed)
  {
    double sum = 0;
    for (int i = 1; i < order.length; i++)
    {
      sum += cost[order[i - 1]][order[i]];
    }
    return isClosed ? sum + cost[order[order.length - 1]][order[0]] : sum;
  }

  /**
   * The cheapest order that keeps the first 'fixed' entries of order and fills in the rest.
   */
  private static int[] bestOrder(double[][] cost, int[] order, int fixed, boolean isClosed)
  {
    if (fixed == order.length)
    {
      return order.clone();
    }
    int[] best = null;
    for (int next = 0; next < order.length; next++)
    {
      boolean used = false;
      for (int i = 0; i < fixed; i++)
      {
        used |= order[i] == next;
      }
      if (!used)
      {
        order[fixed] = next;
        int[] candidate = bestOrder(cost, order, fixed + 1, isClosed);
        if (best == null || tourCost(cost, candidate, isClosed) < tourCost(cost, best, isClosed))
        {
          best = candidate;
        }
      }
    }
    return best;
  }

  private static int[] nearestFirstOrder(double[][] cost, int first)
  {
    int n = cost.length;
    int[] order = new int[n];
    boolean[] used = new boolean[n];
    order[0] = first;
    used[first] = true;
    for (int i = 1; i < n; i++)
    {
      int nearest = -1;
      for (int j = 0; j < n; j++)
      {
        if (!used[j] && (nearest < 0 || cost[order[i - 1]][j] < cost[order[i - 1]][nearest]))
        {
          nearest = j;
        }
      }
      order[i] = nearest;
      used[nearest] = true;
    }
    return order;
  }

  // ------------------------------------------------------------------------------------------
  // Database
  // ------------------------------------------------------------------------------------------

  private static final String METADATA_TABLE =
    "CREATE TABLE IF NOT EXISTS user_sdo_network_metadata (network VARCHAR(128) PRIMARY KEY,"
    + " link_direction VARCHAR(12), hierarchy_levels INTEGER, srid INTEGER, dimensions INTEGER,"
    + " node_table_name VARCHAR(128), node_geom_column VARCHAR(128), node_cost_column VARCHAR(128),"
    + " link_table_name VARCHAR(128), link_geom_column VARCHAR(128), link_cost_column VARCHAR(128),"
    + " path_table_name VARCHAR(128), path_geom_column VARCHAR(128), path_link_table_name VARCHAR(128))";

  private static String quote(String identifier)
  {
    return "\"" + identifier.replace("\"", "\"\"") + "\"";
  }

  /**
   * Stores the network in its node, link, path and path-link tables and its row in
   * user_sdo_network_metadata, replacing an older copy; the network is unmodified afterwards.
   */
  public static void writeNetwork(Connection connection, Network network)
    throws SQLException
  {
    boolean autoCommit = connection.getAutoCommit();
    connection.setAutoCommit(false);
    try (Statement statement = connection.createStatement())
    {
      if (hasNetwork(connection, network.getName()))
      {
        drop(connection, network.getName());
      }
      // Unlike the library, which keeps node and link geometries in SDO_GEOMETRY columns, this
      // stub stores them in plain tables whose geometry columns are arrays of doubles.
      String nodeTable = quote(network.getNodeTableName());
      String linkTable = quote(network.getLinkTableName());
      String pathTable = quote(network.getPathTableName());
      String pathLinkTable = quote(network.getPathLinkTableName());
      statement.execute("CREATE TABLE " + nodeTable + " (node_id INTEGER PRIMARY KEY,"
                        + " node_name VARCHAR(200), node_type VARCHAR(200), active BOOLEAN, "
                        + quote(network.getNodeCostColumn()) + " DOUBLE PRECISION, "
                        + quote(network.getNodeGeomColumn()) + " DOUBLE PRECISION[])");
      statement.execute("CREATE TABLE " + linkTable + " (link_id INTEGER PRIMARY KEY,"
                        + " link_name VARCHAR(200), link_type VARCHAR(200), active BOOLEAN,"
                        + " start_node_id INTEGER, end_node_id INTEGER, "
                        + quote(network.getLinkCostColumn()) + " DOUBLE PRECISION, "
                        + quote(network.getLinkGeomColumn()) + " DOUBLE PRECISION[])");
      statement.execute("CREATE TABLE " + pathTable + " (path_id INTEGER PRIMARY KEY,"
                        + " path_name VARCHAR(200), path_type VARCHAR(200), start_node_id INTEGER,"
                        + " end_node_id INTEGER, cost DOUBLE PRECISION, "
                        + quote(network.getPathGeomColumn()) + " DOUBLE PRECISION[])");
      statement.execute("CREATE TABLE " + pathLinkTable + " (path_id INTEGER, link_id INTEGER,"
                        + " seq_no INTEGER)");
      try (PreparedStatement insert = connection.prepareStatement(
             "INSERT INTO " + nodeTable + " VALUES (?, ?, ?, ?, ?, ?)"))
      {
        for (Node node : network.getNodeArray())
        {
          insert.setInt(1, node.getID());
          insert.setString(2, node.getName());
          insert.setString(3, node.getType());
          insert.setBoolean(4, node.getState());
          insert.setDouble(5, node.getCost());
          insert.setArray(6, array(connection, new double[] {node.getMDPoint().getOrd(0),
                                                             node.getMDPoint().getOrd(1)}));
          insert.addBatch();
        }
        insert.executeBatch();
      }
      try (PreparedStatement insert = connection.prepareStatement(
             "INSERT INTO " + linkTable + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)"))
      {
        for (Link link : network.getLinkArray())
        {
          insert.setInt(1, link.getID());
          insert.setString(2, link.getName());
          insert.setString(3, link.getType());
          insert.setBoolean(4, link.getState());
          insert.setInt(5, link.getStartNode().getID());
          insert.setInt(6, link.getEndNode().getID());
          insert.setDouble(7, link.getCost());
          insert.setArray(8, link.getGeometry() == null ? null
                             : array(connection, link.getGeometry().getOrdinatesArray()));
          insert.addBatch();
        }
        insert.executeBatch();
      }
      Path[] paths = network.getPathArray();
      try (PreparedStatement insertPath = connection.prepareStatement(
             "INSERT INTO " + pathTable + " VALUES (?, ?, ?, ?, ?, ?, NULL)");
           PreparedStatement insertLink = connection.prepareStatement(
             "INSERT INTO " + pathLinkTable + " VALUES (?, ?, ?)"))
      {
        for (Path path : (paths == null ? new Path[0] : paths))
        {
          insertPath.setInt(1, path.getID());
          insertPath.setString(2, path.getName());
          insertPath.setString(3, path.getType());
          insertPath.setInt(4, path.getStartNode().getID());
          insertPath.setInt(5, path.getEndNode().getID());
          insertPath.setDouble(6, path.getCost());
          insertPath.addBatch();
          Link[] links = path.getLinkArray();
          for (int i = 0; i < links.length; i++)
          {
            insertLink.setInt(1, path.getID());
            insertLink.setInt(2, links[i].getID());
            insertLink.setInt(3, i);
            insertLink.addBatch();
          }
        }
        insertPath.executeBatch();
        insertLink.executeBatch();
      }
      try (PreparedStatement insert = connection.prepareStatement(
             "INSERT INTO user_sdo_network_metadata VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"))
      {
        Object[] values = {network.getName(), network.isDirected() ? "DIRECTED" : "UNDIRECTED",
                           network.getHierarchyLevels(), network.getSRID(), network.getDimensions(),
                           network.getNodeTableName(), network.getNodeGeomColumn(),
                           network.getNodeCostColumn(), network.getLinkTableName(),
                           network.getLinkGeomColumn(), network.getLinkCostColumn(),
                           network.getPathTableName(), network.getPathGeomColumn(),
                           network.getPathLinkTableName()};
        for (int i = 0; i < values.length; i++)
        {
          insert.setObject(i + 1, values[i]);
        }
        insert.executeUpdate();
      }
      connection.commit();
      network.setModified(false);
    }
    catch (SQLException e)
    {
      connection.rollback();
      throw e;
    }
    finally
    {
      connection.setAutoCommit(autoCommit);
    }
  }

  /**
   * Builds the named network back from its tables; it is unmodified.
   */
  public static Network readNetwork(Connection connection, String name)
    throws SQLException, NetworkDataException
  {
    Network network;
    try (PreparedStatement select = connection.prepareStatement(
           "SELECT link_direction, hierarchy_levels, srid, dimensions, node_table_name,"
           + " node_geom_column, node_cost_column, link_table_name, link_geom_column,"
           + " link_cost_column, path_table_name, path_geom_column, path_link_table_name"
           + " FROM user_sdo_network_metadata WHERE network = ?"))
    {
      select.setString(1, name);
      try (ResultSet row = select.executeQuery())
      {
        if (!row.next())
        {
          throw new NetworkDataException("Network " + name + " is not in the database");
        }
        network = NetworkFactory.createSDONetwork(
          name, row.getInt(2), "DIRECTED".equals(row.getString(1)), row.getInt(3), row.getInt(4),
          row.getString(5), row.getString(6), row.getString(7), row.getString(8), row.getString(9),
          row.getString(10), row.getString(11), row.getString(12), row.getString(13));
      }
    }
    try (Statement statement = connection.createStatement())
    {
      try (ResultSet rows = statement.executeQuery(
             "SELECT node_id, node_name, node_type, active, " + quote(network.getNodeCostColumn())
             + ", " + quote(network.getNodeGeomColumn()) + " FROM " + quote(network.getNodeTableName())
             + " ORDER BY node_id"))
      {
        while (rows.next())
        {
          double[] point = ordinates(rows.getArray(6));
          Node node = NetworkFactory.createSDONode(rows.getInt(1), rows.getString(2), point[0], point[1]);
          node.setType(rows.getString(3));
          node.setState(rows.getBoolean(4));
          node.setCost(rows.getDouble(5));
          network.addNode(node);
        }
      }
      try (ResultSet rows = statement.executeQuery(
             "SELECT link_id, link_name, link_type, active, start_node_id, end_node_id, "
             + quote(network.getLinkCostColumn()) + ", " + quote(network.getLinkGeomColumn())
             + " FROM " + quote(network.getLinkTableName()) + " ORDER BY link_id"))
      {
        while (rows.next())
        {
          double[] ords = ordinates(rows.getArray(8));
          Link link = NetworkFactory.createSDOLink(
            rows.getInt(1), rows.getString(2), network.getNode(rows.getInt(5)),
            network.getNode(rows.getInt(6)), rows.getDouble(7),
            ords == null ? null : new JGeometry(2, network.getSRID(), new int[] {1, 2, 1}, ords));
          link.setType(rows.getString(3));
          link.setState(rows.getBoolean(4));
          network.addLink(link);
        }
      }
      Map<Integer, List<Link>> pathLinks = new HashMap<Integer, List<Link>>();
      try (ResultSet rows = statement.executeQuery(
             "SELECT path_id, link_id FROM " + quote(network.getPathLinkTableName())
             + " ORDER BY path_id, seq_no"))
      {
        while (rows.next())
        {
          pathLinks.computeIfAbsent(rows.getInt(1), id -> new ArrayList<Link>())
                   .add(network.getLink(rows.getInt(2)));
        }
      }
      try (ResultSet rows = statement.executeQuery(
             "SELECT path_id, path_name, path_type, start_node_id, end_node_id FROM "
             + quote(network.getPathTableName()) + " ORDER BY path_id"))
      {
        while (rows.next())
        {
          List<Link> links = pathLinks.getOrDefault(rows.getInt(1), new ArrayList<Link>());
          Path path = NetworkFactory.createPath(network.getNode(rows.getInt(4)),
                                                network.getNode(rows.getInt(5)),
                                                links.toArray(new Link[0]));
          path.setID(rows.getInt(1));
          path.setName(rows.getString(2));
          path.setType(rows.getString(3));
          network.addPath(path);
        }
      }
    }
    network.setModified(false);
    return network;
  }

  /**
   * Drops the named network's tables and its metadata row.
   */
  public static void dropNetwork(Connection connection, String name)
    throws SQLException, NetworkDataException
  {
    if (!hasNetwork(connection, name))
    {
      throw new NetworkDataException("Network " + name + " is not in the database");
    }
    drop(connection, name);
  }

  /**
   * Whether user_sdo_network_metadata has a row for the network; the table is made when missing.
   */
  private static boolean hasNetwork(Connection connection, String name)
    throws SQLException
  {
    try (Statement statement = connection.createStatement())
    {
      // The stub creates user_sdo_network_metadata as an ordinary table when it is missing. With
      // the library this is a metadata view that the database provides, not a table the code
      // creates.
      statement.execute(METADATA_TABLE);
    }
    try (PreparedStatement select = connection.prepareStatement(
           "SELECT 1 FROM user_sdo_network_metadata WHERE network = ?"))
    {
      select.setString(1, name);
      try (ResultSet row = select.executeQuery())
      {
        return row.next();
      }
    }
  }

  private static void drop(Connection connection, String name)
    throws SQLException
  {
    try (PreparedStatement select = connection.prepareStatement(
           "SELECT node_table_name, link_table_name, path_table_name, path_link_table_name"
           + " FROM user_sdo_network_metadata WHERE network = ?");
         Statement statement = connection.createStatement())
    {
      select.setString(1, name);
      try (ResultSet row = select.executeQuery())
      {
        row.next();
        for (int i = 1; i <= 4; i++)
        {
          statement.execute("DROP TABLE IF EXISTS " + quote(row.getString(i)));
        }
      }
    }
    try (PreparedStatement delete = connection.prepareStatement(
           "DELETE FROM user_sdo_network_metadata WHERE network = ?"))
    {
      delete.setString(1, name);
      delete.executeUpdate();
    }
  }

  private static Array array(Connection connection, double[] values)
    throws SQLException
  {
    Double[] boxed = new Double[values.length];
    for (int i = 0; i < values.length; i++)
    {
      boxed[i] = values[i];
    }
    // Ordinates go to the database as a float8 array here, where the library would write an
    // SDO_GEOMETRY object.
    return connection.createArrayOf("float8", boxed);
  }

  private static double[] ordinates(Array array)
    throws SQLException
  {
    if (array == null)
    {
      return null;
    }
    Object[] values = (Object[]) array.getArray();
    double[] ordinates = new double[values.length];
    for (int i = 0; i < values.length; i++)
    {
      ordinates[i] = ((Number) values[i]).doubleValue();
    }
    return ordinates;
  }
}
