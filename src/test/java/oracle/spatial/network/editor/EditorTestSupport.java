package oracle.spatial.network.editor;

import static org.assertj.swing.finder.WindowFinder.findFrame;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JFileChooserFinder;
import org.assertj.swing.finder.JOptionPaneFinder;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JFileChooserFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.assertj.swing.timing.Condition;
import org.assertj.swing.timing.Pause;
import org.assertj.swing.timing.Timeout;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the editor through NetworkEditor.main for each test and drives it as a user does.
 */
public abstract class EditorTestSupport
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  protected Robot robot;
  protected FrameFixture window;
  protected NetworkEditor editor;

  @Before
  public void startEditor()
  {
    robot = BasicRobot.robotWithNewAwtHierarchy();
    robot.settings().delayBetweenEvents(20);
    GuiActionRunner.execute(() -> NetworkEditor.main(new String[0]));
    window = findFrame(NetworkEditor.class).withTimeout(10000).using(robot);
    editor = (NetworkEditor) window.target();
  }

  @After
  public void stopEditor()
  {
    robot.cleanUp();
  }

  protected void clickMenu(String... path)
  {
    window.menuItemWithPath(path).click();
  }

  protected JOptionPaneFixture optionPane()
  {
    return JOptionPaneFinder.findOptionPane().withTimeout(10000).using(robot);
  }

  protected String optionPaneMessage()
  {
    JOptionPaneFixture pane = optionPane();
    return GuiActionRunner.execute(() -> String.valueOf(pane.target().getMessage()));
  }

  protected String optionPaneTitle()
  {
    JOptionPaneFixture pane = optionPane();
    return onEdt(() -> ((java.awt.Dialog) javax.swing.SwingUtilities.getWindowAncestor(pane.target())).getTitle());
  }

  /**
   * Reads the message of the option pane that is showing and answers it with its first choice
   * (OK or Yes).
   */
  protected String dismissOptionPane()
  {
    JOptionPaneFixture pane = optionPane();
    return onEdt(() -> {
      String message = String.valueOf(pane.target().getMessage());
      Object[] options = pane.target().getOptions();
      pane.target().setValue(options == null ? Integer.valueOf(JOptionPane.OK_OPTION) : options[0]);
      return message;
    });
  }

  /**
   * Answers the option pane that is showing with the given option, such as JOptionPane.NO_OPTION.
   */
  protected void answerOptionPane(int option)
  {
    JOptionPaneFixture pane = optionPane();
    onEdt(() -> {
      pane.target().setValue(Integer.valueOf(option));
      return null;
    });
  }

  /**
   * Picks the option at the index in the option pane that is showing.
   */
  protected void chooseOption(int index)
  {
    JOptionPaneFixture pane = optionPane();
    onEdt(() -> {
      pane.target().setValue(pane.target().getOptions()[index]);
      return null;
    });
  }

  /**
   * Types the text into the input pane that is showing and presses OK.
   */
  protected void answerInput(String text)
  {
    JOptionPaneFixture pane = optionPane();
    onEdt(() -> {
      pane.target().setInputValue(text);
      pane.target().setValue(Integer.valueOf(JOptionPane.OK_OPTION));
      return null;
    });
  }

  protected void chooseFile(File file)
  {
    JFileChooserFixture chooser = JFileChooserFinder.findFileChooser().withTimeout(10000).using(robot);
    onEdt(() -> {
      chooser.target().setSelectedFile(file);
      chooser.target().approveSelection();
      return null;
    });
  }

  /**
   * Types the text into the field, as a user fills it in.
   */
  protected void type(javax.swing.text.JTextComponent field, String text)
  {
    onEdt(() -> {
      field.setText(text);
      return null;
    });
  }

  protected void click(javax.swing.JButton button)
  {
    new org.assertj.swing.fixture.JButtonFixture(robot, button).click();
    robot.waitForIdle();
  }

  protected <T> T onEdt(Callable<T> query)
  {
    return GuiActionRunner.execute(query);
  }

  /**
   * Polls the condition off the event dispatch thread until it holds.
   */
  protected void waitUntil(String description, Callable<Boolean> condition)
  {
    try
    {
      Pause.pause(new Condition(description)
      {
        public boolean test()
        {
          try
          {
            return condition.call();
          }
          catch (Exception e)
          {
            throw new RuntimeException(e);
          }
        }
      }, Timeout.timeout(15000));
    }
    catch (RuntimeException e)
    {
      throw new AssertionError(description + " never held; status: " + editor.messageLabel.getText(), e);
    }
  }

  protected String statusMessage()
  {
    return onEdt(() -> editor.messageLabel.getText());
  }

  protected File writeFile(String name, String text) throws IOException
  {
    File file = new File(folder.getRoot(), name);
    try (FileWriter writer = new FileWriter(file))
    {
      writer.write(text);
    }
    return file;
  }

  /**
   * A directed network in an XML file: nodes 1 (0,0), 2 (4,0), 3 (4,3), 4 (0,3) and the lone node
   * 5 (8,6); links 10 (1 to 2, cost 4, through (2,-1)), 11 (2 to 3, cost 3), 12 (1 to 4, cost 1),
   * 13 (4 to 3, cost 1), 14 (3 to 1, cost 5), 15 (1 to 3, cost 10). The cheapest way from 1 to 3
   * is 1-4-3 (cost 2), not the single link 15. Node 2 and link 11 have names with markup
   * characters.
   */
  protected File sampleNetworkFile() throws IOException
  {
    return writeFile("sample.xml",
      "<?xml version=\"1.0\"?>\n<network name=\"SAMPLE\">\n"
      + "  <node id=\"1\" name=\"one\" x=\"0\" y=\"0\"/>\n"
      + "  <node id=\"2\" name=\"two &amp; &lt;2&gt; &quot;b&quot;\" x=\"4\" y=\"0\"/>\n"
      + "  <node id=\"3\" name=\"three\" x=\"4\" y=\"3\"/>\n"
      + "  <node id=\"4\" name=\"four\" x=\"0\" y=\"3\"/>\n"
      + "  <node id=\"5\" name=\"five\" x=\"8\" y=\"6\"/>\n"
      + "  <link id=\"10\" name=\"a\" start_node_id=\"1\" end_node_id=\"2\" cost=\"4\">\n"
      + "    <LineString><coordinates> 0,0 2,-1 4,0</coordinates></LineString>\n  </link>\n"
      + "  <link id=\"11\" name=\"&lt;b&gt; &amp; &quot;c&quot;\" start_node_id=\"2\" end_node_id=\"3\" cost=\"3\"/>\n"
      + "  <link id=\"12\" name=\"c\" start_node_id=\"1\" end_node_id=\"4\" cost=\"1\"/>\n"
      + "  <link id=\"13\" name=\"d\" start_node_id=\"4\" end_node_id=\"3\" cost=\"1\"/>\n"
      + "  <link id=\"14\" name=\"e\" start_node_id=\"3\" end_node_id=\"1\" cost=\"5\"/>\n"
      + "  <link id=\"15\" name=\"f\" start_node_id=\"1\" end_node_id=\"3\" cost=\"10\"/>\n"
      + "</network>");
  }

  /**
   * Loads the file through File > Read network from file and waits until it is drawn.
   */
  protected void readNetworkFromFile(File file)
  {
    clickMenu("File", "Read network from file...");
    chooseFile(file);
    waitUntil("network loaded", () -> editor.canvasPanel.getNetwork() != null
                                        && editor.canvasPanel.displayableFeatures != null);
    robot.waitForIdle();
  }
}
