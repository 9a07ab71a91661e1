/*
 * Stand-in for the network library's Link, which this machine cannot have: a link of the
 * in-memory network model, written from what the network editor calls.
 */
package oracle.spatial.network;

import java.util.ArrayList;
import java.util.List;

import oracle.spatial.geometry.JGeometry;

public class Link
{
  private final int id;
  private final String name;
  private final Node startNode;
  private final Node endNode;
  private final double cost;
  private String type;
  private boolean state = true;
  private JGeometry geometry;
  Network network;

  Link(int id, String name, Node startNode, Node endNode, double cost, JGeometry geometry)
  {
    this.id = id;
    this.name = name;
    this.startNode = startNode;
    this.endNode = endNode;
    this.cost = cost;
    this.geometry = geometry;
  }

  public int getID()
  {
    return id;
  }

  public String getName()
  {
    return name;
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

  public boolean getState()
  {
    return state;
  }

  public void setState(boolean state)
  {
    this.state = state;
  }

  public Node getStartNode()
  {
    return startNode;
  }

  public Node getEndNode()
  {
    return endNode;
  }

  public JGeometry getGeometry()
  {
    return geometry;
  }

  public void setGeometry(JGeometry geometry)
  {
    this.geometry = geometry;
  }

  public Network getNetwork()
  {
    return network;
  }

  public Link getParentLink()
  {
    return null;
  }

  public Link[] getChildLinkArray()
  {
    return null;
  }

  /**
   * The other links that run from this link's end node back to its start node; null when none.
   */
  public Link[] getCoLinks()
  {
    List<Link> coLinks = new ArrayList<Link>();
    for (Link link : endNode.outLinks)
    {
      if (link != this && link.endNode == startNode)
      {
        coLinks.add(link);
      }
    }
    return coLinks.isEmpty() ? null : coLinks.toArray(new Link[0]);
  }
}
