/*
 * Stand-in for the network library's Path, which this machine cannot have: a walk from a start
 * node to an end node along links, written from what the network editor calls.
 */
package oracle.spatial.network;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Path
{
  private int id;
  private String name;
  private String type;
  private final Node[] nodes;
  private final Link[] links;
  private final double cost;
  Network network;

  /**
   * The node array follows the walk: each link leads from the node before it to the other end.
   */
  Path(Node startNode, Link[] links)
  {
    this.links = links;
    this.nodes = new Node[links.length + 1];
    nodes[0] = startNode;
    double sum = 0;
    for (int i = 0; i < links.length; i++)
    {
      Link link = links[i];
      nodes[i + 1] = (link.getStartNode() == nodes[i]) ? link.getEndNode() : link.getStartNode();
      sum += link.getCost();
    }
    this.cost = sum;
  }

  public int getID()
  {
    return id;
  }

  public void setID(int id)
  {
    this.id = id;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getType()
  {
    return type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public double getCost()
  {
    return cost;
  }

  public boolean isActive()
  {
    return true;
  }

  public boolean isClosed()
  {
    return links.length > 0 && getStartNode() == getEndNode();
  }

  /**
   * No node is visited twice, except the start node again at the end of a closed path.
   */
  public boolean isSimple()
  {
    Set<Node> seen = new HashSet<Node>();
    int last = isClosed() ? nodes.length - 1 : nodes.length;
    for (int i = 0; i < last; i++)
    {
      if (!seen.add(nodes[i]))
      {
        return false;
      }
    }
    return true;
  }

  public int getNoOfLinks()
  {
    return links.length;
  }

  public Node getStartNode()
  {
    return nodes[0];
  }

  public Node getEndNode()
  {
    return nodes[nodes.length - 1];
  }

  public Node[] getNodeArray()
  {
    return nodes.clone();
  }

  public Link[] getLinkArray()
  {
    return links.clone();
  }

  public boolean contains(Node node)
  {
    return Arrays.asList(nodes).contains(node);
  }

  public boolean contains(Link link)
  {
    return Arrays.asList(links).contains(link);
  }

  public Network getNetwork()
  {
    return network;
  }
}
