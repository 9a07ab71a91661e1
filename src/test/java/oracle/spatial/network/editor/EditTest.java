/*
 * Exercises the Edit menu: it creates a network through its panel, adds nodes, links and paths,
 * adds an analysis result path to the network, and deletes a node, a link and a path. Each case
 * checks the network model, the information panel shown afterwards, the canvas features and the
 * dialogs that refuse bad input. The open helpers click a menu item, wait for idle and read the
 * editor's current editing panel. createRoads and addNode build on them, so tests start either
 * from an empty undirected ROADS network or from the sample file.
 */
package oracle.spatial.network.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.FocusEvent;


import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

import org.assertj.swing.fixture.JCheckBoxFixture;
import org.junit.Test;

/**
 * The Edit menu and its editing panels.
 */
public class EditTest extends EditorTestSupport
{
  private <T extends EditingPanel> T open(String item)
  {
    clickMenu("Edit", item);
    robot.waitForIdle();
    return (T) onEdt(() -> editor.currentEditingPanel);
  }

  private Network network()
  {
    return onEdt(() -> editor.canvasPanel.getNetwork());
  }

  /**
   * Answers the network type question with the first option; option 1 is refused as an LRS network
   * in the first test.
   */
  private CreateSDONetworkPanel openCreateNetwork()
  {
    clickMenu("Edit", "Create new network...");
    chooseOption(0);
    robot.waitForIdle();
    return (CreateSDONetworkPanel) onEdt(() -> editor.currentEditingPanel);
  }

  private void fillNumbers(CreateSDONetworkPanel panel)
  {
    type(panel.noOfHierarchyLevelsTextField, "1");
    type(panel.sridTextField, "0");
  }

  private void createRoads()
  {
    CreateSDONetworkPanel panel = openCreateNetwork();
    fillNumbers(panel);
    type(panel.networkNameTextField, "ROADS");
    onEdt(() -> {
      // leaving the field; without a window manager here the focus cannot move by itself
      FocusEvent left = new FocusEvent(panel.networkNameTextField, FocusEvent.FOCUS_LOST);
      // Calling each focus listener's focusLost by hand makes the panel derive the table names
      // from the network name, so ROADS gives ROADS_NODE$ and ROADS_PLINK$.
      for (java.awt.event.FocusListener listener : panel.networkNameTextField.getFocusListeners())
      {
        listener.focusLost(left);
      }
      return null;
    });
    assertEquals("ROADS_NODE$", onEdt(() -> panel.nodeTableNameTextField.getText()));
    assertEquals("ROADS_PLINK$", onEdt(() -> panel.pathLinkTableNameTextField.getText()));
    // Unchecking the box makes the new network undirected.
    new JCheckBoxFixture(robot, panel.isDirectedCheckBox).uncheck();
    click(panel.createButton);
  }

  /**
   * Returns the Node shown in the NodePanel that appears once the node is created.
   */
  private Node addNode(String id, String x, String y)
  {
    CreateSDONodePanel panel = open("Add new node to network...");
    type(panel.idTextField, id);
    type(panel.nameTextField, "n" + id);
    type(panel.xTextField, x);
    type(panel.yTextField, y);
    click(panel.createButton);
    return ((NodePanel) onEdt(() -> editor.getCurrentInformationPanel())).getNode();
  }

  @Test
  public void createNewNetworkMakesAnEmptySpatialNetwork()
  {
    createRoads();
    // The new network is empty and undirected, takes its link table name from ROADS, and is
    // rendered with a non-null feature list.
    Network network = network();
    assertEquals("ROADS", network.getName());
    assertTrue(network.isUndirected());
    assertEquals(0, network.getNoOfNodes());
    assertEquals("ROADS_LINK$", network.getLinkTableName());
    assertEquals("Rendering ROADS...done.", statusMessage());
    assertEquals("ROADS", onEdt(() -> editor.networkNameLabel.getText()));
    assertNotNull(onEdt(() -> editor.canvasPanel.displayableFeatures));

    clickMenu("Edit", "Create new network...");
    chooseOption(1);
    assertTrue(dismissOptionPane().startsWith("Creation of LRS Networks is not supported"));
  }

  @Test
  public void createNetworkPanelRefusesBadInput()
  {
    // The empty name is reported first. After the name is filled in, a node table name containing
    // a space is refused, and no network is created.
    CreateSDONetworkPanel panel = openCreateNetwork();
    fillNumbers(panel);
    click(panel.createButton);
    assertEquals("Network name cannot be the empty string!", dismissOptionPane());
    type(panel.networkNameTextField, "ROADS");
    type(panel.nodeTableNameTextField, "ROADS NODES");
    click(panel.createButton);
    assertEquals("Node table name not allowed to contain spaces!", dismissOptionPane());
    assertNull(network());
  }

  @Test
  public void addNodeByFieldsAndByACanvasClick()
  {
    createRoads();
    // The node returned is the same object the network holds, the status switches to Modified, and
    // the canvas has exactly one feature.
    Node typed = addNode("1", "0", "0");
    assertSame(network().getNode(1), typed);
    assertEquals("Modified", onEdt(() -> editor.modifiedStatusLabel.getText()));
    assertTrue(onEdt(() -> editor.canvasPanel.displayableFeatures.size()) == 1);

    CreateSDONodePanel panel = open("Add new node to network...");
    // With node 1 present, the panel proposes ID 2. A click on the canvas fills the x field with
    // the world coordinate of the clicked pixel, converted by the viewport.
    assertEquals("2", onEdt(() -> panel.idTextField.getText()));
    Point where = new Point(200, 100);
    robot.click(editor.canvasPanel, where);
    robot.waitForIdle();
    double x = onEdt(() -> editor.canvasPanel.viewport.deviceXToWorldX(where.x));
    assertEquals(x, Double.parseDouble(onEdt(() -> panel.xTextField.getText())), 1e-9);
    click(panel.createButton);
    assertEquals(x, network().getNode(2).getMDPoint().getOrd(0), 1e-9);

    // a taken id asks for another
    CreateSDONodePanel again = open("Add new node to network...");
    type(again.idTextField, "1");
    type(again.xTextField, "5");
    type(again.yTextField, "5");
    click(again.createButton);
    // The dialog asks for another ID; answering 7 creates the node under that ID with y = 5, which
    // makes three nodes.
    assertTrue(optionPaneMessage().startsWith("ID 1 is already taken by another node."));
    answerInput("7");
    robot.waitForIdle();
    assertEquals(5.0, network().getNode(7).getMDPoint().getOrd(1), 0);
    assertEquals(3, network().getNoOfNodes());
  }

  @Test
  public void addLinkWithShapePointsOrStraight()
  {
    createRoads();
    addNode("1", "0", "0");
    addNode("2", "4", "0");
    CreateSDOLinkPanel panel = open("Add new link to network...");
    // Two shape points are added and the first, (9, 9), is removed. The geometry then runs from
    // node 1 at (0, 0) through (2, 3) to node 2 at (4, 0), and the link gets ID 1.
    type(panel.startNodeIDTextField, "1");
    type(panel.endNodeIDTextField, "2");
    type(panel.costTextField, "6");
    for (String[] point : new String[][] {{"9", "9"}, {"2", "3"}})
    {
      type(panel.shapePointXTextField, point[0]);
      type(panel.shapePointYTextField, point[1]);
      click(panel.addButton);
    }
    onEdt(() -> {
      panel.shapePointsDisplayList.setSelectedIndex(0);
      return null;
    });
    click(panel.removeSelectedButton);
    click(panel.createButton);
    Link bent = ((LinkPanel) onEdt(() -> editor.getCurrentInformationPanel())).getLink();
    assertSame(network().getLink(1), bent);
    assertEquals(6.0, bent.getCost(), 0);
    assertArrayEquals(new double[] {0, 0, 2, 3, 4, 0}, bent.getGeometry().getOrdinatesArray(), 0);

    // Without shape points the link has no geometry, and its start node is the one typed first,
    // here node 2.
    CreateSDOLinkPanel straight = open("Add new link to network...");
    type(straight.startNodeIDTextField, "2");
    type(straight.endNodeIDTextField, "1");
    type(straight.costTextField, "1");
    click(straight.createButton);
    assertNull(network().getLink(2).getGeometry());
    assertSame(network().getNode(2), network().getLink(2).getStartNode());

    CreateSDOLinkPanel unknown = open("Add new link to network...");
    type(unknown.startNodeIDTextField, "1");
    type(unknown.endNodeIDTextField, "9");
    type(unknown.costTextField, "1");
    click(unknown.createButton);
    // Node 9 does not exist in the network, so the link is refused.
    assertEquals("End node ID not found in network!", dismissOptionPane());
  }

  /**
   * Types the start and end IDs, then types and adds each link ID in the order given.
   */
  private CreatePathPanel pathPanel(String start, String end, String... links)
  {
    CreatePathPanel panel = open("Add new path to network...");
    type(panel.startNodeIDTextField, start);
    type(panel.endNodeIDTextField, end);
    for (String link : links)
    {
      type(panel.candidateLinkIDTextField, link);
      click(panel.addButton);
    }
    return panel;
  }

  @Test
  public void addPathChecksTheWalk() throws Exception
  {
    readNetworkFromFile(sampleNetworkFile());
    // Links 13 then 12 do not make a walk from node 1 to node 3, so the path is refused. In the
    // order 12 then 13 it is accepted at cost 2.0 and stored under its ID.
    click(pathPanel("1", "3", "13", "12").createButton);
    assertEquals("The links and nodes chosen do not form a path!", dismissOptionPane());

    CreatePathPanel panel = pathPanel("1", "3", "12", "13");
    type(panel.nameTextField, "via four");
    click(panel.createButton);
    Path path = ((PathPanel) onEdt(() -> editor.getCurrentInformationPanel())).getPath();
    assertSame(network(), path.getNetwork());
    assertEquals("via four", path.getName());
    assertEquals(2.0, path.getCost(), 0);
    assertSame(path, network().getPath(path.getID()));
  }

  @Test
  public void addSelectedAnalysisPathUnderAFreeId() throws Exception
  {
    readNetworkFromFile(sampleNetworkFile());
    click(pathPanel("1", "3", "12", "13").createButton);
    assertEquals(1, network().getNoOfPaths());

    // The shortest path from node 2 to node 1 is shown in a PathPanel and is not yet part of the
    // network.
    ShortestPathAnalysisPanel analysis = (ShortestPathAnalysisPanel) openAnalysis();
    type(analysis.startNodeIDTextField, "2");
    type(analysis.endNodeIDTextField, "1");
    click(analysis.computeButton);
    click(((ShortestPathResultPanel) onEdt(() -> editor.getCurrentInformationPanel())).showPathButton);
    Path result = ((PathPanel) onEdt(() -> editor.getCurrentInformationPanel())).getPath();
    assertNull(result.getNetwork());

    // the id of the path already there is refused, and the highest path id + 1 is offered
    int taken = network().getPathArray()[0].getID();
    clickMenu("Edit", "Add selected path to network...");
    answerInput(String.valueOf(taken));
    robot.waitForIdle();
    org.assertj.swing.fixture.JOptionPaneFixture prompt = optionPane();
    assertTrue(onEdt(() -> String.valueOf(prompt.target().getMessage()))
               .startsWith("ID " + taken + " is already taken by another path."));
    assertEquals(String.valueOf(taken + 1), onEdt(() -> String.valueOf(prompt.target().getInitialSelectionValue())));
    answerInput(String.valueOf(taken + 1));
    robot.waitForIdle();
    // Once accepted, the result path belongs to the network under the new ID.
    assertSame(network(), result.getNetwork());
    assertSame(result, network().getPath(taken + 1));
    assertEquals(2, network().getNoOfPaths());

    clickMenu("Edit", "Add selected path to network...");
    // A path already in the network cannot be added a second time.
    assertEquals("You cannot add a path that is \nalready part of the network!", dismissOptionPane());
  }

  private AnalysisPanel openAnalysis()
  {
    clickMenu("Analysis", "Shortest path between two nodes...");
    robot.waitForIdle();
    return onEdt(() -> editor.currentAnalysisPanel);
  }

  @Test
  public void deleteNodeLinkAndPath() throws Exception
  {
    readNetworkFromFile(sampleNetworkFile());
    click(pathPanel("1", "3", "12", "13").createButton);

    // No node is selected yet, so the delete is refused.
    clickMenu("Edit", "Delete selected node from network");
    assertEquals("You have not selected a node to delete!", dismissOptionPane());

    // The path created just before is the one deleted, and the network overview is shown
    // afterwards.
    Path path = network().getPathArray()[0];
    clickMenu("Edit", "Delete selected path from network");
    robot.waitForIdle();
    assertNull(network().getPath(path.getID()));
    assertTrue(onEdt(() -> editor.getCurrentInformationPanel()) instanceof NetworkPanel);

    clickMenu("View", "View Link...");
    answerInput("11");
    robot.waitForIdle();
    clickMenu("Edit", "Delete selected link from network");
    robot.waitForIdle();
    assertNull(network().getLink(11));

    clickMenu("View", "View Node...");
    answerInput("4");
    robot.waitForIdle();
    // Deleting node 4 also removes links 12 and 13, which touch it, and node 1 no longer lists
    // link 12 among its outgoing links.
    Link inLink = network().getLink(12);
    clickMenu("Edit", "Delete selected node from network");
    robot.waitForIdle();
    assertNull(network().getNode(4));
    assertNull(network().getLink(12));
    assertNull(network().getLink(13));
    assertFalse(java.util.Arrays.asList(network().getNode(1).getOutLinks()).contains(inLink));
    assertEquals("Modified", onEdt(() -> editor.modifiedStatusLabel.getText()));
    // gone from the canvas too: of 5 nodes and 6 links, node 4 and links 11, 12, 13 are gone
    assertEquals(7, (int) onEdt(() -> editor.canvasPanel.displayableFeatures.size()));
  }
}
