package oracle.spatial.network.editor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

import oracle.spatial.geometry.JGeometry;
import oracle.spatial.network.Link;
import oracle.spatial.network.MBR;
import oracle.spatial.network.MDPoint;
import oracle.spatial.network.Network;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

/**
 * The CanvasPanel class is responsible for the rendering of the
 * Network Data Model network on screen.  This class also receives low-level
 * user input such as mouse clicks, and then determines if these user inputs
 * ought to change the appearance of the network (such as selecting a nearby
 * node) or notifying the active-tool to handle the user input (such as
 * inputting nodes for an analysis algorithm).
 */
final class CanvasPanel extends JPanel
       implements MouseListener,
                  MouseMotionListener
{
  /**
   * Fraction passed to every Viewport pan call.
   */
  private static final double PAN_FRACTION                   = 0.20;

  private static final int    DEVICE_PICK_RECT_WIDTH         = 6;
  private static final int    DEVICE_PICK_RECT_HEIGHT        = 6;

  NetworkEditor rootFrame;

  Viewport viewport       = null;

  BufferedImage bi;
  private Graphics2D big;
  /**
   * Set whenever the panel size changes; renderToBufferedImage reallocates the buffer and clears
   * it.
   */
  boolean needToRecreateBuffer = true;

  /**
   * Null until the first resize event.
   */
  Dimension currentSize = null;

  Mode mode = Mode.BROWSING_MODE;

  Network network = null;
  DisplayableFeatureSet displayableFeatures = null;

  private int mousePressedX;
  private int mousePressedY;

  private int mouseReleasedX;
  private int mouseReleasedY;

  private boolean mouseCurrentlyBeingDragged = false;

  private int mouseDraggedX;
  private int mouseDraggedY;

  private int mouseMovedX;
  private int mouseMovedY;

  Symbology symbology = new Symbology();

  Set selectedNodes       = new HashSet();
  Set selectedLinks       = new HashSet();
  Set selectedPaths       = new HashSet();

  /**
   * In editing mode these sets also hold the ends of the dotted shape-point line.
   */
  Set analysisStartNodes  = new HashSet();
  Set analysisEndNodes    = new HashSet();

  /**
   * Holds Point2D.Double values in world coordinates, read in order by drawDottedLineString.
   */
  List shapePoints = new ArrayList();

  public CanvasPanel(NetworkEditor rootFrame)
  {
    this.rootFrame = rootFrame;

    setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));

    setBackground(symbology.backgroundColor);

    this.setOpaque(true);

    this.addMouseListener(this);
    this.addMouseMotionListener(this);

    this.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e)
      {
        // This is only for the very first initial resize
        if (currentSize == null)
        {
          // The first resize only records the size; the buffer is built on the next render and the
          // viewport is sized when it is created.
          currentSize = getSize();
          needToRecreateBuffer = true;
        }
        else
        {
          Dimension oldSize = currentSize;
          currentSize = getSize();
          // Only rebuild the buffer and redraw when the size really changed
          if(!oldSize.equals(currentSize))
          {
            if (viewport != null)
            {
              // Later resizes update the viewport's device size before rerendering, so the new
              // buffer and the world-to-device mapping match.
              viewport.resizeDevice(currentSize.width, currentSize.height);
            }
            needToRecreateBuffer = true;
            rerender();
          }
        }
      }
    });
  }

  public boolean isOpaque()
  {
    // Always opaque, so Swing does not paint what lies behind the panel; paintComponent fills the
    // whole area with background and image.
    return true;
  }

  /**
   * Set the symbology parameters used to render the geospatial network as an image.
   */
  void setSymbology(Symbology symbology)
  {
    this.symbology = symbology;
    rerender();
  }

  /**
   * Return the symbology parameters used to render the geospatial network as an image.
   */
  Symbology getSymbology()
  {
    return symbology;
  }

  /**
   * Set the geospatial network to be displayed, clear any selection and
   * zoom to fit the network's extent.
   */
  void setNetwork(Network network)
  {
    this.network = network;
    // Clearing the feature set and viewport makes zoomFit and the next render rebuild both for the
    // new network.
    this.displayableFeatures = null;
    viewport = null;
    rootFrame.setMostRecentAnalysisResultPanel(null);
    clearSelectedFeatures();
    zoomFit();
    rerender();
  }

  /**
   * Return the geospatial network that has been assigned to be displayed.
   */
  Network getNetwork()
  {
    return network;
  }

  /**
   * Set the active mode to be one of Browsing Mode, Editing Mode, or Analysis Mode.
   */
  void setMode(Mode mode)
  {
    this.mode = mode;
  }

  /**
   * Return the active mode.
   */
  Mode getMode()
  {
    return mode;
  }

  /**
   * Overrides JComponent.paintComponent().  Draws the off-screen image,
   * and any additional visual elements that must be drawn over the off-screen
   * image, such as the zoom rectangle.
   */
  public void paintComponent(Graphics g)
  {
    // The background and image are painted before the overlays, so the zoom rectangle and dotted
    // line appear on top of the network.
    super.paintComponent(g);
    if (bi != null)
      g.drawImage(bi, 0, 0, this);
    if (mouseCurrentlyBeingDragged)
    {
      int minX, maxX, minY, maxY;
      // The corners are sorted so drawRect gets a non-negative width and height whatever the drag
      // direction: press (50,80), drag (20,30) draws at (20,30), 30 x 50.
      if (mousePressedX < mouseDraggedX)
      {
        minX = mousePressedX;
        maxX = mouseDraggedX;
      }
      else
      {
        minX = mouseDraggedX;
        maxX = mousePressedX;
      }

      if (mousePressedY < mouseDraggedY)
      {
        minY = mousePressedY;
        maxY = mouseDraggedY;
      }
      else
      {
        minY = mouseDraggedY;
        maxY = mousePressedY;
      }
      g.setColor(Color.cyan);
      g.drawRect(minX, minY, maxX - minX, maxY - minY);
    }

    // Draws a dotted line from the start node through the shape points to the end node
    if (mode.equals(Mode.EDITING_MODE))
    {
      // All three collections must be non-empty because drawDottedLineString reads the first
      // element of each set without checking.
      if ((!shapePoints.isEmpty()) && (!analysisStartNodes.isEmpty()) && (!analysisEndNodes.isEmpty()))
      {
        // The dash pattern is 10 pixels drawn, 5 skipped; width, cap, join and miter come from
        // selectedLinkStroke, which must be a BasicStroke for these casts to succeed.
        Graphics2D g2d = (Graphics2D)g;
        // A dashed stroke with the same dimensions as the selected link stroke
        BasicStroke tempStroke = new BasicStroke(((BasicStroke)symbology.selectedLinkStroke).getLineWidth(),
                                                 ((BasicStroke)symbology.selectedLinkStroke).getEndCap(),
                                                 ((BasicStroke)symbology.selectedLinkStroke).getLineJoin(),
                                                 ((BasicStroke)symbology.selectedLinkStroke).getMiterLimit(),
                                                 new float[] { 10, 5 },
                                                 0);
        drawDottedLineString(g2d, symbology.selectedLinkColor, tempStroke);
      }
    }
  }

  private void drawDottedLineString(Graphics2D g2d, Color color, Stroke stroke)
  {
    // Only the first element of each set is used, so with several start or end nodes the one
    // chosen is whichever the HashSet iterator yields first.
    Node startNode = (Node)analysisStartNodes.iterator().next();
    if (!NodeUtilities.nodeIsDisplayable(startNode))
      return;
    Node endNode = (Node)analysisEndNodes.iterator().next();
    if (!NodeUtilities.nodeIsDisplayable(endNode))
      return;
    // arrays of x and y coordinates
    int numStrings = shapePoints.size() + 2; // We need all the shape points PLUS the start node and the end node
    // One vertex per shape point plus the two end nodes; with 3 shape points numStrings is 5:
    // start node at index 0, shape points at 1..3, end node at 4.
    int[] xPoints = new int[numStrings];
    int[] yPoints = new int[numStrings];
    // set the start node coords
    xPoints[0]= viewport.worldXToDeviceX(startNode.getMDPoint().getOrd(0));
    yPoints[0]= viewport.worldYToDeviceY(startNode.getMDPoint().getOrd(1));
    // set the end node coords
    xPoints[numStrings-1] = viewport.worldXToDeviceX(endNode.getMDPoint().getOrd(0));
    yPoints[numStrings-1] = viewport.worldYToDeviceY(endNode.getMDPoint().getOrd(1));
    // Now set all the shape points's coords...
    Iterator it = shapePoints.iterator();
    // Shape points are placed in list order, so the dotted line follows the order in which they
    // were added.
    for(int i = 1; i<=(numStrings-2); i++)
    {
      Point2D.Double point = ((Point2D.Double)it.next());
      xPoints[i] = viewport.worldXToDeviceX(point.getX());
      yPoints[i] = viewport.worldYToDeviceY(point.getY());
    }
    g2d.setColor(color);
    g2d.setStroke(stroke);
    g2d.drawPolyline(xPoints, yPoints, numStrings);
  }

  /**
   * Re-renders the network into the off-screen image and then immediately
   * repaints the panel, on the Swing event thread.
   */
  public void rerender()
  {
    // Both the buffer drawing and the paint are queued on the Swing event thread, so this can be
    // called from any thread; each call renders once more, and calls are not merged.
    SwingUtilities.invokeLater(new Runnable() {public void run() {
      CanvasPanel.this.renderToBufferedImage();
      // paintImmediately shows the new image at once instead of waiting for a coalesced repaint;
      // currentSize must be set by the time this runs.
      CanvasPanel.this.paintImmediately(0, 0, CanvasPanel.this.currentSize.width, CanvasPanel.this.currentSize.height);
    }});
  }

  public void renderToBufferedImage()
  {
    if (needToRecreateBuffer)
    {
      // The buffer is reallocated only when the size changed, at the current panel size, so it
      // always covers the whole panel.
      bi = (BufferedImage)createImage(currentSize.width, currentSize.height);
      big = bi.createGraphics();
      big.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_OFF);
      needToRecreateBuffer = false;
    }

    // Fill the context with a background color so that it begins with a clean slate.
    big.setColor(symbology.backgroundColor);
    big.fillRect(0, 0, currentSize.width, currentSize.height);

    // The background is cleared before this check, so with no network the canvas stays blank.
    if (network == null)
      return;

    rootFrame.displayImmediateStatusMessage("Rendering " + network.getName() + "...");

    // The dialog is shown on every render of a LOGICAL network; a network that is neither LOGICAL
    // nor spatial draws nothing.
    if (network.isLogical())
    {
      // LOGICAL networks cannot be drawn.
      JOptionPane.showMessageDialog(rootFrame,
                                    "The current version of the Oracle Network Data Model Editor\ncannot visualize networks of category LOGICAL",
                                    "LOGICAL networks not supported",
                                    JOptionPane.ERROR_MESSAGE);
    }
    else if (network.isSpatial())
    {
      if (displayableFeatures == null)
      {
        // Built once per network; setNetwork resets it to null so the next render rebuilds it for
        // the new network.
        displayableFeatures = new DisplayableFeatureSet(network);
      }
      drawSpatialNetwork(big, network.isDirected());
    }

    rootFrame.displayNonImmediateStatusMessage("Rendering " + network.getName() + "...done.");

  }

  private void drawSpatialNetwork(Graphics2D g2d, boolean networkIsDirected)
  {
    if ((displayableFeatures == null) || (displayableFeatures.isEmpty()))
      return;

    ArrayList featuresInViewport = displayableFeatures.getFeaturesInViewport(viewport);
    if (featuresInViewport == null)
      return;
    // Links first, then nodes, then paths, so nodes sit above links and path highlights sit above
    // both.
    drawLinks(g2d, featuresInViewport, networkIsDirected);

    drawNodes(g2d, featuresInViewport);

    drawPaths(g2d, networkIsDirected);
  }

  private void drawPaths(Graphics2D g2d, boolean networkIsDirected)
  {
    Iterator it = selectedPaths.iterator();
    while(it.hasNext())
    {
      Path path = (Path)it.next();
      if (!PathUtilities.pathIsDisplayable(path))
        continue;
      drawPath(g2d, path, networkIsDirected, symbology.pathStartNodeColor, symbology.pathIntermediateNodeColor, symbology.pathEndNodeColor, symbology.pathNodeRadius, symbology.pathLinkColor, symbology.pathLinkArrowheadColor, symbology.pathLinkStroke, symbology.pathLinkShowArrowhead);
    }
  }

  private void drawNodes(Graphics2D g2d, ArrayList featuresInViewport)
  {
    int size = featuresInViewport.size();
    for(int i = 0; i < size; i++)
      if (featuresInViewport.get(i) instanceof Node)
        drawNode(g2d, (Node)featuresInViewport.get(i), symbology.nodeColor, symbology.nodeRadius, symbology.nodeShape, symbology.nodeShowLabel, symbology.nodeLabelType, symbology.nodeLabelFont);
    // Selected nodes are drawn after all plain nodes so their colour covers the plain one; they
    // are drawn even when outside the viewport list.
    Iterator it = selectedNodes.iterator();
    while(it.hasNext())
    {
      Node node = (Node)it.next();
      if (!NodeUtilities.nodeIsDisplayable(node))
        continue;
      drawNode(g2d, node, symbology.selectedNodeColor, symbology.selectedNodeRadius, symbology.selectedNodeShape, symbology.selectedNodeShowLabel, symbology.selectedNodeLabelType, symbology.selectedNodeLabelFont);
    }
    // Analysis start nodes, then end nodes, come last, so a node in both sets shows the end-node
    // colour.
    it = analysisStartNodes.iterator();
    while(it.hasNext())
    {
      Node node = (Node)it.next();
      if (!NodeUtilities.nodeIsDisplayable(node))
        continue;
      drawNode(g2d, node, symbology.pathStartNodeColor, symbology.pathNodeRadius, symbology.nodeShape, false, 0, null);
    }
    it = analysisEndNodes.iterator();
    while(it.hasNext())
    {
      Node node = (Node)it.next();
      if (!NodeUtilities.nodeIsDisplayable(node))
        continue;
      drawNode(g2d, node, symbology.pathEndNodeColor, symbology.pathNodeRadius, symbology.nodeShape, false, 0, null);
    }
  }

  private void drawLinks(Graphics2D g2d, ArrayList featuresInViewport, boolean networkIsDirected)
  {
    int size = featuresInViewport.size();
    for(int i = 0; i < size; i++)
      if (featuresInViewport.get(i) instanceof Link)
        drawLink(g2d, (Link)featuresInViewport.get(i), networkIsDirected, symbology.linkColor, symbology.linkArrowheadColor, symbology.linkStroke, symbology.linkShowArrowhead, symbology.linkShowLabel, symbology.linkLabelType, symbology.linkLabelFont);
    Iterator it = selectedLinks.iterator();
    while(it.hasNext())
    {
      Link link = (Link)it.next();
      if (!LinkUtilities.linkIsDisplayable(link))
        continue;
      drawLink(g2d, link, networkIsDirected, symbology.selectedLinkColor, symbology.selectedLinkArrowheadColor, symbology.selectedLinkStroke, symbology.selectedLinkShowArrowhead, symbology.selectedLinkShowLabel, symbology.selectedLinkLabelType, symbology.selectedLinkLabelFont);
    }
  }

  /**
   * Draws the links of a path, then its start, end and intermediate nodes, without labels.
   */
  private void drawPath(Graphics2D g2d,
                        Path path,
                        boolean networkIsDirected,
                        Color startNodeColor,
                        Color intermediateNodeColor,
                        Color endNodeColor,
                        int nodeRadius,
                        Color linkColor,
                        Color arrowheadColor,
                        Stroke stroke,
                        boolean showArrowhead)
  {
    Node[] pathNodes = path.getNodeArray();
    Link[] pathLinks = path.getLinkArray();
    // Only the node array is checked for null or empty before drawing.
    if ((pathNodes == null) || (pathNodes.length == 0))
      return;
    // Render the path links first so they appear below the nodes
    for(int i = 0; i < pathLinks.length; i++)
    {
      Link link = pathLinks[i];
      drawLink(g2d, link, networkIsDirected, linkColor, arrowheadColor, stroke, showArrowhead, false, 0, null);
    }
    // Render the path nodes last so they appear above the links
    drawNode(g2d, pathNodes[0], startNodeColor, nodeRadius, symbology.nodeShape, false, 0, null);
    // With a single node, start and end are both index 0 and the end colour is drawn last.
    drawNode(g2d, pathNodes[pathNodes.length-1], endNodeColor, nodeRadius, symbology.nodeShape, false, 0, null);
    // Intermediate nodes are indices 1..length-2; for a path of 4 nodes that is 1 and 2, and for 2
    // or fewer nodes the loop does nothing.
    for(int i = 1; i <= (pathNodes.length - 2); i++)
    {
      Node node = pathNodes[i];
      drawNode(g2d, node, intermediateNodeColor, nodeRadius, symbology.nodeShape, false, 0, null);
    }
  }

  /**
   * Draws a node as a filled square (shape 2) or a filled circle (any other shape),
   * optionally with its ID (label type 4) or name as label.
   */
  private void drawNode(Graphics2D g2d, Node node, Color fillColor, int nodeRadius, int shape, boolean showLabel, int labelType, Font labelFont)
  {
    // Determine node's world coordinates
    double nodeX = node.getMDPoint().getOrd(0);
    double nodeY = node.getMDPoint().getOrd(1);
    // Convert node's world coordinates to screen coordinates
    int devX = viewport.worldXToDeviceX(nodeX);
    int devY = viewport.worldYToDeviceY(nodeY);

    boolean isOn = node.getState();
    if (isOn)
      g2d.setColor(fillColor);
    else
      // To demonstrate node's state, we use a darker
      // shade of the normal color when the node is off.
      g2d.setColor(fillColor.darker());
    // Both shapes fill a 2*nodeRadius square centred on the node: radius 3 at (100, 50) fills from
    // (97, 47) with size 6 x 6.
    if (shape == 2) // rectangle
      g2d.fillRect(devX-nodeRadius, devY-nodeRadius, 2*nodeRadius, 2*nodeRadius);
    else
      g2d.fillOval(devX-nodeRadius, devY-nodeRadius, 2*nodeRadius, 2*nodeRadius);

    if (showLabel)
    {
      int labelOffX = 3;
      int labelOffY = 0;
      // The label starts 3 pixels right of the node's edge with its baseline at the node's y.
      int labelX = devX + nodeRadius + labelOffX;
      int labelY = devY + labelOffY;

      g2d.setFont(labelFont);
      String label;
      if (labelType == 4) // label by ID
        label = String.valueOf(node.getID());
      else // label by name
        label = String.valueOf(node.getName());
      g2d.drawString(label, labelX, labelY);
    }
  }

  /**
   * Draws a link along its geometry, as a self loop, or as a straight line between
   * its end nodes, with an optional arrowhead and an optional ID (label type 4) or name label.
   */
  private void drawLink(Graphics2D g2d, Link link, boolean networkIsDirected, Color linkColor, Color arrowheadColor, Stroke stroke, boolean showArrowhead, boolean showLabel, int labelType, Font labelFont)
  {
    JGeometry geometry = link.getGeometry();
    double linkLength = 0.0;
    double[] coords;
    int numCoords;
    int pointStride = 2; // 2D coordinates
    int sumX = 0;
    int sumY = 0;
    int startX, startY, endX, endY;
    int labelX, labelY;

    g2d.setStroke(stroke);

    boolean isOn = link.getState();
    if (isOn)
      g2d.setColor(linkColor);
    else
      // To demonstrate link's state, we use a darker
      // shade of the normal color when the link is off.
      g2d.setColor(linkColor.darker());

    if (geometry != null)
    {
      coords = geometry.getOrdinatesArray();
      numCoords = coords.length/pointStride;
      int[] xPoints = new int[numCoords];
      int[] yPoints = new int[numCoords];

      for(int i = 0; i < numCoords; i++)
      {
        // Ordinates are read as 2D pairs: x at index 2i, y at 2i+1.
        xPoints[i] = viewport.worldXToDeviceX(coords[pointStride*i]);
        yPoints[i] = viewport.worldYToDeviceY(coords[(pointStride*i) + (pointStride - 1)]);
        sumX += xPoints[i];
        sumY += yPoints[i];
        if (i > 0)
          linkLength += Math.sqrt(Math.pow(xPoints[i] - xPoints[i-1], 2.0) +
                                  Math.pow(yPoints[i] - yPoints[i-1], 2.0));
      }
      g2d.drawPolyline(xPoints, yPoints, numCoords);

      // The last two vertices give the final segment, whose direction sets the arrowhead; the
      // geometry needs at least two points.
      startX = xPoints[numCoords - 2];
      startY = yPoints[numCoords - 2];
      endX   = xPoints[numCoords - 1];
      endY   = yPoints[numCoords - 1];
      // The label sits at the integer mean of the device vertices: (0,0), (10,0), (10,10) give (6,
      // 3); linkLength there is 20 pixels.
      labelX = sumX/numCoords;
      labelY = sumY/numCoords;

    }
    else if (LinkUtilities.linkIsSelfLoop(link))
    {
      JGeometry selfLoopLineString = LinkUtilities.createSelfLoopLinestring(link);
      coords = selfLoopLineString.getOrdinatesArray();
      numCoords = coords.length/pointStride;
      int[] xPoints = new int[numCoords];
      int[] yPoints = new int[numCoords];

      for(int i = 0; i < numCoords; i++)
      {
        xPoints[i] = viewport.worldXToDeviceX(coords[pointStride*i]);
        yPoints[i] = viewport.worldYToDeviceY(coords[(pointStride*i) + (pointStride - 1)]);
        sumX += xPoints[i];
        sumY += yPoints[i];
        if (i > 0)
          linkLength += Math.sqrt(Math.pow(xPoints[i] - xPoints[i-1], 2.0) +
                                  Math.pow(yPoints[i] - yPoints[i-1], 2.0));
      }
      g2d.drawPolyline(xPoints, yPoints, numCoords);

      startX = xPoints[numCoords - 2];
      startY = yPoints[numCoords - 2];
      endX   = xPoints[numCoords - 1];
      endY   = yPoints[numCoords - 1];
      labelX = sumX/numCoords;
      labelY = sumY/numCoords;
    }
    else
    {
      Node startNode = link.getStartNode();
      double startNodeX = startNode.getMDPoint().getOrd(0);
      double startNodeY = startNode.getMDPoint().getOrd(1);
      Node endNode   = link.getEndNode();
      double endNodeX   = endNode.getMDPoint().getOrd(0);
      double endNodeY   = endNode.getMDPoint().getOrd(1);
      startX = viewport.worldXToDeviceX(startNodeX);
      startY = viewport.worldYToDeviceY(startNodeY);
      endX = viewport.worldXToDeviceX(endNodeX);
      endY = viewport.worldYToDeviceY(endNodeY);
      labelX = (startX + endX)/2;
      labelY = (startY + endY)/2;
      // For a straight link the length is the device distance between its end nodes, and the label
      // is at the midpoint.
      linkLength = Math.sqrt(Math.pow(endX - startX, 2.0) +
                             Math.pow(endY - startY, 2.0));
      g2d.drawLine(startX, startY, endX, endY);
    }

    if (networkIsDirected && showArrowhead)
    {
      g2d.setColor(arrowheadColor);
      // draw the arrowheads
      double heading, arrowSize;
      // Heading of the last segment, in radians, measured in device space.
      heading = Math.atan2(endY - startY, endX - startX);
      final double PERCENT_ARROW_SIZE_IS_OF_LINK_LENGTH = 0.20;
      final int    MAXIMUM_ARROW_SIZE = 7;
      // Arrow size is 20% of the link's device length, capped at 7 pixels: length 20 gives 4,
      // length 100 gives 7, and under 5 pixels gives 0, so no arrowhead shows.
      arrowSize = Math.min((int)(linkLength*PERCENT_ARROW_SIZE_IS_OF_LINK_LENGTH), MAXIMUM_ARROW_SIZE);
      // The arrowhead is drawn in a frame moved to the end point and rotated to the heading, with
      // two strokes going back at 45 degrees on each side.
      g2d.translate(endX, endY);
      g2d.rotate(heading);
      g2d.drawLine(0, 0, -(int)arrowSize, -(int)arrowSize);
      g2d.drawLine(0, 0, -(int)arrowSize, (int)arrowSize);
      // The rotation and translation are undone in reverse order so later drawing on the shared
      // buffer context is not shifted.
      g2d.rotate(-heading);
      g2d.translate(-endX, -endY);
    }

    if (showLabel)
    {
      // A null co-link array means a single label for this link alone.
      Link[] coLinks = link.getCoLinks();
      g2d.setFont(labelFont);
      String label;
      if (coLinks == null) // The link has no co-links
      {
        if (labelType == 4) // label by ID
          label = String.valueOf(link.getID());
        else // label by name
          label = String.valueOf(link.getName());
        g2d.drawString(label, labelX, labelY);
      }
      else // The link has co-links, so we need to take extra care in drawing the labels.
      {    // We don't want to draw the label for each individual co-link, which would create
           // duplicate labels that would then clutter the rendering.
           // We want to draw just one label for the group of co-links, and it should display
           // a list of all the co-links.
        if (LinkUtilities.linkHasIDSmallerThanAllCoLinks(link))
        {
          // We will draw the label.  We will format the label as:
          // ID or name of link (followed by a list of the ID or names of its co-links)
          if (labelType == 4) // label by ID
            label = String.valueOf(link.getID());
          else // label by name
            label = String.valueOf(link.getName());
          // A group label looks like "12(15, 17)": this link's ID or name, then its co-links in
          // array order separated by ", ".
          label += "(";
          for(int i = 0; i < coLinks.length; i++)
          {
            // ID or name of the coLink
            label += (labelType == 4)? String.valueOf(coLinks[i].getID()) : String.valueOf(coLinks[i].getName());
            if (i != (coLinks.length - 1))
              label += ", "; // Add a comma separator, except after the last one, which should have a parenthesis instead
          }
          label += ")";
          g2d.drawString(label, labelX, labelY);
        }
        else
        {
          // Do nothing, because the link with the smaller id already drew this label (using the code above)
        }
      }
    }
  }

  /**
   * Reset the screen extent of the viewport during zoom fit.
   */
  public void zoomFit()
  {
    // Needs currentSize, so the panel must have been sized once; for a LOGICAL network the
    // viewport is left as it was.
    if (network == null)
      return;
    if (network.isLogical())
      return; // nothing to zoom fit to

    // Do the default zoom to fit the full network's extent.
    MBR mbr = network.getMBR();
    // Without an MBR a 100 x 100 world box with its upper-left corner at the origin is shown.
    if (mbr == null)
    {
      // The network has no MBR, so use a default extent
      viewport = new Viewport(0.0, 0.0, 100.0, 100.0, currentSize.width, currentSize.height);
    }
    else
    {
      MDPoint lowerLeft = mbr.getLow();
      MDPoint upperRight = mbr.getHigh();
      double lowerLeftX = lowerLeft.getOrd(0);
      double lowerLeftY = lowerLeft.getOrd(1);
      double upperRightX = upperRight.getOrd(0);
      double upperRightY = upperRight.getOrd(1);
      // Viewport takes the world upper-left corner (min x, max y), then world width and height,
      // then the device size; the 1.10 zoom follows the fit.
      viewport = new Viewport(lowerLeftX, upperRightY, upperRightX - lowerLeftX, upperRightY - lowerLeftY, currentSize.width, currentSize.height);
      viewport.zoom(1.10);
    }
  }

  public void zoom(double factor)
  {
    if (viewport != null)
      viewport.zoom(factor);
  }

  public void panUpLeft()
  {
    if (viewport != null)
      viewport.panUpLeft(PAN_FRACTION);
  }

  public void panUp()
  {
    if (viewport != null)
      viewport.panUp(PAN_FRACTION);
  }

  public void panUpRight()
  {
    if (viewport != null)
      viewport.panUpRight(PAN_FRACTION);
  }

  public void panLeft()
  {
    if (viewport != null)
      viewport.panLeft(PAN_FRACTION);
  }

  public void panRight()
  {
    if (viewport != null)
      viewport.panRight(PAN_FRACTION);
  }

  public void panDownLeft()
  {
    if (viewport != null)
      viewport.panDownLeft(PAN_FRACTION);
  }

  public void panDown()
  {
    if (viewport != null)
      viewport.panDown(PAN_FRACTION);
  }

  public void panDownRight()
  {
    if (viewport != null)
      viewport.panDownRight(PAN_FRACTION);
  }

  /**
   * Called by the root frame to clear or reset the state of any previously selected
   * or highlighted nodes, links, and paths.
   */
  void clearSelectedFeatures()
  {
    selectedLinks.clear();
    selectedNodes.clear();
    selectedPaths.clear();
    clearAnalysisInputFeatures();
    // Shape points are cleared along with the selections, so the dotted editing line disappears
    // with them.
    shapePoints.clear();
  }

  void clearAnalysisInputFeatures()
  {
    analysisStartNodes.clear();
    analysisEndNodes.clear();
  }

  void showcaseNode(Node node)
  {
    if (!NodeUtilities.nodeIsDisplayable(node))
    {
      clearSelectedFeatures();
      JOptionPane.showMessageDialog(rootFrame,
                                    "Node " + node.getID() + " could not be displayed\n" +
                                    "because its geometry information is\n" +
                                    "invalid or incomplete.",
                                    "Cannot display node " + node.getID(),
                                    JOptionPane.INFORMATION_MESSAGE);
      rerender();
      return;
    }

    clearSelectedFeatures();
    selectedNodes.add(node);

    // The viewport should be updated to pan to this node.
    // We find a reference link for this node, and use the
    // extent of that link to determine a viewing area around this node.

    double x = node.getMDPoint().getOrd(0);
    double y = node.getMDPoint().getOrd(1);

    // The view around the node takes the size of a reference link's bounding box: a 4 x 2 box
    // around a node at (10, 20) has its upper-left corner at (8, 21).
    Link link = NodeUtilities.findReferenceLinkForNode(node);
    if (link != null)
    {
      MBH2D linkMBH = LinkUtilities.computeLinkMBH(link);
      double linkWidth = linkMBH.getWidth();
      double linkHeight = linkMBH.getHeight();
      viewport = new Viewport(x - (linkWidth/2.0), y + (linkHeight/2.0), linkWidth, linkHeight, currentSize.width, currentSize.height);
    }
    else
    {
      double defaultViewportExtent = 0.50;
      // Without a reference link a 0.5 x 0.5 world box centred on the node is used.
      viewport = new Viewport(x - (defaultViewportExtent/2.0), y + (defaultViewportExtent/2.0), defaultViewportExtent, defaultViewportExtent, currentSize.width, currentSize.height);
    }

    // Showcase methods replace the viewport outright and then apply 1.50, unlike the identify
    // methods, which keep the current view.
    viewport.zoom(1.50);
    rerender();
  }

  void showcaseLink(Link link)
  {
    if (!LinkUtilities.linkIsDisplayable(link))
    {
      clearSelectedFeatures();
      JOptionPane.showMessageDialog(rootFrame,
                                    "Link " + link.getID() + " could not be displayed\n" +
                                    "because its geometry information is\n" +
                                    "invalid or incomplete.",
                                    "Cannot display link " + link.getID(),
                                    JOptionPane.INFORMATION_MESSAGE);
      rerender();
      return;
    }
    MBH2D linkMBH = LinkUtilities.computeLinkMBH(link);

    clearSelectedFeatures();
    selectedLinks.add(link);

    // Update the viewport with the MBH of this selected link
    viewport = new Viewport(linkMBH.getMinX(), linkMBH.getMaxY(), linkMBH.getWidth(), linkMBH.getHeight(), currentSize.width, currentSize.height);
    viewport.zoom(1.50);
    rerender();
  }

  void showcasePath(Path path)
  {
    if (!PathUtilities.pathIsDisplayable(path))
    {
      clearSelectedFeatures();
      JOptionPane.showMessageDialog(rootFrame,
                                    "Path " + path.getID() + " could not be displayed\n" +
                                    "because its geometry information is\n" +
                                    "invalid or incomplete.",
                                    "Cannot display path " + path.getID(),
                                    JOptionPane.INFORMATION_MESSAGE);
      rerender();
      return;
    }

    MBH2D pathMBH = PathUtilities.computePathMBH(path);

    clearSelectedFeatures();
    selectedPaths.add(path);

    // Update the viewport with the MBH of this selected path
    viewport = new Viewport(pathMBH.getMinX(), pathMBH.getMaxY(), pathMBH.getWidth(), pathMBH.getHeight(), currentSize.width, currentSize.height);
    viewport.zoom(1.50);
    rerender();
  }

  void identifyNode(Node node)
  {
    if (!NodeUtilities.nodeIsDisplayable(node))
    {
      clearSelectedFeatures();
      JOptionPane.showMessageDialog(rootFrame,
                                    "Node " + node.getID() + " could not be displayed\n" +
                                    "because its geometry information is\n" +
                                    "invalid or incomplete.",
                                    "Cannot display node " + node.getID(),
                                    JOptionPane.INFORMATION_MESSAGE);
      rerender();
      return;
    }

    clearSelectedFeatures();
    selectedNodes.add(node);

    // Extend the viewport to include the node, zooming out a little if it grew
    double x = node.getMDPoint().getOrd(0);
    double y = node.getMDPoint().getOrd(1);
    // extend returns true only when the viewport had to grow; zoom is applied only then, so a node
    // already in view leaves the view unchanged.
    if (viewport.extend(x, y))
    {
      viewport.zoom(1.10);
    }

    rerender();
  }

  void identifyLink(Link link)
  {
    if (!LinkUtilities.linkIsDisplayable(link))
    {
      clearSelectedFeatures();
      JOptionPane.showMessageDialog(rootFrame,
                                    "Link " + link.getID() + " could not be displayed\n" +
                                    "because its geometry information is\n" +
                                    "invalid or incomplete.",
                                    "Cannot display link " + link.getID(),
                                    JOptionPane.INFORMATION_MESSAGE);
      rerender();
      return;
    }

    clearSelectedFeatures();
    selectedLinks.add(link);

    // Extend the viewport to include the link, zooming out a little if it grew
    if (viewport.extend(LinkUtilities.computeLinkMBH(link)))
    {
      viewport.zoom(1.10);
    }

    rerender();
  }

  void identifyPath(Path path)
  {
    if (!PathUtilities.pathIsDisplayable(path))
    {
      clearSelectedFeatures();
      JOptionPane.showMessageDialog(rootFrame,
                                    "Path " + path.getID() + " could not be displayed\n" +
                                    "because its geometry information is\n" +
                                    "invalid or incomplete.",
                                    "Cannot display path " + path.getID(),
                                    JOptionPane.INFORMATION_MESSAGE);
      rerender();
      return;
    }

    clearSelectedFeatures();
    selectedPaths.add(path);

    // Extend the viewport to include the path, zooming out a little if it grew
    if (viewport.extend(PathUtilities.computePathMBH(path)))
    {
      viewport.zoom(1.10);
    }

    rerender();
  }

  void identifyNetwork()
  {
    clearSelectedFeatures();
    rerender();
  }

  void displayAllPathsResult(Path[] paths)
  {
    clearSelectedFeatures();

    if ((paths == null) || (paths.length == 0))
    {
      rerender();
      return;
    }

    boolean atLeastOnePathMakesViewportGrow = false;

    for(int i = 0; i < paths.length; i++)
    {
      Path path = paths[i];
      // Every path is selected, displayable or not; drawPaths skips the ones that cannot be drawn,
      // and only displayable ones extend the viewport.
      selectedPaths.add(path);

      if (PathUtilities.pathIsDisplayable(path) &&
          viewport.extend(PathUtilities.computePathMBH(path)))
      {
        atLeastOnePathMakesViewportGrow = true;
      }
    }

    // A single zoom is applied after the loop, however many paths grew the viewport.
    if (atLeastOnePathMakesViewportGrow)
    {
      viewport.zoom(1.10);
    }

    rerender();
  }

  void displayTSPResult(Path path)
  {
    identifyPath(path);
  }

  void displayShortestPathResult(Path path)
  {
    identifyPath(path);
  }

  void displayNearestNeighborResult(Path[] paths)
  {
    clearSelectedFeatures();

    if ((paths == null) || (paths.length == 0))
    {
      rerender();
      return;
    }

    // The start node is taken from the first path only; each path contributes its end node, and
    // duplicates collapse in the set.
    Node analysisStartNode = paths[0].getStartNode();
    analysisStartNodes.add(analysisStartNode);
    boolean atLeastOnePathMakesViewportGrow = false;
    if (NodeUtilities.nodeIsDisplayable(analysisStartNode) && viewport.extend(NodeUtilities.computeNodeMBH(analysisStartNode)))
    {
      atLeastOnePathMakesViewportGrow = true;
    }

    for(int i = 0; i < paths.length; i++)
    {
      Path path = paths[i];
      Node analysisEndNode = path.getEndNode();
      analysisEndNodes.add(analysisEndNode);
      if (NodeUtilities.nodeIsDisplayable(analysisEndNode) && viewport.extend(NodeUtilities.computeNodeMBH(analysisEndNode)))
      {
        atLeastOnePathMakesViewportGrow = true;
      }
    }

    if (atLeastOnePathMakesViewportGrow)
    {
      viewport.zoom(1.10);
    }

    rerender();
  }

  void displayWithinCostResult(Path[] paths)
  {
    displayNearestNeighborResult(paths);
  }

  void displayReachableFromResult(int startNodeID, Node[] reachedNodes)
  {
    clearSelectedFeatures();

    if ((reachedNodes == null) || (reachedNodes.length == 0))
    {
      rerender();
      return;
    }

    // The start node is looked up by ID in the current network, which must be set.
    Node analysisStartNode = getNetwork().getNode(startNodeID);
    analysisStartNodes.add(analysisStartNode);
    boolean atLeastOneNodeMakesViewportGrow = false;
    if (NodeUtilities.nodeIsDisplayable(analysisStartNode) && viewport.extend(NodeUtilities.computeNodeMBH(analysisStartNode)))
    {
      atLeastOneNodeMakesViewportGrow = true;
    }

    for(int i = 0; i < reachedNodes.length; i++)
    {
      Node analysisEndNode = reachedNodes[i];
      analysisEndNodes.add(analysisEndNode);
      if (NodeUtilities.nodeIsDisplayable(analysisEndNode) && viewport.extend(NodeUtilities.computeNodeMBH(analysisEndNode)))
      {
        atLeastOneNodeMakesViewportGrow = true;
      }
    }

    if (atLeastOneNodeMakesViewportGrow)
    {
      viewport.zoom(1.10);
    }

    rerender();
  }

  void displayReachingToResult(int endNodeID, Node[] startNodes)
  {
    clearSelectedFeatures();

    if ((startNodes == null) || (startNodes.length == 0))
    {
      rerender();
      return;
    }

    Node analysisEndNode = getNetwork().getNode(endNodeID);
    analysisEndNodes.add(analysisEndNode);
    boolean atLeastOneNodeMakesViewportGrow = false;
    if (NodeUtilities.nodeIsDisplayable(analysisEndNode) && viewport.extend(NodeUtilities.computeNodeMBH(analysisEndNode)))
    {
      atLeastOneNodeMakesViewportGrow = true;
    }

    for(int i = 0; i < startNodes.length; i++)
    {
      Node analysisStartNode = startNodes[i];
      analysisStartNodes.add(analysisStartNode);
      if (NodeUtilities.nodeIsDisplayable(analysisStartNode) && viewport.extend(NodeUtilities.computeNodeMBH(analysisStartNode)))
      {
        atLeastOneNodeMakesViewportGrow = true;
      }
    }

    if (atLeastOneNodeMakesViewportGrow)
    {
      viewport.zoom(1.10);
    }

    rerender();
  }

  void displayMCSTResult(Link[] tree)
  {
    clearSelectedFeatures();

    if ((tree == null) || (tree.length == 0))
    {
      rerender();
      return;
    }

    for(int i = 0; i < tree.length; i++)
      selectedLinks.add(tree[i]);
    // The tree is shown against the full network extent instead of extending the current view.
    zoomFit();
    rerender();
  }

  private Object[] getFeaturesAtScreenLocation(int screenX, int screenY)
  {
    // If no nodes and links are currently displayable, return immediately.
    if ((displayableFeatures == null) || (displayableFeatures.isEmpty()))
      return new Object[0]; // Indicate that no features were found

    // The pick rectangle is 6 x 6 device pixels around the click: a click at (100, 50) gives x
    // 97..103 and y 47..53.
    int devPickRectMinX = screenX - (DEVICE_PICK_RECT_WIDTH/2);
    int devPickRectMinY = screenY - (DEVICE_PICK_RECT_HEIGHT/2);
    int devPickRectMaxX = devPickRectMinX + DEVICE_PICK_RECT_WIDTH;
    int devPickRectMaxY = devPickRectMinY + DEVICE_PICK_RECT_HEIGHT;

    double minX = viewport.deviceXToWorldX(devPickRectMinX);
    double maxX = viewport.deviceXToWorldX(devPickRectMaxX);
    // Device y grows downward while world y grows upward, so the device maximum y gives the world
    // minimum y and the reverse.
    double minY = viewport.deviceYToWorldY(devPickRectMaxY);
    double maxY = viewport.deviceYToWorldY(devPickRectMinY);
    MBH2D pickRect = new MBH2D(minX, maxX, minY, maxY);

    ArrayList featuresInPickRect = displayableFeatures.getFeaturesInWorldCoordPickRect(pickRect);
    if (featuresInPickRect.size() == 0)
      return new Object[0]; // Indicate that no features were found

    // A single hit is returned as found, node or link.
    if (featuresInPickRect.size() == 1)
      return featuresInPickRect.toArray();

    // If we get to this point, then we know that there are at least two features within the pick radius.
    // If exactly one of them is a node, only that node is returned.
    // If there are no nodes and all the links are co-links, only the first link is returned.
    int numberOfNodes = 0;
    Node onlyNode = null;
    int size = featuresInPickRect.size();
    for(int i = 0; i < size; i++)
    {
      Object feature = featuresInPickRect.get(i);
      if (feature instanceof Node)
      {
        numberOfNodes++;
        onlyNode = (Node)feature;
      }
    }

    // A lone node among several hits wins over the links that pass near it, so clicking a node
    // picks the node rather than its links.
    if (numberOfNodes == 1)
    {
      Object[] result = new Object[1];
      result[0] = onlyNode;
      return result;
    }
    else if ((featuresInPickRect.size() >= 2) && (numberOfNodes == 0))
    {
      // Check whether all the links are pairwise co-links
      boolean allLinksAreCoLinks = true;
      // Each unordered pair is tested once (j < i): three links take three checks, and the loops
      // stop at the first pair that are not co-links.
      for(int i = 0; (i < featuresInPickRect.size()) && allLinksAreCoLinks; i++)
      {
        for(int j = 0; (j < i) && allLinksAreCoLinks; j++)
        {
          if (!LinkUtilities.twoLinksAreCoLinks((Link)featuresInPickRect.get(i),
                                                (Link)featuresInPickRect.get(j)))
          {
            allLinksAreCoLinks = false;
          }
        }
      }

      if (allLinksAreCoLinks)
      {
        // Since all the links are co-links, just return the
        // first element in the ArrayList.
        Object[] result = new Object[1];
        result[0] = featuresInPickRect.get(0);
        return result;
      }
      else
      {
        // Otherwise, just return all the links found in the pick rect
        // since there are at least two of them.
        return featuresInPickRect.toArray();
      }
    }

    // Two or more nodes, or a mix that falls through above, return every hit; callers use element
    // 0.
    return featuresInPickRect.toArray();
  }

  public void mouseClicked(MouseEvent e)
  {
    if (getNetwork() == null)
      return;

    if (mode.equals(Mode.BROWSING_MODE))
    {
      // Only left clicks act; with several hits the first element of the returned array is used.
      if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) // left mouse button pressed
      {
        Object[] featuresAtLocation = getFeaturesAtScreenLocation(e.getX(), e.getY());
        if (featuresAtLocation.length == 0)
        {
          return;
        }
        else if (featuresAtLocation[0] instanceof Node)
        {
          Node node = (Node)featuresAtLocation[0];
          rootFrame.displayNodeInformation(node);
          // When the user left clicks on a screen coordinate or geographic
          // position, we want to cause this node to be highlighted, and to have
          // its mbh in current extent of viewport.
          identifyNode(node);
        }
        else if (featuresAtLocation[0] instanceof Link)
        {
          Link link = (Link)featuresAtLocation[0];
          rootFrame.displayLinkInformation(link);
          identifyLink(link);
        }
      }
    }
    else if (mode.equals(Mode.ANALYSIS_MODE))
    {
      if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) // left mouse button pressed
      {
        Object[] featuresAtLocation = getFeaturesAtScreenLocation(e.getX(), e.getY());
        if (featuresAtLocation.length == 0)
        {
          return;
        }
        else if (featuresAtLocation[0] instanceof Node)
        {
          Node node = (Node)featuresAtLocation[0];
          rootFrame.currentAnalysisPanel.inputNode(node);
        }
        else if (featuresAtLocation[0] instanceof Link)
        {
          Link link = (Link)featuresAtLocation[0];
          rootFrame.currentAnalysisPanel.inputLink(link);
        }
      }
    }
    else if (mode.equals(Mode.EDITING_MODE))
    {
      if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) // left mouse button pressed
      {
        // In editing mode the world position of every left click goes to the editing panel first,
        // even when no feature is hit.
        double x = viewport.deviceXToWorldX(e.getX());
        double y = viewport.deviceYToWorldY(e.getY());
        rootFrame.currentEditingPanel.inputWorldXY(x, y);

        Object[] featuresAtLocation = getFeaturesAtScreenLocation(e.getX(), e.getY());
        if (featuresAtLocation.length == 0)
        {
          return;
        }
        else if (featuresAtLocation[0] instanceof Node)
        {
          Node node = (Node)featuresAtLocation[0];
          rootFrame.currentEditingPanel.inputNode(node);
        }
        else if (featuresAtLocation[0] instanceof Link)
        {
          Link link = (Link)featuresAtLocation[0];
          rootFrame.currentEditingPanel.inputLink(link);
        }
      }
    }
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) // right mouse button pressed
    {
      mouseReleasedX = e.getX();
      mouseReleasedY = e.getY();
      mouseCurrentlyBeingDragged = false;

      // Determine the corners of the dragged rectangle, regardless of the
      // direction in which the user dragged the mouse.
      int minX, maxX, minY, maxY;
      if (mousePressedX < mouseReleasedX)
      {
        minX = mousePressedX;
        maxX = mouseReleasedX;
      }
      else
      {
        minX = mouseReleasedX;
        maxX = mousePressedX;
      }

      if (mousePressedY < mouseReleasedY)
      {
        minY = mousePressedY;
        maxY = mouseReleasedY;
      }
      else
      {
        minY = mouseReleasedY;
        maxY = mousePressedY;
      }

      // With no viewport there is nothing to zoom, so the rubber band is just erased.
      if (viewport == null)
      {
        repaint();
        return;
      }

      // The dragged box must be more than 2 pixels in both directions to zoom; a press at (10,10)
      // and release at (12,40) is 2 wide, so it only repaints to erase the rubber band.
      int minPixelDifferenceInOrdinate = 2;
      if ((maxX - minX > minPixelDifferenceInOrdinate) &&
          (maxY - minY > minPixelDifferenceInOrdinate))
      {
        // In this case, the user successfully dragged out a big enough rectangle
        // that it should be used to zoom in.
        double minWorldX = viewport.deviceXToWorldX(minX);
        // The top device edge (minY) maps to the world maximum y, which the Viewport takes as its
        // upper-left corner.
        double maxWorldY = viewport.deviceYToWorldY(minY);
        double maxWorldX = viewport.deviceXToWorldX(maxX);
        double minWorldY = viewport.deviceYToWorldY(maxY);
        viewport = new Viewport(minWorldX, maxWorldY, maxWorldX - minWorldX, maxWorldY - minWorldY, currentSize.width, currentSize.height);
        rerender();
      }
      else
      {
        repaint();
      }
    }
  }

  public void mousePressed(MouseEvent e)
  {
    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) // right mouse button pressed
    {
      // A right-button press starts the rubber band; paintComponent draws it from here to the
      // latest drag point.
      mousePressedX = e.getX();
      mousePressedY = e.getY();
      mouseCurrentlyBeingDragged = true;
    }
  }

  public void mouseMoved(MouseEvent e)
  {
    mouseMovedX = e.getX();
    mouseMovedY = e.getY();
    // Before any viewport exists, raw screen coordinates are shown; afterwards, world coordinates.
    if (viewport == null)
    {
      rootFrame.mousePanel.setMouseScreenX(mouseMovedX);
      rootFrame.mousePanel.setMouseScreenY(mouseMovedY);
    }
    else
    {
      // Update the mouse position display pane with the current mouse coordinates in world coordinates
      rootFrame.mousePanel.setMouseX(viewport.deviceXToWorldX(mouseMovedX));
      rootFrame.mousePanel.setMouseY(viewport.deviceYToWorldY(mouseMovedY));
    }
  }

  public void mouseDragged(MouseEvent e)
  {
    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) // right mouse button pressed and held down
    {
      mouseDraggedX = e.getX();
      mouseDraggedY = e.getY();

      repaint();
    }
  }

  public String getToolTipText(MouseEvent e)
  {
    if (getNetwork() == null)
      return "There is no network loaded";

    Object[] featuresAtLocation = getFeaturesAtScreenLocation(e.getX(), e.getY());
    if (featuresAtLocation == null)
      return null;

    StringBuffer sb;
    // A single hit shows, for example, Node(id="5" name="A"); several hits show the zoom hint
    // instead.
    if (featuresAtLocation.length == 1)
    {
      if (featuresAtLocation[0] instanceof Node)
      {
        Node node = (Node)featuresAtLocation[0];

        sb = new StringBuffer();
        sb.append("Node");
        sb.append("(");
        sb.append("id=");
        sb.append("\"");
        sb.append(node.getID());
        sb.append("\"");
        sb.append(" name=");
        sb.append("\"");
        sb.append(node.getName());
        sb.append("\"");
        sb.append(")");

        return sb.toString();
      }
      else if (featuresAtLocation[0] instanceof Link)
      {
        Link link = (Link)featuresAtLocation[0];

        sb = new StringBuffer();
        sb.append("Link");
        sb.append("(");
        sb.append("id=");
        sb.append("\"");
        sb.append(link.getID());
        sb.append("\"");
        sb.append(" name=");
        sb.append("\"");
        sb.append(link.getName());
        sb.append("\"");
        sb.append(")");

        return sb.toString();
      }
    }
    else if (featuresAtLocation.length > 1)
    {
      return "Drag a zoom rectangle with the right mouse button";
    }

    return null;
  }

  public JToolTip createToolTip()
  {
    JToolTip toolTip = super.createToolTip();
    toolTip.setBackground(rootFrame.oracleBlue);
    toolTip.setForeground(Color.white);
    return toolTip;
  }
}
