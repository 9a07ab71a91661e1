package oracle.spatial.network.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.spatial.network.Path;

/**
 * InformationPanel specialization for displaying result of "within cost" analysis.
 */
 class WithinCostResultPanel extends InformationPanel {

    // Most recent within cost path array
    Path[] pathArray;

    // Non-editable text fields
    JLabel computationTimeLabel;
    JTextField computationTimeTextField;
    JLabel startNodeIDLabel;
    JTextField startNodeIDTextField;
    JLabel costLabel;
    JTextField costTextField;
    JLabel numberOfNodesLabel;
    JTextField numberOfNodesTextField;

    // Drop down lists
    JLabel nodesLabel;
    JComboBox nodesComboBox;

    /**
     * Constructs result panel for display of "most recent within cost" path array.
     *
     * @param pathArray most recent within cost path array.
     * @param computationTimeMS computation time in milliseconds.
     * @param cost the cost parameter.
     *
     */
    public WithinCostResultPanel(Path[] pathArray, 
				 long computationTimeMS, 
				 double cost, 
				 NetworkEditor rootFrame) { 
        // pathArray must be non-null and non-empty: the start node id is read from the first path,
        // and the node count is the number of paths.
        super("Within Cost Result", rootFrame);
        this.pathArray = pathArray;
        int startNodeID = pathArray[0].getStartNode().getID();
        int numberOfNodes = pathArray.length;

        // Computation time
        computationTimeLabel = new JLabel("Compute time: ");
        computationTimeTextField = new JTextField(String.valueOf(computationTimeMS) + " ms");
        computationTimeTextField.setEditable(false);
        addLabelAndTextField(computationTimeLabel, computationTimeTextField);

        // Start node id
        startNodeIDLabel = new JLabel("Start Node ID: ");
        startNodeIDTextField = new JTextField(String.valueOf(startNodeID));
        startNodeIDTextField.setEditable(false);
        addLabelAndTextField(startNodeIDLabel, startNodeIDTextField);

        // Cost
        costLabel = new JLabel("Cost: ");
        costTextField = new JTextField(String.valueOf(cost));
        costTextField.setEditable(false);
        addLabelAndTextField(costLabel, costTextField);

        // Number of nodes
        numberOfNodesLabel = new JLabel("# of nodes: ");
        numberOfNodesTextField = new JTextField(String.valueOf(numberOfNodes));
        numberOfNodesTextField.setEditable(false);
        addLabelAndTextField(numberOfNodesLabel, numberOfNodesTextField);

        // Nodes combo box
        nodesLabel = new JLabel("Nodes within cost: ");
        addSingleWideLabel(nodesLabel);
        nodesComboBox = new JComboBox();

        // Initialize combo box
        if (pathArray != null) {
            // Add "SELECT NODE" selection element
            nodesComboBox.addItem(new String("SELECT NODE"));
            for (int i = 0; i < pathArray.length; i++) {
                nodesComboBox.addItem("Node ID: " + pathArray[i].getEndNode().getID() + "        " + "Cost: " + pathArray[i].getCost());
            }
        } else {
            nodesComboBox.addItem("NO NODES WITHIN COST");
            nodesComboBox.setEnabled(false);
        }

        nodesComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Report path whenever user selects path
                if ("comboBoxChanged".equals(e.getActionCommand())) {
                    // Report path
                    int selectedIndex = nodesComboBox.getSelectedIndex();

                    // Ignore reselection of first element.
                    if (selectedIndex == 0) {
                        return;
                    }
                    Path selectedPath = pathArray[selectedIndex - 1];
                    rootFrame.displayPathInformation(selectedPath);
                    rootFrame.canvasPanel.identifyPath(selectedPath);
                }
            }
        });
        addSingleWideComboBox(nodesComboBox);
    }

    public Path[] getPathArray() {
        return pathArray;
    }

    /**
     * Index 0 hits the early return in the listener, so no path is shown or identified.
     */
    public void reset() {
        nodesComboBox.setSelectedIndex(0);
    }
}
