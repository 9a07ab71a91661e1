/*
 * Collects an ordered set of network nodes for a travelling salesman tour and runs the tour
 * computation on them. Nodes come from typed IDs or from canvas clicks. Each add, remove or clear
 * changes two things together: the list model of ID strings and canvasPanel.analysisStartNodes. A
 * rerender follows, so canvas highlights match the list. Compute turns the listed IDs back into
 * Node objects in list order and calls NetworkManager.tspPath with the closed-path flag. A
 * non-null result goes to a TSPResultPanel, while a null result, any thrown error, or Cancel
 * returns the main frame to network information.
 */
package oracle.spatial.network.editor;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkManager;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

class TSPAnalysisPanel extends AnalysisPanel
{
  /**
   * JList backed by a DefaultListModel so entries can be added and removed in place; getContents
   * relies on the model staying a DefaultListModel, since it casts without checking.
   */
  static class MutableList extends JList
  {
    MutableList()
    {
      super(new DefaultListModel());
    }

    DefaultListModel getContents()
    {
      return (DefaultListModel)getModel();
    }
  }

  JLabel
    candidateNodeIDLabel;

  JTextField
    candidateNodeIDTextField;

  JButton
    addButton;

  JLabel
    nodesLabel;

  /**
   * Holds node IDs as decimal strings rather than Node objects, so duplicate checks and removals
   * compare by String equality.
   */
  MutableList
    nodesList;

  JScrollPane
    nodesScrollPane;

  JButton
    removeSelectedButton;

  JButton
    clearAllButton;

  JLabel
    isClosedLabel;

  JCheckBox
    isClosedCheckBox;

  JButton
    computeButton;

  JButton
    cancelButton;

  /**
   * Components are placed with explicit setBounds on rows of componentHeight plus elemSpacingY, so
   * row n sits at insets.top + n * 30. For example, Remove Selected is on row 9 at insets.top +
   * 270. The list scroll pane starts on row 3 (insets.top + 90) and is 8 * 20 = 160 tall, so it
   * ends at insets.top + 250, clear of row 9.
   */
  public TSPAnalysisPanel(NetworkEditor rootFrame)
  {
    super("Travelling Salesman Problem", rootFrame);

    Insets insets = getInsets();

    int elemSpacingX = 20;
    int elemSpacingY = 10;
    int labelWidth = 120;
    int textFieldWidth = 150;
    int componentHeight = 20;

    int labelStartX = insets.left + elemSpacingX;
    // The right-hand column starts at insets.left + 20 + 120 + 20 = insets.left + 160; buttons,
    // the text field and the list all share it.
    int textFieldStartX = labelStartX + labelWidth + elemSpacingX;

    // set up candidate node id label and text field
    candidateNodeIDLabel = new JLabel("Enter Node ID: ");
    candidateNodeIDLabel.setForeground(rootFrame.oracleBlue);
    add(candidateNodeIDLabel);
    candidateNodeIDLabel.setBounds(labelStartX, insets.top + 0 * componentHeight + 0 * elemSpacingY, labelWidth, componentHeight);
    candidateNodeIDTextField = new JTextField();
    candidateNodeIDTextField.setEditable(true);
    add(candidateNodeIDTextField);
    candidateNodeIDTextField.setBounds(textFieldStartX, insets.top + 0 * componentHeight + 0 * elemSpacingY, textFieldWidth, componentHeight);

    // add add button
    addButton = new JButton("Add Node");
    addButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        processAddNodeButtonClick();
      }
    });
    add(addButton);
    addButton.setBounds(textFieldStartX, insets.top + 1 * componentHeight + 1 * elemSpacingY, textFieldWidth, componentHeight);

    // add list box for TSP nodes and its label
    nodesLabel = new JLabel("TSP nodes: ");
    nodesLabel.setForeground(rootFrame.oracleBlue);
    add(nodesLabel);
    nodesLabel.setBounds(labelStartX, insets.top + 2 * componentHeight + 2 * elemSpacingY, labelWidth, componentHeight);
    nodesList = new MutableList();
    nodesList.setSelectionForeground(rootFrame.oracleCream);
    nodesList.setSelectionBackground(rootFrame.oracleBlue);
    nodesScrollPane = new JScrollPane(nodesList);
    add(nodesScrollPane);
    nodesScrollPane.setBounds(textFieldStartX, insets.top + 3 * componentHeight + 3*elemSpacingY, textFieldWidth, 8 * componentHeight);

    // add remove selected button
    removeSelectedButton = new JButton("Remove Selected");
    removeSelectedButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        processRemoveSelectedButtonClick();
      }
    });
    add(removeSelectedButton);
    removeSelectedButton.setBounds(textFieldStartX, insets.top + 9 * componentHeight + 9 * elemSpacingY, textFieldWidth, componentHeight);

    // add clear all button
    clearAllButton = new JButton("Clear All");
    clearAllButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        processClearAllButtonClick();
      }
    });
    add(clearAllButton);
    clearAllButton.setBounds(textFieldStartX, insets.top + 10 * componentHeight + 10 * elemSpacingY, textFieldWidth, componentHeight);

    // path closure check box
    isClosedLabel = new JLabel("Is Path Closed?");
    isClosedLabel.setForeground(rootFrame.oracleBlue);
    add(isClosedLabel);
    isClosedLabel.setBounds(labelStartX, insets.top + 12 * componentHeight + 12 * elemSpacingY, labelWidth, componentHeight);
    isClosedCheckBox = new JCheckBox();
    // A closed tour is the default until the user unticks the box.
    isClosedCheckBox.setSelected(true);
    isClosedCheckBox.setBackground(this.getBackground());
    isClosedCheckBox.setForeground(this.getForeground());
    add(isClosedCheckBox);
    isClosedCheckBox.setBounds(textFieldStartX, insets.top + 12 * componentHeight + 12 * elemSpacingY, 20, 20);

    // compute and cancel buttons
    int bWidth = 90;
    int bHeight = 25;

    computeButton = new JButton("Compute");
    computeButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        processTSPComputationRequest();
      }
    });
    add(computeButton);
    // Compute is shifted 40 pixels left of the right column, and Cancel sits bWidth + 10 = 100
    // pixels to its right, so the pair lines up under the column.
    computeButton.setBounds(textFieldStartX - 40, insets.top + 14 * componentHeight + 14 * elemSpacingY, bWidth, bHeight);

    cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        processCancelRequest();
      }
    });
    add(cancelButton);
    cancelButton.setBounds(textFieldStartX - 40 + bWidth + 10, insets.top + 14 * componentHeight + 14 * elemSpacingY, bWidth, bHeight);
  }

  /**
   * Validates the typed ID in three steps: numeric, present in the network, not yet listed. Each
   * failure shows a dialog and returns before either the list or the canvas set is touched.
   */
  private void processAddNodeButtonClick()
  {
    // check node id
    int nodeID = 0;

    try
    {
      // Surrounding spaces are trimmed; empty or non-numeric text throws NumberFormatException and
      // shows the format error.
      nodeID = Integer.parseInt(candidateNodeIDTextField.getText().trim());
    }
    catch (NumberFormatException nfe)
    {
      JOptionPane.showMessageDialog(rootFrame,
                                    "Invalid format for node ID!",
                                    "Invalid format",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    Node node = rootFrame.canvasPanel.getNetwork().getNode(nodeID);
    if (node == null)
    {
      JOptionPane.showMessageDialog(rootFrame,
                                    "Node with node ID " + nodeID + "  does not exist!",
                                    "Unknown Node",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // node exists - check if it has already been added
    String nodeIDString = String.valueOf(nodeID);
    DefaultListModel model = nodesList.getContents();
    if (model.contains(nodeIDString))
    {
      JOptionPane.showMessageDialog(rootFrame,
                                    "Node " + nodeIDString + " already part of TSP nodes!",
                                    "Node already added",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    model.addElement(nodeIDString);

    // add to canvas panel
    rootFrame.canvasPanel.analysisStartNodes.add(node);
    rootFrame.canvasPanel.rerender();
  }

  /**
   * Works on a snapshot of the selected values taken before any removal, so shrinking the model
   * does not disturb the loop. Each string is parsed back to find the Node, the node is removed
   * from the canvas set, and the canvas is rerendered once at the end.
   */
  private void processRemoveSelectedButtonClick()
  {
    Object[] toRemove = nodesList.getSelectedValues();
    Network network = rootFrame.canvasPanel.getNetwork();

    for (int i = 0; i < toRemove.length; i++)
    {
      String nodeID = (String)toRemove[i];
      DefaultListModel model = nodesList.getContents();
      model.removeElement(nodeID);

      // remove from canvas panel
      Node node = network.getNode(Integer.parseInt(nodeID));
      rootFrame.canvasPanel.analysisStartNodes.remove(node);
    }
    rootFrame.canvasPanel.rerender();
  }

  /**
   * Empties the list and the canvas set together, then redraws once.
   */
  private void processClearAllButtonClick()
  {
    nodesList.getContents().removeAllElements();

    // clear canvas panel
    rootFrame.canvasPanel.analysisStartNodes.clear();
    rootFrame.canvasPanel.rerender();
  }

  /**
   * Returns the main frame to showing the network's information in place of this panel.
   */
  private void processCancelRequest()
  {
    // reset main frame and canvas panel
    rootFrame.clearAnalysisPanel();
    rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
  }

  /**
   * Returns nodes in the list's display order, which is the order they were appended, since both
   * add paths use addElement. Each ID is looked up again in the current network.
   */
  private Node[] getTSPNodesInProperOrder()
  {
    DefaultListModel model = nodesList.getContents();
    int numOfNodes = model.size();
    Node[] tspNodes = new Node[numOfNodes];

    Network network = rootFrame.canvasPanel.getNetwork();

    for (int i = 0; i < numOfNodes; i++)
    {
      String nodeID = (String)model.getElementAt(i);
      Node node = network.getNode(Integer.parseInt(nodeID));
      tspNodes[i] = node;
    }

    return tspNodes;
  }

  /**
   * Runs the tour on the listed nodes and reports the outcome. Only the tspPath call itself is
   * timed.
   */
  private void processTSPComputationRequest()
  {
    Path path = null;
    long beforeTime = 0;
    long afterTime = 0;
    long computeTime = 0;
    TSPResultPanel resultPanel = null;

    try
    {
      boolean isPathClosed = isClosedCheckBox.isSelected();

      Node[] tspNodesSpecifiedByUser = getTSPNodesInProperOrder();

      // The status message is posted before the computation begins.
      rootFrame.displayImmediateStatusMessage("Computing TSP path...");

      beforeTime = System.currentTimeMillis();

      path = NetworkManager.tspPath(tspNodesSpecifiedByUser, isPathClosed, true, null);

      afterTime = System.currentTimeMillis();
      // Elapsed wall-clock milliseconds; for example, before 1000 and after 1250 give 250, which
      // the result panel shows as "250 ms".
      computeTime = afterTime - beforeTime;

      if (path == null)
      {
        // no path found
        JOptionPane.showMessageDialog(rootFrame,
                                      "No TSP path found!",
                                      "TSP analysis",
                                      JOptionPane.INFORMATION_MESSAGE);

        // return to original state
        rootFrame.displayNonImmediateStatusMessage("No TSP path found.");
        rootFrame.clearAnalysisPanel();
        rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
      }
      else
      {
        // show result
        rootFrame.displayNonImmediateStatusMessage("Computing TSP path...done.");
        // The analysis panel is cleared before the result panel is shown and recorded as the most
        // recent result.
        rootFrame.clearAnalysisPanel();
        resultPanel = new TSPResultPanel(path,
                                         computeTime,
                                         tspNodesSpecifiedByUser,
                                         isPathClosed,
                                         rootFrame);
        rootFrame.displayInformationPanel(resultPanel);
        rootFrame.setMostRecentAnalysisResultPanel(resultPanel);

        // emphasize path in canvas panel
        rootFrame.canvasPanel.displayTSPResult(path);
      }
    }
    catch (final Throwable ex)
    {
      // Both toString and getMessage are appended. For an IllegalStateException with message
      // "bad", the dialog reads "java.lang.IllegalStateException: bad :\n bad".
      StringBuffer messageBuffer = new StringBuffer().append(ex.toString()).append(" :\n ").append(ex.getMessage());
      JOptionPane.showMessageDialog(rootFrame, messageBuffer.toString(), "TSP analysis failure", JOptionPane.ERROR_MESSAGE);

      // return to original state
      rootFrame.clearAnalysisPanel();
      rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
      rootFrame.displayNonImmediateStatusMessage("TSP analysis failed.");
    }
  }

  /**
   * Link clicks are ignored; only nodes take part in a tour.
   */
  public void inputLink(Link link)
  {
    return;
  }

  /**
   * Canvas clicks toggle membership: a listed node is removed, any other is appended. No existence
   * check is done here, since the node comes from the canvas itself.
   */
  public void inputNode(Node node)
  {
    String nodeIDString = String.valueOf(node.getID());
    DefaultListModel model = nodesList.getContents();
    if (model.contains(nodeIDString))
    {
      model.removeElement(nodeIDString);
      rootFrame.canvasPanel.analysisStartNodes.remove(node);
    }
    else
    {
      model.addElement(nodeIDString);
      rootFrame.canvasPanel.analysisStartNodes.add(node);
    }

    // refresh canvas panel
    rootFrame.canvasPanel.rerender();
  }

}
