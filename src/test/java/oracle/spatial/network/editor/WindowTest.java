/*
 * Checks the main window with no network loaded: its size and labels at start, how its parts move
 * when it is resized, the about box, and the exit prompt reached from a window close and from the
 * File menu. Each test starts a new editor through the shared support class.
 */
package oracle.spatial.network.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;

import org.junit.Test;

/**
 * The window opens with its parts, follows a resize, shows the about dialog and asks
 * before closing.
 */
public class WindowTest extends EditorTestSupport
{
  @Test
  public void startOpensTheWindowWithEveryPart()
  {
    window.requireVisible();
    assertEquals(NetworkEditor.MAIN_FRAME_WIDTH, (int) onEdt(() -> editor.getWidth()));
    assertEquals(NetworkEditor.MAIN_FRAME_HEIGHT, (int) onEdt(() -> editor.getHeight()));
    assertEquals("No network loaded.", statusMessage());
    assertEquals("UNTITLED", onEdt(() -> editor.networkNameLabel.getText()));
    assertTrue(onEdt(() -> editor.logo.getIconWidth() == NetworkEditor.LOGO_WIDTH));
    window.button(new org.assertj.swing.core.GenericTypeMatcher<javax.swing.JButton>(javax.swing.JButton.class)
    {
      protected boolean isMatching(javax.swing.JButton button)
      {
        return "Fit to Window".equals(button.getText());
      }
    }).requireVisible();
    // At start the wizard panel's first child is a NetworkPanel, while the canvas and mouse panel
    // are on screen.
    assertTrue(onEdt(() -> editor.canvasPanel.isShowing() && editor.mousePanel.isShowing()
                           && editor.wizardPanel.getComponent(0) instanceof NetworkPanel));
  }

  @Test
  public void resizingMovesAndStretchesTheParts()
  {
    int canvasWidth = onEdt(() -> editor.canvasPanel.getWidth());
    int statusY = onEdt(() -> editor.statusBar.getY());
    int rightButtonX = onEdt(() -> editor.panRightButton.getX());
    // The test expects the new size to be 100 wider and 50 taller than the start size, so the
    // canvas widens by 100, the status bar moves down 50 and the right pan button moves right 100.
    window.resizeTo(new java.awt.Dimension(1124, 818));
    waitUntil("resized", () -> editor.canvasPanel.getWidth() == canvasWidth + 100);
    assertEquals(statusY + 50, (int) onEdt(() -> editor.statusBar.getY()));
    assertEquals(rightButtonX + 100, (int) onEdt(() -> editor.panRightButton.getX()));
  }

  @Test
  public void aboutShowsTheDialog()
  {
    clickMenu("Help", "About Oracle Spatial Network Data Model Editor...");
    assertTrue(dismissOptionPane().contains("Network Data Model Editor"));
  }

  @Test
  public void closingOrExitAnsweredNoKeepsTheWindow()
  {
    // The close event is posted with invokeLater, not onEdt, because onEdt waits for its task, and
    // the modal exit prompt would keep that task from finishing until answered.
    javax.swing.SwingUtilities.invokeLater(
      () -> editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING)));
    assertTrue(optionPaneMessage().contains("Are you sure you want to exit"));
    answerOptionPane(javax.swing.JOptionPane.NO_OPTION);
    robot.waitForIdle();
    window.requireVisible();

    // The Exit menu item shows the same prompt, and answering No leaves the window open here too.
    clickMenu("File", "Exit Network Data Model Editor");
    assertTrue(optionPaneMessage().contains("Are you sure you want to exit"));
    answerOptionPane(javax.swing.JOptionPane.NO_OPTION);
    robot.waitForIdle();
    window.requireVisible();
  }
}
