/*
 * Tests the View menu and the symbology dialog on the sample network loaded by load(). Viewing a
 * node, link or path by an ID typed into an input pane opens its panel, selects it and moves the
 * view onto it, while text that is not a number or an unknown ID gets an error message. The
 * dialog's Cancel leaves the canvas symbology alone and OK replaces it and redraws; Save and Load
 * carry it through a file, and a file holding an object of another class is refused.
 */
package oracle.spatial.network.editor;

import static org.assertj.swing.finder.WindowFinder.findDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkFactory;
import oracle.spatial.network.Path;

import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JButtonFixture;
import org.assertj.swing.fixture.JComboBoxFixture;
import org.junit.Test;

/**
 * View Node, Link and Path by id, and the symbology dialog with save and load.
 */
public class ViewAndSymbologyTest extends EditorTestSupport
{
  private Network load() throws Exception
  {
    readNetworkFromFile(sampleNetworkFile());
    return onEdt(() -> editor.canvasPanel.getNetwork());
  }

  @Test
  public void viewByIdOpensThePanelAndZoomsToIt() throws Exception
  {
    Network network = load();
    clickMenu("View", "View Node...");
    answerInput("3");
    robot.waitForIdle();
    assertSame(network.getNode(3), ((NodePanel) onEdt(() -> editor.getCurrentInformationPanel())).getNode());
    MBH2D view = onEdt(() -> editor.canvasPanel.viewport.toMBH2D());
    // Node 3 at (4,3) lies inside the new view, and minX above 0 shows the view closed in on it
    // instead of keeping the fitted whole network.
    assertTrue(view.getMinX() < 4 && view.getMaxX() > 4 && view.getMinY() < 3 && view.getMaxY() > 3);
    assertTrue(view.getMinX() > 0);

    clickMenu("View", "View Link...");
    answerInput("10");
    robot.waitForIdle();
    assertSame(network.getLink(10), ((LinkPanel) onEdt(() -> editor.getCurrentInformationPanel())).getLink());
    assertTrue(onEdt(() -> editor.canvasPanel.selectedLinks.contains(network.getLink(10))));
    // Viewing link 10 brings its bend at y = -1 into view, so the view's minY falls below -1.
    assertTrue(onEdt(() -> editor.canvasPanel.viewport.toMBH2D().getMinY()) < -1);

    // The path runs 1-4-3 over links 12 and 13; it is added on the event dispatch thread before
    // View Path looks up ID 7.
    Path path = NetworkFactory.createPath(network.getNode(1), network.getNode(3),
                                          new oracle.spatial.network.Link[] {network.getLink(12), network.getLink(13)});
    path.setID(7);
    onEdt(() -> {
      network.addPath(path);
      return null;
    });
    clickMenu("View", "View Path...");
    answerInput("7");
    robot.waitForIdle();
    PathPanel pathPanel = (PathPanel) onEdt(() -> editor.getCurrentInformationPanel());
    assertSame(path, pathPanel.getPath());
    assertTrue(onEdt(() -> editor.canvasPanel.selectedPaths.contains(path)));
    new JComboBoxFixture(robot, pathPanel.linksComboBox).selectItem("13");
    assertSame(network.getLink(13), ((LinkPanel) onEdt(() -> editor.getCurrentInformationPanel())).getLink());
  }

  @Test
  public void viewRefusesANonNumericOrUnknownId() throws Exception
  {
    load();
    clickMenu("View", "View Node...");
    answerInput("three");
    // "three" cannot be read as a number; link 99 does not exist, and the sample file holds no
    // paths, so path 1 is unknown too.
    assertEquals("Invalid format for node id!", dismissOptionPane());
    clickMenu("View", "View Link...");
    answerInput("99");
    assertEquals("Link 99 not found in network!", dismissOptionPane());
    clickMenu("View", "View Path...");
    answerInput("1");
    assertEquals("Path 1 not found in network!", dismissOptionPane());
  }

  private DialogFixture openSymbology()
  {
    clickMenu("View", "Modify symbology...");
    // Returns the symbology dialog shown after the menu click, waiting up to ten seconds for it.
    return findDialog(SymbologyDialog.class).withTimeout(10000).using(robot);
  }

  @Test
  public void symbologyOkIsUsedByTheNextDrawingAndCancelLeavesIt() throws Exception
  {
    load();
    java.awt.Point nodeFour = onEdt(() -> new java.awt.Point(editor.canvasPanel.viewport.worldXToDeviceX(0),
                                                             editor.canvasPanel.viewport.worldYToDeviceY(3)));
    // With the starting node radius of 2 the pixel 6 above node 4's centre lies outside the node
    // and is white; a radius of 8 puts it inside the black node.
    java.awt.Point aboveNodeFour = new java.awt.Point(nodeFour.x, nodeFour.y - 6);
    assertEquals(java.awt.Color.white.getRGB(), (int) onEdt(() -> editor.canvasPanel.bi.getRGB(aboveNodeFour.x, aboveNodeFour.y)));

    DialogFixture dialog = openSymbology();
    SymbologyDialog target = (SymbologyDialog) dialog.target();
    new JComboBoxFixture(robot, target.nodeRadiusPanel.radiusComboBox).selectItem("8");
    new JButtonFixture(robot, target.cancelButton).click();
    // Cancel discards the radius 8 chosen in the combo, so the canvas keeps radius 2.
    assertEquals(2, (int) onEdt(() -> editor.canvasPanel.getSymbology().nodeRadius));

    dialog = openSymbology();
    target = (SymbologyDialog) dialog.target();
    new JComboBoxFixture(robot, target.nodeRadiusPanel.radiusComboBox).selectItem("8");
    new JButtonFixture(robot, target.okButton).click();
    robot.waitForIdle();
    assertEquals(8, (int) onEdt(() -> editor.canvasPanel.getSymbology().nodeRadius));
    // The redraw after OK uses radius 8, so the pixel 6 above node 4's centre now falls inside the
    // node and is black.
    assertEquals(java.awt.Color.black.getRGB(), (int) onEdt(() -> editor.canvasPanel.bi.getRGB(aboveNodeFour.x, aboveNodeFour.y)));
  }

  @Test
  public void savedSymbologyLoadsBack() throws Exception
  {
    load();
    DialogFixture dialog = openSymbology();
    SymbologyDialog target = (SymbologyDialog) dialog.target();
    new JComboBoxFixture(robot, target.nodeRadiusPanel.radiusComboBox).selectItem("5");
    new JButtonFixture(robot, target.okButton).click();

    // The saved symbology has node radius 5; the wait checks only that the file has some content.
    File saved = new File(folder.getRoot(), "symbology.ser");
    clickMenu("View", "Save symbology...");
    chooseFile(saved);
    waitUntil("saved", () -> saved.length() > 0);

    dialog = openSymbology();
    target = (SymbologyDialog) dialog.target();
    new JComboBoxFixture(robot, target.nodeRadiusPanel.radiusComboBox).selectItem("1");
    new JButtonFixture(robot, target.okButton).click();
    // The live symbology before loading has radius 1; the load must put a different object in
    // place with radius 5 and the same linkColor, as only the radius was changed.
    Symbology before = onEdt(() -> editor.canvasPanel.getSymbology());
    assertEquals(1, before.nodeRadius);

    clickMenu("View", "Load symbology...");
    chooseFile(saved);
    waitUntil("loaded", () -> editor.canvasPanel.getSymbology() != before);
    Symbology loaded = onEdt(() -> editor.canvasPanel.getSymbology());
    assertNotSame(before, loaded);
    assertEquals(5, loaded.nodeRadius);
    assertEquals(before.linkColor, loaded.linkColor);

    // a file holding an object of another class is refused before that class is read
    File other = new File(folder.getRoot(), "other.ser");
    try (ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(other)))
    {
      output.writeObject(new java.util.Date(0));
    }
    clickMenu("View", "Load symbology...");
    chooseFile(other);
    // A java.util.Date is refused with a message containing "REJECTED", and the canvas keeps the
    // symbology object loaded before.
    assertTrue(dismissOptionPane().contains("REJECTED"));
    assertSame(loaded, onEdt(() -> editor.canvasPanel.getSymbology()));
  }
}
