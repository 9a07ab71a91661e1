/*
 * Builds a panel where the user enters start and end node ids and picks A* or Dijkstra, then runs
 * that shortest-path search on the editor's current network. Focus-loss handlers and inputNode,
 * which receives canvas clicks, keep the canvas's analysisStartNodes and analysisEndNodes in step
 * with the two fields, so the chosen endpoints are highlighted before computing. Compute parses
 * both ids, times the search, and then either reports that no path exists or replaces this panel
 * with a ShortestPathResultPanel and draws the path. Any failure shows an error dialog and
 * restores the network information view, which is also what Cancel does.
 */
package oracle.spatial.network.editor;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkManager;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

class ShortestPathAnalysisPanel extends AnalysisPanel{

  JLabel startNodeIDLabel;
  JTextField startNodeIDTextField;
  JLabel endNodeIDLabel;
  JTextField endNodeIDTextField;
  AlgorithmChoicePanel algorithmPanel;
  JButton computeButton;
  JButton cancelButton;


  /**
   * Every component is placed with absolute setBounds coordinates. xLeft is insets.left+20 and
   * xRight is xLeft+120+20, so it equals insets.left+160. Row k sits at insets.top+k*(20+10): row
   * 0 at 0, row 1 at 30, the algorithm box at row 3 (90) and the buttons at row 7 (210).
   */
  public ShortestPathAnalysisPanel(NetworkEditor parent){
    super("Shortest Path",parent);

    int xLeft,xRight;

    // The insets are read once here, so the layout reflects whatever border the superclass
    // constructor installed.
    Insets insets=this.getInsets();
    int leftRightMargin=20;
    int labelWidth=120;
    int textFieldWidth=150;
    int rowHeight=20;
    int rowSeparation=10;
    int textFieldHeight=rowHeight;

    xLeft=insets.left+leftRightMargin;
    xRight=xLeft+labelWidth+leftRightMargin;

    startNodeIDLabel=new JLabel("Start node id: ");
    startNodeIDLabel.setForeground(parent.oracleBlue);
    add(startNodeIDLabel);
    startNodeIDLabel.setBounds(xLeft,insets.top+0*rowHeight+0*rowSeparation,
                               labelWidth,rowHeight);
    startNodeIDTextField=new JTextField();
    startNodeIDTextField.setEditable(true);
    add(startNodeIDTextField);
    // When the user leaves the field, the typed id is looked up and highlighted on the canvas
    // without waiting for Compute.
    startNodeIDTextField.addFocusListener(
      new FocusAdapter(){
        public void focusLost(FocusEvent e){
          processStartNodeIDTextFieldLostFocus();
        }
      }
    );
    startNodeIDTextField.setBounds(xRight,insets.top+0*textFieldHeight+0*rowSeparation,
                          textFieldWidth,textFieldHeight);

    endNodeIDLabel=new JLabel("End node id: ");
    endNodeIDLabel.setForeground(parent.oracleBlue);
    add(endNodeIDLabel);
    endNodeIDLabel.setBounds(xLeft,insets.top+1*rowHeight+1*rowSeparation,
                               labelWidth,rowHeight);
    endNodeIDTextField=new JTextField();
    endNodeIDTextField.setEditable(true);
    add(endNodeIDTextField);
    endNodeIDTextField.addFocusListener(
      new FocusAdapter(){
        public void focusLost(FocusEvent e){
          processEndNodeIDTextFieldLostFocus();
        }
      }
    );
    endNodeIDTextField.setBounds(xRight,insets.top+1*textFieldHeight+1*rowSeparation,
                          textFieldWidth,textFieldHeight);

    // The box takes this panel's background, and it uses this panel's foreground both for its
    // radio button text and for its border title.
    algorithmPanel=new AlgorithmChoicePanel(this.getBackground(),
                                            this.getForeground(),
                                            this.getForeground());
    add(algorithmPanel);
    // Only the location is set here, because AlgorithmChoicePanel sizes itself in its own
    // constructor.
    algorithmPanel.setLocation(xLeft,insets.top+3*textFieldHeight+3*rowSeparation);


    int buttonWidth=90;
    int buttonHeight=25;
    int bWidth=buttonWidth; // 'b' cancel button
    int bHeight=buttonHeight;

    computeButton=new JButton("Compute");
    computeButton.addActionListener(
      new ActionListener(){
        public void actionPerformed(ActionEvent e){
          processRouteComputationRequest();
        }
      }
    );
    add(computeButton);
    // Compute starts at xRight-40, which is insets.left+120. Cancel starts 10 pixels after
    // Compute's 90-pixel width, at insets.left+220, so the two buttons share one row.
    computeButton.setBounds(xRight-40,insets.top+7*textFieldHeight+7*rowSeparation,
                            buttonWidth,buttonHeight);

    cancelButton=new JButton("Cancel");
    cancelButton.addActionListener(
      new ActionListener(){
        public void actionPerformed(ActionEvent e){
          processCancelRequest();
        }
      }
    );
    add(cancelButton);
    cancelButton.setBounds(xRight-40+buttonWidth+10,insets.top+7*textFieldHeight+7*rowSeparation,
                            bWidth,bHeight);
  }

  // Inner class
  static class AlgorithmChoicePanel extends JPanel{

    ButtonGroup algorithmTypeGroup;
    JRadioButton aStarRadioButton;
    JRadioButton dijkstraRadioButton;

    /**
     * A ButtonGroup makes the two radio buttons exclusive, and A* starts out selected. The layout
     * is null so that setBounds positions the buttons.
     */
    public AlgorithmChoicePanel(Color bg,
                                Color fg,
                                Color borderTitleColor){
      super();
      TitledBorder titledBorder;
      titledBorder=BorderFactory.createTitledBorder("Choose Algorithm");
      titledBorder.setTitleColor(borderTitleColor);
      this.setBorder(
        BorderFactory.createCompoundBorder
        (BorderFactory.createEmptyBorder(3,3,3,3),titledBorder)
      );
      this.setBackground(bg);
      this.setForeground(fg);

      this.setLayout(null);
      // The insets are read after setBorder, so they include both the 3-pixel empty border and the
      // titled border.
      Insets ins=this.getInsets();

      algorithmTypeGroup=new ButtonGroup();
      aStarRadioButton=new JRadioButton("A* Search");
      aStarRadioButton.setBackground(bg);
      aStarRadioButton.setForeground(fg);
      algorithmTypeGroup.add(aStarRadioButton);
      this.add(aStarRadioButton);
      aStarRadioButton.setBounds(ins.left+5,ins.top,180,20);
      aStarRadioButton.setSelected(true);

      dijkstraRadioButton=new JRadioButton("Dijkstra's Algorithm");
      dijkstraRadioButton.setBackground(bg);
      dijkstraRadioButton.setForeground(fg);
      algorithmTypeGroup.add(dijkstraRadioButton);
      this.add(dijkstraRadioButton);
      dijkstraRadioButton.setBounds(ins.left+5,ins.top+20+5,180,20);
      dijkstraRadioButton.setSelected(false);

      int h=80;
      // The width is the border insets plus the 180-pixel button width plus 20 pixels of padding.
      // The height is fixed at 80, enough for two 20-pixel rows 25 apart plus the title.
      int w=ins.left+180+20+ins.right;

      this.setSize(w,h);

    }//end constructor

    /**
     * Callers treat false as Dijkstra, because the group only ever has one of the two buttons
     * selected.
     */
    public boolean aStarSearchSelected(){
      return(aStarRadioButton.isSelected());
    }

  }// end inner class


  /**
   * Discards the entered endpoints by swapping this panel back to the network information view.
   */
  public void processCancelRequest(){
    rootFrame.clearAnalysisPanel();
    rootFrame.displayNetworkInformation(
              rootFrame.canvasPanel.getNetwork()
    );
  }

  /**
   * Parse errors are rethrown as plain Exceptions with a readable message so that the single
   * Throwable handler below reports them. That handler catches anything the search throws as well.
   */
  public void processRouteComputationRequest(){
    try{
      Path shortestPath=null;
      Network network=rootFrame.canvasPanel.getNetwork();
      long timeBeginMsec,timeEndMsec;
      int startNodeID,endNodeID;
      // Try to parse start and end node id's
      try{
        String startNodeIDStr=startNodeIDTextField.getText().trim();
        // The text is trimmed before parsing, so " 12 " gives 12. An empty field also throws
        // NumberFormatException and is reported as an invalid format.
        startNodeID=Integer.parseInt(startNodeIDStr);
      }
      catch(NumberFormatException nfe){
        throw(new java.lang.Exception("Invalid format for start node id!"));
      }
      try{
        String endNodeIDStr=endNodeIDTextField.getText().trim();
        endNodeID=Integer.parseInt(endNodeIDStr);
      }
      catch(NumberFormatException nfe){
        throw(new java.lang.Exception("Invalid format for end node id!"));
      }
      //----------
      rootFrame.displayImmediateStatusMessage("Computing shortest path...");
      // The timing brackets only the NetworkManager call, using wall-clock milliseconds, so
      // parsing and drawing are excluded from the reported time.
      if(algorithmPanel.aStarSearchSelected()){
        timeBeginMsec=System.currentTimeMillis();
        shortestPath=NetworkManager.shortestPathAStar(network,startNodeID,endNodeID);
        timeEndMsec=System.currentTimeMillis();
      }
      else{
        timeBeginMsec=System.currentTimeMillis();
        shortestPath=NetworkManager.shortestPathDijkstra(network,startNodeID,endNodeID);
        timeEndMsec=System.currentTimeMillis();
      }
      // A null result means the search found no route. The dialog names both ids, and then the
      // panel returns to network information.
      if(shortestPath==null){
        JOptionPane.showMessageDialog(
          rootFrame,
          "No path found from node "+startNodeID+
          " to node "+endNodeID+".",
          "Shortest path analysis",
          JOptionPane.INFORMATION_MESSAGE
        );
        rootFrame.displayNonImmediateStatusMessage("No path found.");
        rootFrame.clearAnalysisPanel();
        rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
        // If path is not null, display route
      }
      else{
        rootFrame.displayNonImmediateStatusMessage("Computing shortest path...done.");
        // This panel is cleared before the result panel is shown. The result panel receives the
        // elapsed milliseconds and the algorithm name, which is derived again from the current
        // radio selection.
        rootFrame.clearAnalysisPanel();
        ShortestPathResultPanel spri=
        new ShortestPathResultPanel(shortestPath,
                                    timeEndMsec-timeBeginMsec,
                                    (algorithmPanel.aStarSearchSelected()?"A* Search":"Dijkstra's Algorithm"),
                                        rootFrame);
        rootFrame.displayInformationPanel(spri);
        // The result panel is recorded as the most recent analysis result, then the path is drawn
        // on the canvas.
        rootFrame.setMostRecentAnalysisResultPanel(spri);
        rootFrame.canvasPanel.displayShortestPathResult(shortestPath);
      }
    }
    catch(Throwable e){
      // The dialog shows the exception's toString and its message. Afterwards the view is
      // restored, exactly as for Cancel.
      JOptionPane.showMessageDialog(
        rootFrame,
        e.toString()+" :\n "+e.getMessage(),
        "Shortest path analysis failure",
        JOptionPane.ERROR_MESSAGE
      );
      rootFrame.clearAnalysisPanel();
      rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
      rootFrame.displayNonImmediateStatusMessage("Shortest path analysis failed.");
    }
  }// end method processRouteComputationRequest


  /**
   * Handle user input of node through a canvas click or
   * canvas selection action.
   *
   * @param  n Node that user desires as input.
   */
  public void inputNode(Node n){
    // A focused field takes the node first. With neither field focused, an empty start field is
    // filled, then an empty end field. When both are filled, the end id is overwritten. Each
    // branch replaces the canvas set with this single node so that the highlight matches the
    // field.
    String startID=startNodeIDTextField.getText();
    String endID=endNodeIDTextField.getText();
    if(startNodeIDTextField.hasFocus()){
      startNodeIDTextField.setText(String.valueOf(n.getID()));
      rootFrame.canvasPanel.analysisStartNodes.clear();
      rootFrame.canvasPanel.analysisStartNodes.add(n);
    }
    else if(endNodeIDTextField.hasFocus()){
      endNodeIDTextField.setText(String.valueOf(n.getID()));
      rootFrame.canvasPanel.analysisEndNodes.clear();
      rootFrame.canvasPanel.analysisEndNodes.add(n);
    }
    else if(startID==null || startID.length()==0){
      // If we get here, neither of the text fields has focus and the
      // start node ID field is empty.
      startNodeIDTextField.setText(String.valueOf(n.getID()));
      rootFrame.canvasPanel.analysisStartNodes.clear();
      rootFrame.canvasPanel.analysisStartNodes.add(n);
    }
    else if(endID==null || endID.length()==0){
      // If we get here, neither of the text fields has focus, the
      // start node ID field is non-empty, and the
      // end node ID field is empty.
      endNodeIDTextField.setText(String.valueOf(n.getID()));
      rootFrame.canvasPanel.analysisEndNodes.clear();
      rootFrame.canvasPanel.analysisEndNodes.add(n);
    }
    else{
      // If we get here, neither of the text fields has focus and
      // both fields are non-empty.  By default we enter the node id
      // in the end node id field.
      endNodeIDTextField.setText(String.valueOf(n.getID()));
      rootFrame.canvasPanel.analysisEndNodes.clear();
      rootFrame.canvasPanel.analysisEndNodes.add(n);
    }
    // One rerender after whichever branch ran draws the updated endpoint highlight.
    rootFrame.canvasPanel.rerender();
  }// end method inputNode


  /**
   * Handle user input of link through a canvas click or
   * canvas selection action.
   *
   * @param  l Link that user desires as input.
   */
  public void inputLink(Link l){
    // In shortest path analysis, the user cannot select a link
    // because start and end points for this analysis are nodes.
  }

  /**
   * The start set is cleared first, so text that is not a number, or an id the network lacks
   * (getNode returns null), leaves no start node highlighted. Every exit path rerenders so that a
   * stale highlight disappears.
   */
  final void processStartNodeIDTextFieldLostFocus(){
    // Use text in text field to identify start node of shortest path analysis
    Network network=rootFrame.canvasPanel.getNetwork();
    rootFrame.canvasPanel.analysisStartNodes.clear();
    int nodeID;
    try{
      nodeID=Integer.parseInt(startNodeIDTextField.getText().trim());
    }
    catch(NumberFormatException nfe){
      rootFrame.canvasPanel.rerender();
      return;
    }
    Node n=network.getNode(nodeID);
    if(n==null){
      rootFrame.canvasPanel.rerender();
      return;
    }
    rootFrame.canvasPanel.analysisStartNodes.add(n);
    rootFrame.canvasPanel.rerender();
  }

  /**
   * This mirrors the start-field handler, applied to the end field and analysisEndNodes.
   */
  final void processEndNodeIDTextFieldLostFocus(){
    // Use text in text field to identify end node of shortest path analysis
    Network network=rootFrame.canvasPanel.getNetwork();
    rootFrame.canvasPanel.analysisEndNodes.clear();
    int nodeID;
    try{
      nodeID=Integer.parseInt(endNodeIDTextField.getText().trim());
    }
    catch(NumberFormatException nfe){
      rootFrame.canvasPanel.rerender();
      return;
    }
    Node n=network.getNode(nodeID);
    if(n==null){
      rootFrame.canvasPanel.rerender();
      return;
    }
    rootFrame.canvasPanel.analysisEndNodes.add(n);
    rootFrame.canvasPanel.rerender();
  }


}// end class ShortestPathAnalysisPanel
