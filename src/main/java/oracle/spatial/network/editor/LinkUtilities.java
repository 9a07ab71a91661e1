package oracle.spatial.network.editor;

import oracle.spatial.geometry.JGeometry;
import oracle.spatial.network.Link;
import oracle.spatial.network.MDPoint;

/**
 * Utilities for working with network links.
 */
class LinkUtilities {

  /**
   * Determines if a link can be displayed.  A link can be dislayed
   * if it is not null, and either it has a geometry or both its
   * start node and end node have MDPoints.
   *
   * @param link the link to be examined
   * @return <code>true</code> if the link can be displayed; <code>false</code>
   *    otherwise
   */
  public static boolean linkIsDisplayable(Link link) {
    // A geometry makes a link displayable even without node points.
    if (link == null) {
      return false;
    }
    if (link.getGeometry() != null) {
      return true;
    }
    // Node points are needed for the straight-segment fallback used when there is no geometry.
    return ((link.getStartNode() != null && link.getStartNode().getMDPoint() != null &&
             link.getEndNode()   != null && link.getEndNode().getMDPoint()   != null) ?
            true : false);
  }


  /**
   * Computes the minimum bounding hyperrectangle of a link.
   *
   * @param link the link for which the MBH is to be computed - assumed to
   *    be displayable (as determined by {@link #linkIsDisplayable(Link)})
   * @return the link's MBH
   */
  public static MBH2D computeLinkMBH(Link link) {
    // Same order as drawing: geometry, then the self-loop circle, then a straight segment. The
    // link must be displayable, or the node point lookups fail.
    JGeometry linestring;

    if ((linestring = link.getGeometry()) != null) {
      return (mbhOfLinestring(linestring));
    }

    if (linkIsSelfLoop(link)) {
      return (mbhOfLinestring(createSelfLoopLinestring(link)));
    }
    else {
      MDPoint startNodeMDPoint = link.getStartNode().getMDPoint();
      MDPoint endNodeMDPoint = link.getEndNode().getMDPoint();
      double minX = startNodeMDPoint.getOrd(0);
      double minY = startNodeMDPoint.getOrd(1);
      double maxX = endNodeMDPoint.getOrd(0);
      double maxY = endNodeMDPoint.getOrd(1);
      // The start node may lie right of or above the end node. Start (5,1) and end (2,4) give x
      // 2..5 and y 1..4.
      return (new MBH2D(Math.min(minX, maxX), Math.max(minX, maxX),
                        Math.min(minY, maxY), Math.max(minY, maxY)));
    }
  }

  private static MBH2D mbhOfLinestring(JGeometry linestring) {
    double[] ords = linestring.getOrdinatesArray();
    // Ordinates are read as x,y pairs; an odd trailing ordinate is ignored.
    int numVertices = ords.length/2;
    // With no vertices the result keeps min at +infinity and max at -infinity.
    double minX = Double.POSITIVE_INFINITY;
    double minY = Double.POSITIVE_INFINITY;
    double maxX = Double.NEGATIVE_INFINITY;
    double maxY = Double.NEGATIVE_INFINITY;
    for (int i = 0; i < numVertices; i++) {
      double x = ords[2 * i];
      double y = ords[2 * i + 1];
      minX = Math.min(minX, x);
      minY = Math.min(minY, y);
      maxX = Math.max(maxX, x);
      maxY = Math.max(maxY, y);
    }
    return (new MBH2D(minX, maxX, minY, maxY));
  }

  /**
   * Determines if a link intersects an MBH, or is contained within that
   * MBH.  These checks are done on the Cartesian plane (as opposed to
   * geographically; that is, no geodetic calculations are involved).<p>
   *
   * Note that the specified MBH may or may not be the same MBH
   * computed by {@link #computeLinkMBH(Link)}.
   *
   * @param link the link to be examined
   * @param mbh the MBH to check the link against
   * @return <code>true</code> if the link and MBH intersect; <code>false</code>
   *    otherwise
   * @see #computeLinkMBH(Link)
   */
  public static boolean linkIntersectsOrIsContainedWithinMBH(Link link,
                                                             MBH2D mbh) {
    JGeometry linestring;
    // MBH2D getters are read in min-x, min-y, max-x, max-y order for this constructor.
    CohenSutherlandRectangle window = new CohenSutherlandRectangle(mbh.getMinX(),
                                                                   mbh.getMinY(),
                                                                   mbh.getMaxX(),
                                                                   mbh.getMaxY());

    if ((linestring = link.getGeometry()) != null) {
      return (window.linestringIntersects(linestring));
    }

    // Hit-testing uses the same circle that computeLinkMBH measures, so selection matches the
    // drawn loop.
    if (linkIsSelfLoop(link)) {
      return (window.linestringIntersects(createSelfLoopLinestring(link)));
    }

    // Without a geometry the link is a single line segment between its nodes.

    MDPoint startNodeMDPoint = link.getStartNode().getMDPoint();
    MDPoint endNodeMDPoint = link.getEndNode().getMDPoint();

    double x1 = startNodeMDPoint.getOrd(0);
    double y1 = startNodeMDPoint.getOrd(1);
    double x2 = endNodeMDPoint.getOrd(0);
    double y2 = endNodeMDPoint.getOrd(1);

    return (window.lineSegmentIntersects(x1, y1, x2, y2));
  }

  /**
   * 16 segments; the closing vertex repeats the first, giving 17 vertices.
   */
  private static final int SELF_LOOP_DISPLAY_NUM_VERTICES = 16;

  /**
   * Creates a circular linestring for the specified link, given that
   * link's start node and end node are one and the same.  The circle
   * starts and ends at the node.<p>
   *
   * The diameter of the circle is the average of the width and height of
   * the MBH of the node's reference link; if the node has no reference
   * link, a hardcoded diameter is used.
   *
   * @param link the link for which to create the loop - assumed to be a valid
   *    self loop (that is, its start node and end node are the same)
   * @return a linestring for the loop
   */
  public static JGeometry createSelfLoopLinestring(Link link) {
    Link refLink = null;
    int[] elem = new int[3];

    // A self-loop link is displayed as a sequence of line segments
    // forming a circle.

    refLink = NodeUtilities.findReferenceLinkForNode(link.getStartNode());

    // For a self-loop the start node is also the end node.
    double nodex = link.getStartNode().getMDPoint().getOrd(0);
    double nodey = link.getStartNode().getMDPoint().getOrd(1);

    // Loop's diameter will be, in decreasing order or preference:
    // (1) the average MBH diameter of the reference link
    // (2) a hardcoded value

    double diameter;
    // Used as the diameter when the node has no reference link.
    double LATLON_RDF_NODE_RADIUS = 2.0;
    if (refLink == null) {
      diameter = LATLON_RDF_NODE_RADIUS;
    }
    else {
      // A reference link that were itself a self-loop without geometry would bring computeLinkMBH
      // back into this method.
      MBH2D refLinkMBH = computeLinkMBH(refLink);
      // A reference MBH 4 wide and 2 high gives diameter 3 and radius 1.5.
      diameter = (refLinkMBH.getHeight()+refLinkMBH.getWidth())/2;
    }

    // The circle is centered one radius above the node in y; starting at
    // angle 3*PI/2 puts the first and last vertex on the node itself.
    final int numVertices    = SELF_LOOP_DISPLAY_NUM_VERTICES;
    final double radius      = diameter/2;
    final double centerx     = nodex;
    final double centery     = nodey + radius;
    final double startAngle  = 3*Math.PI/2;
    // numVertices + 1 points, so 16 gives 34 ordinates. The last angle is startAngle + 2*PI,
    // closing the circle on the node.
    double[] ords = new double[2 * (numVertices+1)];
    for (int i=0; i < numVertices + 1; i++) {
      double angle
          = startAngle + i*2*Math.PI/numVertices;
      ords[2 * i]     = centerx
                        + radius*Math.cos(angle);
      ords[2 * i + 1] = centery
                        + radius*Math.sin(angle);
    }

    // Element info: starting offset 1, line string, straight segments.

    elem[0] = 1;
    elem[1] = 2;
    elem[2] = 1;
    return (new JGeometry(2,
                          0,
                          elem,
                          ords));
  }

  /**
   * Determines if a link has the same start node and end node.
   *
   * @param link the link to be examined
   * @return <code>true</code> if the start node and end node are the same;
   *    <code>false</code> otherwise
   */
  public static boolean linkIsSelfLoop(Link link) {
    // Compares node IDs, not node references.
    return (link.getStartNode().getID() == link.getEndNode().getID());
  }


  /**
   * Determines if a link is valid as a reference link for its network.
   * A valid reference link is one whose MBH diameter is "average";
   * technically, this method cannot determine this, so it only makes sure
   * that the link can be displayed and, unless it has a geometry, is not
   * a self-loop.
   *
   * @param link the link to be examined
   * @return <code>true</code> if the link is valid as a reference link;
   * <code>false</code> otherwise
   */
  public static boolean linkIsValidReferenceLink(Link link) {
    // Excludes geometry-less self-loops, whose size would itself be derived from a reference link.
    return (linkIsDisplayable(link) &&
            ((link.getGeometry() != null) ||
             (!linkIsSelfLoop(link))));
  }


  /**
   * Determines if this link has an ID that is smaller than that of all its
   * co-links.
   *
   * @param link the link to be examined
   * @return <code>true</code> if the link's ID is smaller than all its
   *    co-links' IDs; <code>false</code> otherwise
   */
  public static boolean linkHasIDSmallerThanAllCoLinks(Link link) {
    // Null or empty co-links give true, and so do equal IDs. For co-links 3 and 7 only link 3
    // returns true, so one link of each pair can be picked.
    Link[] coLinks = link.getCoLinks();
    if (coLinks == null) {
      return (true);
    }
    for (int i = 0; i < coLinks.length; i++) {
      if (link.getID() > coLinks[i].getID()) {
        return (false);
      }
    }
    return (true);
  }

  /**
   * Determines if two links are co-links.
   *
   * @param link the link to be examined
   * @param testLink the link that is the potential co-link
   * @return  <code>true</code> if the two links are co-links;
   * <code>false</code> otherwise
   */

  public static boolean twoLinksAreCoLinks(Link link, Link testLink) {
    // Only the first link's co-links are searched, matched by ID.
    Link[] linkCoLinks = link.getCoLinks();
    if (linkCoLinks == null) {
      return (false);
    }
    for (int i = 0; i < linkCoLinks.length; i++) {
      if (testLink.getID() == linkCoLinks[i].getID()) {
        return (true);
      }
    }
    return (false);
  }

}
