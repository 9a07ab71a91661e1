/*
 * Builds and runs a fixed-size Swing window for viewing, analysing and editing a network. It holds
 * a menu bar, a logo, a mouse tool panel, a side "wizard" area, a view panel whose eight arrow
 * buttons surround a drawing canvas, a zoom strip and a status bar, all placed with absolute pixel
 * bounds computed from the class constants. Button handlers forward to the canvas and then
 * rerender. The wizard area shows one information, analysis or editing panel at a time, and
 * swapping it also switches the canvas mode. Loading progress arrives through signal methods that
 * queue label updates onto the event thread. Resize events shift or stretch every component by the
 * change in frame size.
 */
package oracle.spatial.network.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalLookAndFeel;

import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkDataException;
import oracle.spatial.network.NetworkFactory;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;


/**
 * This NetworkEditor class represents the application window, which
 * contains the menu bar, logo bar, status bar, drawing canvas, tool bars, etc.
 *
 */
public class NetworkEditor extends JFrame
{

  /**
   * Null until the first resize event arrives; that event only records the frame size, and every
   * later event measures its width and height change against this value.
   */
  Dimension previousSize = null;

  Color oracleBeige = OracleColors.BEIGE;
  Color oracleBlue = OracleColors.BLUE;
  Color oracleCream = OracleColors.CREAM;

  Color wizardPanelColor = this.oracleCream.darker();

  /**
   * The indentation of the following fields mirrors how the components are nested: menus sit in
   * the menu bar, labels in the status bar, pan buttons and canvas in the view panel, and zoom
   * buttons in the zoom panel.
   */
  JMenuBar menuBar;
    FileMenu fileMenu;
    EditMenu editMenu;
    ViewMenu viewMenu;
    AnalysisMenu analysisMenu;
    JMenu helpMenu;
      JMenuItem aboutMenuItem;
  ImageIcon logo;
  JPanel logoPanel;
  JLabel logoLabel;
  JPanel statusBar;
    JLabel networkNameLabel;
    JLabel messageLabel;
    JLabel modifiedStatusLabel;
  JPanel dummyPanel;

  /**
   * The view panel uses a null layout, so its children are positioned in pixels and the resize
   * handler has to move each of them one by one.
   */
  JPanel viewPanel;

    JButton panUpLeftButton;
    JButton panUpRightButton;
    JButton panDownLeftButton;
    JButton panDownRightButton;
    JButton panUpButton;
    JButton panDownButton;
    JButton panLeftButton;
    JButton panRightButton;
    CanvasPanel canvasPanel;
    JPanel zoomPanel;
      JButton zoomInButton;
      JButton zoomOutButton;
      JButton zoomFitButton;

  MousePanel mousePanel;
  /**
   * The wizard panel holds one child at a time, replaced by displayInformationPanel,
   * setAndDisplayAnalysisPanel or setAndDisplayEditingPanel and stretched to fill it on resize.
   */
  JPanel wizardPanel;

  /**
   * After any of the three display methods runs, at most one of these references is non-null,
   * because each method sets its own and nulls the other two; the two clear methods null only
   * their own.
   */
  InformationPanel currentInformationPanel = null;
  AnalysisPanel currentAnalysisPanel = null;
  EditingPanel currentEditingPanel = null;
  /**
   * Kept apart from the three references above: no display or clear method touches it, so it
   * survives panel swaps until setMostRecentAnalysisResultPanel replaces it.
   */
  InformationPanel mostRecentAnalysisResultPanel = null;

  /**
   * The main frame width
   */
  public static final int MAIN_FRAME_WIDTH = 1024;

  /**
   * The main frame height
   */
  public static final int MAIN_FRAME_HEIGHT = 768;

  /**
   * The menu bar height
   */
  public static final int MENU_BAR_HEIGHT = 30;

  /**
   * The logo width
   */
  public static final int LOGO_WIDTH = 338;

  /**
   * The logo height
   */
  public static final int LOGO_HEIGHT = 90;

  /**
   * The status bar height
   */
  public static final int STATUS_BAR_HEIGHT = 25;

  /**
   * The lost space at the bottom
   */
  public static final int LOST_SPACE_AT_BOTTOM = 30;

  /**
   * The viewing panel height
   */
    public static final int VIEW_PANEL_HEIGHT = 640;

  /**
   * The zoom button width
   */
  public static final int ZOOM_BUTTON_WIDTH = 210;

  /**
   * The zoom button height
   */
  public static final int ZOOM_BUTTON_HEIGHT = 29;

  /**
   * The tool bar width
   */
  public static final int TOOL_BAR_WIDTH = 338;

  /**
   * The tool bar height
   */
  public static final int TOOL_BAR_HEIGHT = 95;

  /**
   * Corner buttons in the viewing panel are 60 by 60
   */
  public static final int VIEW_PANEL_CORNER_BUTTON_SIZE = 60;

  /**
   * The viewing panel horizontal buttons' width
   */
  public static final int VIEW_PANEL_HORIZONTAL_BUTTON_WIDTH = 536;

  /**
   * The viewing panel horizontal buttons' height
   */
  public static final int VIEW_PANEL_HORIZONTAL_BUTTON_HEIGHT = 60;

  /**
   * The viewing panel vertical buttons' height
   */
  public static final int VIEW_PANEL_VERTICAL_BUTTON_HEIGHT = 490;

  /**
   * The viewing panel vertical buttons' width is VIEW_PANEL_CORNER_BUTTON_SIZE
   */
  public static final int VIEW_PANEL_VERTICAL_BUTTON_WIDTH = VIEW_PANEL_CORNER_BUTTON_SIZE;

  /**
   * The margin between the viewing panel edge and the pan buttons
   */
  public static final int VIEW_PANEL_SPACING = 15;

  /**
   * Used to construct the arrows in the viewing panel
   */
  public static final int ARROW_TRIANGLE_BASE = 10;
  /**
   * With integer division the triangle spans x from -5 to 5 and y from -8 to 8, so each arrow is
   * 10 pixels wide and 16 tall around the icon centre.
   */
  public static final int ARROW_TRIANGLE_HEIGHT = 16;

  /**
   * Called by main, constructs an ONDM Editor instance
   *
   * This method implements the construction of the NetworkEditor GUI.
   */
  private NetworkEditor(String name)
  {

    super(name);

    // The window listener asks before exiting on close, and the frame itself does nothing, so a No
    // keeps the window open. The resize listener routes every size change to
    // processWindowResizedEvent.
    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    this.addWindowListener(new ExitOnCloseListener(this));
    this.addComponentListener(new ResizeListener(this));

    // Insets are read once here and used in every bound below; with zero insets the content area
    // is laid out as exactly 1024 by 768 pixels.
    Container container = this.getContentPane();
    Insets insets = container.getInsets();
    // With a null layout no layout manager positions anything, so each setBounds call below is the
    // only placement a component gets, and the resize handler must shift components itself.
    container.setLayout(null);


    // creates and adds the menu bar
    this.menuBar = new JMenuBar();
    // Each menu receives this frame so that its actions can call back into it.
    this.fileMenu = new FileMenu(this);
    this.editMenu = new EditMenu(this);
    this.viewMenu = new ViewMenu(this);
    this.analysisMenu = new AnalysisMenu(this);
    this.helpMenu = new JMenu("Help");
    container.add(this.menuBar);
    // The menu bar spans the full frame width at the top and is 30 pixels tall; every later y
    // coordinate starts below it.
    this.menuBar.setBounds(insets.left, insets.top, NetworkEditor.MAIN_FRAME_WIDTH - insets.left - insets.right, NetworkEditor.MENU_BAR_HEIGHT);
    this.menuBar.setBackground(this.oracleBlue);
    this.menuBar.setForeground(Color.white);
    this.menuBar.add(this.fileMenu);
    this.menuBar.add(this.editMenu);
    this.menuBar.add(this.viewMenu);
    this.menuBar.add(this.analysisMenu);
    this.menuBar.add(this.helpMenu);

    this.helpMenu.setBackground(this.oracleBlue);
    this.helpMenu.setForeground(Color.white);
      // The About item only shows a static information dialog parented on this frame.
      this.aboutMenuItem = new JMenuItem("About Oracle Spatial Network Data Model Editor...");
      this.aboutMenuItem.addActionListener(
        new ActionListener()
        {
          public void actionPerformed(ActionEvent actionEvent)
          {
            JOptionPane.showMessageDialog(NetworkEditor.this,
                               "Oracle Spatial Network Data Model Editor\n" +
                               "Version 10g \n" +
                               "Developed by Alex Morgan, Oracle Spatial\n" +
                               "Copyright " + "\u00a9" + " 2003 Oracle. All rights reserved.",
                               "Oracle Spatial Network Data Model Editor",
                               JOptionPane.INFORMATION_MESSAGE);
          }
        }
      );
    this.helpMenu.add(this.aboutMenuItem);

    // Loads and adds the logo
    this.logo = new ImageIcon(ClassLoader.getSystemResource("oracle/spatial/network/editor/images/ondm.gif"), "Oracle Network Data Model Logo");
    this.logoPanel = new JPanel();
    this.logoPanel.setBackground(Color.white);
    container.add(this.logoPanel);
    // The logo fills the top-left 338 by 90 block under the menu bar; the mouse panel and the
    // wizard panel stack beneath it in the same 338-pixel column.
    this.logoPanel.setBounds(insets.left, insets.top + NetworkEditor.MENU_BAR_HEIGHT,
                             NetworkEditor.LOGO_WIDTH, NetworkEditor.LOGO_HEIGHT);
    this.logoLabel = new JLabel(this.logo);
    this.logoLabel.setBackground(Color.white);
    this.logoPanel.add(this.logoLabel);

    // Creates and adds the status bar
    this.statusBar = new JPanel();
    this.statusBar.setBackground(OracleColors.BLUE);
    this.statusBar.setForeground(Color.white);
    // The three labels sit side by side in pixels: the name label covers 0 to 338 and the message
    // label 338 to 758. The modified label is placed at 1024 - insets.right - 210, which is 814
    // with zero insets.
    this.statusBar.setLayout(null);

    // Starts as UNTITLED, the same text signalLoadNetworkHasFailed falls back to when the canvas
    // has no network.
    this.networkNameLabel = new JLabel("UNTITLED", SwingConstants.CENTER);
    this.networkNameLabel.setBackground(OracleColors.BLUE);
    this.networkNameLabel.setForeground(Color.white);
    int networkNameLabel_width = 338;
    this.networkNameLabel.setBounds(0, 0, networkNameLabel_width, NetworkEditor.STATUS_BAR_HEIGHT);
    statusBar.add(this.networkNameLabel);

    this.messageLabel = new JLabel("No network loaded.", SwingConstants.CENTER);
    this.messageLabel.setBackground(OracleColors.BLUE);
    this.messageLabel.setForeground(Color.white);
    int messageLabel_width = 420;
    this.messageLabel.setBounds(networkNameLabel_width, 0, messageLabel_width, NetworkEditor.STATUS_BAR_HEIGHT);
    statusBar.add(this.messageLabel);

    this.modifiedStatusLabel = new JLabel("Unmodified", SwingConstants.CENTER);
    this.modifiedStatusLabel.setBackground(OracleColors.BLUE);
    this.modifiedStatusLabel.setForeground(Color.white);
    this.modifiedStatusLabel.setBounds(NetworkEditor.MAIN_FRAME_WIDTH - insets.right - ZOOM_BUTTON_WIDTH, 0, ZOOM_BUTTON_WIDTH, NetworkEditor.STATUS_BAR_HEIGHT);
    statusBar.add(this.modifiedStatusLabel);
    container.add(this.statusBar);
    // With zero insets this is 768 - 25 - 30 = 713, so the status bar sits directly above the
    // 30-pixel dummy strip; this value also bounds the zoom panel and the wizard panel from below.
    int statusBar_y = NetworkEditor.MAIN_FRAME_HEIGHT - insets.bottom - NetworkEditor.STATUS_BAR_HEIGHT - NetworkEditor.LOST_SPACE_AT_BOTTOM;
    statusBar.setBounds(insets.left, statusBar_y, NetworkEditor.MAIN_FRAME_WIDTH - insets.left - insets.right, NetworkEditor.STATUS_BAR_HEIGHT);


    // Adds the dummy panel at the bottom
    this.dummyPanel = new JPanel();
    this.dummyPanel.setBackground(this.oracleBlue);
    container.add(this.dummyPanel);
    this.dummyPanel.setBounds(insets.left, NetworkEditor.MAIN_FRAME_HEIGHT - insets.bottom - NetworkEditor.LOST_SPACE_AT_BOTTOM, NetworkEditor.MAIN_FRAME_WIDTH - insets.left - insets.right, NetworkEditor.LOST_SPACE_AT_BOTTOM);

    // Creates and adds the viewing panel

    this.viewPanel = new JPanel();
    this.viewPanel.setBackground(this.oracleCream);
    // The view panel starts right of the 338-pixel left column; with zero insets it is 1024 - 338
    // = 686 wide and VIEW_PANEL_HEIGHT, 640, tall.
    int viewPanel_x = insets.left + NetworkEditor.TOOL_BAR_WIDTH;
    int viewPanel_y = insets.top + NetworkEditor.MENU_BAR_HEIGHT;
    int viewPanel_width = NetworkEditor.MAIN_FRAME_WIDTH - insets.right - viewPanel_x;
    container.add(this.viewPanel);
    this.viewPanel.setBounds(viewPanel_x, viewPanel_y, viewPanel_width, VIEW_PANEL_HEIGHT);
    this.viewPanel.setLayout(null);

    // Creates and adds the zoom Panel
    int zoomPanel_y = viewPanel_y + NetworkEditor.VIEW_PANEL_HEIGHT;
    int zoomPanel_x = viewPanel_x;
    int zoomPanel_maxY = statusBar_y;
    int zoomPanel_maxX = viewPanel_x + viewPanel_width;
    int zoomPanel_width = zoomPanel_maxX - zoomPanel_x;
    int zoomPanel_height = zoomPanel_maxY  - zoomPanel_y;
    this.zoomPanel = new JPanel();
    this.zoomPanel.setLayout(null);
    this.zoomPanel.setBorder(BorderFactory.createEtchedBorder());
    this.zoomPanel.setBackground(this.oracleBeige);
    container.add(this.zoomPanel);
    this.zoomPanel.setBounds(zoomPanel_x, zoomPanel_y, zoomPanel_width, zoomPanel_height);

    int buttons_y = (zoomPanel_height - NetworkEditor.ZOOM_BUTTON_HEIGHT) / 2;

    // dx splits the width left over by three 210-pixel buttons into four equal gaps: (686 - 630) /
    // 4 = 14. That places the buttons at x 14, 238 and 462 and leaves a 14-pixel right margin; the
    // resize handler keeps this spacing by moving them a quarter, a half and three quarters of the
    // width change.
    int dx = (zoomPanel_width - (3 * NetworkEditor.ZOOM_BUTTON_WIDTH)) / 4;
    int buttons_x = dx;
    this.zoomInButton = new JButton("Zoom In");
    this.zoomInButton.setToolTipText("Zoom In");
    // Each zoom and pan listener delegates to a package-private method of this class, which
    // changes the canvas view and then rerenders.
    this.zoomInButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent actionEvent)
        {
          NetworkEditor.this.zoomInButton_actionPerformed(actionEvent);
        }
      }
    );
    this.zoomInButton.setBounds( buttons_x , buttons_y, NetworkEditor.ZOOM_BUTTON_WIDTH, NetworkEditor.ZOOM_BUTTON_HEIGHT);
    this.zoomPanel.add(this.zoomInButton);

    buttons_x = 2 * dx + NetworkEditor.ZOOM_BUTTON_WIDTH;
    this.zoomOutButton = new JButton("Zoom Out");
    this.zoomOutButton.setToolTipText("Zoom Out");
    this.zoomOutButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent actionEvent)
        {
          NetworkEditor.this.zoomOutButton_actionPerformed(actionEvent);
        }
      }
    );
    this.zoomOutButton.setBounds( buttons_x, buttons_y, NetworkEditor.ZOOM_BUTTON_WIDTH, NetworkEditor.ZOOM_BUTTON_HEIGHT);
    this.zoomPanel.add(this.zoomOutButton);

    buttons_x =  3 * dx + (2 * NetworkEditor.ZOOM_BUTTON_WIDTH);
    this.zoomFitButton = new JButton("Fit to Window");
    this.zoomFitButton.setToolTipText("Fit the entire network to the window");
    this.zoomFitButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent actionEvent)
        {
          NetworkEditor.this.zoomFitButton_actionPerformed(actionEvent);
        }
      }
    );
    this.zoomFitButton.setBounds( buttons_x, buttons_y, NetworkEditor.ZOOM_BUTTON_WIDTH, NetworkEditor.ZOOM_BUTTON_HEIGHT);
    this.zoomPanel.add(this.zoomFitButton);




    // Creates and adds the mouse panel
    this.mousePanel = new MousePanel(this);
    container.add(this.mousePanel);
    // The mouse panel sits under the logo at y = 30 + 90 = 120 with zero insets, 338 by 95 pixels.
    this.mousePanel.setBounds(insets.left, insets.top + NetworkEditor.MENU_BAR_HEIGHT + NetworkEditor.LOGO_HEIGHT, NetworkEditor.TOOL_BAR_WIDTH, NetworkEditor.TOOL_BAR_HEIGHT);

    // Creates and adds the pan buttons
    int panButtons_x, panButtons_y;

    // panUpLeftButton top left:
    panButtons_x = NetworkEditor.VIEW_PANEL_SPACING;
    panButtons_y = NetworkEditor.VIEW_PANEL_SPACING;
    this.panUpLeftButton = new JButton();
    // The angle rotates the downward-pointing triangle drawn by drawTriangle; 3π/4 turns its tip
    // toward the upper left. The buttons use steps of π/4: 0 points down, π/2 left, π up and 3π/2
    // right.
    this.panUpLeftButton.setIcon(createPanButtonIcon(this.panUpLeftButton, 3 * Math.PI / 4));
    this.panUpLeftButton.setBackground(this.oracleBlue);
    this.panUpLeftButton.setFocusPainted(false);
    this. panUpLeftButton.setBorderPainted(false);
    this.panUpLeftButton.setToolTipText("Pan Up and Left");
    this.panUpLeftButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent actionEvent)
        {
          NetworkEditor.this.panUpLeftButton_actionPerformed(actionEvent);
        }
      }
    );
    this.panUpLeftButton.setBounds(panButtons_x, panButtons_y, NetworkEditor.VIEW_PANEL_CORNER_BUTTON_SIZE, NetworkEditor.VIEW_PANEL_CORNER_BUTTON_SIZE);
    this.viewPanel.add(this.panUpLeftButton);

    // panUpButton along top horizontally:
    panButtons_x = NetworkEditor.VIEW_PANEL_SPACING + NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_WIDTH;
    panButtons_y = NetworkEditor.VIEW_PANEL_SPACING;
    this.panUpButton = new JButton();
    this.panUpButton.setIcon(createPanButtonIcon(this.panUpButton, Math.PI));
    this.panUpButton.setBackground(this.oracleBlue);
    this.panUpButton.setFocusPainted(false);
    this. panUpButton.setBorderPainted(false);
    this.panUpButton.setToolTipText("Pan Up");
    this.panUpButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent actionEvent)
        {
          NetworkEditor.this.panUpButton_actionPerformed(actionEvent);
        }
      }
    );
    this.panUpButton.setBounds(panButtons_x, panButtons_y, NetworkEditor.VIEW_PANEL_HORIZONTAL_BUTTON_WIDTH, NetworkEditor.VIEW_PANEL_HORIZONTAL_BUTTON_HEIGHT);
    this.viewPanel.add(this.panUpButton);

    //  panUpRightButton // top right:
    panButtons_x = NetworkEditor.VIEW_PANEL_SPACING + NetworkEditor.VIEW_PANEL_CORNER_BUTTON_SIZE + NetworkEditor.VIEW_PANEL_HORIZONTAL_BUTTON_WIDTH;
    panButtons_y = NetworkEditor.VIEW_PANEL_SPACING;
    this.panUpRightButton = new JButton();
    this.panUpRightButton.setIcon(createPanButtonIcon(this.panUpRightButton, 5 * Math.PI / 4));
    this.panUpRightButton.setBackground(this.oracleBlue);
    this.panUpRightButton.setFocusPainted(false);
    this. panUpRightButton.setBorderPainted(false);
    this.panUpRightButton.setToolTipText("Pan Up and Right");
    this.panUpRightButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent actionEvent)
        {
          NetworkEditor.this.panUpRightButton_actionPerformed(actionEvent);
        }
      }
    );
    this.panUpRightButton.setBounds(panButtons_x, panButtons_y, NetworkEditor.VIEW_PANEL_CORNER_BUTTON_SIZE, NetworkEditor.VIEW_PANEL_CORNER_BUTTON_SIZE);
    this.viewPanel.add(this.panUpRightButton);

    // panLeftButton // left vertically
    panButtons_x = NetworkEditor.VIEW_PANEL_SPACING;
    // The y offset uses VERTICAL_BUTTON_WIDTH, equal to the 60-pixel corner size, so the side bars
    // start at y = 75, just below the corner buttons.
    panButtons_y = NetworkEditor.VIEW_PANEL_SPACING + NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_WIDTH;
    this.panLeftButton = new JButton();
    this.panLeftButton.setIcon(createPanButtonIcon(this.panLeftButton, Math.PI / 2));
    this.panLeftButton.setBackground(this.oracleBlue);
    this.panLeftButton.setFocusPainted(false);
    this. panLeftButton.setBorderPainted(false);
    this.panLeftButton.setToolTipText("Pan Left");
    this.panLeftButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent actionEvent)
        {
          NetworkEditor.this.panLeftButton_actionPerformed(actionEvent);
        }
      }
    );
    this.panLeftButton.setBounds(panButtons_x, panButtons_y, NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_WIDTH, NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_HEIGHT);
    this.viewPanel.add(this.panLeftButton);

    // panRightButton // right vertically
    panButtons_x = NetworkEditor.VIEW_PANEL_SPACING + NetworkEditor.VIEW_PANEL_CORNER_BUTTON_SIZE + NetworkEditor.VIEW_PANEL_HORIZONTAL_BUTTON_WIDTH;
    panButtons_y = NetworkEditor.VIEW_PANEL_SPACING + NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_WIDTH;
    this.panRightButton = new JButton();
    this.panRightButton.setIcon(createPanButtonIcon(this.panRightButton, 3 * Math.PI / 2));
    this.panRightButton.setBackground(this.oracleBlue);
    this.panRightButton.setFocusPainted(false);
    this. panRightButton.setBorderPainted(false);
    this.panRightButton.setToolTipText("Pan Right");
    this.panRightButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent actionEvent)
        {
          NetworkEditor.this.panRightButton_actionPerformed(actionEvent);
        }
      }
    );
    this.panRightButton.setBounds(panButtons_x, panButtons_y, NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_WIDTH, NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_HEIGHT);
    this.viewPanel.add(this.panRightButton);

    // panDownLeftButton // bottom left:
    panButtons_x = NetworkEditor.VIEW_PANEL_SPACING;
    // y = 15 + 490 + 60 = 565, so the bottom row ends at 625, 15 pixels above the 640-pixel bottom
    // edge of the view panel.
    panButtons_y = NetworkEditor.VIEW_PANEL_SPACING + NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_HEIGHT + NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_WIDTH;
    this.panDownLeftButton = new JButton();
    this.panDownLeftButton.setIcon(createPanButtonIcon(this.panDownLeftButton, Math.PI / 4));
    this.panDownLeftButton.setBackground(this.oracleBlue);
    this.panDownLeftButton.setFocusPainted(false);
    this. panDownLeftButton.setBorderPainted(false);
    this.panDownLeftButton.setToolTipText("Pan Down and Left");
    this.panDownLeftButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent actionEvent)
        {
          NetworkEditor.this.panDownLeftButton_actionPerformed(actionEvent);
        }
      }
    );
    this.panDownLeftButton.setBounds(panButtons_x, panButtons_y, NetworkEditor.VIEW_PANEL_CORNER_BUTTON_SIZE, NetworkEditor.VIEW_PANEL_CORNER_BUTTON_SIZE);
    this.viewPanel.add(this.panDownLeftButton);

    // panDownButton // bottom horizontally
    panButtons_x = NetworkEditor.VIEW_PANEL_SPACING + NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_WIDTH;
    panButtons_y = NetworkEditor.VIEW_PANEL_SPACING + NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_HEIGHT + NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_WIDTH;
    this.panDownButton = new JButton();
    this.panDownButton.setIcon(createPanButtonIcon(this.panDownButton, 0));
    this.panDownButton.setBackground(this.oracleBlue);
    this.panDownButton.setFocusPainted(false);
    this. panDownButton.setBorderPainted(false);
    this.panDownButton.setToolTipText("Pan Down");
    this.panDownButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent actionEvent)
        {
          NetworkEditor.this.panDownButton_actionPerformed(actionEvent);
        }
      }
    );
    this.panDownButton.setBounds(panButtons_x, panButtons_y, NetworkEditor.VIEW_PANEL_HORIZONTAL_BUTTON_WIDTH, NetworkEditor.VIEW_PANEL_HORIZONTAL_BUTTON_HEIGHT);
    this.viewPanel.add(this.panDownButton);

    // panDownRightButton // bottom right:
    panButtons_x = NetworkEditor.VIEW_PANEL_SPACING + NetworkEditor.VIEW_PANEL_CORNER_BUTTON_SIZE + NetworkEditor.VIEW_PANEL_HORIZONTAL_BUTTON_WIDTH;
    panButtons_y = NetworkEditor.VIEW_PANEL_SPACING + NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_HEIGHT + NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_WIDTH;
    this.panDownRightButton = new JButton();
    this.panDownRightButton.setIcon(createPanButtonIcon(this.panDownRightButton, 7 * Math.PI / 4));
    this.panDownRightButton.setBackground(this.oracleBlue);
    this.panDownRightButton.setFocusPainted(false);
    this. panDownRightButton.setBorderPainted(false);
    this.panDownRightButton.setToolTipText("Pan Down and Right");
    this.panDownRightButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent actionEvent)
        {
          NetworkEditor.this.panDownRightButton_actionPerformed(actionEvent);
        }
      }
    );
    this.panDownRightButton.setBounds(panButtons_x, panButtons_y, NetworkEditor.VIEW_PANEL_CORNER_BUTTON_SIZE, NetworkEditor.VIEW_PANEL_CORNER_BUTTON_SIZE);
    this.viewPanel.add(this.panDownRightButton);

    // Creates and adds the canvas panel, one pixel inside the pan buttons
    this.canvasPanel = new CanvasPanel(this);
    // The canvas fills the hole inside the ring, with origin (76, 76) and size 535 by 489.
    this.canvasPanel.setBounds(NetworkEditor.VIEW_PANEL_SPACING + NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_WIDTH + 1, NetworkEditor.VIEW_PANEL_SPACING + NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_WIDTH + 1, NetworkEditor.VIEW_PANEL_HORIZONTAL_BUTTON_WIDTH - 1, NetworkEditor.VIEW_PANEL_VERTICAL_BUTTON_HEIGHT - 1);
    this.canvasPanel.setToolTipText("Viewing Window");
    this.viewPanel.add(this.canvasPanel);

    // Creates and adds the Wizard panel
    int x = insets.left;
    // The wizard panel takes the rest of the left column: with zero insets y = 30 + 90 + 95 = 215,
    // width 338 and height 713 - 215 = 498.
    int y = insets.top + NetworkEditor.MENU_BAR_HEIGHT + NetworkEditor.LOGO_HEIGHT + NetworkEditor.TOOL_BAR_HEIGHT;
    int width = viewPanel_x - x;
    int height = statusBar_y - y;
    this.wizardPanel = new JPanel();
    this.wizardPanel.setLayout(null);
    this.wizardPanel.setBounds(x, y, width, height);
    container.add(this.wizardPanel);
    // Before any network is loaded the wizard area shows a network panel built with a null
    // network; this first panel is not recorded as currentInformationPanel.
    NetworkPanel networkPanel = new NetworkPanel(null, this);
    this.wizardPanel.add(networkPanel);
    networkPanel.setBounds(0, 0, this.wizardPanel.getWidth(), this.wizardPanel.getHeight());

  }

  // ** *****************************************************************************************


  /**
   * draws a triangle centered at 0, 0:
   */
  void drawTriangle(Graphics2D graphics2D)
  {
    // The base vertices lie on the upper edge and the apex on the lower one, so unrotated the
    // arrow points down the screen because y grows downward. Antialiasing is switched on for the
    // passed Graphics2D and stays on for any later drawing with it.
    final int POLY_LENGTH = 3;
    int xPoints[] = new int[POLY_LENGTH];
    int yPoints[] = new int[POLY_LENGTH];

    xPoints[0] = -ARROW_TRIANGLE_BASE / 2;
    yPoints[0] = -ARROW_TRIANGLE_HEIGHT / 2;

    xPoints[1] = ARROW_TRIANGLE_BASE / 2;
    yPoints[1] = -ARROW_TRIANGLE_HEIGHT / 2;

    xPoints[2] = 0;
    yPoints[2] = ARROW_TRIANGLE_HEIGHT / 2;

    graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    graphics2D.fillPolygon(xPoints, yPoints, POLY_LENGTH);
  }

  Icon createPanButtonIcon(final JButton panButton, final double theta) {
    // The icon reports the button's current size each time it is asked, so after a resize
    // stretches a bar the icon grows with it and the arrow stays centred.
    Icon icon = new Icon() {

      public int getIconHeight() {
        return panButton.getHeight();
      }

      public int getIconWidth() {
        return panButton.getWidth();
      }

      public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D graphics2D = (Graphics2D)g;
        graphics2D.setColor(NetworkEditor.this.oracleCream);
        // After the cream outline, the origin moves to the icon centre and is rotated by theta, so
        // drawTriangle, which draws around (0, 0), lands centred and turned. The translate and
        // rotate are applied to the Graphics passed in and are not undone here.
        graphics2D.drawRect(x, y, getIconWidth(), getIconHeight());
        graphics2D.translate(x + getIconWidth() / 2, y + getIconHeight() / 2);
        graphics2D.rotate(theta);
        drawTriangle(graphics2D);
      }
    };
    return icon;
  }


  void zoomInButton_actionPerformed(ActionEvent actionEvent)
  {
    // Zoom in passes 0.5 and zoom out passes 2.0 to CanvasPanel.zoom. Each view change in these
    // handlers is followed by rerender, so the canvas redraws only after its view state has been
    // updated.
    this.canvasPanel.zoom(0.5);
    this.canvasPanel.rerender();
  }

  void zoomOutButton_actionPerformed(ActionEvent actionEvent)
  {
    this.canvasPanel.zoom(2.0);
    this.canvasPanel.rerender();
  }

  void zoomFitButton_actionPerformed(ActionEvent actionEvent)
  {
    this.canvasPanel.zoomFit();
    this.canvasPanel.rerender();
  }

  /**
   * Every pan handler follows the same two steps: move the view in one of eight directions, then
   * rerender.
   */
  void panUpLeftButton_actionPerformed(ActionEvent actionEvent)
  {
    this.canvasPanel.panUpLeft();
    this.canvasPanel.rerender();
  }

  void panUpButton_actionPerformed(ActionEvent actionEvent)
  {
    this.canvasPanel.panUp();
    this.canvasPanel.rerender();
  }

  void panUpRightButton_actionPerformed(ActionEvent actionEvent)
  {
    this.canvasPanel.panUpRight();
    this.canvasPanel.rerender();
  }

  void panLeftButton_actionPerformed(ActionEvent actionEvent)
  {
    this.canvasPanel.panLeft();
    this.canvasPanel.rerender();
  }

  void panRightButton_actionPerformed(ActionEvent actionEvent)
  {
    this.canvasPanel.panRight();
    this.canvasPanel.rerender();
  }

  void panDownLeftButton_actionPerformed(ActionEvent actionEvent)
  {
    this.canvasPanel.panDownLeft();
    this.canvasPanel.rerender();
  }

  void panDownButton_actionPerformed(ActionEvent actionEvent)
  {
    this.canvasPanel.panDown();
    this.canvasPanel.rerender();
  }

  void panDownRightButton_actionPerformed(ActionEvent actionEvent)
  {
    this.canvasPanel.panDownRight();
    this.canvasPanel.rerender();
  }

  /**
   * Shows on the event dispatch thread that loading a network is beginning
   *
   * @param  networkName   the name of the network being loaded
   */
  void signalLoadNetworkIsBeginning(final String networkName)
  {
    // invokeLater queues the label update on the event dispatch thread, so this method can be
    // called from a loading thread and returns before the label changes; a null name gives the
    // generic message.
    SwingUtilities.invokeLater(
      new Runnable()
      {
        public void run()
        {
          if (networkName != null)
          {
              NetworkEditor.this.displayNonImmediateStatusMessage("Loading network " + networkName.toUpperCase() + "...");
            }
            else
            {
              NetworkEditor.this.displayNonImmediateStatusMessage("Loading network ...");
            }
        }
      });
  }

  /**
   * Shows the loaded network on the event dispatch thread
   *
   * @param  network   the network just loaded
   */
  void signalLoadNetworkIsFinished(final Network network)
  {
    SwingUtilities.invokeLater(
      new Runnable()
      {
        public void run()
        {
          // The updates run in this order on the event thread: name label, status message,
          // modified label, network information panel, and only then the canvas receives the
          // network. The network must be non-null because getName is called on it.
          // displayNetworkInformation also puts the canvas back into browsing mode.
          NetworkEditor.this.displayNonImmediateNetworkName(network.getName());
          NetworkEditor.this.displayNonImmediateStatusMessage("Network " + network.getName() + " loaded.");
          NetworkEditor.this.updateModifiedStatusLabel(network.isModified());
          NetworkEditor.this.displayNetworkInformation(network);
          NetworkEditor.this.canvasPanel.setNetwork(network);
        }
      }
    );
  }

  /**
   * Shows on the event dispatch thread that a network could not be loaded
   */
  void signalLoadNetworkHasFailed(final String failedNetworkName)
  {
    SwingUtilities.invokeLater(
      new Runnable()
      {
        public void run()
        {
          // The name label falls back to the network already on the canvas, or to UNTITLED if
          // there is none, so a failed load leaves the previously shown network named as before.
          NetworkEditor.this.displayNonImmediateNetworkName((NetworkEditor.this.canvasPanel.getNetwork() == null ? "UNTITLED" : NetworkEditor.this.canvasPanel.getNetwork().getName()));
          if (failedNetworkName != null)
          {
              NetworkEditor.this.displayNonImmediateStatusMessage("Network " + failedNetworkName + " could not be loaded.");
            }
            else
            {
              NetworkEditor.this.displayNonImmediateStatusMessage("Network could not be loaded.");
            }
        }
      });
  }

  /**
   * Sets the label text of the message label
   */
  void displayNonImmediateStatusMessage(String message)
  {
    // repaint only schedules a repaint, so the new text appears when the event thread next paints,
    // which can be delayed while that thread is busy.
    this.messageLabel.setText(message);
    this.messageLabel.repaint();
  }

  /**
   * Sets the message label text and paints it immediately
   */
  void displayImmediateStatusMessage(String message)
  {
    this.messageLabel.setText(message);
    // paintImmediately paints the label synchronously over its own area, from origin (0, 0) to its
    // size, so the text shows even while the event thread is still busy with a long task.
    this.messageLabel.paintImmediately(new Rectangle(this.messageLabel.getSize()));
  }

  /**
   * Sets the label text of the network name label
   */
  void displayNonImmediateNetworkName(String name)
  {
    this.networkNameLabel.setText(name);
    this.networkNameLabel.repaint();
  }

  /**
   * Updates the modified status label text
   */
  void updateModifiedStatusLabel(boolean isModified)
  {
    if (isModified)
    {
        this.modifiedStatusLabel.setText("Modified");
      }
      else
      {
        this.modifiedStatusLabel.setText("Unmodified");
      }
    this.modifiedStatusLabel.repaint();
  }


  void displayNodeInformation(Node node)
  {
    // Each of these display methods builds a new panel for the feature and replaces whatever the
    // wizard area showed.
    NodePanel nodePanel = new NodePanel(node, this);
    this.displayInformationPanel(nodePanel);
  }

  void displayLinkInformation(Link link)
  {
    LinkPanel linkPanel = new LinkPanel(link, this);
    this.displayInformationPanel(linkPanel);
  }

  void displayPathInformation(Path path)
  {
    PathPanel pathPanel = new PathPanel(path, this);
    this.displayInformationPanel(pathPanel);
  }

  void displayNetworkInformation(Network network)
  {
    NetworkPanel networkPanel = new NetworkPanel(network, this);
    this.displayInformationPanel(networkPanel);
  }

  /**
   * Removing everything before adding keeps the wizard panel to one child. This variant sets
   * browsing mode but, unlike the analysis and editing variants, neither clears canvas selections
   * nor rerenders.
   */
  void displayInformationPanel(InformationPanel informationPanel)
  {
    // clear the existing components from the wizard panel:
    this.wizardPanel.removeAll();

    this.wizardPanel.add(informationPanel);

    this.currentInformationPanel = informationPanel;
    this.currentAnalysisPanel = null;
    this.currentEditingPanel = null;
    this.canvasPanel.setMode(Mode.BROWSING_MODE);

    // The panel is sized after being added so that it fills the wizard panel's current bounds,
    // which after a resize already include the height change.
    informationPanel.setBounds(0, 0, this.wizardPanel.getWidth(), this.wizardPanel.getHeight());
    this.wizardPanel.repaint();
  }

  InformationPanel getCurrentInformationPanel()
  {
    return this.currentInformationPanel;
  }


  /**
   * Switching into analysis clears selected features and analysis inputs and then rerenders, so
   * marks left by a previous mode do not carry over.
   */
  void setAndDisplayAnalysisPanel(AnalysisPanel analysisPanel)
  {
    // clear the existing components from the wizard panel:
    this.wizardPanel.removeAll();

    this.wizardPanel.add(analysisPanel);

    this.currentAnalysisPanel = analysisPanel;
    this.currentInformationPanel = null;
    this.currentEditingPanel = null;
    this.canvasPanel.setMode(Mode.ANALYSIS_MODE);

    analysisPanel.setBounds(0, 0, this.wizardPanel.getWidth(), this.wizardPanel.getHeight());
    this.wizardPanel.repaint();
    this.canvasPanel.clearSelectedFeatures();
    this.canvasPanel.clearAnalysisInputFeatures();
    this.canvasPanel.rerender();
  }

  /**
   * Only the reference and the canvas state are reset; the analysis panel component stays inside
   * the wizard panel until another display call replaces it.
   */
  void clearAnalysisPanel()
  {
    this.currentAnalysisPanel = null;
    this.canvasPanel.setMode(Mode.BROWSING_MODE);
    this.canvasPanel.clearSelectedFeatures();
    this.canvasPanel.clearAnalysisInputFeatures();
    this.canvasPanel.rerender();
  }

  void setAndDisplayEditingPanel(EditingPanel editingPanel)
  {
    // clear the existing components from the wizard panel:
    this.wizardPanel.removeAll();

    this.wizardPanel.add(editingPanel);

    this.currentEditingPanel = editingPanel;
    this.currentInformationPanel = null;
    this.currentAnalysisPanel = null;
    this.canvasPanel.setMode(Mode.EDITING_MODE);

    editingPanel.setBounds(0, 0, this.wizardPanel.getWidth(), this.wizardPanel.getHeight());
    this.wizardPanel.repaint();
    this.canvasPanel.clearSelectedFeatures();
    this.canvasPanel.clearAnalysisInputFeatures();
    this.canvasPanel.rerender();
  }

  /**
   * As with clearAnalysisPanel, the editing panel component stays visible in the wizard panel;
   * only the reference, the canvas mode and the canvas features are reset.
   */
  void clearEditingPanel()
  {
    this.currentEditingPanel = null;
    this.canvasPanel.setMode(Mode.BROWSING_MODE);
    this.canvasPanel.clearSelectedFeatures();
    this.canvasPanel.clearAnalysisInputFeatures();
    this.canvasPanel.rerender();
  }

  InformationPanel getMostRecentAnalysisResultPanel()
  {
    return this.mostRecentAnalysisResultPanel;
  }

  void setMostRecentAnalysisResultPanel(InformationPanel informationPanel)
  {
    this.mostRecentAnalysisResultPanel = informationPanel;
  }

  /**
   * Builds a sample network in memory from six groups of nodes and links laid out on three rows at
   * y = 3, 0 and -3. Within a group, previousNode chains each new node to the one before it, and
   * referenceNode remembers a branch point so that a later link can start there. Ids run from 1 to
   * 61 across nodes and links together, so no id repeats.
   */
  private static Network initVishalNetwork()
    throws NetworkDataException
  {
    Network network = NetworkFactory.createSDONetwork("ALEXNETWORK", 1, true,
                                            0, 2);
    Node node = null;
    Node previousNode = null;
    Node referenceNode = null;
    Link link = null;

    double y1 = 3;
    double y2 = 0;
    double y3 = -3;

    // Group V

    node = NetworkFactory.createSDONode(1, "V Node 1", -10, y1);
    previousNode = node;
    network.addNode(node);

    node = NetworkFactory.createSDONode(2, "V Node 2", -9, y2);
    link = NetworkFactory.createSDOLink(3, "V Link 1", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);

    previousNode = node;
    node = NetworkFactory.createSDONode(4, "V Node 3", -8, y3);
    link = NetworkFactory.createSDOLink(5, "V Link 2", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);

    previousNode = node;
    node = NetworkFactory.createSDONode(6, "V Node 4", -7, y2);
    link = NetworkFactory.createSDOLink(7, "V Link 3", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);

    previousNode = node;
    node = NetworkFactory.createSDONode(8, "V Node 5", -6, y1);
    link = NetworkFactory.createSDOLink(9, "V Link 4", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);


    // End group V

    // Group I

    node = NetworkFactory.createSDONode(10, "I Node 1", -4, y1);
    previousNode = node;
    network.addNode(node);

    node = NetworkFactory.createSDONode(11, "I Node 2", -2, y1);
    link = NetworkFactory.createSDOLink(12, "I Link 1", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);
    referenceNode = node;

    previousNode = referenceNode;
    node = NetworkFactory.createSDONode(13, "I Node 3", 0, y1);
    link = NetworkFactory.createSDOLink(14, "I Link 2", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);


    previousNode = referenceNode;
    node = NetworkFactory.createSDONode(15, "I Node 4", -2, y3);
    link = NetworkFactory.createSDOLink(16, "I Link 3", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);

    previousNode = node;
    node = NetworkFactory.createSDONode(17, "I Node 5", 0, y3);
    // This link runs from the new node back to previousNode. previousNode is not advanced, so the
    // next link also starts at I Node 4, which ends up joined to both I Node 5 and I Node 6.
    link = NetworkFactory.createSDOLink(18, "I Link 4", node, previousNode, 1, null);

    network.addNode(node);
    network.addLink(link);

    node = NetworkFactory.createSDONode(19, "I Node 6", -4, y3);
    link = NetworkFactory.createSDOLink(20, "I Link 5", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);
    referenceNode = node;

    // End group I

    // Group S

    node = NetworkFactory.createSDONode(21, "S Node 1", 6, y1);
    previousNode = node;
    network.addNode(node);

    node = NetworkFactory.createSDONode(22, "S Node 2", 4, y1);
    link = NetworkFactory.createSDOLink(23, "S Link 1", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);
    previousNode = node;

    // (y2 + y1) / 2 = 1.5 puts this node midway between the top and middle rows; S Node 6 uses (y3
    // + y2) / 2 = -1.5 in the same way.
    node = NetworkFactory.createSDONode(24, "S Node 3", 2, (y2 + y1) / 2);
    link = NetworkFactory.createSDOLink(25, "S Link 2", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);
    previousNode = node;

    node = NetworkFactory.createSDONode(26, "S Node 4", 2, 0.5);
    link = NetworkFactory.createSDOLink(27, "S Link 3", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);
    previousNode = node;

    node = NetworkFactory.createSDONode(28, "S Node 5", 6, -0.5);
    link = NetworkFactory.createSDOLink(29, "S Link 4", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);
    previousNode = node;

    node = NetworkFactory.createSDONode(30, "S Node 6", 6, (y3 + y2) / 2);
    link = NetworkFactory.createSDOLink(31, "S Link 5", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);
    previousNode = node;

    node = NetworkFactory.createSDONode(32, "S Node 7", 4, y3);
    link = NetworkFactory.createSDOLink(33, "S Link 6", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);
    previousNode = node;

    node = NetworkFactory.createSDONode(34, "S Node 8", 2, y3);
    link = NetworkFactory.createSDOLink(35, "S Link 7", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);

    // End group S

    // Group H

    node = NetworkFactory.createSDONode(36, "H Node 1", 8, y1);
    previousNode = node;
    network.addNode(node);

    node = NetworkFactory.createSDONode(37, "H Node 2", 8, y2);
    link = NetworkFactory.createSDOLink(38, "H Link 1", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);

    referenceNode = node;
    previousNode = referenceNode;
    node = NetworkFactory.createSDONode(39, "H Node 3", 8, y3);
    link = NetworkFactory.createSDOLink(40, "H Link 2", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);

    previousNode = referenceNode;
    node = NetworkFactory.createSDONode(41, "H Node 4", 12, y2);
    link = NetworkFactory.createSDOLink(42, "H Link 3", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);

    previousNode = node;
    node = NetworkFactory.createSDONode(43, "H Node 5", 12, y1);
    link = NetworkFactory.createSDOLink(44, "H Link 4", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);

    // H Node 6 links to H Node 4
    node = NetworkFactory.createSDONode(45, "H Node 6", 12, y3);
    link = NetworkFactory.createSDOLink(46, "H Link 5", node, previousNode, 1, null);
    network.addNode(node);
    network.addLink(link);

    // End group H

    // Group A

    node = NetworkFactory.createSDONode(47, "A Node 1", 14, y3);
    previousNode = node;
    network.addNode(node);

    node = NetworkFactory.createSDONode(48, "A Node 2", 15, y2);
    link = NetworkFactory.createSDOLink(49, "A Link 1", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);

    referenceNode = node;
    previousNode = referenceNode;
    node = NetworkFactory.createSDONode(50, "A Node 3", 16, y1);
    link = NetworkFactory.createSDOLink(51, "A Link 2", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);

    previousNode = node;
    // previousNode is A Node 3 and referenceNode is A Node 2, so A Node 4 is reached by two links;
    // the node is added before either link that uses it.
    node = NetworkFactory.createSDONode(52, "A Node 4", 17, y2);

    network.addNode(node);
    link = NetworkFactory.createSDOLink(53, "A Link 3", referenceNode, node, 1, null);

    network.addLink(link);

    link = NetworkFactory.createSDOLink(54, "A Link 4", previousNode, node, 1, null);

    network.addLink(link);

    referenceNode = node;
    previousNode = node;

    node = NetworkFactory.createSDONode(55, "A Node 5", 18, y3);
    link = NetworkFactory.createSDOLink(56, "A Link 5", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);

    // End group A

    // Group L

    node = NetworkFactory.createSDONode(57, "L Node 1", 20, y1);
    previousNode = node;
    network.addNode(node);

    node = NetworkFactory.createSDONode(58, "L Node 2", 20, y3);
    link = NetworkFactory.createSDOLink(59, "L Link 1", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);

    previousNode = node;
    node = NetworkFactory.createSDONode(60, "L Node 3", 24, y3);
    link = NetworkFactory.createSDOLink(61, "L Link 2", previousNode, node, 1, null);

    network.addNode(node);
    network.addLink(link);

    // End group L

    return network;
  }

  /**
   * Width and height are clamped to at least 1024 by 768, and setSize below pushes the frame back
   * up when it is dragged smaller, so deltas are never computed from a smaller size. Example:
   * dragging from 1024 by 768 to 1124 by 800 gives deltaWidth 100 and deltaHeight 32.
   */
  final void processWindowResizedEvent(ComponentEvent componentEvent)
  {
    int frameWidth = Math.max(this.getWidth(), NetworkEditor.MAIN_FRAME_WIDTH);
    int frameHeight = Math.max(this.getHeight(), NetworkEditor.MAIN_FRAME_HEIGHT);
    Dimension newSize = new Dimension(frameWidth, frameHeight);

    // The first event only stores the unclamped getSize() and moves nothing; the constructor's
    // layout is taken as matching that size.
    if (this.previousSize == null)
    {
        this.previousSize = this.getSize();
      }
      else
      {
        int deltaWidth, deltaHeight;  // Horizontal and vertical changes in frame size

        deltaWidth = newSize.width - this.previousSize.width;
        // Components on the right or bottom edge move by the delta, and components spanning the
        // frame stretch by it. The wizard panel grows only in height, and the logo and mouse panel
        // stay put. The zoom buttons move by a quarter, a half and three quarters of deltaWidth to
        // keep four equal gaps, so deltaWidth 100 shifts them 25, 50 and 75. Each shift is rounded
        // down separately, so deltaWidth 10 shifts them 2, 5 and 7.
        deltaHeight = newSize.height - this.previousSize.height;

        // Starts moving and resizing the enclosed components, starting from top left
        this.setSize(newSize);  // resizes the Frame

        // menu bar
        this.menuBar.setBounds(this.menuBar.getX(), this.menuBar.getY(),
                          this.menuBar.getWidth() + deltaWidth, this.menuBar.getHeight());

        // zoom panel:
        this.zoomPanel.setBounds(this.zoomPanel.getX(), this.zoomPanel.getY() + deltaHeight,
                           this.zoomPanel.getWidth() + deltaWidth, this.zoomPanel.getHeight());
        // fit zoom button:
        this.zoomFitButton.setBounds(this.zoomFitButton.getX() + (3 * deltaWidth / 4), this.zoomFitButton.getY(),
                                this.zoomFitButton.getWidth(), this.zoomFitButton.getHeight());
        // zoom out button:
        this.zoomOutButton.setBounds(this.zoomOutButton.getX() + (2 * deltaWidth / 4), this.zoomOutButton.getY(),
                                this.zoomOutButton.getWidth(), this.zoomInButton.getHeight());
        // zoom in button:
        this.zoomInButton.setBounds(this.zoomInButton.getX() + (1 * deltaWidth / 4), this.zoomInButton.getY(),
                                    this.zoomInButton.getWidth(), this.zoomInButton.getHeight());


        // status bar
        this.statusBar.setBounds(this.statusBar.getX(), this.statusBar.getY() + deltaHeight,
                            this.statusBar.getWidth() + deltaWidth, this.statusBar.getHeight());

        // dummy panel
        this.dummyPanel.setBounds(this.dummyPanel.getX(), this.dummyPanel.getY() + deltaHeight,
                            this.dummyPanel.getWidth() + deltaWidth, this.dummyPanel.getHeight());

        // viewPanel
        this.viewPanel.setBounds(this.viewPanel.getX(), this.viewPanel.getY(),
                           this.viewPanel.getWidth() + deltaWidth, this.viewPanel.getHeight() + deltaHeight);

        // panUpButton:
        this.panUpButton.setBounds(this.panUpButton.getX(), this.panUpButton.getY(),
                              this.panUpButton.getWidth() + deltaWidth, this.panUpButton.getHeight());

        // panUpRightButton:
        this.panUpRightButton.setBounds(this.panUpRightButton.getX() + deltaWidth, this.panUpRightButton.getY(),
                                   this.panUpRightButton.getWidth(), this.panUpRightButton.getHeight());
        // panLeftButton
        this.panLeftButton.setBounds(this.panLeftButton.getX(), this.panLeftButton.getY(),
                                     this.panLeftButton.getWidth(), this.panLeftButton.getHeight() + deltaHeight);

        // panRightButton
        this.panRightButton.setBounds(this.panRightButton.getX() + deltaWidth, this.panRightButton.getY(),
                                 this.panRightButton.getWidth(), this.panRightButton.getHeight() + deltaHeight);


        // panDownLeftButton
        this.panDownLeftButton.setBounds(this.panDownLeftButton.getX(), this.panDownLeftButton.getY() + deltaHeight,
                                    this.panDownLeftButton.getHeight(), this.panDownLeftButton.getWidth());

        // panDownButton
        this.panDownButton.setBounds(this.panDownButton.getX(), this.panDownButton.getY() + deltaHeight,
                                this.panDownButton.getWidth() + deltaWidth, this.panDownButton.getHeight());
        // panDownRightButton
        this.panDownRightButton.setBounds(this.panDownRightButton.getX() + deltaWidth, this.panDownRightButton.getY() + deltaHeight,
                                     this.panDownRightButton.getHeight(), this.panDownRightButton.getWidth());
        // canvasPanel

        this.canvasPanel.setBounds(this.canvasPanel.getX(), this.canvasPanel.getY(),
                                   this.canvasPanel.getWidth() + deltaWidth, this.canvasPanel.getHeight() + deltaHeight);
        // messageLabel
        this.messageLabel.setBounds(this.messageLabel.getX(), this.messageLabel.getY(),
                               this.messageLabel.getWidth() + deltaWidth, this.messageLabel.getHeight());
        // modifiedStatusLabel
        this.modifiedStatusLabel.setBounds(this.modifiedStatusLabel.getX() + deltaWidth, this.modifiedStatusLabel.getY(),
                                      this.modifiedStatusLabel.getWidth(), this.modifiedStatusLabel.getHeight());

        // wizardPanel

        this.wizardPanel.setBounds(this.wizardPanel.getX(), this.wizardPanel.getY(), this.wizardPanel.getWidth(), this.wizardPanel.getHeight() + deltaHeight);
        // Each child of the wizard panel is stretched to the panel's new bounds, so whichever
        // information, analysis or editing panel is showing follows the height change.
        Component[] components = null;

        components = this.wizardPanel.getComponents();
        for (int i = 0; i < components.length; i++)
        {
          components[i].setBounds(0, 0, this.wizardPanel.getWidth(), this.wizardPanel.getHeight());
        }
        // Storing the clamped size makes the next delta relative to the size actually applied. If
        // the clamp made setSize change the frame, any further resize event it causes finds deltas
        // of zero.
        this.previousSize = newSize;
      }
  }

  void processWindowClosingEvent(WindowEvent windowEvent)
  {
    // YES exits the JVM with status 0. NO or dismissing the dialog only logs the choice to
    // standard error and returns, and the window stays open because the frame does nothing on
    // close.
    int response = JOptionPane.showConfirmDialog(this,
                                                 "Are you sure you want to exit the \nOracle Network Data Model Editor?",
                                                 "Exit Confirmation",
                                                 JOptionPane.YES_NO_OPTION);
    if (response == JOptionPane.YES_OPTION)
    {
      System.err.println("JOptionPane.YES_OPTION");
      System.exit(0);
    }
    else if (response == JOptionPane.NO_OPTION)
    {
      System.err.println("JOptionPane.NO_OPTION");
    }
    else if (response == JOptionPane.CLOSED_OPTION)
    {
      System.err.println("JOptionPane.CLOSED_OPTION");
    }
  }

  public static void main(String[] args)
  {
    // The Metal theme is set before the frame and its components are constructed.
    MetalLookAndFeel.setCurrentTheme(new VishalRaoMetalTheme());

    // Instantiates the ondm editor
    NetworkEditor ondmEditor = new NetworkEditor("Oracle Spatial Network Data Model Editor");
    // This gives the frame the 1024 by 768 size the constructor's bounds were computed for;
    // resizing is then allowed, and every later size change goes through
    // processWindowResizedEvent.
    ondmEditor.setSize(MAIN_FRAME_WIDTH, MAIN_FRAME_HEIGHT);
    ondmEditor.setResizable(true);
    ondmEditor.setVisible(true);
  }
}
