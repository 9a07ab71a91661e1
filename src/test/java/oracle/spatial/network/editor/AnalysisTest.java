/*
 * Drives each analysis from the Analysis menu on the sample network, which is loaded before every
 * test: it types into the panel the menu opens, presses compute, then checks the result panel the
 * editor shows, the nodes or links marked on the canvas, or the text of the option pane. The open
 * helper hands back whichever analysis panel the editor holds after the click, and shown reads the
 * current information panel; every read of editor state goes through onEdt. The ids helpers turn
 * links into ordered ID arrays and nodes into ID sets, so one assertion compares a whole result.
 */
package oracle.spatial.network.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;


import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkFactory;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

import org.assertj.swing.fixture.JCheckBoxFixture;
import org.assertj.swing.fixture.JRadioButtonFixture;
import org.junit.Before;
import org.junit.Test;

/**
 * The analyses and the most recent result on the sample network (see
 * EditorTestSupport.sampleNetworkFile), each from the Analysis menu and its panel.
 */
public class AnalysisTest extends EditorTestSupport
{
  /**
   * The sample network as first loaded, used to look up nodes by ID and as the source that the
   * undirected copy is built from.
   */
  private Network network;

  /**
   * Before each test, reads the sample file into the editor and keeps the network the canvas then
   * holds, so assertions refer to the same objects the editor uses.
   */
  @Before
  public void loadSample() throws Exception
  {
    readNetworkFromFile(sampleNetworkFile());
    network = onEdt(() -> editor.canvasPanel.getNetwork());
  }

  /**
   * Waits for the event queue to go idle after the click so that the panel exists before
   * currentAnalysisPanel is read; the cast is unchecked, so a wrong T only fails where the caller
   * uses the panel.
   */
  private <T extends AnalysisPanel> T open(String item)
  {
    clickMenu("Analysis", item);
    robot.waitForIdle();
    return (T) onEdt(() -> editor.currentAnalysisPanel);
  }

  private InformationPanel shown()
  {
    return onEdt(() -> editor.getCurrentInformationPanel());
  }

  /**
   * Keeps the links in path order, since several assertions depend on the order in which a path
   * walks its links.
   */
  private static int[] ids(Link[] links)
  {
    int[] ids = new int[links.length];
    for (int i = 0; i < links.length; i++)
    {
      ids[i] = links[i].getID();
    }
    return ids;
  }

  /**
   * Collects node IDs into a set so that comparisons ignore the order in which the canvas stores
   * nodes; every element is cast to Node.
   */
  private static Set<Integer> ids(Iterable<?> nodes)
  {
    Set<Integer> ids = new HashSet<Integer>();
    for (Object node : nodes)
    {
      ids.add(((Node) node).getID());
    }
    return ids;
  }

  private static Set<Integer> setOf(Integer... ids)
  {
    return new HashSet<Integer>(java.util.Arrays.asList(ids));
  }

  /**
   * The Dijkstra button is clicked only when asked for, so otherwise the panel's preselected
   * algorithm runs; the result is null whenever something other than a ShortestPathResultPanel is
   * shown, as after an error dialog.
   */
  private Path shortestPath(String from, String to, boolean dijkstra)
  {
    ShortestPathAnalysisPanel panel = open("Shortest path between two nodes...");
    type(panel.startNodeIDTextField, from);
    type(panel.endNodeIDTextField, to);
    if (dijkstra)
    {
      new JRadioButtonFixture(robot, panel.algorithmPanel.dijkstraRadioButton).click();
    }
    click(panel.computeButton);
    return (shown() instanceof ShortestPathResultPanel) ? ((ShortestPathResultPanel) shown()).getPath() : null;
  }

  @Test
  public void shortestPathTakesTheCheapestWayByBothAlgorithms()
  {
    for (boolean dijkstra : new boolean[] {false, true})
    {
      // Both algorithms must agree: from node 1 to node 3 the cheapest way is link 12 then link
      // 13, at a total cost shown as "2.0". The path is selected on the canvas but belongs to no
      // network, because analysis results are not added to it.
      Path path = shortestPath("1", "3", dijkstra);
      assertArrayEquals(new int[] {12, 13}, ids(path.getLinkArray()));
      assertEquals("2.0", onEdt(() -> ((ShortestPathResultPanel) shown()).costTextField.getText()));
      assertTrue(onEdt(() -> editor.canvasPanel.selectedPaths.contains(path)));
      assertNull(path.getNetwork());
    }
    // against the link directions only the way round through node 1 is open
    assertArrayEquals(new int[] {14, 12}, ids(shortestPath("3", "4", false).getLinkArray()));
  }

  @Test
  public void anUndirectedNetworkIsWalkedBothWays() throws Exception
  {
    // Builds an undirected copy of the sample: each node keeps its ID, name and two ordinates, and
    // each link keeps its ID, name, cost and end IDs but loses its geometry. The ends are looked
    // up in the copy, so every link joins nodes of the copy.
    Network undirected = NetworkFactory.createSDONetwork("TWOWAY", 1, false, 0, 2);
    for (Node node : network.getNodeArray())
    {
      undirected.addNode(NetworkFactory.createSDONode(node.getID(), node.getName(),
                                                      node.getMDPoint().getOrd(0), node.getMDPoint().getOrd(1)));
    }
    for (Link link : network.getLinkArray())
    {
      undirected.addLink(NetworkFactory.createSDOLink(link.getID(), link.getName(),
                                                      undirected.getNode(link.getStartNode().getID()),
                                                      undirected.getNode(link.getEndNode().getID()),
                                                      link.getCost(), null));
    }
    // Puts the copy on the canvas; the lambda returns null because there is nothing to read back.
    onEdt(() -> {
      editor.canvasPanel.setNetwork(undirected);
      return null;
    });
    // Undirected, link 13 is walked from node 3 straight to node 4, where the directed network
    // needed links 14 and 12. Both algorithms find it, and nodes 1, 3 and 4 can all reach node 2.
    assertArrayEquals(new int[] {13}, ids(shortestPath("3", "4", true).getLinkArray()));
    assertArrayEquals(new int[] {13}, ids(shortestPath("3", "4", false).getLinkArray()));
    ReachingToAnalysisPanel panel = open("Nodes capable of reaching a given node...");
    type(panel.endNodeIDTextField, "2");
    click(panel.computeButton);
    assertEquals(setOf(1, 3, 4), ids(onEdt(() -> new HashSet<Object>(editor.canvasPanel.analysisStartNodes))));
  }

  @Test
  public void shortestPathRefusesBadInputAndReportsAnUnreachableNode()
  {
    // A non-numeric start ID fails on its format and end node 99 fails the run itself, while from
    // node 1 to node 5 the run completes and reports that no path exists.
    shortestPath("one", "3", false);
    assertEquals("Shortest path analysis failure", optionPaneTitle());
    assertTrue(dismissOptionPane().contains("Invalid format for start node id!"));
    shortestPath("1", "99", false);
    assertEquals("Shortest path analysis failure", optionPaneTitle());
    dismissOptionPane();
    shortestPath("1", "5", true);
    assertEquals("No path found from node 1 to node 5.", dismissOptionPane());
  }

  /**
   * Runs All paths from node 1 to node 3; a null limit leaves its check box off.
   */
  private Path[] allPathsFromOneToThree(String depthLimit, String costLimit, String solutions)
  {
    // Each limit is typed only after its check box is checked, but the solutions limit is always
    // typed; the result is null when no AllPathsResultPanel is shown.
    AllPathsAnalysisPanel panel = open("All paths between two nodes...");
    type(panel.startNodeIDTextField, "1");
    type(panel.endNodeIDTextField, "3");
    if (depthLimit != null)
    {
      new JCheckBoxFixture(robot, panel.useDepthLimitCheckBox).check();
      type(panel.depthLimitTextField, depthLimit);
    }
    if (costLimit != null)
    {
      new JCheckBoxFixture(robot, panel.useCostLimitCheckBox).check();
      type(panel.costLimitTextField, costLimit);
    }
    type(panel.solutionsLimitTextField, solutions);
    click(panel.computeButton);
    return (shown() instanceof AllPathsResultPanel) ? ((AllPathsResultPanel) shown()).getPathArray() : null;
  }

  @Test
  public void allPathsAreCheapestFirstWithinTheLimits()
  {
    // Without limits, all three ways from node 1 to node 3 come cheapest first: 12 and 13 at cost
    // 2, then 10 and 11, then link 15 alone.
    Path[] paths = allPathsFromOneToThree(null, null, "10");
    assertEquals(3, paths.length);
    assertArrayEquals(new int[] {12, 13}, ids(paths[0].getLinkArray()));
    assertArrayEquals(new int[] {10, 11}, ids(paths[1].getLinkArray()));
    assertArrayEquals(new int[] {15}, ids(paths[2].getLinkArray()));

    // the cost limit, not the number of solutions, leaves out link 15 at cost 10
    paths = allPathsFromOneToThree(null, "9", "10");
    assertEquals(2, paths.length);
    assertArrayEquals(new int[] {12, 13}, ids(paths[0].getLinkArray()));
    assertArrayEquals(new int[] {10, 11}, ids(paths[1].getLinkArray()));

    // A depth limit of 1 allows single-link paths only, which leaves link 15; a negative depth is
    // refused with a message.
    paths = allPathsFromOneToThree("1", null, "10");
    assertEquals(1, paths.length);
    assertArrayEquals(new int[] {15}, ids(paths[0].getLinkArray()));

    allPathsFromOneToThree("-1", null, "10");
    assertTrue(dismissOptionPane().contains("Depth Limit must be >= 0!"));
  }

  @Test
  public void reachableNodesFollowDirectionsRectangleAndDepth()
  {
    // Following the link directions, node 2 reaches nodes 1, 3 and 4. With depth 2, node 4 drops
    // out, so it lies more than two links from node 2.
    ReachableFromAnalysisPanel panel = open("Nodes reachable from a given node...");
    type(panel.startNodeIDTextField, "2");
    click(panel.computeButton);
    assertEquals(setOf(1, 3, 4), ids(onEdt(() -> new HashSet<Object>(editor.canvasPanel.analysisEndNodes))));

    panel = open("Nodes reachable from a given node...");
    type(panel.startNodeIDTextField, "2");
    new JCheckBoxFixture(robot, panel.useDepthLimitCheckBox).check();
    type(panel.depthLimitTextField, "2");
    click(panel.computeButton);
    assertEquals(setOf(1, 3), ids(onEdt(() -> new HashSet<Object>(editor.canvasPanel.analysisEndNodes))));

    // With the rectangle from (-1, -1) to (1, 4), node 4 is the only node reached from node 1 that
    // is kept in the result.
    panel = open("Nodes reachable from a given node...");
    type(panel.startNodeIDTextField, "1");
    new JCheckBoxFixture(robot, panel.useMBRCheckBox).check();
    type(panel.minXTextField, "-1");
    type(panel.minYTextField, "-1");
    type(panel.maxXTextField, "1");
    type(panel.maxYTextField, "4");
    click(panel.computeButton);
    assertEquals(setOf(4), ids(onEdt(() -> new HashSet<Object>(editor.canvasPanel.analysisEndNodes))));

    panel = open("Nodes reachable from a given node...");
    type(panel.startNodeIDTextField, "x");
    click(panel.computeButton);
    assertTrue(dismissOptionPane().contains("Invalid format for start node id!"));
  }

  @Test
  public void reachingNodesGoAgainstTheDirections()
  {
    // Going against the directions, nodes 1, 2 and 3 can all reach node 4. With depth 1 towards
    // node 1, only node 3 remains, because it is the only node with a link straight into node 1.
    // Nothing reaches node 5, so the run ends in a message.
    ReachingToAnalysisPanel panel = open("Nodes capable of reaching a given node...");
    type(panel.endNodeIDTextField, "4");
    click(panel.computeButton);
    assertEquals(setOf(1, 2, 3), ids(onEdt(() -> new HashSet<Object>(editor.canvasPanel.analysisStartNodes))));

    panel = open("Nodes capable of reaching a given node...");
    type(panel.endNodeIDTextField, "1");
    new JCheckBoxFixture(robot, panel.useDepthLimitCheckBox).check();
    type(panel.depthLimitTextField, "1");
    click(panel.computeButton);
    assertEquals(setOf(3), ids(onEdt(() -> new HashSet<Object>(editor.canvasPanel.analysisStartNodes))));

    panel = open("Nodes capable of reaching a given node...");
    type(panel.endNodeIDTextField, "5");
    click(panel.computeButton);
    assertTrue(dismissOptionPane().startsWith("No node reaching node 5"));
  }

  @Test
  public void nearestNodesAndNodesWithinCostAreCheapestFirst()
  {
    // The two nearest nodes to node 1 are node 4 and then node 3, which costs 2.0. A cost budget
    // of 3.5 yields the same two nodes, so any other node costs more than that. Zero neighbours
    // and a negative cost are both refused with messages.
    NearestNeighborAnalysisPanel nearest = open("Nearest n Nodes from a given node...");
    type(nearest.startNodeIDTextField, "1");
    type(nearest.numberOfNeighborsTextField, "2");
    click(nearest.computeButton);
    Path[] paths = ((NearestNeighborResultPanel) shown()).getPathArray();
    assertEquals(2, paths.length);
    assertEquals(4, paths[0].getEndNode().getID());
    assertEquals(3, paths[1].getEndNode().getID());
    assertEquals(2.0, paths[1].getCost(), 0);

    WithinCostAnalysisPanel within = open("All nodes within cost c from a given node...");
    type(within.startNodeIDTextField, "1");
    type(within.costTextField, "3.5");
    click(within.computeButton);
    paths = ((WithinCostResultPanel) shown()).getPathArray();
    assertEquals(2, paths.length);
    assertEquals(setOf(3, 4), ids(onEdt(() -> new HashSet<Object>(editor.canvasPanel.analysisEndNodes))));

    nearest = open("Nearest n Nodes from a given node...");
    type(nearest.startNodeIDTextField, "1");
    type(nearest.numberOfNeighborsTextField, "0");
    click(nearest.computeButton);
    assertTrue(dismissOptionPane().contains("Number of neighbors must be at least 1"));

    within = open("All nodes within cost c from a given node...");
    type(within.startNodeIDTextField, "1");
    type(within.costTextField, "-1");
    click(within.computeButton);
    assertTrue(dismissOptionPane().contains("Cost must be at least 0.0!"));
  }

  @Test
  public void spanningTreeAndMostRecentResult()
  {
    // Before any analysis has run there is no result to show again.
    clickMenu("Analysis", "Most recent analysis result");
    assertEquals("No analysis results!", dismissOptionPane());

    clickMenu("Analysis", "Minimum Cost Spanning Tree");
    robot.waitForIdle();
    // The spanning tree is links 11, 12 and 13, and all three are selected on the canvas.
    Link[] tree = ((MCSTResultPanel) shown()).getLinkArray();
    Set<Integer> treeIds = new HashSet<Integer>();
    for (int id : ids(tree))
    {
      treeIds.add(id);
    }
    assertEquals(setOf(11, 12, 13), treeIds);
    assertEquals(3, (int) onEdt(() -> editor.canvasPanel.selectedLinks.size()));

    // Viewing node 2 replaces the information panel. Asking for the most recent result then
    // restores the very same panel object together with its three selected links.
    InformationPanel result = shown();
    clickMenu("View", "View Node...");
    answerInput("2");
    robot.waitForIdle();
    clickMenu("Analysis", "Most recent analysis result");
    robot.waitForIdle();
    assertSame(result, shown());
    assertEquals(3, (int) onEdt(() -> editor.canvasPanel.selectedLinks.size()));
  }

  /**
   * Each ID is typed and added on its own; an unknown ID brings up its error dialog at the moment
   * it is added, before compute is pressed.
   */
  private TSPAnalysisPanel tspWith(String... nodeIds)
  {
    TSPAnalysisPanel panel = open("Travelling Salesman Problem...");
    for (String id : nodeIds)
    {
      type(panel.candidateNodeIDTextField, id);
      click(panel.addButton);
    }
    return panel;
  }

  @Test
  public void travellingSalesmanVisitsEveryListedNode()
  {
    // The closed tour over nodes 1 and 2 costs 12.0. The open tour over nodes 2, 4 and 3 starts at
    // node 2, costs 9.0 and passes through the other two nodes.
    TSPAnalysisPanel panel = tspWith("1", "2");
    click(panel.computeButton);
    Path closed = ((TSPResultPanel) shown()).getTSPPath();
    assertEquals(12.0, closed.getCost(), 0);
    assertTrue(closed.isClosed());

    panel = tspWith("2", "4", "3");
    new JCheckBoxFixture(robot, panel.isClosedCheckBox).uncheck();
    click(panel.computeButton);
    Path open = ((TSPResultPanel) shown()).getTSPPath();
    assertEquals(9.0, open.getCost(), 0);
    assertEquals(2, open.getStartNode().getID());
    assertTrue(open.contains(network.getNode(4)) && open.contains(network.getNode(3)));

    // No tour exists that includes node 5.
    panel = tspWith("1", "5");
    click(panel.computeButton);
    assertEquals("No TSP path found!", dismissOptionPane());

    panel = tspWith("77");
    assertEquals("Node with node ID 77  does not exist!", dismissOptionPane());
  }
}
