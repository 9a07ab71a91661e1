/*
 * Gathers the inputs for a reachable-nodes analysis, runs it and hands the outcome to the editor
 * frame. The constructor places every control with absolute bounds in a fixed two-column grid. Two
 * check boxes enable or disable the bounding-box and depth-limit fields. The start node can be
 * typed, which highlights it on the canvas when the field loses focus, or supplied through
 * inputNode. Compute parses and checks every enabled field, then picks one of four
 * NetworkManager.findReachableNodes overloads. Any failure, or a result with no nodes, clears the
 * panel and shows the network information again; a non-empty result opens a
 * ReachableFromResultPanel and marks the nodes on the canvas.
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

class ReachableFromAnalysisPanel extends AnalysisPanel 
{
  /**
   * Each JLabel/JTextField pair forms one row of the form: the label sits in the left column and
   * the input in the right one. The four MBR fields are only read when useMBRCheckBox is selected.
   */
  JLabel startNodeIDLabel;
  JTextField startNodeIDTextField;
  JLabel useMBRLabel;       
  JCheckBox useMBRCheckBox;
  JLabel minXLabel;
  JTextField minXTextField;
  JLabel minYLabel;
  JTextField minYTextField;
  JLabel maxXLabel;
  JTextField maxXTextField;
  JLabel maxYLabel;
  JTextField maxYTextField; 

  /**
   * The depth limit text is only parsed when useDepthLimitCheckBox is selected; otherwise the
   * computation gets no depth bound.
   */
  JLabel useDepthLimitLabel;       
  JCheckBox useDepthLimitCheckBox;
  JLabel depthLimitLabel;
  JTextField depthLimitTextField;

  JButton computeButton;
  JButton cancelButton;
  
  public ReachableFromAnalysisPanel(NetworkEditor rootFrame)
  {
    super("Reachable From", rootFrame);   

    // Row k sits at insets.top + k*(height1 + dy), which is insets.top + 30k with these values.
    // For example, row 2 (MBR Min X) starts 60 pixels below the top inset.
    Insets insets = getInsets();
    int dx = 20;
    int dy = 10;
    int width1 = 120;
    int width2 = 150;
    int height1 = 20;
    int height2 = height1;
    
    // The right column starts after the label width plus two gaps: insets.left + 20 + 120 + 20 =
    // insets.left + 160.
    int positionX1 = insets.left + dx;
    int positionX2 = positionX1 + width1 + dx;

    startNodeIDLabel = new JLabel("Start Node ID: ");
    startNodeIDLabel.setForeground(rootFrame.oracleBlue);
    add(startNodeIDLabel);
    startNodeIDLabel.setBounds(positionX1, insets.top + 
                                           0*height1 + 
                                           0*dy, 
                               width1, 
                               height1);

    startNodeIDTextField = new JTextField();
    startNodeIDTextField.setEditable(true);
    add(startNodeIDTextField); 
    // Leaving the field re-parses the ID so the canvas highlight follows whatever was typed,
    // without waiting for Compute.
    startNodeIDTextField.addFocusListener(
                              new FocusAdapter()
                              {
                        	public void focusLost(FocusEvent event)
                        	{
                          	  processStartNodeIDTextFieldLostFocus();   
                        	}
                              }); 
    startNodeIDTextField.setBounds(positionX2, 
                                   insets.top + 0*height2 + 0*dy, 
                                   width2, 
                                   height2);
    
    useMBRLabel = new JLabel("Use MBR? ");
    useMBRLabel.setForeground(rootFrame.oracleBlue);
    add(useMBRLabel);
    useMBRLabel.setBounds(positionX1, insets.top + 
                                      1*height1 + 
                                      1*dy, 
                          width1, 
                          height1);

    useMBRCheckBox = new JCheckBox();
    useMBRCheckBox.setBackground(getBackground());
    useMBRCheckBox.setForeground(getForeground());
    // Mirrors the check box state onto all four MBR fields so only coordinates that will be used
    // can be edited. The DESELECTED and SELECTED states are tested separately, so any other state
    // change leaves the fields unchanged.
    useMBRCheckBox.addItemListener(new ItemListener()
                                   {
                                  	public void itemStateChanged(ItemEvent event)
                                  	{
                                      	  if(event.getStateChange() == ItemEvent.DESELECTED)
                                      	  {
                                            minXTextField.setEnabled(false);  
                                            minYTextField.setEnabled(false);
                                            maxXTextField.setEnabled(false);
                                            maxYTextField.setEnabled(false);
                                      	  }
                                      	  else if(event.getStateChange() == ItemEvent.SELECTED)
                                      	  {  
                                            minXTextField.setEnabled(true);  
                                            minYTextField.setEnabled(true);
                                            maxXTextField.setEnabled(true);
                                            maxYTextField.setEnabled(true);
                                       	  }
                                  	}
                                   });
    add(useMBRCheckBox);
    useMBRCheckBox.setBounds(positionX2, 
                             insets.top + 1*height2 + 1*dy, 
                             20, 
                             20);
    
    minXLabel = new JLabel("MBR Min X: ");
    minXLabel.setForeground(rootFrame.oracleBlue);
    add(minXLabel);
    minXLabel.setBounds(positionX1, insets.top + 
                                    2*height1 + 
                                    2*dy, 
                        width1, 
                        height1);
    minXTextField = new JTextField();
    // Starts disabled to match the check box, which is created unselected.
    minXTextField.setEnabled(false);
    add(minXTextField);
    minXTextField.setBounds(positionX2, 
                            insets.top + 2*height2 + 2*dy, 
                            width2, 
                            height2);
    
    minYLabel = new JLabel("MBR Min Y: ");
    minYLabel.setForeground(rootFrame.oracleBlue);
    add(minYLabel);
    minYLabel.setBounds(positionX1, insets.top + 
                                    3*height1 + 
                                    3*dy, 
                        width1, 
                        height1);
    minYTextField = new JTextField();
    minYTextField.setEnabled(false);
    add(minYTextField);
    minYTextField.setBounds(positionX2, 
                            insets.top + 3*height2 + 3*dy, 
                            width2, 
                            height2);
    
    maxXLabel = new JLabel("MBR Max X: ");
    maxXLabel.setForeground(rootFrame.oracleBlue);
    add(maxXLabel);
    maxXLabel.setBounds(positionX1, insets.top + 
                                    4*height1 + 
                                    4*dy, 
                        width1, 
                        height1);
    maxXTextField = new JTextField();
    maxXTextField.setEnabled(false);
    add(maxXTextField);
    maxXTextField.setBounds(positionX2, 
                            insets.top + 4*height2 + 4*dy, 
                            width2, 
                            height2);
    
    maxYLabel = new JLabel("MBR Max Y: ");
    maxYLabel.setForeground(rootFrame.oracleBlue);
    add(maxYLabel);
    maxYLabel.setBounds(positionX1, insets.top + 
                                    5*height1 + 
                                    5*dy, 
                        width1, 
                        height1);
    maxYTextField = new JTextField();
    maxYTextField.setEnabled(false);
    add(maxYTextField);
    maxYTextField.setBounds(positionX2, 
                            insets.top + 5*height2 + 5*dy, 
                            width2, 
                            height2);
  

    useDepthLimitLabel = new JLabel("Use Depth Limit? ");
    useDepthLimitLabel.setForeground(rootFrame.oracleBlue);
    add(useDepthLimitLabel);
    useDepthLimitLabel.setBounds(positionX1, insets.top + 
                                             6*height1 + 
                                             6*dy, 
                                 width1, 
                                 height1);

    useDepthLimitCheckBox = new JCheckBox();
    useDepthLimitCheckBox.setBackground(getBackground());
    useDepthLimitCheckBox.setForeground(getForeground());
    // Same enabling rule as the MBR box, but for the single depth limit field.
    useDepthLimitCheckBox.addItemListener(new ItemListener()
                                          {
                                  	   public void itemStateChanged(ItemEvent event)
                                  	   {
                                              if(event.getStateChange() == ItemEvent.DESELECTED)
                                              {
                                            	 depthLimitTextField.setEnabled(false);  
                                              }
                                              else if(event.getStateChange() == ItemEvent.SELECTED)
                                              {  
                                            	 depthLimitTextField.setEnabled(true);  
                                       	      }
                                  	   }
                                          });
    add(useDepthLimitCheckBox);
    useDepthLimitCheckBox.setBounds(positionX2, 
                                    insets.top + 6*height2 + 6*dy, 
                                    20, 
                                    20);
    
    depthLimitLabel = new JLabel("Depth Limit: ");
    depthLimitLabel.setForeground(rootFrame.oracleBlue);
    add(depthLimitLabel);
    depthLimitLabel.setBounds(positionX1, insets.top + 
                                          7*height1 + 
                                          7*dy, 
                              width1, 
                              height1);
    depthLimitTextField = new JTextField();
    // Disabled at start because useDepthLimitCheckBox starts unselected.
    depthLimitTextField.setEnabled(false);
    add(depthLimitTextField);
    depthLimitTextField.setBounds(positionX2, 
                                  insets.top + 7*height2 + 7*dy, 
                                  width2, 
                                  height2);
        
    
    int buttonWidth1 = 90;
    int buttonHeight1 = 25;
    int buttonWidth2 = buttonWidth1;
    int buttonHeight2 = buttonHeight1;
        
    computeButton = new JButton("Compute");
    computeButton.addActionListener( new ActionListener()
                                     {
                                         public void actionPerformed(ActionEvent event)
                                         {
                                           processReachableFromComputationRequest(); 
                                         }
                                     });
    add(computeButton);
    // Both buttons sit on row 10 (y = insets.top + 300), leaving two empty rows below the depth
    // field. Compute starts 40 pixels left of the input column (insets.left + 120), and Cancel
    // follows 10 pixels after it (insets.left + 220).
    computeButton.setBounds(positionX2 - 40,
                            insets.top + 10*height2 + 10*dy, 
                            buttonWidth1, 
                            buttonHeight1);    
    cancelButton = new JButton("Cancel");
    cancelButton.addActionListener( new ActionListener()
                                    {
                                      public void actionPerformed(ActionEvent event)
                                      {
                                    	processCancelRequest();  
                                      }
                                    });
    add(cancelButton);    
    cancelButton.setBounds(positionX2 - 40 + buttonWidth1 + 10,
    		               insets.top + 10*height2 + 10*dy, 
                           buttonWidth2, 
                           buttonHeight2); 
    
  }
  
  
  /**
   * Drops this form and returns the information area to the summary of the network currently on
   * the canvas.
   */
  public void processCancelRequest()
  {
	rootFrame.clearAnalysisPanel();
	rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
  }
  
  
  /**
   * All validation errors are thrown as plain Exceptions carrying a user-facing message. They are
   * all handled by the single outer catch, so a bad field stops the work before any NetworkManager
   * call is made.
   */
  public void processReachableFromComputationRequest()
  {
	try 
	{
	  MBR mbr = null; 
	  // Stays at Integer.MAX_VALUE when the depth box is unchecked; the value is still passed to
	  // the result panel, which shows it only if useDepthLimit is true.
	  int depthLimit = Integer.MAX_VALUE;
	  long startTime = 0;
	  long endTime = 0;
	  Node[] nodes = null;
	  
      Network network = rootFrame.canvasPanel.getNetwork();
      
      // The check box states are read once here, so the same pair of flags drives both the parsing
      // below and the choice of overload.
      boolean useMBR = useMBRCheckBox.isSelected();
      boolean useDepthLimit = useDepthLimitCheckBox.isSelected();

	  int startNodeID; 
	  try 
	  {
        // trim() lets surrounding spaces through. An empty field makes parseInt throw
        // NumberFormatException, which ends up as the message below.
        startNodeID = Integer.parseInt(startNodeIDTextField.getText().trim());
	  }
	  catch(NumberFormatException e)
	  {
	    // Replaces the bare parse error with a message naming the field, which the outer catch
	    // shows in the error dialog.
	    throw(new Exception("Invalid format for start node id!"));   
	  }

	  // All four coordinates must parse before an MBR is built. The first bad field aborts the
	  // computation with a message naming that field.
	  if(useMBR)
	  {
		double minX;
	    try 
	    {
          minX = Double.parseDouble(minXTextField.getText().trim());
	    }
	    catch(NumberFormatException e)
	    {
	      throw(new Exception("Invalid format for MBR Min X!"));   
	    }
	    
		double minY;
	    try 
	    {
          minY = Double.parseDouble(minYTextField.getText().trim());
	    }
	    catch(NumberFormatException e)
	    {
	      throw(new Exception("Invalid format for MBR Min Y!"));   
	    }
	    
	    double maxX;
	    try 
	    {
          maxX = Double.parseDouble(maxXTextField.getText().trim());
	    }
	    catch(NumberFormatException e)
	    {
	      throw(new Exception("Invalid format for MBR Max X!"));   
	    }
	    
	    double maxY;
	    try 
	    {
          maxY = Double.parseDouble(maxYTextField.getText().trim());
	    }
	    catch(NumberFormatException e)
	    {
	      throw(new Exception("Invalid format for MBR Max Y!"));   
	    }
	    
	    // The first array holds the low corner (x, y) and the second the high corner.
	    // ReachableFromResultPanel reads them back through getLow/getHigh with indices 0 and 1.
	    mbr = NetworkFactory.createMBR(new double[] { minX, minY }, 
	    		                       new double[] { maxX, maxY });
	  }
	  
	  
	  if(useDepthLimit)
	  {
		try 
		{
          depthLimit = Integer.parseInt(depthLimitTextField.getText().trim());
          // A negative value throws a plain Exception, which the NumberFormatException catch below
          // does not match, so it reaches the outer catch with this message. Zero is accepted.
          if(depthLimit < 0) throw(new Exception("Depth Limit must be >= 0!"));
		}
	    catch(NumberFormatException e)
	    {
	      throw(new Exception("Invalid format for depth limit!"));   
	    }
	  }
	  
	  
	  // Shown before the call, because the call runs on the event thread and the panel gives no
	  // other feedback while it works.
	  rootFrame.displayImmediateStatusMessage("Computing reachable nodes...");
	  
	  /* Call the actual computation method */
	  if((!useMBR) && (!useDepthLimit))
	  {
		// The two flags give four combinations and each has its own branch, so nodes is set by
		// exactly one call. The timestamps wrap only the NetworkManager call, not the parsing or
		// the UI updates.
		startTime = System.currentTimeMillis(); 
	    nodes = NetworkManager.findReachableNodes(network,startNodeID);
	    endTime = System.currentTimeMillis();
	  }
	  else if(useMBR && (!useDepthLimit))
	  {
		startTime = System.currentTimeMillis(); 
	    nodes = NetworkManager.findReachableNodes(network,startNodeID,mbr);
	    endTime = System.currentTimeMillis();
	  }
	  else if((!useMBR) && useDepthLimit)
	  {
		// With only a depth limit, the four-argument overload is used, and the MBR argument is
		// null.
		startTime = System.currentTimeMillis(); 
        /*pass null as mbr*/
	    nodes = NetworkManager.findReachableNodes(network, startNodeID, null, depthLimit);
	    endTime = System.currentTimeMillis();
	  }
	  else if(useMBR && useDepthLimit)
	  {
		startTime = System.currentTimeMillis(); 
	    nodes = NetworkManager.findReachableNodes(network,startNodeID,mbr,depthLimit);
		endTime = System.currentTimeMillis();  
	  }
	  
	  // A null array and an empty array are treated the same: an information dialog rather than an
	  // error, followed by the same reset as Cancel.
	  if((nodes == null) || (nodes.length == 0))
	  {	   	 
		JOptionPane.showMessageDialog(rootFrame, 
                                      "No node reachable from node "+startNodeID+
                                      " with the given parameters.", 
                                      "Reachable From analysis", 
                                      JOptionPane.INFORMATION_MESSAGE);
		rootFrame.displayNonImmediateStatusMessage("No nodes reachable.");
		rootFrame.clearAnalysisPanel();
  	    rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
	  }
	  else
	  {
		// The form is cleared before the result panel is shown. The panel is also registered as
		// the most recent result, and the canvas is told about the start node and the reachable
		// nodes.
		rootFrame.displayNonImmediateStatusMessage("Computing reachable nodes...done.");
		rootFrame.clearAnalysisPanel();
		// The elapsed time is in milliseconds; a start of 1000 and an end of 1042 give 42, which
		// the result panel shows as "42 ms".
		ReachableFromResultPanel panel = new ReachableFromResultPanel(nodes, endTime - startTime, 
				                                                      startNodeID, mbr, useDepthLimit, 
				                                                      depthLimit, rootFrame);
		rootFrame.displayInformationPanel(panel);
        rootFrame.setMostRecentAnalysisResultPanel(panel);
		rootFrame.canvasPanel.displayReachableFromResult(startNodeID, nodes);
	  }	
	  
	}
	catch(Throwable e)
	{
	  // Catching Throwable routes validation messages and any failure from the network calls or
	  // panel creation to one dialog. It then restores the network summary, so the form does not
	  // stay half-used.
	  JOptionPane.showMessageDialog(rootFrame, 
              e.toString() + " :\n " + e.getMessage(),  
              "Reachable From analysis failure", 
              JOptionPane.ERROR_MESSAGE);
	  rootFrame.clearAnalysisPanel();
  	  rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
      rootFrame.displayNonImmediateStatusMessage("Reachable From analysis failed."); 
	}
	  
  }
  
  
  /**
   * Called with a node chosen elsewhere in the editor: it fills the ID field and makes that node
   * the only highlighted start node. Setting the text programmatically does not fire the focus
   * listener, so the highlight is updated here directly.
   */
  public void inputNode(Node n)
  { 
	startNodeIDTextField.setText(String.valueOf(n.getID()));
    rootFrame.canvasPanel.analysisStartNodes.clear();
    rootFrame.canvasPanel.analysisStartNodes.add(n);
    rootFrame.canvasPanel.rerender();
  }
  
  
  /**
   * Links are not accepted as input for this analysis; the body is empty.
   */
  public void inputLink(Link l)
  { 
	
  }
  

  /**
   * Keeps the canvas highlight consistent with the typed ID. It shows the matching node, or
   * nothing when the text is not an integer or no node has that ID.
   */
  final void processStartNodeIDTextFieldLostFocus()
  {
	Network network = rootFrame.canvasPanel.getNetwork();
	// Cleared before parsing, so an invalid or unknown ID removes any earlier highlight instead of
	// leaving a stale one.
	rootFrame.canvasPanel.analysisStartNodes.clear();

	int startNodeID;
    try
    { 
  	  startNodeID = Integer.parseInt(startNodeIDTextField.getText().trim());
    }
    catch(NumberFormatException e)
    {
      // Each early return still re-renders, so the cleared highlight disappears from the canvas.
      rootFrame.canvasPanel.rerender();
      return;
    }
	  
	// A null result means the ID is well formed but not in the current network.
	Node n = network.getNode(startNodeID);	  

	if(n == null)
    {
      rootFrame.canvasPanel.rerender();
      return;
    }

    rootFrame.canvasPanel.analysisStartNodes.add(n);
    rootFrame.canvasPanel.rerender(); 	  
  }
  
  
}
