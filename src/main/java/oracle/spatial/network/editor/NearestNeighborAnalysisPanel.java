/*
 * Lets the user enter a start node and a neighbor count, runs a nearest-neighbor search over the
 * editor's current network, and hands the result to a result panel and to the canvas. The start
 * node can be typed into its field, which is checked when the field loses focus, or set by
 * choosing a node, which fills the field through inputNode. Compute parses both fields, times
 * NetworkManager.nearestNeighbors, and shows a NearestNeighborResultPanel. If there is no result
 * or any error, it returns to the network information panel instead, as Cancel does directly. The
 * start-node handlers share the canvas's analysisStartNodes list, clearing it and adding at most
 * one node before rerendering.
 */
package oracle.spatial.network.editor;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkManager;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

class NearestNeighborAnalysisPanel extends AnalysisPanel {
    JLabel startNodeIDLabel;
    JTextField startNodeIDTextField;

    JLabel numberOfNeighborsLabel;
    JTextField numberOfNeighborsTextField;
    
    JButton computeButton;
    JButton cancelButton;

    public NearestNeighborAnalysisPanel(NetworkEditor rootFrame) {
        super("Nearest Neighbor", rootFrame);
        // The insets offset every component, so row 0 starts at the top edge inside the border.
        Insets x = getInsets();
        int heightGap = 10;
        int bigVGap   = 20;

        int labelComponentHeight = 20;
        int labelComponentWidth  = 120;

        int textFieldHeight = labelComponentHeight;
        int textFieldWidth  = 150;

        // Labels start 20 px in from the left inset. Text fields start 160 px in, which is 20 +
        // 120 label width + 20 gap.
        int labelXStart = x.left+bigVGap;
        int textFieldXStart =
                labelXStart + labelComponentWidth + bigVGap;

        // Start node id label
        
        startNodeIDLabel = new JLabel("Start node id: ");
        startNodeIDLabel.setForeground(rootFrame.oracleBlue);
        add(startNodeIDLabel);
        // Row n sits at top + n*(20 + 10), so row 0 is at the top inset and row 1, the neighbor
        // count, is 30 px lower.
        startNodeIDLabel.setBounds(
            labelXStart,
            x.top+0*labelComponentHeight+0*heightGap,
            labelComponentWidth,
            labelComponentHeight);

        // Start node id text field

        startNodeIDTextField = new JTextField();
        startNodeIDTextField.setEditable(true);
        add(startNodeIDTextField);

        // Register text field focus listener

        startNodeIDTextField.addFocusListener(
            new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    processStartNodeIDTextFieldLostFocus();
                }
            });
        startNodeIDTextField.setBounds(
            textFieldXStart,
            x.top+0*textFieldHeight+0*heightGap,
            textFieldWidth,
            textFieldHeight);

        // # of neighbors label

        numberOfNeighborsLabel = new JLabel("# of neigbors: ");
        numberOfNeighborsLabel.setForeground(rootFrame.oracleBlue);
        add(numberOfNeighborsLabel);
        numberOfNeighborsLabel.setBounds(
            labelXStart,
            x.top+1*labelComponentHeight+1*heightGap,
            labelComponentWidth,
            labelComponentHeight);

        // # of neighbors text field

        numberOfNeighborsTextField = new JTextField();
        numberOfNeighborsTextField.setEditable(true);
        add(numberOfNeighborsTextField);
        numberOfNeighborsTextField.setBounds(
            textFieldXStart,
            x.top+1*textFieldHeight+1*heightGap,
            textFieldWidth,
            textFieldHeight);

        // Compute the widths and heights of the buttons

        int computeButtonWidth = 90;
        int computeButtonHeight = 25;
        int cancelButtonWidth = computeButtonWidth;
        int cancelButtonHeight = computeButtonHeight;
        
        // Compute button

        computeButton = new JButton("Compute");
        computeButton.addActionListener(
            new ActionListener() { 
                public void actionPerformed(ActionEvent ae) {
                    processNearestNeighborComputationRequest();
                } 
            });
        add(computeButton);
        // The buttons sit on row 7, at top + 7*30 = top + 210. Compute starts 40 px left of the
        // text-field column.
        computeButton.setBounds(
            textFieldXStart - 40,
            x.top+7*textFieldHeight+7*heightGap,
            computeButtonWidth,
            computeButtonHeight);

        // Cancel button

        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    processCancelRequest();
                }
            });
        add(cancelButton);
        // Cancel sits 10 px right of Compute, at x = textFieldXStart - 40 + 90 + 10.
        cancelButton.setBounds(
            textFieldXStart - 40 + computeButtonWidth + 10,
            x.top+7*textFieldHeight+7*heightGap,
            cancelButtonWidth,
            cancelButtonHeight);
    } // NearestNeighborAnalysisPanel

    /**
     * Discards this panel without searching and shows the current network's details again.
     */
    public void processCancelRequest() {
        rootFrame.clearAnalysisPanel();
        rootFrame.displayNetworkInformation(
            rootFrame.canvasPanel.getNetwork());
        return;
    }

    public void processNearestNeighborComputationRequest() {
        try {
            int startNodeID;
            int numberOfNeighbors;

            Path[] nearestNeighborArrayPaths = null;
            Network currentNetwork =
                rootFrame.canvasPanel.getNetwork();

            // Retrieve the start node id
            
            try {
                // trim lets surrounding spaces through. A non-integer becomes an Exception whose
                // message the outer catch shows.
                startNodeID = Integer.parseInt(
                    startNodeIDTextField.getText().trim());
            } catch (NumberFormatException nfe) {
                throw new Exception("Invalid format for start node id!");
            }

            // Retrieve the number of neighbors with which to search!
            try {
                numberOfNeighbors = Integer.parseInt(
                    numberOfNeighborsTextField.getText().trim());
                // This Exception is not a NumberFormatException, so it passes the inner catch and
                // reaches the outer one; a count of 0 or less stops here before any search.
                if (numberOfNeighbors < 1)
                    throw new Exception("Number of neighbors " +
                                        "must be at least 1");
            } catch (NumberFormatException nfe) {
                throw new Exception("Invalid format for number of neighbors!");
            }

            rootFrame.displayImmediateStatusMessage(
                "Computing nearest neighbors...");
            // Only the library call is timed, and the elapsed milliseconds become the result
            // panel's compute time.
            long startTime = System.currentTimeMillis();
            nearestNeighborArrayPaths = 
                NetworkManager.nearestNeighbors(
                    currentNetwork, startNodeID,numberOfNeighbors);
            long endTime = System.currentTimeMillis();

            // Check if any nearest neighbors have been found
            
            if (nearestNeighborArrayPaths == null ||
                nearestNeighborArrayPaths.length == 0) {
                JOptionPane.showMessageDialog(
                    rootFrame,
                    "No nearest neighbors found for node "+startNodeID,
                    "Nearest neighbor analysis",
                    JOptionPane.INFORMATION_MESSAGE);
                rootFrame.displayNonImmediateStatusMessage(
                    "No nearest neighbors found.");

                // Go back to the network information panel!
                
                rootFrame.clearAnalysisPanel();
                rootFrame.displayNetworkInformation(
                    rootFrame.canvasPanel.getNetwork());                
            } else {
                rootFrame.displayNonImmediateStatusMessage(
                    "Computing nearest neighbors...done.");

                rootFrame.clearAnalysisPanel();

                // This branch needs a non-empty array, because the result panel reads paths[0] to
                // get the start node id.
                NearestNeighborResultPanel resultPanel =
                    new NearestNeighborResultPanel(
                        nearestNeighborArrayPaths,
                        endTime - startTime,
                        rootFrame);
                rootFrame.displayInformationPanel(resultPanel);
                // Besides being displayed, the panel is recorded as the most recent analysis
                // result, and the canvas then draws the same paths.
                rootFrame.setMostRecentAnalysisResultPanel(resultPanel);
                rootFrame.canvasPanel.displayNearestNeighborResult(
                    nearestNeighborArrayPaths);
            }
        } catch (Throwable t) {
            // Catches every failure, from bad input to errors thrown by the search or while
            // building the result display. toString already includes the message, so an input
            // error reads "java.lang.Exception: Invalid format for start node id!" and then the
            // message a second time.
            JOptionPane.showMessageDialog(
                rootFrame,
                t.toString()+" :\n "+t.getMessage(),
                "Nearest neighbor analysis failure",
                JOptionPane.ERROR_MESSAGE);
            rootFrame.clearAnalysisPanel();
            rootFrame.displayNetworkInformation(
                rootFrame.canvasPanel.getNetwork());
            rootFrame.displayNonImmediateStatusMessage(
                "Nearest Neigh. analysis failed.");
        }
    }
    
    /**
     * Makes the given node the only highlighted start node and copies its id into the field; the
     * neighbor count is left unchanged.
     */
    public void inputNode(Node node) {
        startNodeIDTextField.setText(String.valueOf(node.getID()));
        rootFrame.canvasPanel.analysisStartNodes.clear();
        rootFrame.canvasPanel.analysisStartNodes.add(node);
        rootFrame.canvasPanel.rerender();
    }

    public void inputLink(Link link) {
        // Do nothing, since this panel doesn't process link input
    }
    
    final void processStartNodeIDTextFieldLostFocus() {
        Network currentNetwork =
            rootFrame.canvasPanel.getNetwork();

        // Cleared first, so an invalid or unknown id leaves no highlight left over from an earlier
        // entry.
        rootFrame.canvasPanel.analysisStartNodes.clear();

        int startNodeID;
        try {
            startNodeID = Integer.parseInt(
                startNodeIDTextField.getText().trim());
        } catch (NumberFormatException nfe) {
            rootFrame.canvasPanel.rerender();
            return;
        }

        // An id that parses but has no node in the current network is treated like bad text, and
        // nothing is highlighted.
        Node node = currentNetwork.getNode(startNodeID);
        if (node == null) {
            rootFrame.canvasPanel.rerender();
            return;
        }

        rootFrame.canvasPanel.analysisStartNodes.add(node);
        rootFrame.canvasPanel.rerender();
    } // processStartNodeIDTextFieldLostFocus
    
} // NearestNeighborAnalysisPanel
