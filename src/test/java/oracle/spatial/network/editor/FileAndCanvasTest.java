/*
 * Drives the editor end to end on networks read from XML files: each test loads a file through the
 * File menu, then checks the loaded Network model, pixels in the canvas's back buffer and the
 * world rectangle the viewport shows. The three private helpers turn world coordinates into canvas
 * pixels, sample the buffered image and read the current view, each on the event dispatch thread
 * where the editor's Swing state lives. Pixel and view checks depend on the viewport's transform
 * at that moment, so every one of them follows a robot.waitForIdle or a waitUntil that lets a
 * zoom, pan or redraw finish first.
 */
package oracle.spatial.network.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;

import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkFactory;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

import org.assertj.swing.fixture.JButtonFixture;
import org.assertj.swing.fixture.JComboBoxFixture;
import org.junit.Test;

/**
 * A network read from an XML file, drawn, browsed on the canvas and written back.
 */
public class FileAndCanvasTest extends EditorTestSupport
{
  /**
   * Maps a world point to the pixel where it is drawn, using the viewport's current transform, so
   * the same world point gives a different pixel after any zoom or pan.
   */
  private Point devicePoint(double x, double y)
  {
    return onEdt(() -> new Point(editor.canvasPanel.viewport.worldXToDeviceX(x),
                                 editor.canvasPanel.viewport.worldYToDeviceY(y)));
  }

  /**
   * Reads the colour from the canvas's buffered image bi rather than the screen; new Color(int)
   * ignores the alpha byte, so an equality test against Color.black or Color.gray compares only
   * red, green and blue.
   */
  private Color pixel(Point point)
  {
    return onEdt(() -> new Color(editor.canvasPanel.bi.getRGB(point.x, point.y)));
  }

  /**
   * Returns the world rectangle the viewport shows, as its toMBH2D gives it.
   */
  private MBH2D view()
  {
    return onEdt(() -> editor.canvasPanel.viewport.toMBH2D());
  }

  @Test
  public void readsDrawsAndWritesBackTheSameNetwork() throws Exception
  {
    readNetworkFromFile(sampleNetworkFile());
    Network first = onEdt(() -> editor.canvasPanel.getNetwork());
    assertEquals("SAMPLE", onEdt(() -> editor.networkNameLabel.getText()));
    assertEquals(5, first.getNoOfNodes());
    assertEquals(6, first.getNoOfLinks());
    // Link 10 keeps all three coordinate pairs from its LineString, bend at (2,-1) included, while
    // link 11 had no LineString and so reads back with a null geometry.
    assertArrayEquals(new double[] {0, 0, 2, -1, 4, 0},
                      first.getLink(10).getGeometry().getOrdinatesArray(), 0);
    assertNull(first.getLink(11).getGeometry());
    // The entities in node 2's name attribute are decoded on read: &amp;, &lt;, &gt; and &quot;
    // come back as &, <, > and ".
    assertEquals("two & <2> \"b\"", first.getNode(2).getName());
    // the nodes and the bent link are drawn
    assertEquals(Color.black, pixel(devicePoint(4, 3)));
    // The bend point (2,-1) lies off the straight line from node 1 to node 2, which runs along y =
    // 0, so a gray pixel there shows the link is drawn along its stored geometry.
    assertEquals(Color.gray, pixel(devicePoint(2, -1)));

    // The file lives in the TemporaryFolder rule's directory, which JUnit deletes after the test.
    File written = new File(folder.getRoot(), "written.xml");
    clickMenu("File", "Write current network to file...");
    chooseFile(written);
    // The write is confirmed only through the status bar text, so the test polls for its ending
    // rather than checking the file.
    waitUntil("written", () -> statusMessage().endsWith("to file...done"));

    // the loaded network counts as modified, so a new read asks first; No keeps it
    clickMenu("File", "Read network from file...");
    // Index 1 is the second button of the unsaved-changes prompt; identity at 315 proves the
    // canvas still holds the very same Network object, not a reload of it.
    chooseOption(1);
    robot.waitForIdle();
    assertEquals("Load network from file cancelled.", statusMessage());
    assertSame(first, onEdt(() -> editor.canvasPanel.getNetwork()));

    clickMenu("File", "Read network from file...");
    // dismissOptionPane answers with the first option, so this time the prompt lets the read go on
    // to the file chooser.
    assertTrue(dismissOptionPane().contains("has changes that have not been saved"));
    chooseFile(written);
    // displayableFeatures is already non-null from the first network, so only the change of
    // Network instance shows that the reload has finished.
    waitUntil("read back", () -> editor.canvasPanel.getNetwork() != first
                                   && editor.canvasPanel.displayableFeatures != null);
    Network second = onEdt(() -> editor.canvasPanel.getNetwork());
    assertEquals(first.getName(), second.getName());
    // Each node is looked up by ID in the reloaded network; names and both ordinates must match
    // exactly (delta 0), so node 2's markup characters must survive both the write and the
    // re-read.
    for (Node node : first.getNodeArray())
    {
      Node copy = second.getNode(node.getID());
      assertEquals(node.getName(), copy.getName());
      assertEquals(node.getMDPoint().getOrd(0), copy.getMDPoint().getOrd(0), 0);
      assertEquals(node.getMDPoint().getOrd(1), copy.getMDPoint().getOrd(1), 0);
    }
    // The count is checked before the loop because the loop walks only the first network's links
    // and would not notice extra links in the second.
    assertEquals(first.getNoOfLinks(), second.getNoOfLinks());
    for (Link link : first.getLinkArray())
    {
      Link copy = second.getLink(link.getID());
      assertEquals(link.getName(), copy.getName());
      assertEquals(link.getCost(), copy.getCost(), 0);
      assertEquals(link.getStartNode().getID(), copy.getStartNode().getID());
      assertEquals(link.getEndNode().getID(), copy.getEndNode().getID());
      // A link written without geometry must read back without one, and link 10's bent geometry
      // must come back ordinate for ordinate.
      if (link.getGeometry() == null)
      {
        assertNull(copy.getGeometry());
      }
      else
      {
        assertArrayEquals(link.getGeometry().getOrdinatesArray(),
                          copy.getGeometry().getOrdinatesArray(), 0);
      }
    }
  }

  @Test
  public void aSelfLoopIsDrawnAsACircleAndLinksGetArrowheads() throws Exception
  {
    readNetworkFromFile(writeFile("loop.xml",
      "<network name=\"LOOP\"><node id=\"1\" name=\"a\" x=\"0\" y=\"0\"/>"
      + "<node id=\"2\" name=\"b\" x=\"4\" y=\"0\"/>"
      + "<link id=\"1\" name=\"ab\" start_node_id=\"1\" end_node_id=\"2\" cost=\"1\"/>"
      + "<link id=\"2\" name=\"aa\" start_node_id=\"1\" end_node_id=\"1\" cost=\"1\"/></network>"));
    // the loop is a circle through the node, as wide as the reference link 1 is long on average
    // with its height (4 + 0) / 2, so its right-most vertex is (1, 1)
    assertEquals(Color.gray, pixel(devicePoint(1, 1)));
    Point end = devicePoint(4, 0);
    // Link 1 runs from (0,0) to the end point (4,0); pixels 4 back along x and 4 above or below
    // its tip fall on the arrowhead's two barbs, drawn magenta.
    assertEquals(Color.magenta, pixel(new Point(end.x - 4, end.y - 4)));
    assertEquals(Color.magenta, pixel(new Point(end.x - 4, end.y + 4)));
  }

  @Test
  public void aFileThatIsNotANetworkIsRefused() throws Exception
  {
    // Nothing was loaded before this read, so after the error dialog the canvas must still have no
    // network; the status message is polled only after the dialog is answered.
    clickMenu("File", "Read network from file...");
    chooseFile(writeFile("bad.xml", "this is not xml"));
    assertEquals("Error attempting to load network", optionPaneTitle());
    dismissOptionPane();
    waitUntil("failure shown", () -> statusMessage().equals("Network could not be loaded."));
    assertNull(onEdt(() -> editor.canvasPanel.getNetwork()));
  }

  @Test
  public void zoomPanAndDragRectangleChangeTheView() throws Exception
  {
    readNetworkFromFile(sampleNetworkFile());
    MBH2D fit = view();
    // the fitted view holds the whole network, the bent link's lowest point too
    assertTrue(fit.getMinX() < 0 && fit.getMaxX() > 4 && fit.getMinY() < -1 && fit.getMaxY() > 3);
    window.button(buttonWithText("Zoom In")).click();
    robot.waitForIdle();
    // Zoom In halves the fitted width w; the two Zoom Outs then take it from w/2 to w to 2w,
    // checked at 391.
    assertEquals(fit.getWidth() / 2, view().getWidth(), 1e-9);
    window.button(buttonWithText("Zoom Out")).click();
    window.button(buttonWithText("Zoom Out")).click();
    robot.waitForIdle();
    assertEquals(fit.getWidth() * 2, view().getWidth(), 1e-9);
    window.button(buttonWithText("Fit to Window")).click();
    robot.waitForIdle();
    assertEquals(fit.getMinX(), view().getMinX(), 1e-9);

    // Each pan shifts the view by a fifth of its size: from the fitted view, Pan Right adds 0.2 ×
    // width to minX.
    onEdt(() -> {
      editor.panRightButton.doClick();
      return null;
    });
    robot.waitForIdle();
    assertEquals(fit.getMinX() + 0.2 * fit.getWidth(), view().getMinX(), 1e-9);
    // Pan Down-Left moves x back by the same 0.2 × width, returning minX to the fitted value, and
    // lowers minY by 0.2 × height.
    onEdt(() -> {
      editor.panDownLeftButton.doClick();
      return null;
    });
    robot.waitForIdle();
    assertEquals(fit.getMinX(), view().getMinX(), 1e-9);
    assertEquals(fit.getMinY() - 0.2 * fit.getHeight(), view().getMinY(), 1e-9);

    // A right-button drag from node 4 at (0,3) to node 2 at (4,0) marks the box of nodes 1 to 4,
    // so the new view is narrower than the fitted one yet still reaches about x 0 to 4 and y 3,
    // within the 0.2 slack.
    Point from = devicePoint(0, 3);
    Point to = devicePoint(4, 0);
    rightDrag(from, to);
    robot.waitForIdle();
    MBH2D zoomed = view();
    assertTrue(zoomed.getWidth() < fit.getWidth());
    assertTrue(zoomed.getMinX() > -0.2 && zoomed.getMaxX() > 3.8 && zoomed.getMaxY() > 2.8);
  }

  @Test
  public void clickingANodeOpensItsPanelAndTheMousePanelFollows() throws Exception
  {
    readNetworkFromFile(sampleNetworkFile());
    Network network = onEdt(() -> editor.canvasPanel.getNetwork());
    Point nodeFour = devicePoint(0, 3);
    // A click on node 4's pixel makes a NodePanel for node 4 current, adds the node to
    // selectedNodes and repaints it green; the tooltip is then asked for with a synthetic
    // MOUSE_MOVED event at the same pixel.
    robot.click(editor.canvasPanel, nodeFour);
    robot.waitForIdle();
    InformationPanel panel = onEdt(() -> editor.getCurrentInformationPanel());
    assertTrue(panel instanceof NodePanel);
    assertSame(network.getNode(4), ((NodePanel) panel).getNode());
    assertTrue(onEdt(() -> editor.canvasPanel.selectedNodes.contains(network.getNode(4))));
    assertEquals(Color.green, pixel(nodeFour));
    assertEquals("Node(id=\"4\" name=\"four\")", onEdt(() -> editor.canvasPanel.getToolTipText(
      new MouseEvent(editor.canvasPanel, MouseEvent.MOUSE_MOVED, 0, 0, nodeFour.x, nodeFour.y, 0, false))));

    // (2,3) is the midpoint of link 13 from (0,3) to (4,3), far from any node, so the click picks
    // the link; 10 pixels to the right still lies on it and is drawn blue once it is selected.
    Point onLinkD = devicePoint(2, 3);
    robot.click(editor.canvasPanel, onLinkD);
    robot.waitForIdle();
    assertSame(network.getLink(13), ((LinkPanel) onEdt(() -> editor.getCurrentInformationPanel())).getLink());
    assertEquals(Color.blue, pixel(new Point(onLinkD.x + 10, onLinkD.y)));

    // Moving the mouse writes its world position into the mouse panel; the 0.05 tolerance allows
    // for the pixel grid rounding the inverse transform.
    robot.moveMouse(editor.canvasPanel, devicePoint(1, 2));
    robot.waitForIdle();
    assertEquals(1.0, Double.parseDouble(onEdt(() -> editor.mousePanel.xTextField.getText())), 0.05);
    assertEquals(2.0, Double.parseDouble(onEdt(() -> editor.mousePanel.yTextField.getText())), 0.05);
  }

  @Test
  public void informationPanelsOpenTheRelatedFeatures() throws Exception
  {
    readNetworkFromFile(sampleNetworkFile());
    Network network = onEdt(() -> editor.canvasPanel.getNetwork());
    onEdt(() -> {
      editor.displayNodeInformation(network.getNode(1));
      return null;
    });
    NodePanel nodePanel = (NodePanel) onEdt(() -> editor.getCurrentInformationPanel());
    assertEquals(4, (int) onEdt(() -> nodePanel.outLinksComboBox.getItemCount()));
    // Picking an ID in a related-feature combo replaces the editor's current information panel
    // with that feature's panel, which the next line reads back.
    new JComboBoxFixture(robot, nodePanel.outLinksComboBox).selectItem("12");
    LinkPanel linkPanel = (LinkPanel) onEdt(() -> editor.getCurrentInformationPanel());
    assertSame(network.getLink(12), linkPanel.getLink());

    // Link 12 runs from node 1 to node 4, so its end-node button opens node 4, whose in-links
    // combo lists 12 again.
    new JButtonFixture(robot, linkPanel.showEndNodeButton).click();
    NodePanel endPanel = (NodePanel) onEdt(() -> editor.getCurrentInformationPanel());
    assertSame(network.getNode(4), endPanel.getNode());
    new JComboBoxFixture(robot, endPanel.inLinksComboBox).selectItem("12");
    assertSame(network.getLink(12), ((LinkPanel) onEdt(() -> editor.getCurrentInformationPanel())).getLink());

    // link 14 runs 3 to 1 and link 15 back from 1 to 3: they are co-links; link 13 has none
    onEdt(() -> {
      editor.displayLinkInformation(network.getLink(13));
      return null;
    });
    LinkPanel noCoLinks = (LinkPanel) onEdt(() -> editor.getCurrentInformationPanel());
    // Link 13 from 4 to 3 has no link running back from 3 to 4, so its co-links combo is disabled.
    assertTrue(onEdt(() -> !noCoLinks.coLinksComboBox.isEnabled()));
    onEdt(() -> {
      editor.displayLinkInformation(network.getLink(14));
      return null;
    });
    LinkPanel coLinks = (LinkPanel) onEdt(() -> editor.getCurrentInformationPanel());
    new JComboBoxFixture(robot, coLinks.coLinksComboBox).selectItem("15");
    LinkPanel coLinkPanel = (LinkPanel) onEdt(() -> editor.getCurrentInformationPanel());
    assertSame(network.getLink(15), coLinkPanel.getLink());
    new JButtonFixture(robot, coLinkPanel.showNetworkButton).click();
    assertTrue(onEdt(() -> editor.getCurrentInformationPanel()) instanceof NetworkPanel);
    assertEquals("5", onEdt(() -> ((NetworkPanel) editor.getCurrentInformationPanel()).nodeCountTextField.getText()));

    // a second link from 1 to 3 is a multi-link of link 15; a path along it contains it
    Link second = NetworkFactory.createSDOLink(16, "g", network.getNode(1), network.getNode(3), 12, null);
    Path along = NetworkFactory.createPath(network.getNode(1), network.getNode(3), new Link[] {second});
    // The path ID 5 is the text later picked from the containing-paths combo.
    along.setID(5);
    // The link and path are added on the event dispatch thread, and link 15's panel is opened only
    // after that, so its combos list link 16 and path 5.
    onEdt(() -> {
      network.addLink(second);
      network.addPath(along);
      editor.displayLinkInformation(network.getLink(15));
      return null;
    });
    new JComboBoxFixture(robot, ((LinkPanel) onEdt(() -> editor.getCurrentInformationPanel())).multiLinksComboBox).selectItem("16");
    LinkPanel multiLinkPanel = (LinkPanel) onEdt(() -> editor.getCurrentInformationPanel());
    assertSame(second, multiLinkPanel.getLink());
    new JComboBoxFixture(robot, multiLinkPanel.containingPathsComboBox).selectItem("5");
    PathPanel pathPanel = (PathPanel) onEdt(() -> editor.getCurrentInformationPanel());
    assertSame(along, pathPanel.getPath());
    // Path 5 runs from node 1 to node 3, so its nodes combo offers "3", which opens node 3's
    // panel.
    new JComboBoxFixture(robot, pathPanel.nodesComboBox).selectItem("3");
    assertSame(network.getNode(3), ((NodePanel) onEdt(() -> editor.getCurrentInformationPanel())).getNode());
  }

  /**
   * Builds a right-button press, drag and release and dispatches each straight to the canvas on
   * the event dispatch thread, so the drag needs no real pointer movement; the release happens at
   * the drag's end point.
   */
  private void rightDrag(Point from, Point to)
  {
    int[] types = {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED};
    Point[] points = {from, to, to};
    for (int i = 0; i < types.length; i++)
    {
      // BUTTON3_DOWN_MASK in the modifiers and BUTTON3 as the button make both getModifiersEx and
      // getButton report the right button; the click count is 1.
      MouseEvent event = new MouseEvent(editor.canvasPanel, types[i], System.currentTimeMillis(),
                                        java.awt.event.InputEvent.BUTTON3_DOWN_MASK,
                                        points[i].x, points[i].y, 1, false, MouseEvent.BUTTON3);
      onEdt(() -> {
        editor.canvasPanel.dispatchEvent(event);
        return null;
      });
    }
  }

  /**
   * Matches a JButton only by exact text equality, so "Zoom In" does not match "Zoom Out" or a
   * label with extra spaces.
   */
  private static org.assertj.swing.core.GenericTypeMatcher<javax.swing.JButton> buttonWithText(String text)
  {
    return new org.assertj.swing.core.GenericTypeMatcher<javax.swing.JButton>(javax.swing.JButton.class)
    {
      protected boolean isMatching(javax.swing.JButton button)
      {
        return text.equals(button.getText());
      }
    };
  }
}
