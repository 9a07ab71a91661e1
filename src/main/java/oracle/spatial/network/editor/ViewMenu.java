/*
 * Builds the View menu from two groups of items. Three items ask for a node, link or path ID, then
 * display and highlight the match. The other three edit, save or load the canvas symbology. All
 * three lookups follow one pattern: refuse when no network is loaded, stop silently when the input
 * dialog is cancelled, report non-numeric or unknown IDs, otherwise show the information and
 * showcase the item on the canvas. Symbology is written with Java serialization and read back
 * through an input filter before being handed to the canvas. Any failure in either is reported in
 * a dialog.
 */
package oracle.spatial.network.editor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

/**
   * Defines the "View" menu-item that goes in the main menu.
   */
public class ViewMenu extends JMenu
{
  JMenuItem viewNodeMenuItem;
  JMenuItem viewLinkMenuItem;
  JMenuItem viewPathMenuItem;
  JMenuItem modifySymbologyMenuItem;
  JMenuItem saveSymbologyMenuItem;
  JMenuItem loadSymbologyMenuItem;


  /**
   * Supplies the canvas and the information display used by every menu action.
   */
  NetworkEditor rootFrame;

  /**
     * Create the "View" menu (and its submenus).
     *
     * @param rootFrame the <code>NetworkEditor</code> framer for this window.
     */
  public ViewMenu(NetworkEditor rootFrame)
  {
    super("View");
    this.rootFrame = rootFrame;

    // background and foreground
    this.setBackground(rootFrame.oracleBlue);
    this.setForeground(Color.white);

    // view node item
    viewNodeMenuItem = new JMenuItem("View Node...");
    viewNodeMenuItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        processViewNodeRequest();
      }
    });
    this.add(viewNodeMenuItem);

    // view link item
    viewLinkMenuItem = new JMenuItem("View Link...");
    viewLinkMenuItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        processViewLinkRequest();
      }
    });
    this.add(viewLinkMenuItem);

    // view path item
    viewPathMenuItem = new JMenuItem("View Path...");
    viewPathMenuItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        processViewPathRequest();
      }
    });
    this.add(viewPathMenuItem);

    // separate menu-items
    addSeparator();

    // modify symbology menu item
    modifySymbologyMenuItem = new JMenuItem("Modify symbology...");
    modifySymbologyMenuItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        showSymbologyDialog();
      }
    });
    this.add(modifySymbologyMenuItem);

    // save current symbology menu item
    saveSymbologyMenuItem = new JMenuItem("Save symbology...");
    saveSymbologyMenuItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        processSaveSymbologyRequest();
      }
    });
    this.add(saveSymbologyMenuItem);

    // load symbology menu item
    loadSymbologyMenuItem = new JMenuItem("Load symbology...");
    loadSymbologyMenuItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        processLoadSymbologyRequest();
      }
    });
    this.add(loadSymbologyMenuItem);
  }

  /**
   * Input is not trimmed, unlike the TSP panel's node field, so " 7" fails parsing and shows the
   * format error.
   */
  private void processViewNodeRequest()
  {
    Network network = rootFrame.canvasPanel.getNetwork();
    if (network == null)
    {
      JOptionPane.showMessageDialog(rootFrame,
                                    "No network loaded!",
                                    "Attempt to View Node",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    String nodeToViewString = JOptionPane.showInputDialog(rootFrame,
        "Please enter the id of the node: ",
        "View Node",
        JOptionPane.PLAIN_MESSAGE);

    // A null result means the dialog was cancelled or closed, so the request ends quietly;
    // pressing OK on empty text instead reaches the format error.
    if (nodeToViewString == null)
    {
      return;
    }

    int nodeToView = 0;
    try
    {
      nodeToView = Integer.parseInt(nodeToViewString);
    }
    catch (NumberFormatException nfe)
    {
      JOptionPane.showMessageDialog(rootFrame,
                                    "Invalid format for node id!",
                                    "Attempt to View Node",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    Node node = network.getNode(nodeToView);
    if (node == null)
    {
      JOptionPane.showMessageDialog(rootFrame,
                                    "Node " + nodeToView + " not found in network!",
                                    "Attempt to View Node",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    rootFrame.displayNodeInformation(node);
    rootFrame.canvasPanel.showcaseNode(node);
  }

  /**
   * Same sequence as the node lookup, resolving the ID with network.getLink.
   */
  private void processViewLinkRequest()
  {
    Network network = rootFrame.canvasPanel.getNetwork();
    if (network == null)
    {
      JOptionPane.showMessageDialog(rootFrame,
                                    "No network loaded!",
                                    "Attempt to View Link",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    String linkToViewString = JOptionPane.showInputDialog(rootFrame,
        "Please enter the id of the link: ",
        "View Link",
        JOptionPane.PLAIN_MESSAGE);


    if (linkToViewString == null)
    {
      return;
    }

    int linkToView = 0;
    try
    {
      linkToView = Integer.parseInt(linkToViewString);
    }
    catch (NumberFormatException nfe)
    {
      JOptionPane.showMessageDialog(rootFrame,
                                    "Invalid format for link id!",
                                    "Attempt to View Link",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    Link link = network.getLink(linkToView);
    if (link == null)
    {
      JOptionPane.showMessageDialog(rootFrame,
                                    "Link " + linkToView + " not found in network!",
                                    "Attempt to View Link",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    rootFrame.displayLinkInformation(link);
    rootFrame.canvasPanel.showcaseLink(link);
  }

  /**
   * Same sequence as the node lookup, resolving the ID with network.getPath.
   */
  private void processViewPathRequest()
  {
    Network network = rootFrame.canvasPanel.getNetwork();
    if (network == null)
    {
      JOptionPane.showMessageDialog(rootFrame,
                                    "No network loaded!",
                                    "Attempt to View Path",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    String pathToViewString = JOptionPane.showInputDialog(rootFrame,
        "Please enter the id of the path: ",
        "View Path",
        JOptionPane.PLAIN_MESSAGE);


    if (pathToViewString == null)
    {
      return;
    }

    int pathToView = 0;
    try
    {
      pathToView = Integer.parseInt(pathToViewString);
    }
    catch (NumberFormatException nfe)
    {
      JOptionPane.showMessageDialog(rootFrame,
                                    "Invalid format for path id!",
                                    "Attempt to View Path",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    Path path = network.getPath(pathToView);
    if (path == null)
    {
      JOptionPane.showMessageDialog(rootFrame,
                                    "Path " + pathToView + " not found in network!",
                                    "Attempt to View Path",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    rootFrame.displayPathInformation(path);
    rootFrame.canvasPanel.showcasePath(path);
  }

  private void showSymbologyDialog()
  {
    // display symbology dialog box
    SymbologyDialog symbologyDialog = new SymbologyDialog(rootFrame, rootFrame.canvasPanel.getSymbology());
    // Centres the dialog over the frame: x = frameX + frameWidth/2 - dialogWidth/2. For example, a
    // frame at 100 that is 800 wide and a dialog 300 wide give 100 + 400 - 150 = 350.
    symbologyDialog.setLocation(rootFrame.getLocation().x + rootFrame.getWidth()/2 - symbologyDialog.getWidth()/2,
                                rootFrame.getLocation().y + rootFrame.getHeight()/2 - symbologyDialog.getHeight()/2);
    symbologyDialog.setResizable(false);
    symbologyDialog.show();
  }


  /**
   * Serializes the canvas's current symbology object into the chosen file; FileOutputStream
   * replaces any existing content of that file.
   */
  private void processSaveSymbologyRequest()
  {
    try
    {
      JFileChooser chooser = new JFileChooser();
      // showDialog returns APPROVE_OPTION only when the user confirms, so cancelling writes
      // nothing and shows no message.
      if(JFileChooser.APPROVE_OPTION == chooser.showDialog(rootFrame,
                                                           "Save"))
      {
      // handle finish choosing
        File file = chooser.getSelectedFile();

        try (ObjectOutputStream objectsToSave = new ObjectOutputStream(new FileOutputStream(file)))
        {
          objectsToSave.writeObject(rootFrame.canvasPanel.getSymbology());
          objectsToSave.flush();
        }
      }
    }
    catch (final Throwable ex)
    {
      // Catches any failure, including I/O and serialization errors, and shows only getMessage,
      // which appears as "null" when the exception carries no message.
      StringBuffer messageBuffer = new StringBuffer();
      messageBuffer.append("Problem encountered while trying to save the current symbology: \n")
        .append(ex.getMessage());
      JOptionPane.showMessageDialog(rootFrame,
                                    messageBuffer.toString(),
                                    "Unable to save current symbology",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Reads one object back from a chosen file and installs it as the canvas symbology.
   */
  private void processLoadSymbologyRequest()
  {
    try
    {
      JFileChooser chooser = new JFileChooser();

      if(JFileChooser.APPROVE_OPTION == chooser.showDialog(rootFrame,
                                                           "Load"))
      {
      // handle finish choosing
        File file = chooser.getSelectedFile();

        Symbology loadedSymbology;
        try (FileInputStream fileStream = new FileInputStream(file);
             ObjectInputStream symbologyStream = new ObjectInputStream(fileStream))
        {
          // A saved symbology holds only these classes; any other class is refused unread.
          symbologyStream.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
            "oracle.spatial.network.editor.Symbology;java.awt.Color;java.awt.Font;!*"));
          // The filter must be set before this first read; ObjectInputStream refuses to change it
          // once reading has started. A rejected class raises InvalidClassException, and a
          // permitted object of the wrong type, such as a lone Color, fails the cast; both reach
          // the catch below.
          loadedSymbology = (Symbology)symbologyStream.readObject();
        }
        // The symbology is replaced only after the object has been read in full and the streams
        // closed, so a failed load leaves the current symbology in place.
        rootFrame.canvasPanel.setSymbology(loadedSymbology);
      }
    }
    catch (final Throwable ex)
    {
      StringBuffer messageBuffer = new StringBuffer();
      messageBuffer.append("Problem encountered while trying to load symbology: \n")
        .append(ex.getMessage());
      JOptionPane.showMessageDialog(rootFrame,
                                    messageBuffer.toString(),
                                    "Unable to load symbology",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }
}
