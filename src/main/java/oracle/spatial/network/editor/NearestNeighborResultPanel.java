/*
 * Shows the outcome of a nearest-neighbor search as read-only rows: compute time, start node id,
 * neighbor count, and a combo box listing each neighbor's end node id and path cost. The start id
 * comes from the first path's start node and the count is the array length, so the constructor
 * reads paths[0] before anything else. Choosing a neighbor in the box shows that path's details
 * and identifies it on the canvas. reset returns the box to its placeholder.
 */
package oracle.spatial.network.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.spatial.network.Path;

class NearestNeighborResultPanel extends InformationPanel {
    Path[] pathArray;
    
    JLabel computationTimeLabel;
    JTextField computationTimeTextField;
    
    JLabel startNodeIDLabel;
    JTextField startNodeIDTextField;

    JLabel numberOfNeighborsLabel;
    JTextField numberOfNeighborsTextField;

    JLabel nearestNodesLabel;
    JComboBox nearestNodesComboBox;
    
    public NearestNeighborResultPanel(Path[] paths,
                                      long computationTimeMilliSeconds,
                                      NetworkEditor rootFrame) {
        super("Nearest Neighbor Result", rootFrame);

        pathArray = paths;
        int startNodeID = paths[0].getStartNode().getID();
        int numberOfNeighbors = paths.length;

        // Create computation time label

        computationTimeLabel = new JLabel("Compute time: ");
        // The elapsed time is shown with a unit, so 42 ms appears as "42 ms".
        computationTimeTextField = new JTextField(
            String.valueOf(computationTimeMilliSeconds)+" ms");
        computationTimeTextField.setEditable(false);
        addLabelAndTextField(
            computationTimeLabel,
            computationTimeTextField);
        
        // Create start node id label

        startNodeIDLabel = new JLabel("Start node id: ");
        startNodeIDTextField = new JTextField(
            String.valueOf(startNodeID));
        startNodeIDTextField.setEditable(false);
        addLabelAndTextField(
            startNodeIDLabel,
            startNodeIDTextField);

        // Create # of neighbors label

        numberOfNeighborsLabel = new JLabel("# of neighbors: ");
        numberOfNeighborsTextField = new JTextField(
            String.valueOf(numberOfNeighbors));
        numberOfNeighborsTextField.setEditable(false);
        addLabelAndTextField(
            numberOfNeighborsLabel,
            numberOfNeighborsTextField);
        
        // Create nearest nodes label

        nearestNodesLabel = new JLabel("Nearest Nodes: ");
        addSingleLabel(nearestNodesLabel);

        // Create the combo box

        nearestNodesComboBox = new JComboBox();

        if (paths != null) {
            // Item 0 is a placeholder, so item i+1 lists paths[i].
            nearestNodesComboBox.addItem("SELECT NEIGHBOR");
            for (int i = 0; i < paths.length; i++) {
                nearestNodesComboBox.addItem(
                    "Node ID: "+paths[i].getEndNode().getID()+
                    "        Cost: "+
                    paths[i].getCost());
            }
        } else {
            nearestNodesComboBox.addItem("NO NEAREST NODES");
            nearestNodesComboBox.setEnabled(false);
        }
        nearestNodesComboBox.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // JComboBox fires this command whenever the selection changes, including when
                    // reset calls setSelectedIndex.
                    if ("comboBoxChanged".equals(ae.getActionCommand())) {
                        int selectedIndex =
                            nearestNodesComboBox.getSelectedIndex();
                        if (selectedIndex == 0) return;
                        // Shifts back past the placeholder, so selecting item 3 shows paths[2].
                        // Index 0, which reset selects, has already returned above.
                        Path selectedPath = paths[selectedIndex-1];
                        rootFrame.displayPathInformation(selectedPath);
                        rootFrame.canvasPanel.identifyPath(selectedPath);
                    }
                } // actionPerformed
            });
        addSingleWideComboBox(nearestNodesComboBox);
    } // NearestNeighborResultPanel

    /**
     * Returns the same array given to the constructor, not a copy.
     */
    public Path[] getPathArray() {
        return pathArray;
    }

    public void reset() {
        nearestNodesComboBox.setSelectedIndex(0);
    }
    
} // NearestNeighborResultPanel
