/*
 * Runs the File menu's database actions against a live PostgreSQL server. It connects through the
 * connect dialog, writes the sample network with one added path, reads it back and compares it
 * field by field, then drops it and disconnects; it also checks a bad port, an empty database and
 * the case of writing with no network loaded. The helpers find a showing dialog by its title, fill
 * its text fields and combo box through onEdt, and press buttons by their label. After each test,
 * a separate JDBC connection removes the database, tables and metadata rows the tests may have
 * created.
 */
package oracle.spatial.network.editor;

import static org.assertj.swing.finder.WindowFinder.findDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkFactory;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JButtonFixture;
import org.junit.After;
import org.junit.Test;

/**
 * Connecting, disconnecting, reading, writing and dropping networks against PostgreSQL on
 * 127.0.0.1:5432, database test, through the File menu's dialogs.
 */
public class DatabaseTest extends EditorTestSupport
{
  /**
   * Server URL without a database name; each connection appends the database it needs.
   */
  private static final String SERVER = "jdbc:postgresql://127.0.0.1:5432/";
  /**
   * Created by the refusal test and dropped again after every test.
   */
  private static final String EMPTY_DATABASE = "network_editor_empty";

  /**
   * Drops the SAMPLE network's four tables and its metadata row, and drops the metadata table
   * itself only once no other network's row remains. An SQLException ends the cleanup early, but
   * the statements before it have already run.
   */
  @After
  public void removeWhatTheTestsWrote() throws Exception
  {
    try (Connection connection = DriverManager.getConnection(SERVER + "test", "postgres", "");
         Statement statement = connection.createStatement())
    {
      statement.execute("DROP DATABASE IF EXISTS " + EMPTY_DATABASE);
      statement.execute("DROP TABLE IF EXISTS \"SAMPLE_NODE$\", \"SAMPLE_LINK$\", \"SAMPLE_PATH$\", \"SAMPLE_PLINK$\"");
      statement.execute("DELETE FROM user_sdo_network_metadata WHERE network = 'SAMPLE'");
      try (ResultSet rows = statement.executeQuery("SELECT count(*) FROM user_sdo_network_metadata"))
      {
        rows.next();
        if (rows.getInt(1) == 0)
        {
          statement.execute("DROP TABLE user_sdo_network_metadata");
        }
      }
    }
    catch (java.sql.SQLException noMetadataTable)
    {
      // nothing was written
    }
  }

  /**
   * Looks only at the container's direct children, in getComponents order; connect relies on that
   * order to match values to fields.
   */
  private static List<Component> components(Container container, Class<?> type)
  {
    List<Component> found = new ArrayList<Component>();
    for (Component component : container.getComponents())
    {
      if (type.isInstance(component))
      {
        found.add(component);
      }
    }
    return found;
  }

  /**
   * Requiring the dialog to be showing keeps a closed dialog with the same title from matching;
   * the search waits up to ten seconds.
   */
  private DialogFixture dialog(String title)
  {
    return findDialog(new org.assertj.swing.core.GenericTypeMatcher<JDialog>(JDialog.class)
    {
      protected boolean isMatching(JDialog dialog)
      {
        return title.equals(dialog.getTitle()) && dialog.isShowing();
      }
    }).withTimeout(10000).using(robot);
  }

  /**
   * Clicks the first direct child button whose text matches, and fails the test if there is none.
   */
  private void pressButton(DialogFixture dialog, String text)
  {
    for (Component button : onEdt(() -> components(((JDialog) dialog.target()).getContentPane(), JButton.class)))
    {
      if (text.equals(((JButton) button).getText()))
      {
        new JButtonFixture(robot, (JButton) button).click();
        return;
      }
    }
    throw new AssertionError("no button " + text);
  }

  /**
   * The dialog's five text fields receive host, port, SID, user and password in that order; the
   * test then waits for the connection attempt to finish.
   */
  private void connect(String port, String sid)
  {
    clickMenu("File", "Connect to database...");
    DialogFixture dialog = dialog("Connect to database");
    onEdt(() -> {
      Container pane = ((JDialog) dialog.target()).getContentPane();
      List<Component> fields = components(pane, JTextField.class);
      String[] values = {"127.0.0.1", port, sid, "postgres", "any"};
      for (int i = 0; i < values.length; i++)
      {
        ((JTextField) fields.get(i)).setText(values[i]);
      }
      return null;
    });
    pressButton(dialog, "OK");
    robot.waitForIdle();
  }

  /**
   * Chooses the network in the read or drop dialog that is showing and presses OK.
   */
  private List<String> chooseNetwork(String title, String name)
  {
    DialogFixture dialog = dialog(title);
    List<String> names = onEdt(() -> {
      // The networks are in the dialog's second combo box. Listing starts at index 1, so the first
      // entry never appears in the returned names.
      JComboBox networks = (JComboBox) components(((JDialog) dialog.target()).getContentPane(), JComboBox.class).get(1);
      List<String> items = new ArrayList<String>();
      for (int i = 1; i < networks.getItemCount(); i++)
      {
        items.add((String) networks.getItemAt(i));
      }
      networks.setSelectedItem(name);
      return items;
    });
    pressButton(dialog, "OK");
    return names;
  }

  /**
   * True only in the state after a successful connect: read, write, drop and disconnect are
   * enabled, and connect is disabled.
   */
  private boolean databaseItemsEnabled()
  {
    return onEdt(() -> editor.fileMenu.readFromDatabaseMenuItem.isEnabled()
                       && editor.fileMenu.writeToDatabaseMenuItem.isEnabled()
                       && editor.fileMenu.dropFromDatabaseMenuItem.isEnabled()
                       && editor.fileMenu.disconnectFromDatabaseMenuItem.isEnabled()
                       && !editor.fileMenu.connectToDatabaseMenuItem.isEnabled());
  }

  @Test
  public void writeReadAndDropANetwork() throws Exception
  {
    connect("5432", "test");
    assertEquals("Database connection established.", statusMessage());
    assertTrue(databaseItemsEnabled());

    readNetworkFromFile(sampleNetworkFile());
    Network written = onEdt(() -> editor.canvasPanel.getNetwork());
    // Adds path 3, named "round", from node 1 to node 3 over links 12 and 13, so that the write
    // also has a path to store.
    Path path = NetworkFactory.createPath(written.getNode(1), written.getNode(3),
                                          new Link[] {written.getLink(12), written.getLink(13)});
    path.setID(3);
    path.setName("round");
    onEdt(() -> {
      written.addPath(path);
      return null;
    });
    clickMenu("File", "Write current network to database");
    robot.waitForIdle();
    assertEquals("Writing network SAMPLE to database...done", statusMessage());
    // A successful write marks the network as unmodified.
    assertEquals("Unmodified", onEdt(() -> editor.modifiedStatusLabel.getText()));

    clickMenu("File", "Read network from database...");
    assertTrue(chooseNetwork("Read network from database", "SAMPLE").contains("SAMPLE"));
    // The network is read after the dialog closes, so the test waits until the canvas holds a
    // different network object and its features have been built.
    waitUntil("read back", () -> editor.canvasPanel.getNetwork() != written
                                   && editor.canvasPanel.displayableFeatures != null);
    Network read = onEdt(() -> editor.canvasPanel.getNetwork());
    assertFalse(read.isModified());
    assertTrue(read.isDirected());
    assertEquals(written.getNoOfNodes(), read.getNoOfNodes());
    // Each node's name and y ordinate, and each link's cost, end node and geometry, must come
    // back; a link stored without geometry must stay without one.
    for (Node node : written.getNodeArray())
    {
      assertEquals(node.getName(), read.getNode(node.getID()).getName());
      assertEquals(node.getMDPoint().getOrd(1), read.getNode(node.getID()).getMDPoint().getOrd(1), 0);
    }
    for (Link link : written.getLinkArray())
    {
      Link copy = read.getLink(link.getID());
      assertEquals(link.getCost(), copy.getCost(), 0);
      assertEquals(link.getEndNode().getID(), copy.getEndNode().getID());
      if (link.getGeometry() == null)
      {
        assertNull(copy.getGeometry());
      }
      else
      {
        assertArrayEquals(link.getGeometry().getOrdinatesArray(), copy.getGeometry().getOrdinatesArray(), 0);
      }
    }
    // The path returns under ID 3 with its name, its cost of 2.0 and link 13 in second place.
    Path readPath = read.getPath(3);
    assertEquals("round", readPath.getName());
    assertEquals(2.0, readPath.getCost(), 0);
    assertEquals(13, readPath.getLinkArray()[1].getID());

    // The drop asks for confirmation first. Afterwards, the test checks over its own connection
    // that no metadata row for SAMPLE is left.
    clickMenu("File", "Drop network from database...");
    chooseNetwork("Drop network from database", "SAMPLE");
    assertTrue(dismissOptionPane().contains("drop network"));
    robot.waitForIdle();
    assertEquals("Dropped network SAMPLE from database.", statusMessage());
    try (Connection connection = DriverManager.getConnection(SERVER + "test", "postgres", "");
         ResultSet rows = connection.createStatement().executeQuery(
           "SELECT count(*) FROM user_sdo_network_metadata WHERE network = 'SAMPLE'"))
    {
      rows.next();
      assertEquals(0, rows.getInt(1));
    }

    clickMenu("File", "Disconnect from database");
    robot.waitForIdle();
    // Disconnecting clears the connection and puts the menu back in its unconnected state.
    assertTrue(onEdt(() -> editor.fileMenu.connection == null
                           && !editor.fileMenu.readFromDatabaseMenuItem.isEnabled()
                           && editor.fileMenu.connectToDatabaseMenuItem.isEnabled()));
  }

  @Test
  public void refusesABadConnectionNoNetworksAndNoNetworkToWrite() throws Exception
  {
    // Port 1 refuses the connection, and the database items stay disabled.
    connect("1", "test");
    assertEquals("Error attempting to connect to database", optionPaneTitle());
    dismissOptionPane();
    assertFalse(databaseItemsEnabled());

    // An empty database accepts the connection, but it has no networks to read, and with nothing
    // loaded there is no network to write.
    try (Connection connection = DriverManager.getConnection(SERVER + "test", "postgres", ""))
    {
      connection.createStatement().execute("CREATE DATABASE " + EMPTY_DATABASE);
    }
    connect("5432", EMPTY_DATABASE);
    assertTrue(databaseItemsEnabled());
    clickMenu("File", "Read network from database...");
    assertEquals("No networks in schema postgres!", dismissOptionPane());
    clickMenu("File", "Write current network to database");
    assertEquals("There is no network to write!", dismissOptionPane());
    clickMenu("File", "Disconnect from database");
  }
}
