/*
 * Builds the Edit menu of the network editor and routes each menu item to one private handler. The
 * handlers read the network shown by rootFrame.canvasPanel and the selection held by the frame's
 * current information panel. They check preconditions and report any failed check in a dialog. A
 * create or add request then opens an editing panel through setAndDisplayEditingPanel. The
 * add-selected-path and delete requests instead change the network directly and refresh the frame:
 * information panel, canvas, status message, modified label and analysis panel.
 */
package oracle.spatial.network.editor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

public class EditMenu extends JMenu
{
  /**
   * Shared frame: it supplies the loaded network and the current selection, and it receives every
   * dialog, status message and refresh that the handlers make.
   */
  NetworkEditor rootFrame;

  JMenuItem createNewNetworkMenuItem, addNewNodeMenuItem, addNewLinkMenuItem,
	addNewPathMenuItem, addSelectedPathMenuItem, deleteSelectedNodeMenuItem,
	deleteSelectedLinkMenuItem, deleteSelectedPathMenuItem;


  /**
   * Every item is enabled when it is built, so each handler checks for itself that a network is
   * loaded or that the right kind of feature is selected.
   */
  public EditMenu(NetworkEditor rootFrame)
  {
    super("Edit");

    this.rootFrame = rootFrame;
    this.setBackground(rootFrame.oracleBlue);
    this.setForeground(Color.white);

    createNewNetworkMenuItem = new JMenuItem("Create new network...");
    createNewNetworkMenuItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae)
      {
	processCreateNewNetworkRequest();
      }
    });
    this.add(createNewNetworkMenuItem);
    createNewNetworkMenuItem.setEnabled(true);

    addNewNodeMenuItem = new JMenuItem("Add new node to network...");
    addNewNodeMenuItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae)
      {
	processAddNewNodeRequest();
      }
    });
    this.add(addNewNodeMenuItem);
    addNewNodeMenuItem.setEnabled(true);

    addNewLinkMenuItem = new JMenuItem("Add new link to network...");
    addNewLinkMenuItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae)
      {
	processAddNewLinkRequest();
      }
    });
    this.add(addNewLinkMenuItem);
    addNewLinkMenuItem.setEnabled(true);

    addNewPathMenuItem = new JMenuItem("Add new path to network...");
    addNewPathMenuItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae)
      {
	processAddNewPathRequest();
      }
    });
    this.add(addNewPathMenuItem);
    addNewPathMenuItem.setEnabled(true);

    addSelectedPathMenuItem = new JMenuItem("Add selected path to network...");
    addSelectedPathMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae)
      {
	processAddSelectedPathRequest();
      }
    });
    this.add(addSelectedPathMenuItem);
    addSelectedPathMenuItem.setEnabled(true);


    // Splits the create and add items above from the delete items below.
    this.addSeparator();


    deleteSelectedNodeMenuItem = new JMenuItem("Delete selected node from " +
				    "network");
    deleteSelectedNodeMenuItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae)
      {
	processDeleteSelectedNodeRequest();
      }
    });
    this.add(deleteSelectedNodeMenuItem);
    deleteSelectedNodeMenuItem.setEnabled(true);

    deleteSelectedLinkMenuItem = new JMenuItem("Delete selected link from " +
				       "network");
    deleteSelectedLinkMenuItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae)
      {
	processDeleteSelectedLinkRequest();
      }
    });
    this.add(deleteSelectedLinkMenuItem);
    deleteSelectedLinkMenuItem.setEnabled(true);

    deleteSelectedPathMenuItem = new JMenuItem("Delete selected path from " +
				       "network");
    deleteSelectedPathMenuItem.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae)
      {
	processDeleteSelectedPathRequest();
      }
    });
    this.add(deleteSelectedPathMenuItem);
    deleteSelectedPathMenuItem.setEnabled(true);
  }


  /**
   * Warns before discarding unsaved edits, then asks which kind of network to create; only the SDO
   * choice opens an editing panel.
   */
  private void processCreateNewNetworkRequest()
  {
    Network currentNetwork = rootFrame.canvasPanel.getNetwork();

    // The loss-of-changes prompt appears only when a network is loaded and reports unsaved
    // modifications.
    if (currentNetwork != null && currentNetwork.isModified() == true)
    {
      // With custom options the dialog returns the chosen index, and YES_OPTION is 0, so only the
      // first ("Yes") option continues. Choosing the second option (1) or closing the dialog (-1)
      // both cancel.
      int option = JOptionPane.showOptionDialog
	(rootFrame, "Network " + currentNetwork.getName() + " has changes " +
	 "that have not been saved to the database.\n" +
	 "Are you sure you want to create a new network and lose " +
	 "any changes?",
	 "Possible Loss of Changes",
	 JOptionPane.YES_NO_CANCEL_OPTION,
	 JOptionPane.WARNING_MESSAGE, null,
	 new String[]{"Yes - it's ok to lose changes.",
		      "No - let me go back to save changes."},
	 "No - let me go back to save changes.");

      if (option != JOptionPane.YES_OPTION)
      {
	rootFrame.displayNonImmediateStatusMessage
	  ("Create new network operation cancelled.");
	return;
      }
    }

    String message = "Select the type of network you want to create:";
    String title = "Select network type";
    String[] options = new String[]{"SDO Network - Spatial network " +
				   "with SDO_GEOMETRY",
				   "LRS Network - Spatial network " +
				   "with LRS Geometries"};
    String initialValue = "SDO Network - Spatial network with SDO_GEOMETRY";

    // Returns 0 for the SDO option, 1 for the LRS option, or -1 (CLOSED_OPTION) when the dialog is
    // closed without a choice.
    int result = JOptionPane.showOptionDialog
      (rootFrame, message, title, JOptionPane.YES_NO_CANCEL_OPTION,
       JOptionPane.QUESTION_MESSAGE, null, options, initialValue);

    // For example, choosing "LRS Network ..." gives result 1, which only shows the not-supported
    // notice, while closing the dialog gives -1 and falls through to the cancelled message.
    if (result == 0)
    {
      CreateSDONetworkPanel createSDONetworkPanel = new CreateSDONetworkPanel
	(rootFrame);
      rootFrame.setAndDisplayEditingPanel(createSDONetworkPanel);
    }
    else if (result == 1)
    {
      JOptionPane.showMessageDialog
	(rootFrame, "Creation of LRS Networks is not supported " +
	 "in this current release.",
	 "Creation of LRS Networks Not Supported",
	 JOptionPane.INFORMATION_MESSAGE);
    }
    else
    {
      rootFrame.displayNonImmediateStatusMessage
	("Create new network operation cancelled.");
    }
  }

  /**
   * The no-network check comes first; after it, logical networks and then LRS networks are turned
   * away. A node panel opens only for a non-logical, non-LRS network.
   */
  private void processAddNewNodeRequest()
  {
    if (rootFrame.canvasPanel.getNetwork() == null)
    {
      JOptionPane.showMessageDialog
	(rootFrame, "No network loaded!",
	 "Attempt to add new node",
	 JOptionPane.ERROR_MESSAGE);
      return;
    }

    try
    {
      Network network = rootFrame.canvasPanel.getNetwork();

      if (network.isLogical() == true)
      {
	JOptionPane.showMessageDialog
	  (rootFrame, "Adding a node to a Logical Network is not " +
	   "supported in this current release.",
	   "Adding Nodes To Logical Networks Not Supported",
	   JOptionPane.INFORMATION_MESSAGE);
	return;
      }

      if (network.isLRSGeometry() == true)
      {
	JOptionPane.showMessageDialog
	  (rootFrame, "Adding a node to an LRS Network is not " +
	   "supported in this current release.",
	   "Adding Nodes To LRS Networks Not Supported",
	   JOptionPane.INFORMATION_MESSAGE);
	return;
      }

      CreateSDONodePanel createSDONodePanel = new CreateSDONodePanel(rootFrame);
      rootFrame.setAndDisplayEditingPanel(createSDONodePanel);
    }
    catch (Throwable t)
    {
      // Catches any Throwable, including one thrown while building the editing panel, and shows
      // both its string form and its message.
      JOptionPane.showMessageDialog(rootFrame,
				    t.toString() + ":\n" + t.getMessage(),
	  "Error attempting to create and display editing panel!",
	  JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Follows the same checks as node creation: a network must be loaded, and it must be neither
   * logical nor LRS.
   */
  private void processAddNewLinkRequest()
  {
    if (rootFrame.canvasPanel.getNetwork() == null)
    {
      JOptionPane.showMessageDialog
	(rootFrame, "No network loaded!",
	 "Attempt to add new link",
	 JOptionPane.ERROR_MESSAGE);
      return;
    }

    try
    {
      Network network = rootFrame.canvasPanel.getNetwork();

      if (network.isLogical() == true)
      {
	JOptionPane.showMessageDialog
	  (rootFrame, "Adding a link to a Logical Network is not " +
	   "supported in this current release.",
	   "Adding Links To Logical Networks Not Supported",
	   JOptionPane.INFORMATION_MESSAGE);
	return;
      }

      if (network.isLRSGeometry() == true)
      {
	JOptionPane.showMessageDialog
	  (rootFrame, "Adding a link to an LRS Network is not " +
	   "supported in this current release.",
	   "Adding Links To LRS Networks Not Supported",
	   JOptionPane.INFORMATION_MESSAGE);
	return;
      }

      CreateSDOLinkPanel createSDOLinkPanel = new CreateSDOLinkPanel(rootFrame);
      rootFrame.setAndDisplayEditingPanel(createSDOLinkPanel);
    }
    catch (Throwable t)
    {
      JOptionPane.showMessageDialog(rootFrame,
				    t.toString() + ":\n" + t.getMessage(),
	  "Error attempting to create and display editing panel!",
	  JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Only logical networks are rejected here; unlike nodes and links, paths can be added to an LRS
   * network.
   */
  private void processAddNewPathRequest()
  {
    if (rootFrame.canvasPanel.getNetwork() == null)
    {
      JOptionPane.showMessageDialog
	(rootFrame, "No network loaded!",
	 "Attempt to add new path",
	 JOptionPane.ERROR_MESSAGE);
      return;
    }

    try
    {
      Network network = rootFrame.canvasPanel.getNetwork();

      if (network.isLogical() == true)
      {
	JOptionPane.showMessageDialog
	  (rootFrame, "Adding a path to a Logical Network is not " +
	   "supported in this current release.",
	   "Adding Paths To Logical Networks Not Supported",
	   JOptionPane.INFORMATION_MESSAGE);
	return;
      }

      CreatePathPanel createPathPanel = new CreatePathPanel(rootFrame);
      rootFrame.setAndDisplayEditingPanel(createPathPanel);
    }
    catch (Throwable t)
    {
      JOptionPane.showMessageDialog(rootFrame,
				    t.toString() + ":\n" + t.getMessage(),
	  "Error attempting to create and display editing panel!",
	  JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Takes the path shown in the current PathPanel, asks for an ID not yet used in the loaded
   * network, and then adds the path under that ID. On success it refreshes the path display, the
   * status bar and the modified label, and clears the analysis panel.
   */
  private void processAddSelectedPathRequest()
  {
    try
    {
      InformationPanel currentInfoPanel = rootFrame.getCurrentInformationPanel();

      if (currentInfoPanel == null ||
	  currentInfoPanel instanceof PathPanel == false)
      {
	JOptionPane.showMessageDialog
	  (rootFrame, "You have not selected a path to add!",
	   "Path not selected!",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }

      Path selectedPath = ((PathPanel) currentInfoPanel).getPath();
      Network currentNetwork = rootFrame.canvasPanel.getNetwork();
      Network selectedPathsNetwork = selectedPath.getNetwork();

      // A path with no network, or one from a different network, may be added; only a path already
      // in the loaded network is refused.
      if (selectedPathsNetwork != null &&
	  currentNetwork.equals(selectedPathsNetwork) == true)
      {
	JOptionPane.showMessageDialog
	  (rootFrame, "You cannot add a path that is \n" +
	   "already part of the network!",
	   "Selected path is already part of network!",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }

      int newPathID = selectedPath.getID();
      Path pathById = currentNetwork.getPath(newPathID);

      // Example: if the selected path has ID 5, ID 5 is already used and the largest path ID is
      // 12, the dialog first suggests 13.
      if (pathById != null)
      {
	// Choose a new path ID
	newPathID = currentNetwork.getMaxPathID() + 1; // Suggest a new path ID
      }

      // The outer loop repeats only when the first entry is not an integer. The break below leaves
      // it once the inner loop has found an unused ID.
      while(true)
      {
	Object input = JOptionPane.showInputDialog
	  (rootFrame, "Please enter the id you want assigned to the path: ",
	   "Choose Path's ID", JOptionPane.PLAIN_MESSAGE, null, null,
	   String.valueOf(newPathID));

	// The input dialog returns null when the user cancels or closes it, which aborts the whole
	// operation without changing the path.
	if (input == null)
	{
	  rootFrame.displayNonImmediateStatusMessage
	    ("Add Selected Path operation cancelled!");
	  return;
	}

	try
	{
	  // With no selection values the dialog returns the typed text, so the cast to String holds.
	  newPathID = Integer.parseInt((String) input);
	}
	catch (NumberFormatException nfe)
	{
	  JOptionPane.showMessageDialog
	    (rootFrame, "Path id must be an integer!",
	     "Invalid format for path id!",
	     JOptionPane.ERROR_MESSAGE);
	  continue;
	}

	// Keeps asking while the entered ID is taken. Each prompt suggests the current maximum path ID
	// plus one. After a non-integer entry newPathID keeps the taken value, so the loop asks again.
	while(currentNetwork.getPath(newPathID) != null)
	{
	  input = JOptionPane.showInputDialog
	    (rootFrame,
	    "ID " + newPathID + " is already taken by another path.\n" +
	     "A suggested id is shown below\n" +
	     "Please enter the id you want assigned to the path: ",
	     "Choose Path's ID",
	     JOptionPane.PLAIN_MESSAGE,
	     null,
	     null,
	     String.valueOf(currentNetwork.getMaxPathID() + 1));

	  if (input == null)
	  {
	    rootFrame.displayNonImmediateStatusMessage
	      ("Add Selected Path operation cancelled!");
	    return;
	  }

	  try
	  {
	    newPathID = Integer.parseInt((String) input);
	  }
	  catch (NumberFormatException nfe)
	  {
	    JOptionPane.showMessageDialog
	      (rootFrame, "Path id must be an integer!",
	       "Invalid format for path id!",
	       JOptionPane.ERROR_MESSAGE);
	  }
	}

	// Reached only when newPathID is not used by any path in the loaded network.
	break;
      }

      // Path id to add to network
      selectedPath.setID(newPathID);

      // Add Path
      currentNetwork.addPath(selectedPath);

      // Display new path
      rootFrame.displayPathInformation(selectedPath);

      // Display msg
      rootFrame.displayNonImmediateStatusMessage("Path added to network.");

      // Must change modification status
      rootFrame.updateModifiedStatusLabel(currentNetwork.isModified());

      // Clear most recent analysis panel
      rootFrame.setMostRecentAnalysisResultPanel(null);

    }
    catch (Throwable t)
    {
      JOptionPane.showMessageDialog
	(rootFrame, t.toString() + " :\n " + t.getMessage(),
	 "Add Selected Path failure",
	 JOptionPane.ERROR_MESSAGE);
      // The status bar records the failure as well, so it does not keep an earlier success
      // message.
      rootFrame.displayNonImmediateStatusMessage
	("Add Selected Path operation failed!");
    }
  }

  /**
   * Deletes the node shown in the current NodePanel, but only if it belongs to the loaded network.
   * The selection is cleared and the node is dropped from the canvas feature set before it is
   * removed from the network. Afterwards the frame shows network information in place of the
   * deleted node, redraws the canvas and refreshes the modified label.
   */
  private void processDeleteSelectedNodeRequest()
  {
    try
    {
      InformationPanel currentInfoPanel = rootFrame.getCurrentInformationPanel();

      if (currentInfoPanel == null ||
	  currentInfoPanel instanceof NodePanel == false)
      {
	JOptionPane.showMessageDialog
	  (rootFrame, "You have not selected a node to delete!",
	   "Node not selected!",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }

      Node selectedNode = ((NodePanel) currentInfoPanel).getNode();
      Network currentNetwork = rootFrame.canvasPanel.getNetwork();
      Network selectedNodesNetwork = selectedNode.getNetwork();

      // A node with no network, or one from another network, is refused, so deleteNode is only
      // called on the loaded network's own nodes.
      if (selectedNodesNetwork == null ||
	  selectedNodesNetwork.equals(currentNetwork) == false)
      {
	JOptionPane.showMessageDialog
	  (rootFrame, "You cannot delete a node that is \n" +
	   "not part of the network!",
	   "Selected node is not part of network!",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }

      // Must unselect node since it is about to be deleted.
      rootFrame.canvasPanel.clearSelectedFeatures();

      // Since feature not selected any more, remove from displayableFeatures
      if (rootFrame.canvasPanel.displayableFeatures != null)
      {
	// The canvas feature set may be null when no features have been gathered, hence the guard.
	rootFrame.canvasPanel.displayableFeatures.deleteNode(selectedNode);
      }

      // Delete node
      currentNetwork.deleteNode(selectedNode);

      // Display current network information
      rootFrame.displayNetworkInformation(currentNetwork);

      // Re-render to show that node was deleted
      rootFrame.canvasPanel.rerender();

      // Display msg
      rootFrame.displayNonImmediateStatusMessage("Node deleted.");

      // Must change modification status
      rootFrame.updateModifiedStatusLabel(currentNetwork.isModified());

      // Clear most recent analysis panel
      rootFrame.setMostRecentAnalysisResultPanel(null);
    }
    catch (Throwable t)
    {
      // Any Throwable from the delete or from the refresh steps is reported here; steps that ran
      // before the failure are not undone.
      JOptionPane.showMessageDialog
	(rootFrame, t.toString() + " :\n " + t.getMessage(),
	 "Delete Selected Node operation failure",
	 JOptionPane.ERROR_MESSAGE);
      rootFrame.displayNonImmediateStatusMessage
	("Delete Selected Node operation failed!");
    }
  }

  /**
   * Mirrors the node deletion for the link in the current LinkPanel, with the same membership
   * check, canvas cleanup and refresh order.
   */
  private void processDeleteSelectedLinkRequest()
  {
    try
    {
      InformationPanel currentInfoPanel = rootFrame.getCurrentInformationPanel();

      if (currentInfoPanel == null ||
	  currentInfoPanel instanceof LinkPanel == false)
      {
	JOptionPane.showMessageDialog
	  (rootFrame, "You have not selected a link to delete!",
	   "Link not selected!",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }

      Link selectedLink = ((LinkPanel) currentInfoPanel).getLink();
      Network currentNetwork = rootFrame.canvasPanel.getNetwork();
      Network selectedLinksNetwork = selectedLink.getNetwork();

      // Refuses a link that has no network or belongs to another network.
      if (selectedLinksNetwork == null ||
	  selectedLinksNetwork.equals(currentNetwork) == false)
      {
	JOptionPane.showMessageDialog
	  (rootFrame, "You cannot delete a link that is \n" +
	   "not part of the network!",
	   "Selected link is not part of network!",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }

      // Must unselect link since it is about to be deleted.
      rootFrame.canvasPanel.clearSelectedFeatures();

      // Since feature not selected any more, remove from displayableFeatures
      if (rootFrame.canvasPanel.displayableFeatures != null)
      {
	// Drops the link from the canvas feature set before it is removed from the network.
	rootFrame.canvasPanel.displayableFeatures.deleteLink(selectedLink);
      }

      // Delete link
      currentNetwork.deleteLink(selectedLink);

      // Display current network information
      rootFrame.displayNetworkInformation(currentNetwork);

      // Re-render to show that link was deleted
      rootFrame.canvasPanel.rerender();

      // Display msg
      rootFrame.displayNonImmediateStatusMessage("Link deleted.");

      // Must change modification status
      rootFrame.updateModifiedStatusLabel(currentNetwork.isModified());

      // Clear most recent analysis panel
      rootFrame.setMostRecentAnalysisResultPanel(null);
    }
    catch (Throwable t)
    {
      JOptionPane.showMessageDialog
	(rootFrame, t.toString() + " :\n " + t.getMessage(),
	 "Delete Selected Link operation failure",
	 JOptionPane.ERROR_MESSAGE);
      rootFrame.displayNonImmediateStatusMessage
	("Delete Selected Link operation failed!");
    }
  }

  /**
   * Same flow as the node and link deletions for the path in the current PathPanel. It differs in
   * that the canvas feature set is not updated, and the network is only asked to delete the path.
   */
  private void processDeleteSelectedPathRequest()
  {
    try
    {
      InformationPanel currentInfoPanel = rootFrame.getCurrentInformationPanel();

      if (currentInfoPanel == null ||
	  currentInfoPanel instanceof PathPanel == false)
      {
	JOptionPane.showMessageDialog
	  (rootFrame, "You have not selected a path to delete!",
	   "Path not selected!",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }

      Path selectedPath = ((PathPanel) currentInfoPanel).getPath();
      Network currentNetwork = rootFrame.canvasPanel.getNetwork();
      Network selectedPathsNetwork = selectedPath.getNetwork();

      // Refuses a path that has no network or belongs to another network.
      if (selectedPathsNetwork == null ||
	  selectedPathsNetwork.equals(currentNetwork) == false)
      {
	JOptionPane.showMessageDialog
	  (rootFrame, "You cannot delete a path that is \n" +
	   "not part of the network!",
	   "Selected path is not part of network!",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }

      // Must unselect path since it is about to be deleted.
      rootFrame.canvasPanel.clearSelectedFeatures();

      // Delete path
      currentNetwork.deletePath(selectedPath);

      // Display current network information
      rootFrame.displayNetworkInformation(currentNetwork);

      // Re-render to show that path was deleted
      rootFrame.canvasPanel.rerender();

      // Display msg
      rootFrame.displayNonImmediateStatusMessage("Path deleted.");

      // Must change modification status
      rootFrame.updateModifiedStatusLabel(currentNetwork.isModified());

      // Clear most recent analysis panel
      rootFrame.setMostRecentAnalysisResultPanel(null);
    }
    catch (Throwable t)
    {
      JOptionPane.showMessageDialog
	(rootFrame, t.toString() + " :\n " + t.getMessage(),
	 "Delete Selected Path operation failure",
	 JOptionPane.ERROR_MESSAGE);
      rootFrame.displayNonImmediateStatusMessage
	("Delete Selected Path operation failed!");
    }
  }

  private void processSelectiveBatchDeleteRequest()
  {
  }

  private void processMBRBatchDeleteRequest()
  {
  }
}
