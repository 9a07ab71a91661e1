/*
 * Builds a Swing editing panel that gathers a new path's ID, name, type, start node, end node and
 * an ordered list of links, then checks them and adds a path to the network held by the editor's
 * canvas. Links come in two ways: typed into the candidate field and added with the Add Link
 * button, or passed in through inputLink from the canvas. Each added link goes into both the
 * visible list model and linkObjectList, so the two must stay index-aligned. Node IDs are typed,
 * and then picked up by the focus-lost handlers, or passed in through inputNode; both routes
 * update the canvas's analysis node sets and rerender. Create parses the fields, walks the link
 * chain from start to end, settles on an unused ID with the user, builds the path through
 * NetworkFactory and adds it. Cancel restores the network information display.
 */
package oracle.spatial.network.editor;

import java.util.LinkedList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

class CreatePathPanel extends EditingPanel {
    JLabel idLabel;
    JTextField idTextField;
    JLabel nameLabel;
    JTextField nameTextField;
    JLabel typeLabel;
    JTextField typeTextField;

    JLabel startNodeIDLabel;
    JTextField startNodeIDTextField;
    JLabel endNodeIDLabel;
    JTextField endNodeIDTextField;

    javax.swing.JLabel candidateLinkIDLabel;
    javax.swing.JTextField candidateLinkIDTextField;
    javax.swing.JButton addButton;
    javax.swing.JLabel linksLabel;
    /**
     * Shows each chosen link's ID as a string. Row i of its model matches element i of
     * linkObjectList, which is why removal can use the same index for both.
     */
    MutableList linksList;
    javax.swing.JScrollPane linksScrollPane;
    javax.swing.JButton removeSelectedButton;
    javax.swing.JButton clearAllButton;

    /**
     * Link objects in the order they were added. This order is the path order given to validation
     * and creation, so reordering it changes which path is built.
     */
    java.util.LinkedList linkObjectList;

    JButton createButton;
    JButton cancelButton;

    /**
     * A JList whose model is always a DefaultListModel, so getContents can cast the model and
     * callers can add and remove rows directly. The cast holds only while no other model is
     * installed with setModel.
     */
    static class MutableList extends JList {
        MutableList() {
            super(new DefaultListModel());
        }
        DefaultListModel getContents() {
            return (DefaultListModel)this.getModel();
        }
    }

    /**
     * Places every component with absolute bounds, one row per lineNumber step. The row top is
     * insets.top + lineNumber*20 + lineNumber*10. For example, row 3 starts 90 pixels below the
     * top inset. Labels use panelRowHeight and fields use panelTextFieldHeight; both are 20, so a
     * label and its field share the same top edge.
     */
    public CreatePathPanel(NetworkEditor rootFrame) {
        super("Create Path", rootFrame);
        java.awt.Insets insets = getInsets();
        int leftMargin = 20;
        int verticalGap = 10;
        int panelLabelWidth = 120;
        int panelTextFieldWidth = 150;
        int panelRowHeight = 20;
        int panelTextFieldHeight = 20;

        int lineNumber = 0;
        int labelX = insets.left + leftMargin;
        // The field column sits one label width plus a margin right of the labels. With a zero
        // left inset, labelX is 20 and textFieldX is 20 + 120 + 20 = 160.
        int textFieldX = labelX + panelLabelWidth + leftMargin;
        Network network = rootFrame.canvasPanel.getNetwork();
        linkObjectList = new LinkedList();

        // Add Path id label and text field
        idLabel = new JLabel("Path ID:");
        idLabel.setForeground(rootFrame.oracleBlue);
        add(idLabel);
        idLabel.setBounds(labelX, insets.top + lineNumber*panelRowHeight +
                          lineNumber*verticalGap,
                          panelLabelWidth, panelRowHeight);
        // Pre-fills the ID with one more than the largest existing path ID.
        // getUniquePathIDFromUser checks it again at Create time, because the user can edit it or
        // the network can change in the meantime.
        idTextField = new JTextField(String.valueOf(network.getMaxPathID()+1));
        idTextField.setEditable(true);
        add(idTextField);
        idTextField.setBounds(textFieldX, insets.top +
                              lineNumber*panelTextFieldHeight +
                              lineNumber*verticalGap,
                              panelTextFieldWidth, panelTextFieldHeight);
        lineNumber++;

        // Add name label and text field
        nameLabel = new JLabel("Path name:");
        nameLabel.setForeground(rootFrame.oracleBlue);
        add(nameLabel);
        nameLabel.setBounds(labelX, insets.top + lineNumber*panelRowHeight +
                            lineNumber*verticalGap,
                            panelLabelWidth, panelRowHeight);
        nameTextField = new JTextField();
        nameTextField.setEditable(true);
        add(nameTextField);
        nameTextField.setBounds(textFieldX, insets.top +
                                lineNumber*panelTextFieldHeight +
                                lineNumber*verticalGap,
                                panelTextFieldWidth, panelTextFieldHeight);
        lineNumber++;

        // Add type label and text field
        typeLabel = new JLabel("Path type:");
        typeLabel.setForeground(rootFrame.oracleBlue);
        add(typeLabel);
        typeLabel.setBounds(labelX, insets.top + lineNumber*panelRowHeight +
                            lineNumber*verticalGap,
                            panelLabelWidth, panelRowHeight);
        typeTextField = new JTextField();
        typeTextField.setEditable(true);
        add(typeTextField);
        typeTextField.setBounds(textFieldX, insets.top +
                                lineNumber*panelTextFieldHeight +
                                lineNumber*verticalGap,
                                panelTextFieldWidth, panelTextFieldHeight);
        lineNumber++;

        // Add Start Node ID label and text field
        startNodeIDLabel = new JLabel("Start Node ID: ");
        startNodeIDLabel.setForeground(rootFrame.oracleBlue);
        add(startNodeIDLabel);
        startNodeIDLabel.setBounds(labelX, insets.top +
                                   lineNumber*panelRowHeight +
                                   lineNumber*verticalGap,
                                   panelLabelWidth, panelRowHeight);

        startNodeIDTextField = new JTextField();
        startNodeIDTextField.setEditable(true);
        add(startNodeIDTextField);
        // When the start field loses focus, processStartNodeIDTextFieldLostFocus reparses it and
        // refreshes the highlighted start node, so typed IDs show on the canvas as well as clicked
        // ones.
        startNodeIDTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(java.awt.event.FocusEvent e) {
                    processStartNodeIDTextFieldLostFocus();
                }
            });

        startNodeIDTextField.setBounds(textFieldX, insets.top +
                                       lineNumber*panelTextFieldHeight +
                                       lineNumber*verticalGap,
                                       panelTextFieldWidth, panelTextFieldHeight);
        lineNumber++;

        // Add End Node ID label and text field
        endNodeIDLabel = new JLabel("End Node ID: ");
        endNodeIDLabel.setForeground(rootFrame.oracleBlue);
        add(endNodeIDLabel);
        endNodeIDLabel.setBounds(labelX, insets.top +
                                 lineNumber*panelRowHeight +
                                 lineNumber*verticalGap,
                                 panelLabelWidth, panelRowHeight);

        endNodeIDTextField = new JTextField();
        endNodeIDTextField.setEditable(true);
        add(endNodeIDTextField);
        // Same sync for the end node: leaving this field rebuilds analysisEndNodes from the typed
        // ID.
        endNodeIDTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusLost(java.awt.event.FocusEvent e) {
                    processEndNodeIDTextFieldLostFocus();
                }
            });

        endNodeIDTextField.setBounds(textFieldX, insets.top +
                                     lineNumber*panelTextFieldHeight +
                                     lineNumber*verticalGap,
                                     panelTextFieldWidth, panelTextFieldHeight);
        // Skipping two rows leaves a blank row between the node fields and the link entry
        // controls.
        lineNumber += 2;

        // Add Candidate Link ID label and text field
        candidateLinkIDLabel = new JLabel("Enter Link ID: ");
        candidateLinkIDLabel.setForeground(rootFrame.oracleBlue);
        add(candidateLinkIDLabel);
        candidateLinkIDLabel.setBounds(labelX, insets.top +
                                     lineNumber*panelRowHeight +
                                     lineNumber*verticalGap,
                                     panelLabelWidth, panelRowHeight);

        candidateLinkIDTextField = new JTextField();
        candidateLinkIDTextField.setEditable(true);
        add(candidateLinkIDTextField);
        candidateLinkIDTextField.setBounds(textFieldX, insets.top +
                                        lineNumber*panelTextFieldHeight +
                                        lineNumber*verticalGap,
                                        panelTextFieldWidth, panelTextFieldHeight);
        lineNumber++;

        // Add addButton
        addButton = new javax.swing.JButton("Add Link");
        // The button routes to processAddLinkButtonClick, which checks that the typed link exists
        // before appending it.
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                processAddLinkButtonClick();
            }
        });
        add(addButton);
        addButton.setBounds(textFieldX, insets.top +
                            lineNumber*panelTextFieldHeight +
                            lineNumber*verticalGap,
                            panelTextFieldWidth, panelTextFieldHeight);
        lineNumber++;

        // Add Path Links label
        linksLabel = new JLabel("Path links: ");
        linksLabel.setForeground(rootFrame.oracleBlue);
        add(linksLabel);
        linksLabel.setBounds(labelX, insets.top +
                             lineNumber*panelRowHeight +
                             lineNumber*verticalGap,
                             panelLabelWidth, panelRowHeight);

        // Add Path links list
        linksList = new MutableList();
        // Uses the editor's colour pair for selected rows, which keeps the list selection
        // consistent with the rest of the editor's styling.
        linksList.setSelectionForeground(rootFrame.oracleCream);
        linksList.setSelectionBackground(rootFrame.oracleBlue);

        // Add the link list in a scroll pane
        linksScrollPane = new javax.swing.JScrollPane(linksList);
        add(linksScrollPane);
        // The scroll pane is 6*20 = 120 pixels tall. Advancing lineNumber by 4 moves the next row
        // down by 4*(20+10) = 120, so Remove Selected sits just under the pane.
        linksScrollPane.setBounds(textFieldX, insets.top +
                                  lineNumber*panelTextFieldHeight +
                                  lineNumber*verticalGap,
                                  panelTextFieldWidth, 6*panelTextFieldHeight);
        lineNumber += 4;

        // Add Remove Selected button
        removeSelectedButton = new javax.swing.JButton("Remove Selected");
        removeSelectedButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                processRemoveSelectedButtonClick();
            }
        });
        add(removeSelectedButton);
        removeSelectedButton.setBounds(textFieldX, insets.top +
                                       lineNumber*panelTextFieldHeight +
                                       lineNumber*verticalGap,
                                       panelTextFieldWidth, panelTextFieldHeight);
        lineNumber++;

        // Add Clear All button
        clearAllButton = new javax.swing.JButton("Clear All");
        clearAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                processClearAllButtonClick();
            }
        });
        add(clearAllButton);
        clearAllButton.setBounds(textFieldX, insets.top +
                                 lineNumber*panelTextFieldHeight +
                                 lineNumber*verticalGap,
                                 panelTextFieldWidth, panelTextFieldHeight);
        lineNumber++;

        // Add Create button.
        int buttonWidth = 90;
        int buttonHeight = 25;
        int buttonLeftShift = 40;

        createButton = new JButton("Create");
        createButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                processCreateRequest();
            }
        });

        add(createButton);
        // Create is shifted 40 pixels left of the field column. Cancel starts 90 + 10 pixels to
        // its right, leaving a 10-pixel gap between the two buttons.
        createButton.setBounds(textFieldX - buttonLeftShift,
                               insets.top +
                               lineNumber*panelTextFieldHeight +
                               lineNumber*verticalGap,
                               buttonWidth,
                               buttonHeight);

        // Add Cancel button
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                processCancelRequest();
            }
        });

        add(cancelButton);
        cancelButton.setBounds(textFieldX - buttonLeftShift +
                               buttonWidth + leftMargin/2,
                               insets.top +
                               lineNumber*panelTextFieldHeight +
                               lineNumber*verticalGap,
                               buttonWidth,
                               buttonHeight);
    } // public CreatePathPanel(NetworkEditor)

    ////////////////////////////////////////////////////////////////////////////
    // Private methods

    private void processAddLinkButtonClick() {
        // Rejects a non-integer ID or an ID the network does not know, showing a dialog and
        // changing nothing. Otherwise the link is appended to the end of the path. The same ID may
        // be added more than once; each copy becomes a separate step that the consistency check
        // will walk.
        int linkID;
        try {
            linkID = Integer.parseInt(candidateLinkIDTextField.getText().trim());
        }
        catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(rootFrame,
                                          "Invalid format for link ID!",
                                          "Invalid format", JOptionPane.ERROR_MESSAGE);
            return;
        }

        Link currentLink = rootFrame.canvasPanel.getNetwork().getLink(linkID);
        if (currentLink == null) {
            JOptionPane.showMessageDialog(rootFrame,
                                          "Link with link ID " +
                            linkID + "  does not exist!",
                                          "Unknown Link", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The list row and the linkObjectList entry are appended together so their indices stay
        // matched.
        String linkIDString = String.valueOf(linkID);
        linksList.getContents().addElement(linkIDString);

        // Add the new link at the end of the linkObjectList
        linkObjectList.add(currentLink);

        // Also add the new link to the selectedLinks list
        rootFrame.canvasPanel.selectedLinks.clear();
        rootFrame.canvasPanel.selectedLinks.addAll(linkObjectList);
        rootFrame.canvasPanel.rerender();
    }

    private void processRemoveSelectedButtonClick() {
        // getSelectedIndices returns indices in increasing order. Each earlier removal shifts
        // later rows up by one, so each index is reduced by the number already removed. For
        // example, with rows 1 and 3 selected, row 1 is removed first, then the old row 3 is at 3
        // - 1 = 2.
        int selectedIndices[] = linksList.getSelectedIndices();
        int numRemoved = 0;
        for (int i = 0; i < selectedIndices.length; i++) {
            // The minus numRemoved makes it work correctly
            linksList.getContents().remove(selectedIndices[i] - numRemoved);
            // The same adjusted index is removed from linkObjectList, which keeps it aligned with
            // the list model.
            linkObjectList.remove(selectedIndices[i] - numRemoved);

            // If an item is removed, all the ones with the higher index
            // move up one slot
            numRemoved++;
        }

        // Also remove them from the selectedLinks list
        rootFrame.canvasPanel.selectedLinks.clear();
        rootFrame.canvasPanel.selectedLinks.addAll(linkObjectList);
        rootFrame.canvasPanel.rerender();
    }

    /**
     * Empties both link collections and the canvas link highlight. The start and end node fields
     * and their analysis node sets are left as they are.
     */
    private void processClearAllButtonClick() {
        linksList.getContents().removeAllElements();
        linkObjectList.clear();

        // Also clear the selectedLinks list
        rootFrame.canvasPanel.selectedLinks.clear();

        rootFrame.canvasPanel.rerender();
    }

    // This method should bring back the Network Information panel
    // which is the rest state of the Editor
    private void processCancelRequest() {
        // Drops this panel first, then shows the current network's information in its place.
        rootFrame.clearEditingPanel();

        // Re-display network information panel
        rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
    }


    /**
     * Returns the links in insertion order as a correctly sized Link array. An empty list yields a
     * zero-length array, which processCreateRequest rejects.
     */
    private Link[] getPathLinksInProperOrder() {
        return (Link[])(linkObjectList.toArray(new Link[0]));
    }

    /**
     * Checks run in a fixed order: path ID format, at least one link, start node, end node, link
     * chain, then ID uniqueness. The first failure shows a dialog and returns, leaving the panel
     * open so the user can correct it. The outer catch turns any exception from later steps, such
     * as path creation or adding it to the network, into an error dialog and closes the panel.
     */
    private void processCreateRequest() {
        try {
        Path newPath;
        Link pathLinks[] = getPathLinksInProperOrder();
        Network network = rootFrame.canvasPanel.getNetwork();

        Node startNode = null;

        Node endNode = null;

        int id;
        try {
            id = Integer.parseInt(idTextField.getText().trim());
        }
        catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(rootFrame,
                                          "Path ID must be an integer!",
                                          "Invalid format for Path ID",
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        String name = nameTextField.getText().trim();
        String type = typeTextField.getText().trim();

        // Make sure the path is being formed from at least one link
        if ((pathLinks == null) || (pathLinks.length == 0)) {
            JOptionPane.showMessageDialog(rootFrame,
                                          "Path must be contain at least one link!",
                                          "No links selected!",
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        try {
            int startNodeID = Integer.parseInt(startNodeIDTextField.getText().trim());
            // A parsable ID that the network does not contain is reported separately from a badly
            // formatted one.
            startNode = network.getNode(startNodeID);
            if (startNode == null) {
                JOptionPane.showMessageDialog(rootFrame,
                                              "Start node ID not found in network!",
                                              "Unknown start node ID",
                                              JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(rootFrame,
                                          "Start node ID must be an integer!",
                                          "Invalid format for start node ID",
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        try {
            int endNodeID = Integer.parseInt(endNodeIDTextField.getText().trim());
            endNode = network.getNode(endNodeID);
            if (endNode == null) {
                JOptionPane.showMessageDialog(rootFrame,
                                              "End node ID not found in network!",
                                              "Unknown end node ID",
                                              JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(rootFrame,
                                          "End node ID must be an integer!",
                                          "Invalid format for end node ID",
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Check to see if the links properly make up a path under current
        // network settings
        if (!pathCreationParametersAreConsistent(startNode, endNode, pathLinks)) {
            JOptionPane.showMessageDialog(rootFrame,
                                          "The links and nodes chosen do not form a path!",
                                          "Path elements are not consistent!",
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Obtain the id, if necessary
        Integer possibleNewID = getUniquePathIDFromUser(id, network);
        // If user canceled input, return
        if (possibleNewID == null)
            return;
        // Otherwise, reset it
        id = possibleNewID.intValue();

        // Finally, everything is in place to create the path
        newPath = oracle.spatial.network.NetworkFactory.createPath(startNode,
                endNode, pathLinks);

        newPath.setID(id);
        newPath.setName(name);
        newPath.setType(type);

        // After the path is added, the panel switches to the new path's information, marks the
        // path on the canvas and refreshes the modified-status label from the network.
        network.addPath(newPath);
        rootFrame.displayPathInformation(newPath);
        rootFrame.canvasPanel.identifyPath(newPath);
        rootFrame.displayNonImmediateStatusMessage("Path added.");
        rootFrame.updateModifiedStatusLabel(network.isModified());

        // Clear the most recent analysis result panel
        rootFrame.setMostRecentAnalysisResultPanel(null);
        }
        catch (Throwable t) {
            // Shows the exception's text and message, then leaves editing the same way Cancel does
            // and posts a failure status.
            JOptionPane.showMessageDialog(rootFrame,
                                          t.toString() + " :\n " +
                                          t.getMessage(),
                                          "Create Path failure",
                                          JOptionPane.ERROR_MESSAGE);
            rootFrame.clearEditingPanel();
            rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
            rootFrame.displayNonImmediateStatusMessage("Create Path failed.");
        }
    } // private void processCreateRequest()


    /**
     * Walks the links from startNode, tracking the node reached so far, and succeeds only if every
     * link attaches to that node and the walk ends at endNode. Nodes are compared by ID rather
     * than by object identity. Any null argument fails at once. The array must hold at least one
     * link, because the network type is read from its first element.
     */
    private boolean pathCreationParametersAreConsistent(Node startNode, Node endNode,
                                                        Link pathLinks[]) {
        // null  parameter values are always fatal
        if ((startNode == null) || (endNode == null) || (pathLinks == null))
            return false;

        // Follow the link by one until you get at the end
        boolean linksFormGoodPath = true;
        Node currentNode = startNode;
        Link currentLink;
        Network network = pathLinks[0].getNetwork();
        // In a directed network a link can only be followed from its start node to its end node.
        // For example, start 1 with links 1→2 and 2→5 reaches 5, so end node 5 passes. Listing the
        // links as 2→5 then 1→2 fails on the first link.
        if (network.isDirected()) {
            for (int i = 0; i < pathLinks.length; i++) {
                currentLink = pathLinks[i];
                if (currentLink.getStartNode().getID() != currentNode.getID()) {
                    linksFormGoodPath = false;
                    break;
                }
                currentNode = currentLink.getEndNode();
            }

            if (linksFormGoodPath && (currentNode.getID() != endNode.getID())) {
                linksFormGoodPath = false;
            }

        }
        else {
            // In an undirected network either end of a link may be the one attached to the current
            // node.
            for (int i = 0; i < pathLinks.length; i++) {
                currentLink = pathLinks[i];
                // We only have a good path if the current node is the
                // start or end of the current link
                if ((currentLink.getStartNode().getID() != currentNode.getID()) &&
                    (currentLink.getEndNode().getID() != currentNode.getID())) {
                    linksFormGoodPath = false;
                    break;
                }

                // Move to whichever end the walk did not arrive at. Example: at node 1, a link
                // stored as (2,1) has end node 1, so the walk moves to 2. A self-loop leaves the
                // current node unchanged.
                if (currentNode.getID() == currentLink.getEndNode().getID())
                    currentNode = currentLink.getStartNode();
                else
                    currentNode = currentLink.getEndNode();
            }

            // Even if every link connects, the walk must finish on the chosen end node. Example:
            // start 1 and link (1,2) with end node 3 fail here.
            if (linksFormGoodPath && (currentNode.getID() != endNode.getID())) {
                linksFormGoodPath = false;
            }
        }

        return linksFormGoodPath;
    } // private boolean pathCreationParametersAreConsistent(Node, Node, Link[])
    /**
     * Loops until suggestedID names no existing path. Each prompt is pre-filled with the largest
     * path ID plus one. Non-integer input shows an error and keeps the old, taken ID, so the loop
     * asks again. Returns null only when the user cancels the prompt.
     */
    private Integer getUniquePathIDFromUser(int candidateID,
                                            Network network) {
        int suggestedID;

        suggestedID = candidateID;
        while (true) {
            // If the path ID has not been taken, accept it
            if (network.getPath(suggestedID) == null)
                break;
            else {
                // Ask the user to type in another ID
                String initialChoice = (String)JOptionPane.showInputDialog(
                    rootFrame,
                    "ID " + suggestedID + " is already taken by another path.\n" +
                    "A suggested id is shown below\n" +
                    "Please enter the id you want assigned to the path: ",
                    "Choose Path's ID",
                    JOptionPane.PLAIN_MESSAGE,
                    null,  // no custom Icon
                    null,  // null array means provide a text field
                    String.valueOf(network.getMaxPathID()+1));

                // If the user cancelled the input, then return null to
                // signal that the create request is to be cancelled
                if (initialChoice == null)
                    return null;
                try {
                    // Try to parse input as an int
                    suggestedID = Integer.parseInt(initialChoice);
                } catch (NumberFormatException e) {
                    // Failed to parse as an int, up above, so
                    // prompt again.
                    JOptionPane.showMessageDialog(rootFrame,
                                                  "Path id must be an integer!",
                                                  "Invalid format for path id!", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        // Boxed so that null can stand for cancellation.
        return new Integer(suggestedID);
    } // private Integer getUniquePathIDFromUser(int, Network)

    // Inputs
    public void inputNode(Node startOrEndNode) {
        // Figure out which text field of this panel should be given
        // the node's value.  The field that has the focus gets it;
        // otherwise the start node field gets it if it is empty,
        // else the end node field does.

        String startNodeString = startNodeIDTextField.getText();
        // Both texts are read before any field is changed, so the empty-field tests below use the
        // state from before this call.
        String endNodeString = endNodeIDTextField.getText();

        // Each branch writes the node's ID into one field and makes that node the only member of
        // the matching analysis set. When both fields are filled and neither has focus, the end
        // node is replaced.
        if (startNodeIDTextField.hasFocus()) {
            startNodeIDTextField.setText(String.valueOf(startOrEndNode.getID()));
            rootFrame.canvasPanel.analysisStartNodes.clear();
            rootFrame.canvasPanel.analysisStartNodes.add(startOrEndNode);
        }
        else if (endNodeIDTextField.hasFocus()) {
            endNodeIDTextField.setText(String.valueOf(startOrEndNode.getID()));
            rootFrame.canvasPanel.analysisEndNodes.clear();
            rootFrame.canvasPanel.analysisEndNodes.add(startOrEndNode);
        }
        else {
            if (startNodeString == null || startNodeString.length() == 0) {
                startNodeIDTextField.setText(String.valueOf(startOrEndNode.getID()));
                rootFrame.canvasPanel.analysisStartNodes.clear();
                rootFrame.canvasPanel.analysisStartNodes.add(startOrEndNode);
            }
            else if (endNodeString == null || endNodeString.length() == 0) {
                endNodeIDTextField.setText(String.valueOf(startOrEndNode.getID()));
                rootFrame.canvasPanel.analysisEndNodes.clear();
                rootFrame.canvasPanel.analysisEndNodes.add(startOrEndNode);
            }
            else {
                endNodeIDTextField.setText(String.valueOf(startOrEndNode.getID()));
                rootFrame.canvasPanel.analysisEndNodes.clear();
                rootFrame.canvasPanel.analysisEndNodes.add(startOrEndNode);
            }
        }
        rootFrame.canvasPanel.rerender();
    } // public void inputNode(Node)
    /**
     * The canvas counterpart of the Add Link button. It appends the given link with no lookup or
     * existence check, keeping the list model and linkObjectList aligned, and rebuilds the
     * highlight from the full list.
     */
    public void inputLink(Link link) {
        String linkIDString = String.valueOf(link.getID());

        linksList.getContents().addElement(linkIDString);

        // Add the new link at the end of the linkObjectList
        linkObjectList.add(link);

        // Also add the new link to the selectedLinks list
        rootFrame.canvasPanel.selectedLinks.clear();
        rootFrame.canvasPanel.selectedLinks.addAll(linkObjectList);

        rootFrame.canvasPanel.rerender();
    } // public void inputLink(Link)
    /**
     * Clicks on empty map coordinates have no meaning for this panel.
     */
    public void inputWorldXY(double worldX, double worldY) {
        // Do nothing
    } // public void inputWorldXY(double, double)

    // Start Node TextField handler
    final void processStartNodeIDTextFieldLostFocus() {
        // Clears the start-node highlight before parsing. A blank, non-numeric or unknown ID then
        // leaves no start node marked, and every exit rerenders so the canvas matches the field.
        Network network = rootFrame.canvasPanel.getNetwork();

        rootFrame.canvasPanel.analysisStartNodes.clear();
        // Parse out the start node ID
        int node_id;
        try {
            node_id = Integer.parseInt(startNodeIDTextField.getText().trim());
        }
        catch (NumberFormatException e) {
            rootFrame.canvasPanel.rerender();
            return;
        }

        // Does the network include this node?

        Node node = network.getNode(node_id);
        if (node == null) {
            rootFrame.canvasPanel.rerender();
            return;
        }

        rootFrame.canvasPanel.analysisStartNodes.add(node);
        rootFrame.canvasPanel.rerender();

    } // final void processStartNodeIDTextFieldLostFocus()

    /**
     * Mirror of the start-node handler for analysisEndNodes. The end node is shown on the canvas
     * only when the field holds an ID the network contains.
     */
    final void processEndNodeIDTextFieldLostFocus() {
        Network network = rootFrame.canvasPanel.getNetwork();

        rootFrame.canvasPanel.analysisEndNodes.clear();
        // Parse out the end node ID
        int node_id;
        try {
            node_id = Integer.parseInt(endNodeIDTextField.getText().trim());
        }
        catch (NumberFormatException e) {
            rootFrame.canvasPanel.rerender();
            return;
        }

        // Does the network include this node?
        Node node = network.getNode(node_id);
        if (node == null) {
            rootFrame.canvasPanel.rerender();
            return;
        }

        rootFrame.canvasPanel.analysisEndNodes.add(node);
        rootFrame.canvasPanel.rerender();
    }
}
