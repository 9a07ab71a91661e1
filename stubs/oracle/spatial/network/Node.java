/*
 * Stand-in for the network library's Node, which this machine cannot have: a node of the
 * in-memory network model, written from what the network editor calls.
 */
package oracle.spatial.network;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Node
{
  private final int id;
  private final String name;
  private final MDPoint point;
  private String type;
  private double cost;
  private boolean state = true;
  Network network;
  final List<Link> inLinks = new ArrayList<Link>();
  final List<Link> outLinks = new ArrayList<Link>();

  Node(int id, String name, MDPoint point)
  {
    this.id = id;
    this.name = name;
    this.point = point;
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

  public void setCost(double cost)
  {
    this.cost = cost;
  }

  public boolean getState()
  {
    return state;
  }

  public void setState(boolean state)
  {
    this.state = state;
  }

  public MDPoint getMDPoint()
  {
    return point;
  }

  public Network getNetwork()
  {
    return network;
  }

  public int getHierarchyLevel()
  {
    return 1;
  }

  public Node getParentNode()
  {
    return null;
  }

  public Node[] getChildNodeArray()
  {
    return null;
  }

  public Link[] getInLinks()
  {
    return inLinks.toArray(new Link[0]);
  }

  public Link[] getOutLinks()
  {
    return outLinks.toArray(new Link[0]);
  }

  /**
   * The in and out links, each once (a self-loop is both).
   */
  public Link[] getIncidentLinks()
  {
    Set<Link> incident = new LinkedHashSet<Link>(inLinks);
    incident.addAll(outLinks);
    return incident.toArray(new Link[0]);
  }
}
