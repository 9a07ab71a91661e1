/*
 * Shows the outcome of one reachable-nodes run as read-only rows: compute time, start node, the
 * MBR corners and depth limit only when they were used, and the node count. A combo box lists the
 * ID of each reachable node; picking one shows that node's information and points it out on the
 * canvas. The start ID and node array are kept so the editor can read them back through the
 * getters, and reset returns the combo box to its placeholder entry.
 */
package oracle.spatial.network.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.spatial.network.MBR;
import oracle.spatial.network.Node;

class ReachableFromResultPanel extends InformationPanel
{
  /**
   * Kept so the editor can query the result after construction; nodeArray is the array produced by
   * the computation, not a copy.
   */
  int startNodeID;
  Node [] nodeArray;
  
  JLabel computationTimeLabel;
  JTextField computationTimeTextField;

  JLabel startNodeIDLabel;
  JTextField startNodeIDTextField;

  JLabel minXLabel;
  JTextField minXTextField; 
  JLabel minYLabel;
  JTextField minYTextField; 
  JLabel maxXLabel;
  JTextField maxXTextField; 
  JLabel maxYLabel;
  JTextField maxYTextField;

  JLabel depthLimitLabel;
  JTextField depthLimitTextField;

  JLabel numberOfNodesLabel;
  JTextField numberOfNodesTextField;

  JLabel reachableNodesLabel;
  JComboBox reachableNodesComboBox;

  /**
   * Rows are added in a fixed order through addLabelAndTextField, so the optional MBR and depth
   * rows appear only when they applied to the run. The caller in ReachableFromAnalysisPanel builds
   * this panel only for a non-null, non-empty nodeArray.
   */
  public ReachableFromResultPanel(Node[] nodeArray, long computeTime, int startNodeID, MBR mbr, 
                                  boolean useDepthLimit, int depthLimit, NetworkEditor rootFrame)
  { 
    super("Reachable From Result", rootFrame);
    this.startNodeID = startNodeID;
    this.nodeArray = nodeArray;
    
    computationTimeLabel = new JLabel("Compute time: ");
    // The value is already in milliseconds, so it is only suffixed; 42 becomes "42 ms".
    String computationTimeStr = String.valueOf(computeTime);
    computationTimeStr += " ms";
    computationTimeTextField = new JTextField(computationTimeStr); 
    computationTimeTextField.setEditable(false);
    addLabelAndTextField(computationTimeLabel,computationTimeTextField);   
    
    startNodeIDLabel = new JLabel("Start Node ID: ");
    startNodeIDTextField = new JTextField(String.valueOf(startNodeID)); 
    startNodeIDTextField.setEditable(false);
    addLabelAndTextField(startNodeIDLabel,startNodeIDTextField);  
    
    if(mbr != null)
    {
      // Dimension 0 is x and dimension 1 is y, matching the order used when the MBR was built from
      // the analysis form.
      double minX = mbr.getLow(0);
      double minY = mbr.getLow(1);
      double maxX = mbr.getHigh(0);
      double maxY = mbr.getHigh(1);
      minXLabel = new JLabel("MBR Min X: ");
      minXTextField = new JTextField(String.valueOf(minX));
      minXTextField.setEditable(false);
      addLabelAndTextField(minXLabel,minXTextField); 
      minYLabel = new JLabel("MBR Min Y: ");
      minYTextField = new JTextField(String.valueOf(minY));
      minYTextField.setEditable(false);
      addLabelAndTextField(minYLabel,minYTextField); 
      maxXLabel = new JLabel("MBR Max X: ");
      maxXTextField = new JTextField(String.valueOf(maxX));
      maxXTextField.setEditable(false);
      addLabelAndTextField(maxXLabel,maxXTextField); 
      maxYLabel = new JLabel("MBR Max Y: ");
      maxYTextField = new JTextField(String.valueOf(maxY));
      maxYTextField.setEditable(false);
      addLabelAndTextField(maxYLabel,maxYTextField);       
    }
    
    // The flag decides whether the row appears, because depthLimit holds Integer.MAX_VALUE when no
    // limit was requested.
    if(useDepthLimit)
    {
      depthLimitLabel = new JLabel("Depth Limit: ");
      depthLimitTextField = new JTextField(String.valueOf(depthLimit)); 
      depthLimitTextField.setEditable(false);
      addLabelAndTextField(depthLimitLabel,depthLimitTextField);    	  
    }
    
    numberOfNodesLabel = new JLabel("# of nodes: ");
    // The count is the array length, which matches the number of ID entries in the combo box
    // below.
    numberOfNodesTextField = new JTextField(String.valueOf(nodeArray.length)); 
    numberOfNodesTextField.setEditable(false);
    addLabelAndTextField(numberOfNodesLabel,numberOfNodesTextField);  
    
    
    reachableNodesLabel = new JLabel("Reachable Nodes: "); 
    reachableNodesComboBox = new JComboBox();
     
    // Entry 0 is a placeholder, so combo index i corresponds to nodeArray[i - 1].
    if(nodeArray != null)
    {
      reachableNodesComboBox.addItem("SELECT NODE ID");
    
      for(int i=0; i<nodeArray.length; i++)
      {
	    reachableNodesComboBox.addItem(String.valueOf(nodeArray[i].getID()));
      }   
    }  
    else
    {
	  // Disabling the box keeps this message entry from being selectable.
	  reachableNodesComboBox.addItem("NO NODES");
      reachableNodesComboBox.setEnabled(false);
    }
    
    reachableNodesComboBox.addActionListener( new ActionListener()
                                              {
                                                public void actionPerformed(ActionEvent event)
                                                {
                                            	  // Only user selection changes, reported with the
                                            	  // "comboBoxChanged" command, are handled; other
                                            	  // action commands are ignored.
                                            	  if("comboBoxChanged".equals(event.getActionCommand())) 
                                            	  {
                                            	    int index = reachableNodesComboBox.getSelectedIndex();

                                            	    if(index == 0) return;/* No action for SELECT NODE ID choice */

                                            	    // The placeholder shifts every entry by one: picking
                                            	    // index 3 shows nodeArray[2]. Index 0 has already
                                            	    // returned above.
                                            	    Node n = nodeArray[index - 1];
                                            	    rootFrame.displayNodeInformation(n);
                                            	    rootFrame.canvasPanel.identifyNode(n);
                                            	  }
                                                }
                                              });  
    addSingleWideLabel(reachableNodesLabel);
    addSingleWideComboBox(reachableNodesComboBox);
  } 
  
  
  
  /**
   * Selecting index 0 fires the listener, which returns at once, so resetting does not change the
   * node display or the canvas.
   */
  public void reset()
  {
  	  this.reachableNodesComboBox.setSelectedIndex(0);
  }
 
  
  /**
   * The node ID the reachability was computed from, as passed in at construction.
   */
  public int getStartNodeID()
  {
    return(startNodeID);	  
  }
  
  
  /**
   * Returns the stored array itself, so changes made by a caller are seen by this panel's combo
   * listener.
   */
  public Node[] getNodeArray()
  {
    return(nodeArray);
  }
}
