/*
 * Static helpers that decide whether a whole path can be drawn and build one MBH2D covering its
 * nodes and links from the per-node and per-link helpers.
 */
package oracle.spatial.network.editor;

import oracle.spatial.network.Link;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

class PathUtilities
{
  public static boolean pathIsDisplayable(Path path)
  {
    if(path == null) return false;
    
    Node[] nodes = path.getNodeArray();
    // A path with no nodes is not drawable; otherwise every node and then every link must pass its
    // own displayable test.
    if(nodes == null || nodes.length == 0) return false;
    
    for(int i=0; i<nodes.length; i++)
      if(!NodeUtilities.nodeIsDisplayable(nodes[i]))
        return false;
    
    Link[] links = path.getLinkArray();    
    for(int i=0; i<links.length; i++)
      if(!LinkUtilities.linkIsDisplayable(links[i]))
        return false;

    return true;
  }
  
  public static MBH2D computePathMBH(Path path)
  {
    // Starts from the first node's MBH2D and unions in the rest, so it needs at least one node
    // with a point, as pathIsDisplayable checks.
    Node[] nodes = path.getNodeArray();
	Link[] links = path.getLinkArray();
	
	MBH2D mbh = NodeUtilities.computeNodeMBH(nodes[0]);
	for(int i=1; i<nodes.length; i++) mbh.union(NodeUtilities.computeNodeMBH(nodes[i]));
	for(int i=0; i<links.length; i++) mbh.union(LinkUtilities.computeLinkMBH(links[i]));
	
	return mbh;
  }

}
