/*
 * Collects a start node id and a cost, runs NetworkManager.withinCost on the canvas's network, and
 * swaps this panel for a WithinCostResultPanel when any paths come back. The id field's focus loss
 * and node clicks on the canvas both keep canvasPanel.analysisStartNodes in step with the typed
 * id, then rerender. Cancel, an empty result and any thrown error all end the same way: the
 * analysis panel is cleared and network information is shown again.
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

/**
 * AnalysisPanel specialization for "within cost" network analysis.
 */
 class WithinCostAnalysisPanel extends AnalysisPanel {

    // Label components
    JLabel startNodeIDLabel;
    JLabel costLabel;

    // Editable components
    JTextField startNodeIDTextField;
    JTextField costTextField;

    // Buttons
    JButton computeButton;
    JButton cancelButton;

    /**
     * Components are placed with absolute bounds, so each row's top is the row index times (field
     * height plus separator) below the top inset.
     */
    public WithinCostAnalysisPanel(NetworkEditor rootFrame) {
        super("Within Cost", rootFrame);
        Insets insets = getInsets();
        final int separatorX = 20;
        final int separatorY = 10;
        final int labelWidth = 120;
        final int textFieldWidth = 150;
        final int textFieldHeight = 20;
        final int labelHeight = textFieldHeight;

        int leftX = insets.left + separatorX;
        // The right column starts one label width plus a separator after the left one, i.e. 140
        // pixels past leftX.
        int rightX = leftX + labelWidth + separatorX;
        int topY = insets.top;
        int y = topY;

        // Start node id label
        startNodeIDLabel = new JLabel("Start node id: ");
        startNodeIDLabel.setForeground(rootFrame.oracleBlue);
        add(startNodeIDLabel);
        // Row 0 sits at the top inset; row 1 at y + 20 + 10 = y + 30.
        startNodeIDLabel.setBounds(leftX, y + 0 * labelHeight + 0 * separatorY, labelWidth, labelHeight);

        // Start node id editable text field
        startNodeIDTextField = new JTextField();
        startNodeIDTextField.setEditable(true);
        add(startNodeIDTextField);
        // Leaving the field updates the highlighted start node on the canvas without waiting for
        // Compute.
        startNodeIDTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                processStartNodeIDTextFieldLostFocus();
            }
        });
        startNodeIDTextField.setBounds(rightX, y + 0 * textFieldHeight + 0 * separatorY, textFieldWidth, textFieldHeight);

        // Cost  label
        costLabel = new JLabel("Cost: ");
        costLabel.setForeground(rootFrame.oracleBlue);
        add(costLabel);
        costLabel.setBounds(leftX, y + 1 * labelHeight + 1 * separatorY, labelWidth, labelHeight);

        // Cost  editable text field
        costTextField = new JTextField();
        costTextField.setEditable(true);
        add(costTextField);
        costTextField.setBounds(rightX, y + 1 * textFieldHeight + 1 * separatorY, textFieldWidth, textFieldHeight);

        // Buttons
        final int buttonWidth = 90;
        final int buttonHeight = 25;

        // Compute button
        computeButton = new JButton("Compute");
        computeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                processWithinCostComputationRequest();
            }
        });
        add(computeButton);
        // Buttons share row 7, at y + 7 * 20 + 7 * 10 = y + 210, shifted 40 pixels left of the
        // right column.
        computeButton.setBounds(rightX - 40, y + 7 * textFieldHeight + 7 * separatorY, buttonWidth, buttonHeight);

        // Cancel button
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                processCancelRequest();
            }
        });
        add(cancelButton);
        // Cancel begins 10 pixels after Compute's right edge: rightX - 40 + 90 + 10 = rightX + 60.
        cancelButton.setBounds(rightX - 40 + buttonWidth + 10, y + 7 * textFieldHeight + 7 * separatorY, buttonWidth, buttonHeight);
    }

    /**
     * Process cancel request.
     */
    public void processCancelRequest() {
        // Returns the side area to the plain network view.
        rootFrame.clearAnalysisPanel();
        rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
    }

    /**
     * Process compute within cost request.
     */
    public void processWithinCostComputationRequest() {
        try {
            Network network = rootFrame.canvasPanel.getNetwork();

            // Check node id
            int startNodeID;
            try {
                // Surrounding whitespace is trimmed before parsing; an empty field fails here with
                // its own message.
                startNodeID = Integer.parseInt(startNodeIDTextField.getText().trim());
            } catch (NumberFormatException nfe) {
                throw new Exception("Invalid format for start node id!");
            }

            // Check cost
            double cost;
            try {
                cost = Double.parseDouble(costTextField.getText().trim());
                // A cost of exactly 0.0 is accepted. The exception thrown here is not a
                // NumberFormatException, so it skips the inner catch and reaches the outer handler
                // with its own text.
                if (cost < 0.0) {
                    throw new Exception("Cost must be at least 0.0!");
                }
            } catch (NumberFormatException nfe) {
                throw new Exception("Invalid format for cost!");
            }

            // Compute the "within cost" result
            rootFrame.displayImmediateStatusMessage("Computing nodes within cost...");
            long start, end;
            Path[] pathArray;
            // Only the withinCost call is timed; the difference in milliseconds is shown by the
            // result panel.
            start = System.currentTimeMillis();
            pathArray = NetworkManager.withinCost(network, startNodeID, cost);
            end = System.currentTimeMillis();

            // Report the "within cost" result
            if (pathArray == null || pathArray.length == 0) {
                JOptionPane.showMessageDialog(rootFrame, "No nodes found within cost for node " + startNodeID, "Within cost analysis", JOptionPane.INFORMATION_MESSAGE);
                rootFrame.displayNonImmediateStatusMessage("No nodes found within cost.");
                rootFrame.clearAnalysisPanel();
                rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
            } else {
                rootFrame.displayNonImmediateStatusMessage("Computing nodes within cost...done.");
                // The input panel is removed before the result panel takes the same area.
                rootFrame.clearAnalysisPanel();

                // Result panel
                WithinCostResultPanel resultPanel = new WithinCostResultPanel(pathArray, end - start, cost, rootFrame);
                rootFrame.displayInformationPanel(resultPanel);
                rootFrame.setMostRecentAnalysisResultPanel(resultPanel);

                // Result rendering
                rootFrame.canvasPanel.displayWithinCostResult(pathArray);
            }
        } catch (Throwable t) {
            // Throwable.toString already includes the message, so the text reads, for example,
            // "java.lang.Exception: Invalid format for cost! :\n Invalid format for cost!".
            JOptionPane.showMessageDialog(rootFrame, t.toString() + " :\n " + t.getMessage(), "Within cost analysis failure", JOptionPane.ERROR_MESSAGE);
            rootFrame.clearAnalysisPanel();
            rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
            rootFrame.displayNonImmediateStatusMessage("Within cost analysis failed.");
        }
    }

    /**
     * Defines node click interface for within cost analysis: allows input of start node id.
     */
    public void inputNode(Node node) {
        // Setting the text programmatically fires no focus event, so the start node list is
        // updated directly below rather than through the focus handler.
        startNodeIDTextField.setText(String.valueOf(node.getID()));
        // Clearing first keeps at most one start node highlighted.
        rootFrame.canvasPanel.analysisStartNodes.clear();
        rootFrame.canvasPanel.analysisStartNodes.add(node);
        rootFrame.canvasPanel.rerender();
    }

    /**
     * Link clicks carry no input for this analysis and are ignored.
     */
    public void inputLink(Link link) {
    }

    /**
     * Processes loss of focus for start node id text field.
     */
    final void processStartNodeIDTextFieldLostFocus() {
        Network network = rootFrame.canvasPanel.getNetwork();

        // Retrieve node and add to analysis start nodes field
        rootFrame.canvasPanel.analysisStartNodes.clear();
        int startNodeID;
        try {
            startNodeID = Integer.parseInt(startNodeIDTextField.getText().trim());
        } catch (NumberFormatException nfe) {
            // Each early return still rerenders so the cleared highlight disappears from the
            // canvas.
            rootFrame.canvasPanel.rerender();
            return;
        }
        // A null result means the id is not in the current network; the field keeps its text and
        // Compute will report the problem.
        Node node = network.getNode(startNodeID);
        if (node == null) {
            rootFrame.canvasPanel.rerender();
            return;
        }
        rootFrame.canvasPanel.analysisStartNodes.add(node);
        rootFrame.canvasPanel.rerender();
    }
}
