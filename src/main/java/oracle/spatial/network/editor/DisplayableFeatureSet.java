package oracle.spatial.network.editor;

import java.util.ArrayList;

import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.Node;
import oracle.spatial.util.RTree;

/**
 * Represents the set of all features (SDO nodes and/or links) that
 * are candidate for display in the NetworkEditorCanvasPanel. A feature is
 * admitted when NodeUtilities.nodeIsDisplayable or
 * LinkUtilities.linkIsDisplayable accepts it.
 * <br><br>
 * The internal set of displayable features is kept in an R-tree, which
 * allows viewport-based and pick-rectangle-based retrieval of features
 * for display.
 */
class DisplayableFeatureSet
{

   /**
    * The R-tree that represents the set of all features that are
    * displayable in the NetworkEditorCanvasPanel.
    */
   private RTree rtree = null;

   /**
    * Entry count at the last pack and the modifications since then. timeToRepackRTree compares
    * them.
    */
   private int feature_count_at_last_packtree = 0;
   private int num_adds_since_last_packtree = 0;
   private int num_deletes_since_last_packtree = 0;

   /**
    * Creates a DisplayableFeatureSet that represents the set of all
    * displayable nodes and links found within the <EM>Network</EM> parameter.
    * @param network_for_display the Network object from whose nodes
    *   and links a set of displayable features must be created.
    * @throws IllegalArgumentException if the network is not spatial.
    */
   public DisplayableFeatureSet(Network network_for_display)
   {
      if(!network_for_display.isSpatial())
         throw new IllegalArgumentException("Network must be spatial!");
      Node[] nodes = network_for_display.getNodeArray();
      Link[] links = network_for_display.getLinkArray();
      // Capacity covers every node and link. Non-displayable ones are skipped, so the lists may
      // end up shorter.
      int numFeatures = 0;
      numFeatures += ((nodes == null) ? 0 : nodes.length);
      numFeatures += ((links == null) ? 0 : links.length);
      ArrayList mbh_equivalent_geoms = new ArrayList(numFeatures);
      ArrayList displayable_features = new ArrayList(numFeatures);

      //
      // Create a new R-tree with these parameters.
      //
      rtree = new RTree(2, 8, 1);

      // Both lists grow together, so index i of the geometries is the MBH of feature i. packTree
      // receives them as parallel arrays.
      if(nodes != null)
      {
         for(int i=0; i<nodes.length; i++)
         {
            Node ith_node = nodes[i];
            if(NodeUtilities.nodeIsDisplayable(ith_node))
            {
               MBH2D mbh2D = NodeUtilities.computeNodeMBH(ith_node);
               mbh_equivalent_geoms.add(mbh2D.getArrayForm());
               displayable_features.add(ith_node);
            }
         }
      }
      if(links != null)
      {
         for(int i=0; i<links.length; i++)
         {
            Link ith_link = links[i];
            if(LinkUtilities.linkIsDisplayable(ith_link))
            {
               MBH2D mbh2D = LinkUtilities.computeLinkMBH(ith_link);
               mbh_equivalent_geoms.add(mbh2D.getArrayForm());
               displayable_features.add(ith_link);
            }
         }
      }
      //
      // Now that we have all the required information, Pack the R-tree.
      //
      // First, turn the MBH-array-equivalent geoms and the features
      // into a format amenable to packing tree.
      //
      System.currentTimeMillis();
      try
      {
         double[][][] mbh_rect_geoms =
            (double[][][]) mbh_equivalent_geoms.toArray(new double[0][][]);
         //
         // Now, pack the rtree.
         //
         rtree.packTree(mbh_rect_geoms, displayable_features.toArray());
         feature_count_at_last_packtree = rtree.getEntryCount();
      }
      catch(Exception E)
      {
         // Only the message is carried into the unchecked exception, so a packing failure aborts
         // construction.
         throw new RuntimeException(E.getMessage());
      }
      System.currentTimeMillis();
   }

   /**
    * Acquires the number of features stored within this feature cache.
    * @return the number of features stored within this feature cache
    */
   public int size()
   {
      return rtree.getEntryCount();
   }

   /**
    * Determines whether there are any features stored within the
    * R-tree associated with this cache.
    * @return true if there are absolutely no features stored within the
    * R-tree associated with this cache, or false otherwise.
    */
   public boolean isEmpty()
   {
      return (rtree == null) || (size() == 0);
   }

   /**
    * Gets every feature in the R-tree associated with this cache
    * that intersects the given viewport.
    * @param viewport the world coord viewport.
    * @return all the features in the R-tree associated with this cache
    * that intersect the viewport, or <CODE>null</CODE> if the cache is empty.
    */
   public ArrayList getFeaturesInViewport(Viewport viewport)
   {
      return getMatchesFromRTree(viewport.toMBH2D());
   }

   /**
    * Fetches all features that would be hit on a click at the world coord
    * pick radius specified by <B>id_threshold_mbh</B>.
    * @param id_threshold_mbh the world coord pick rectangle.
    * @return all features whose MBHs are "close enough" (where "close enough" means
    * "inside or intersecting the given MBH") to the pick rectangle, or
    * <CODE>null</CODE> if the cache is empty.
    */
   public ArrayList getFeaturesInWorldCoordPickRect(MBH2D id_threshold_mbh)
   {
      // The R-tree matches on rectangles only, so links then get an exact test against the pick
      // rectangle. A null result from an empty set passes through.
      ArrayList objectsWithWantedMBHS = getMatchesFromRTree(id_threshold_mbh);
      ArrayList objectsWithoutLinkSpuriousMatches =
         removeSpuriousLinkMatches(objectsWithWantedMBHS, id_threshold_mbh);
      return objectsWithoutLinkSpuriousMatches;
   }

   /**
    * Removes the node from the tree only if it is displayable, but always removes its incident
    * links. The MBH is recomputed from the node's current position, so it must match the MBH used
    * when the entry was added.
    */
   public void deleteNode(Node node)
   {
      if(NodeUtilities.nodeIsDisplayable(node))
      {
         MBH2D node_mbh = NodeUtilities.computeNodeMBH(node);
         rtree.removeEntry(node_mbh.getArrayForm(), node);
         this.num_deletes_since_last_packtree++;
         if(timeToRepackRTree())
         {
            this.repackRTree();
         }
      }
      //
      // Now delete the links that are incident to this node, because
      // now the node is gone.
      //
      Link[] incident_links = node.getIncidentLinks();
      for(int i=0; i<incident_links.length; i++)
      {
         this.deleteLink(incident_links[i]);
      }
   }

   /**
    * As with nodes, the MBH comes from the link's current geometry and must match the one used at
    * insertion.
    */
   public void deleteLink(Link link)
   {
      if(LinkUtilities.linkIsDisplayable(link))
      {
         MBH2D link_mbh = LinkUtilities.computeLinkMBH(link);
         rtree.removeEntry(link_mbh.getArrayForm(), link);
         this.num_deletes_since_last_packtree++;
         if(timeToRepackRTree())
         {
            this.repackRTree();
         }
      }
   }

   /**
    * Non-displayable nodes are ignored here, so they never enter the tree.
    */
   public void addNode(Node node)
   {
      if(NodeUtilities.nodeIsDisplayable(node))
      {
         MBH2D node_mbh = NodeUtilities.computeNodeMBH(node);
         rtree.addEntry(node_mbh.getArrayForm(), node);
         this.num_adds_since_last_packtree++;
         if(timeToRepackRTree())
         {
            this.repackRTree();
         }
      }
   }

   public void addLink(Link link)
   {
      if(LinkUtilities.linkIsDisplayable(link))
      {
         MBH2D link_mbh = LinkUtilities.computeLinkMBH(link);
         rtree.addEntry(link_mbh.getArrayForm(), link);
         this.num_adds_since_last_packtree++;
         if(timeToRepackRTree())
         {
            this.repackRTree();
         }
      }
   }

   /**
    * With 1000 entries at the last pack, the result is true once adds plus deletes exceed 300, for
    * example at 301. With a zero baseline, the net count rules instead: 151 adds and no deletes
    * gives true.
    */
   private boolean timeToRepackRTree()
   {
      final double threshold = 0.3;
      if(feature_count_at_last_packtree == 0)
      {
         return (num_adds_since_last_packtree - num_deletes_since_last_packtree) > 150;
      }
      else
      {
         double num_modifications_since_last_packtree =
             (double) (num_adds_since_last_packtree + num_deletes_since_last_packtree);
         return ((num_modifications_since_last_packtree / feature_count_at_last_packtree) > threshold);
      }
   }

   private void repackRTree()
   {
      feature_count_at_last_packtree = 0;
      num_adds_since_last_packtree = 0;
      num_deletes_since_last_packtree = 0;
   }

   /**
    * Returns null when the tree is empty. The list capacity is the viewport's share of the tree's
    * area times the entry count times 1.05, and never less than 10. For example, a 25-unit area
    * over a 100-unit tree with 400 entries gives ceil(0.25 * 400 * 1.05) = 105. A larger viewport
    * counts as the whole tree, and a zero-area tree gives the minimum of 10. The search appends
    * every match regardless of this estimate.
    */
   private ArrayList getMatchesFromRTree(MBH2D mbh)
   {
      //
      // Estimate how many features will be returned from the share of the
      // rtree's area covered by the search rectangle.
      //
      ArrayList result_in_vp = null;
      if((rtree != null) && (rtree.getEntryCount() != 0))
      {
         double vp_area = mbh.getArea();
         final double rtree_area = new MBH2D(this.rtree.getMBH()).getArea();
         double percentage_area_within_rtree = 0;
         if(vp_area > rtree_area) percentage_area_within_rtree = 1d;
         else if(rtree_area == 0) percentage_area_within_rtree = 0;
         else percentage_area_within_rtree = vp_area / rtree_area;
         final double fudge_factor = 1.05;
         final int estimated_features_in_vp = (int)
            Math.ceil(percentage_area_within_rtree *
                      this.rtree.getEntryCount() *
                      fudge_factor);
         result_in_vp = new ArrayList(Math.max(estimated_features_in_vp, 10));

         //
         // Search the R-tree for features that intersect the viewport.
         //
         System.currentTimeMillis();
         rtree.search(mbh.getArrayForm(), result_in_vp);
         System.currentTimeMillis();
      }
      return result_in_vp;
   }

   /**
    * A diagonal link's MBH can overlap the rectangle while the line itself misses it, so only
    * links are re-tested. Other matches are kept as returned. Null input gives null.
    */
   private ArrayList removeSpuriousLinkMatches(ArrayList source_list,
                                               MBH2D mbh)
   {
      if(source_list == null) return null;
      else
      {
         final int source_list_size = source_list.size();
         ArrayList match_list = new ArrayList(source_list_size);
         for(int i=0; i<source_list_size; i++)
         {
            Object next_match = source_list.get(i);
            if(next_match instanceof Link)
            {
               Link next_match_link = (Link) next_match;
               if(LinkUtilities.linkIntersectsOrIsContainedWithinMBH(next_match_link, mbh))
               {
                  match_list.add(next_match_link);
               }
            }
            else
            {
               match_list.add(next_match);
            }
         }
         return match_list;
      }
   }


}
