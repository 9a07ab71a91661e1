/*
 * Displays the outcome of a tour computation: elapsed time, the user's nodes in a combo box,
 * whether the tour was closed, and a button for the path. Picking a node entry shows that node's
 * information and identifies it on the canvas. The button does the same for the path captured at
 * construction.
 */
package oracle.spatial.network.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

class TSPResultPanel extends InformationPanel
{
  Path path;
  Node[] nodeArray;
  JLabel computationTimeLabel;
  JTextField computationTimeTextField;
  JLabel nodesLabel;
  JComboBox nodesComboBox;
  JLabel isClosedLabel;
  JTextField isClosedTextField;
  JLabel tspPathLabel;
  JButton showTSPPathButton;

  public TSPResultPanel(
    Path path,
    long computeTime,
    Node[] nodes,
    boolean closed,
    NetworkEditor rootFrame_)
  {
    super("Travelling Salesman Problem Result", rootFrame_);
    this.path = path;

    // record computation time
    computationTimeLabel = new JLabel("Compute time: ");
    computationTimeTextField = new JTextField(String.valueOf(computeTime) + " ms");
    computationTimeTextField.setEditable(false);
    addLabelAndTextField(computationTimeLabel, computationTimeTextField);

    // allow user to select TSP nodes in a combo box
    // then make the GUI pretty by painting the selected node and displaying
    // node information in the info box
    nodeArray = nodes;
    final Path localPathRef = this.path;
    nodesLabel = new JLabel("TSP Nodes: ");
    nodesComboBox = new JComboBox();
    // With nodes, index 0 is a prompt entry, so combo index i maps to nodeArray[i - 1]; for
    // example, index 3 selects nodes[2].
    if (nodes != null)
    {
      nodesComboBox.addItem("SELECT NODE ID");
      for (int i = 0; i < nodes.length; i++)
      {
        nodesComboBox.addItem(String.valueOf(nodes[i].getID()));
      }
    }
    else
    {
      // Without nodes, the single entry sits at index 0 and the box is disabled, so the listener
      // never indexes nodeArray.
      nodesComboBox.addItem("NO NODES");
      nodesComboBox.setEnabled(false);
    }
    nodesComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if ("comboBoxChanged".equals(e.getActionCommand()))
        {
          int selectedNodeIndex = nodesComboBox.getSelectedIndex();
          // Index 0, whether the prompt or "NO NODES", is skipped, so choosing it leaves the
          // canvas and info panel unchanged.
          if (selectedNodeIndex != 0)
          {
            Node node = nodeArray[selectedNodeIndex - 1];
            rootFrame_.displayNodeInformation(node);
            rootFrame_.canvasPanel.identifyNode(node);
          }
        }
      }
    });
    addLabelAndComboBox(nodesLabel, nodesComboBox);

    // record whether TSP path is closed
    isClosedLabel = new JLabel("TSP Path closed?");
    isClosedTextField = new JTextField(closed ? "YES" : "NO");
    isClosedTextField.setEditable(false);
    addLabelAndTextField(isClosedLabel, isClosedTextField);

    // link to actual TSP path
    tspPathLabel = new JLabel("TSP Path: ");
    showTSPPathButton = new JButton("CLICK TO SHOW PATH");
    showTSPPathButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        rootFrame_.displayPathInformation(localPathRef);
        rootFrame_.canvasPanel.identifyPath(localPathRef);
      }
    });
    addLabelAndButton(tspPathLabel, showTSPPathButton);
  }


  public Path getTSPPath()
  {
    return path;
  }

  /**
   * Returns the combo box to the prompt entry; any change event this fires lands on index 0 and is
   * ignored by the listener.
   */
  public void reset()
  {
    nodesComboBox.setSelectedIndex(0);
  }

}
