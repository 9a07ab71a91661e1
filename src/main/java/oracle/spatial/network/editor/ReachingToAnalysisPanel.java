/*
 * Builds the Swing form for a "reaching to" analysis and runs it on the network held by the root
 * frame's canvas. The user enters an end node id, plus an optional rectangle and depth limit. The
 * constructor places every control at a fixed position, and the two check box listeners switch the
 * optional fields on and off. The end node can come from typing, checked when the field loses
 * focus, or from the canvas via inputNode. Both paths clear and refill the canvas's
 * analysisEndNodes before rerendering. Compute parses the fields, calls one of four
 * NetworkManager.findReachingNodes overloads and times it. It then either reports no result or
 * passes the nodes to a ReachingToResultPanel.
 */
package oracle.spatial.network.editor;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import oracle.spatial.network.Link;
import oracle.spatial.network.MBR;
import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkFactory;
import oracle.spatial.network.NetworkManager;
import oracle.spatial.network.Node;

/**
 * This panel allows performing 'reaching to' analysis.
 */
class ReachingToAnalysisPanel extends AnalysisPanel {
    /**
     * Holds the end node id as text; it is parsed as an int both on focus loss, to highlight the
     * node, and on compute.
     */
    JLabel     endNodeIDLabel;
    JTextField endNodeIDTextField;

    JLabel     useMBRLabel;
    /**
     * Its state does two jobs: the listener uses it to enable the four MBR fields, and compute
     * uses it to decide whether an MBR is built.
     */
    JCheckBox  useMBRCheckBox;

    /**
     * The four MBR coordinate fields are read only when useMBRCheckBox is selected, and are parsed
     * as doubles.
     */
    JLabel     minXLabel;
    JTextField minXTextField;

    JLabel     minYLabel;
    JTextField minYTextField;

    JLabel     maxXLabel;
    JTextField maxXTextField;

    JLabel     maxYLabel;
    JTextField maxYTextField;

    JLabel     useDepthLimitLabel;
    /**
     * Its state enables depthLimitTextField and decides whether a depth limit is passed to the
     * analysis.
     */
    JCheckBox  useDepthLimitCheckBox;

    JLabel     depthLimitLabel;
    JTextField depthLimitTextField;

    JButton    computeButton;
    JButton    cancelButton;

    /**
     * Constructor.
     *
     * @param rf The root frame of the application.
     */
    public ReachingToAnalysisPanel (NetworkEditor rf) {
        super("Reaching To", rf);

        // Insets are read once here, so every row position below is offset by the top inset and
        // every column by the left inset.
        Insets currentInsets = getInsets();

        // basic UI values for this panel
        final int xInset        = 20;
        final int yInset        = 10;
        final int labelWidth    = 120;
        final int textFieldWidth= 150;
        final int rowHeight     = 20;
        final int textFieldHeight = rowHeight;

        // x-coordinates for labels and text fields.
        int labelX = currentInsets.left + xInset;
        // The text field column starts one label width plus one gap after the label column; with
        // these values that is 20 + 120 + 20 = 160 pixels past the left inset.
        int textFieldX = labelX + labelWidth + xInset;

        // end node id label and text field
        endNodeIDLabel = new JLabel("End Node ID: ");
        endNodeIDLabel.setForeground(rf.oracleBlue);
        add(endNodeIDLabel);
        // Row n sits at n*rowHeight + n*yInset below the top inset, so rows are 30 pixels apart;
        // for example, row 2 starts at 2*20 + 2*10 = 60.
        endNodeIDLabel.setBounds(labelX, 0*rowHeight + 0*yInset + currentInsets.top, 
                                 labelWidth, rowHeight);

        endNodeIDTextField = new JTextField();
        endNodeIDTextField.setEditable(true);
        add(endNodeIDTextField);
        // Leaving the field updates the canvas highlight right away, so the user sees which node
        // the typed id refers to before pressing Compute.
        endNodeIDTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent fe) {
                processEndNodeIDTextFieldLostFocus();
            }
        });
        endNodeIDTextField.setBounds(textFieldX, 0*textFieldHeight + 0*yInset + currentInsets.top,
                                     textFieldWidth, textFieldHeight);


        // useMBR label and checkbox
        useMBRLabel = new JLabel("Use MBR? ");
        useMBRLabel.setForeground(rf.oracleBlue);
        add(useMBRLabel);
        useMBRLabel.setBounds(labelX, 1*rowHeight + 1*yInset + currentInsets.top, labelWidth, rowHeight);

        useMBRCheckBox = new JCheckBox();
        // The check box copies the panel's colours so it does not stand out against the form.
        useMBRCheckBox.setBackground(getBackground());
        useMBRCheckBox.setForeground(getForeground());
        // Enabling follows the box state exactly, and the fields start disabled to match the
        // initially unchecked box.
        useMBRCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    minXTextField.setEnabled(false);
                    minYTextField.setEnabled(false);
                    maxXTextField.setEnabled(false);
                    maxYTextField.setEnabled(false);
                } else if (e.getStateChange() == ItemEvent.SELECTED) {
                    minXTextField.setEnabled(true);
                    minYTextField.setEnabled(true);
                    maxXTextField.setEnabled(true);
                    maxYTextField.setEnabled(true);
                }
            }
        });
        add(useMBRCheckBox);
        useMBRCheckBox.setBounds(textFieldX, 1*textFieldHeight + 1*yInset + currentInsets.top, 20, 20);


        // min x label and text field
        minXLabel = new JLabel("MBR Min X: ");
        minXLabel.setForeground(rf.oracleBlue);
        add(minXLabel);
        minXLabel.setBounds(labelX, 2*rowHeight + 2*yInset + currentInsets.top, labelWidth, rowHeight);

        minXTextField = new JTextField();
        // Starts disabled, in line with the unchecked useMBRCheckBox; the listener above turns it
        // on.
        minXTextField.setEnabled(false);
        add(minXTextField);
        minXTextField.setBounds(textFieldX, 2*textFieldHeight + 2*yInset + currentInsets.top, 
                                textFieldWidth, textFieldHeight);


        // min y label and text field
        minYLabel = new JLabel("MBR Min Y: ");
        minYLabel.setForeground(rf.oracleBlue);
        add(minYLabel);
        minYLabel.setBounds(labelX, 3*rowHeight + 3*yInset + currentInsets.top, labelWidth, rowHeight);

        minYTextField = new JTextField();
        minYTextField.setEnabled(false);
        add(minYTextField);
        minYTextField.setBounds(textFieldX, 3*textFieldHeight + 3*yInset + currentInsets.top,
                                textFieldWidth, textFieldHeight);


        // max x label and text field
        maxXLabel = new JLabel("MBR Max X: ");
        maxXLabel.setForeground(rf.oracleBlue);
        add(maxXLabel);
        maxXLabel.setBounds(labelX, 4*rowHeight + 4*yInset + currentInsets.top, labelWidth, rowHeight);

        maxXTextField = new JTextField();
        maxXTextField.setEnabled(false);
        add(maxXTextField);
        maxXTextField.setBounds(textFieldX, 4*textFieldHeight + 4*yInset + currentInsets.top , 
                                textFieldWidth, textFieldHeight);


        // max y label and text field
        maxYLabel = new JLabel("MBR Max Y: ");
        maxYLabel.setForeground(rf.oracleBlue);
        add(maxYLabel);
        maxYLabel.setBounds(labelX, 5*rowHeight + 5*yInset + currentInsets.top, labelWidth, rowHeight);

        maxYTextField = new JTextField();
        maxYTextField.setEnabled(false);
        add(maxYTextField);
        maxYTextField.setBounds(textFieldX, 5*textFieldHeight + 5*yInset + currentInsets.top,
                                textFieldWidth, textFieldHeight);


        // useDepthLimit label and checkbox
        useDepthLimitLabel = new JLabel("Use Depth Limit? ");
        useDepthLimitLabel.setForeground(rf.oracleBlue);
        add(useDepthLimitLabel);
        useDepthLimitLabel.setBounds(labelX, 6*rowHeight + 6*yInset + currentInsets.top,
                                     labelWidth, rowHeight);

        useDepthLimitCheckBox = new JCheckBox();
        useDepthLimitCheckBox.setBackground(getBackground());
        useDepthLimitCheckBox.setForeground(getForeground());
        // Same pattern as the MBR box, but it drives only depthLimitTextField.
        useDepthLimitCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    depthLimitTextField.setEnabled(false);
                } else if (e.getStateChange() == ItemEvent.SELECTED) {
                    depthLimitTextField.setEnabled(true);
                }
            }
        });
        add(useDepthLimitCheckBox);
        useDepthLimitCheckBox.setBounds(textFieldX, 6*textFieldHeight + 6*yInset + currentInsets.top, 20, 20);


        // max depth label and text field
        depthLimitLabel = new JLabel("Depth Limit: ");
        depthLimitLabel.setForeground(rf.oracleBlue);
        add(depthLimitLabel);
        depthLimitLabel.setBounds(labelX, 7*rowHeight + 7*yInset + currentInsets.top, 
                                  labelWidth, rowHeight);

        depthLimitTextField = new JTextField();
        depthLimitTextField.setEnabled(false);
        add(depthLimitTextField);
        depthLimitTextField.setBounds(textFieldX, 7*textFieldHeight + 7*yInset + currentInsets.top,
                                      textFieldWidth, textFieldHeight);

        // buttons
        final int buttonWidth = 90;
        final int buttonHeight = 25;
        final int distanceBetweenButtons = 10;

        final int cancelButtonWidth = buttonWidth;
        final int cancelButtonHeight = buttonHeight;

        computeButton = new JButton("Compute");
        computeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                processReachableFromComputationRequest();
            }
        });
        add(computeButton);
        // The buttons go in row 10, leaving two empty rows below the depth limit row: y = 10*20 +
        // 10*10 = 300 below the top inset. They are shifted 40 pixels left of the text field
        // column.
        computeButton.setBounds(textFieldX - 40, 
                10*textFieldHeight+10*yInset + currentInsets.top, buttonWidth, buttonHeight);


        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                processCancelRequest();
            }
        });
        add(cancelButton);
        // Cancel sits one button width plus a 10 pixel gap to the right of Compute, which puts its
        // left edge 100 pixels further right.
        cancelButton.setBounds(textFieldX - 40 + buttonWidth + distanceBetweenButtons,
                10*textFieldHeight+10*yInset + currentInsets.top,
                cancelButtonWidth, cancelButtonHeight);
    }

    /**
     * Process cancellation of the "reaching to" analysis request.
     *
     */
    public void processCancelRequest() {
        // Cancelling removes this panel and shows the current network's information in its place,
        // the same reset used after no result or a failure.
        rootFrame.clearAnalysisPanel();
        rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
    }

    /**
     * Process request to perform "reaching to" analysis.
     */
    public void processReachableFromComputationRequest() {
        // Every validation problem is raised as an Exception with a readable message, and the
        // outer catch turns it into one error dialog and a reset of the panel.
        try {
            MBR mbr = null;
            // maxDepth keeps Integer.MAX_VALUE unless a depth limit is used, and is passed to the
            // result panel either way; that panel shows it only when useDepthLimit is true.
            int maxDepth = Integer.MAX_VALUE, endNodeID;
            // start and end bracket only the library call, so parsing and dialog time are left out
            // of the reported compute time.
            long start = 0, end = 0;
            Node nodes[] = null;

            Network network = rootFrame.canvasPanel.getNetwork();

            boolean useMBR = useMBRCheckBox.isSelected();
            boolean useDepthLimit = useDepthLimitCheckBox.isSelected();

            // get end node ID
            try {
                // Trimming lets input such as " 42 " parse, while empty or non-numeric text ends
                // the request with the end node message.
                endNodeID = Integer.parseInt(endNodeIDTextField.getText().trim());
            } catch (NumberFormatException e) {
                throw new Exception("Invalid format for end node id!");
            }

            // get MBR info, if applicable
            if (useMBR) {
                double minX, minY, maxX, maxY;
                try {
                    minX = Double.parseDouble(minXTextField.getText().trim());
                } catch (NumberFormatException e) {
                    throw new Exception("Invalid format for MBR Min X!");
                }
                try {
                    minY = Double.parseDouble(minYTextField.getText().trim());
                } catch (NumberFormatException e) {
                    throw new Exception("Invalid format for MBR Min Y!");
                }
                try {
                    maxX = Double.parseDouble(maxXTextField.getText().trim());
                } catch (NumberFormatException e) {
                    throw new Exception("Invalid format for MBR Max X!");
                }
                try {

                    maxY = Double.parseDouble(maxYTextField.getText().trim());
                } catch (NumberFormatException e) {
                    throw new Exception("Invalid format for MBR Max Y!");
                }

                // The first array is the low corner (minX, minY) and the second the high corner
                // (maxX, maxY); nothing here checks that min is not greater than max.
                mbr = NetworkFactory.createMBR(new double []{minX, minY},
                                               new double []{maxX, maxY});
            }

            // get depth limit, if applicable
            if (useDepthLimit) {
                try {
                    maxDepth = Integer.parseInt(depthLimitTextField.getText().trim());
                    // Zero is accepted. A negative value raises a plain Exception, which the
                    // NumberFormatException catch below does not intercept, so its own message
                    // reaches the outer handler.
                    if (maxDepth < 0)
                        throw new Exception("Depth Limit must be >= 0!");
                } catch (NumberFormatException e) {
                    throw new Exception("Invalid format for depth limit!");
                }
            }

            // The status message is posted before the analysis call, which runs on the calling
            // thread.
            rootFrame.displayImmediateStatusMessage("Computing reaching nodes...");

            // perform "reaching to" analysis
            if (!useMBR && !useDepthLimit) {
                start = System.currentTimeMillis();
                nodes = NetworkManager.findReachingNodes(network, endNodeID);
                end =   System.currentTimeMillis();
            } else if (useMBR && !useDepthLimit) {
                start = System.currentTimeMillis();
                nodes = NetworkManager.findReachingNodes(network, endNodeID, mbr);
                end =   System.currentTimeMillis();
            } else if (!useMBR && useDepthLimit) {
                start = System.currentTimeMillis();
                nodes = NetworkManager.findReachingNodes(network, endNodeID, null, maxDepth);
                end =   System.currentTimeMillis();
            } else if (useMBR && useDepthLimit) {
                start = System.currentTimeMillis();
                nodes = NetworkManager.findReachingNodes(network, endNodeID, mbr, maxDepth);
                end =   System.currentTimeMillis();
            }

            // process results
            if (nodes == null || nodes.length == 0) {
                JOptionPane.showMessageDialog(rootFrame, "No node reaching node " + endNodeID +
                                              " with the given parameters.",
                                              "Reaching To analysis", JOptionPane.INFORMATION_MESSAGE);
                            rootFrame.displayNonImmediateStatusMessage("No nodes reaching.");
                            rootFrame.clearAnalysisPanel();
                            rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
            } else {
                rootFrame.displayNonImmediateStatusMessage("Computing reaching nodes...done.");
                // This panel is cleared before the result panel is shown, so the form and the
                // results are not displayed together.
                rootFrame.clearAnalysisPanel();

                // Elapsed time is end minus start in milliseconds; for example, start 1000 and end
                // 1035 give 35 ms. mbr is still null here when the MBR box was unchecked.
                ReachingToResultPanel arp = new ReachingToResultPanel(nodes, end-start, endNodeID, mbr, 
                                                                      useDepthLimit, maxDepth, rootFrame);
                // The result panel is shown and also recorded as the most recent analysis result,
                // and then the canvas draws the end node with the reaching nodes.
                rootFrame.displayInformationPanel(arp);
                rootFrame.setMostRecentAnalysisResultPanel(arp);
                rootFrame.canvasPanel.displayReachingToResult(endNodeID, nodes);
            }
        } catch (Throwable t) {
            // Catching Throwable also covers runtime errors raised inside the library call. The
            // dialog shows both the exception's toString and its message, and then the panel is
            // reset as on cancel.
            JOptionPane.showMessageDialog(rootFrame, t.toString() + " :\n " + t.getMessage(),
                                          "Reaching To analysis failure", JOptionPane.ERROR_MESSAGE);
            rootFrame.clearAnalysisPanel();
            rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
            rootFrame.displayNonImmediateStatusMessage("Reaching To analysis failed.");
        }
    }

    /**
     * Takes the given node as the end node of the analysis.
     *
     * @param node The end node. 
     */
    public void inputNode(Node node) {
        // A node chosen on the canvas fills the id field and becomes the only highlighted end
        // node, because the list is cleared before the add.
        endNodeIDTextField.setText(String.valueOf(node.getID()));
        rootFrame.canvasPanel.analysisEndNodes.clear();
        rootFrame.canvasPanel.analysisEndNodes.add(node);
        rootFrame.canvasPanel.rerender();
    }

    /**
     * Links are not used by this analysis.
     *
     * @param link The link.
     */
    public void inputLink(Link link) {
    }

    /**
     * Called when the text field that contains the end node id loses focus.
     */
    final void processEndNodeIDTextFieldLostFocus () {
        Node node;
        Network network = rootFrame.canvasPanel.getNetwork();

        // The highlight is cleared first, so an unparsable or unknown id leaves no end node
        // marked. Every exit path rerenders so the canvas matches the list.
        rootFrame.canvasPanel.analysisEndNodes.clear();
        int nodeID;
        try {
            nodeID = Integer.parseInt(endNodeIDTextField.getText().trim());
        } catch (NumberFormatException e) {
            rootFrame.canvasPanel.rerender();
            return;
        }
        
        // A null lookup result counts as an unknown id and leaves the highlight list empty.
        node = network.getNode(nodeID); 
        if (node == null) {
            rootFrame.canvasPanel.rerender();
            return;
        }
        
        rootFrame.canvasPanel.analysisEndNodes.add(node);
        
        rootFrame.canvasPanel.rerender();
    }
}
