package oracle.spatial.network.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.spatial.network.MBR;
import oracle.spatial.network.Node;

/**
 * This panel displays the results of "reaching to" analysis.
 */
class ReachingToResultPanel extends InformationPanel {
    int               endNodeID;
    Node              nodeArray[];

    JLabel            computationTimeLabel;
    JTextField        computationTimeTextField;

    JLabel     endNodeIDLabel;
    JTextField endNodeIDTextField;

    JLabel     minXLabel;
    JTextField minXTextField;

    JLabel     minYLabel;
    JTextField minYTextField;

    JLabel     maxXLabel;
    JTextField maxXTextField;

    JLabel     maxYLabel;
    JTextField maxYTextField;

    JLabel     depthLimitLabel;
    JTextField depthLimitTextField;

    JLabel     numberOfNodesLabel;
    JTextField numberOfNodesTextField;

    JLabel     reachingNodesLabel;
    JComboBox  reachingNodesComboBox;

    /**
     * Constructor.
     *
     * @param nodeArray Nodes of the graph that reach the node with the given id.
     * @param computeTime "reaching to" analysis computation time.
     * @param endNodeID Node id of end node.
     * @param mbr MBR used or null, if MBR was not used in analysis.
     * @param useDepthLimit Whether a depth limit was used in analysis.
     * @param depthLimit Depth limit used in analysis.
     * @param editor Root frame of the network application.
     */
    public ReachingToResultPanel (Node nodeArray[], long computeTime, int endNodeID, MBR mbr, 
                                  boolean useDepthLimit, int depthLimit, NetworkEditor editor) {
        super("Reaching To Result", editor);
        this.endNodeID = endNodeID;
        this.nodeArray = nodeArray;

        // compute time
        computationTimeLabel = new JLabel("Compute time: ");
        // Time is in milliseconds, as measured around the search call by the caller.
        computationTimeTextField = new JTextField(String.valueOf(computeTime) + " ms");
        computationTimeTextField.setEditable(false);
        addLabelAndTextField(computationTimeLabel, computationTimeTextField);

        // end node id
        endNodeIDLabel = new JLabel("End Node ID: ");
        endNodeIDTextField = new JTextField(String.valueOf(endNodeID));
        endNodeIDTextField.setEditable(false);
        addLabelAndTextField(endNodeIDLabel, endNodeIDTextField);

        // add mbr info, if applicable
        if (mbr != null) {
            double minX, minY, maxX, maxY;
            minX = mbr.getLow(0);
            minY = mbr.getLow(1);
            maxX = mbr.getHigh(0);
            maxY = mbr.getHigh(1);

            minXLabel = new JLabel("MBR Min X: ");
            minXTextField = new JTextField(String.valueOf(minX));
            minXTextField.setEditable(false);
            addLabelAndTextField(minXLabel, minXTextField);

            minYLabel = new JLabel("MBR Min Y: ");
            minYTextField = new JTextField(String.valueOf(minY));
            minYTextField.setEditable(false);
            addLabelAndTextField(minYLabel, minYTextField);

            maxXLabel = new JLabel("MBR Max X: ");
            maxXTextField = new JTextField(String.valueOf(maxX));
            maxXTextField.setEditable(false);
            addLabelAndTextField(maxXLabel, maxXTextField);

            maxYLabel = new JLabel("MBR Max Y: ");
            maxYTextField = new JTextField(String.valueOf(maxY));
            maxYTextField.setEditable(false);
            addLabelAndTextField(maxYLabel, maxYTextField);
        }

        // add max depth, if applicable
        if (useDepthLimit) {
            depthLimitLabel = new JLabel("Depth Limit: ");
            depthLimitTextField = new JTextField(String.valueOf(depthLimit));
            depthLimitTextField.setEditable(false);
            addLabelAndTextField(depthLimitLabel, depthLimitTextField);
        }

        // number of nodes
        numberOfNodesLabel = new JLabel("# of nodes: ");
        // nodeArray is dereferenced here, so callers must pass a non-null array. The analysis
        // panel only builds this panel for non-empty results.
        numberOfNodesTextField = new JTextField(String.valueOf(nodeArray.length));
        numberOfNodesTextField.setEditable(false);
        addLabelAndTextField(numberOfNodesLabel, numberOfNodesTextField);

        // add combo box that lists the ids of nodes that reach node with end_node_id
        reachingNodesLabel = new JLabel("Reaching Nodes: ");

        reachingNodesComboBox = new JComboBox();
        if (nodeArray != null) {
            // Index 0 is a placeholder, so combo index i maps to nodeArray[i - 1]. For example,
            // index 3 shows the third reaching node.
            reachingNodesComboBox.addItem("SELECT NODE ID");
            for (int i = 0; i < nodeArray.length; i++) {
                reachingNodesComboBox.addItem(String.valueOf(nodeArray[i].getID()));
            }
        } else {
            reachingNodesComboBox.addItem("NO NODES");
            reachingNodesComboBox.setEnabled(false);
        }

        reachingNodesComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only selection changes are handled. Other action commands from the combo box are
                // ignored.
                if ("comboBoxChanged".equals(e.getActionCommand())) {
                    int index = reachingNodesComboBox.getSelectedIndex();
                    // Picking the placeholder neither changes the displayed node information nor
                    // identifies a node on the canvas.
                    if (index == 0) ; // do nothing
                    else {
                        Node displayedNode = nodeArray[index - 1];
                        editor.displayNodeInformation(displayedNode);
                        editor.canvasPanel.identifyNode(displayedNode);
                    }
                }
            }
        });

        addSingleWideLabel(reachingNodesLabel);
        addSingleWideComboBox(reachingNodesComboBox);
    }

    /**
     * Reset this panel
     */
    public void reset() {
        // Returns the combo box to the placeholder. Any action event this raises has index 0 and
        // does nothing.
        reachingNodesComboBox.setSelectedIndex(0);
    }

    /**
     * Return the id of the end node
     *
     * @return The id of the end node
     */
    public int getEndNodeID() {
        return endNodeID;
    }

    /**
     * Return the nodes reaching the end node
     *
     * @return The reaching nodes
     */
    public Node[] getNodeArray() {
        return nodeArray;
    }

}
