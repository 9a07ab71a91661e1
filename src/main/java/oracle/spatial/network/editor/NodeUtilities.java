/*
 * Static helpers that decide whether a node can be drawn, build an MBH2D from its point, and pick
 * a link that LinkUtilities accepts as a reference link for it.
 */
package oracle.spatial.network.editor;

import oracle.spatial.network.Link;
import oracle.spatial.network.MDPoint;
import oracle.spatial.network.Node;

class NodeUtilities
{
  
  public static boolean nodeIsDisplayable(Node node)
  {
    // Drawable means non-null and holding an MDPoint.
    return node != null && node.getMDPoint() != null;
  }
  
  public static MBH2D computeNodeMBH(Node node)
  {
    if(node == null) return null;
    
    MDPoint point = node.getMDPoint();
    if(point == null) return null;
    
    double x = point.getOrd(0);
    double y = point.getOrd(1);
    // Example: a point at (3, 5) yields MBH2D(3, 3, 5, 5).
    return new MBH2D(x, x, y, y);
  }

  /**
   * Searches in a fixed order, the node's in-links, then its out-links, then every link of its
   * network, and returns the first one linkIsValidReferenceLink accepts, or null if none does.
   */
  public static Link findReferenceLinkForNode(Node node)
  {
    Link[] inLinks, outLinks, allLinks;
    if((inLinks = node.getInLinks()) != null)
      for(int i=0; i<inLinks.length; i++)
        if(LinkUtilities.linkIsValidReferenceLink(inLinks[i]))
          return inLinks[i];
    if((outLinks = node.getOutLinks()) != null)
      for(int i=0; i<outLinks.length; i++)
        if(LinkUtilities.linkIsValidReferenceLink(outLinks[i]))
          return outLinks[i];
    if((allLinks = node.getNetwork().getLinkArray()) != null)
      for(int i=0; i<allLinks.length; i++)
        if(LinkUtilities.linkIsValidReferenceLink(allLinks[i]))
          return allLinks[i];
    return null;
  }
  
}
