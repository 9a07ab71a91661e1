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
import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkManager;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

/** The All Paths analysis panel.
 */
class AllPathsAnalysisPanel extends AnalysisPanel
{
  /** Constructs a AllPathsAnalysisPanel.
   */
  public AllPathsAnalysisPanel (NetworkEditor rootFrame)
  {
    // Controls are placed with absolute bounds, so each row's y is insets.top + row * (rowHeight +
    // rowGap): row 1 sits 30 px down, row 6 at 180 px.
    super ("All Paths", rootFrame);

    int row = 0;

    // Get the insets.
    Insets insets = getInsets();

    int leftMargin = 20;
    int rowGap = 10;
    int columnGap = 20;

    int labelWidth = 120;
    int fieldWidth = 150;
    int rowHeight = 20;
    int fieldHeight = rowHeight;

    // With these sizes fieldX = insets.left + 20 + 120 + 20 = insets.left + 160, so every input
    // starts 140 px right of its label.
    int labelX = insets.left + leftMargin;
    int fieldX = labelX + labelWidth + columnGap;

    // Start node.

    row = 0;
    startNodeIDLabel
      = new JLabel (START_NODE_ID_LABEL);
    startNodeIDLabel.setForeground (rootFrame.oracleBlue);
    add (startNodeIDLabel);
    startNodeIDLabel.setBounds (labelX,
      insets.top + (row * rowHeight) + (row * rowGap),
      labelWidth, rowHeight);

    startNodeIDTextField = new JTextField ();
    startNodeIDTextField.setEditable (true);
    add (startNodeIDTextField);
    // Leaving the field re-reads the typed ID and updates the highlighted start node on the
    // canvas.
    startNodeIDTextField.addFocusListener (new FocusAdapter ()
      {
        public void focusLost (FocusEvent evt)
        {
          // Set the nodes to be analyzed.
          processStartNodeIDTextFieldLostFocus ();
        }
      });
    // fieldHeight equals rowHeight, so this y matches the label's y on the same row.
    startNodeIDTextField.setBounds (fieldX,
      insets.top + (row * fieldHeight) + (row * rowGap),
      fieldWidth, fieldHeight);


    // End node.

    row = 1;
    endNodeIDLabel = new JLabel (END_NODE_ID_LABEL);
    endNodeIDLabel.setForeground (rootFrame.oracleBlue);
    add (endNodeIDLabel);
    endNodeIDLabel.setBounds (labelX,
      insets.top + (row * rowHeight) + (row * rowGap),
      labelWidth, rowHeight);


    endNodeIDTextField = new JTextField ();
    endNodeIDTextField.setEditable (true);
    add (endNodeIDTextField);
    endNodeIDTextField.addFocusListener (new FocusAdapter ()
      {
        public void focusLost (FocusEvent evt)
        {
          // Set the nodes to be analyzed.
          processEndNodeIDTextFieldLostFocus ();
        }
      });
    endNodeIDTextField.setBounds (fieldX,
      insets.top + (row * fieldHeight) + (row * rowGap),
      fieldWidth, fieldHeight);


    // use depth limit.

    row = 2;
    useDepthLimitLabel = new JLabel (USE_DEPTH_LIMIT_LABEL);
    useDepthLimitLabel.setForeground (rootFrame.oracleBlue);
    add (useDepthLimitLabel);
    useDepthLimitLabel.setBounds (labelX,
      insets.top + (row * rowHeight) + (row * rowGap),
      labelWidth, rowHeight);


    useDepthLimitCheckBox = new JCheckBox ();
    useDepthLimitCheckBox.setBackground (getBackground ());
    useDepthLimitCheckBox.setForeground (getForeground ());
    // The listener only enables or disables the limit field and keeps its text. The computation
    // reads the field only while the box is ticked, so stale text there is ignored.
    useDepthLimitCheckBox.addItemListener (new ItemListener ()
      {
        public void itemStateChanged (ItemEvent evt)
        {

          if (evt.getStateChange () == ItemEvent.DESELECTED)
          {
            // The user doesn't want a depth limit
            // mark the depth limit text field disabled.
            depthLimitTextField.setEnabled (false);
          }
          else if (evt.getStateChange () == ItemEvent.SELECTED)
          {
            // Enable the depth limit text field for editing.
            depthLimitTextField.setEnabled (true);
          }
        }
      });

    add (useDepthLimitCheckBox);
    // The checkbox gets a square fieldHeight by fieldHeight cell (20 x 20) rather than the full
    // field width.
    useDepthLimitCheckBox.setBounds (fieldX,
      insets.top + (row * fieldHeight) + (row * rowGap),
      fieldHeight, fieldHeight);


    row = 3;
    depthLimitLabel = new JLabel (DEPTH_LIMIT_LABEL);
    depthLimitLabel.setForeground (rootFrame.oracleBlue);
    add (depthLimitLabel);
    depthLimitLabel.setBounds (labelX,
      insets.top + (row * rowHeight) + (row * rowGap),
      labelWidth, rowHeight);


    depthLimitTextField = new JTextField ();
    depthLimitTextField.setEditable (true);
    add (depthLimitTextField);
    // The field starts disabled below to match the checkbox, which starts unticked; the item
    // listener fires only on later changes.
    depthLimitTextField.setBounds (fieldX,
      insets.top + (row * fieldHeight) + (row * rowGap),
      fieldWidth, fieldHeight);

    // Initially disable the depth limit text field.
    // User must specify that he wants a depth limit by
    // selecting a checkbox.
    depthLimitTextField.setEnabled (false);


    // use cost limit.

    row = 4;
    useCostLimitLabel = new JLabel (USE_COST_LIMIT_LABEL);
    useCostLimitLabel.setForeground (rootFrame.oracleBlue);
    add (useCostLimitLabel);
    useCostLimitLabel.setBounds (labelX,
      insets.top + (row * rowHeight) + (row * rowGap),
      labelWidth, rowHeight);

    useCostLimitCheckBox = new JCheckBox ();
    useCostLimitCheckBox.setBackground (getBackground ());
    useCostLimitCheckBox.setForeground (getForeground ());
    useCostLimitCheckBox.addItemListener (new ItemListener ()
      {
        public void itemStateChanged (ItemEvent evt)
        {

          if (evt.getStateChange () == ItemEvent.DESELECTED)
          {
            // The user doesn't want a cost limit
            // mark the cost limit text field disabled.
            costLimitTextField.setEnabled (false);
          }
          else if (evt.getStateChange () == ItemEvent.SELECTED)
          {
            // Enable the cost limit text field for editing.
            costLimitTextField.setEnabled (true);
          }
        }
      });

    add (useCostLimitCheckBox);
    useCostLimitCheckBox.setBounds (fieldX,
      insets.top + (row * fieldHeight) + (row * rowGap),
      fieldHeight, fieldHeight);


    row = 5;
    costLimitLabel = new JLabel (COST_LIMIT_LABEL);
    costLimitLabel.setForeground (rootFrame.oracleBlue);
    add (costLimitLabel);
    costLimitLabel.setBounds (labelX,
      insets.top + (row * rowHeight) + (row * rowGap),
      labelWidth, rowHeight);

    costLimitTextField = new JTextField ();
    costLimitTextField.setEditable (true);
    add (costLimitTextField);
    costLimitTextField.setBounds (fieldX,
      insets.top + (row * fieldHeight) + (row * rowGap),
      fieldWidth, fieldHeight);
    // Initially disable the cost limit text field.
    // User must specify that he wants a cost limit by
    // selecting a checkbox.

    costLimitTextField.setEnabled (false);


    // solutions limit.

    row = 6;
    solutionsLimitLabel = new JLabel (MAX_SOLUTIONS_LABEL);
    solutionsLimitLabel.setForeground (rootFrame.oracleBlue);
    add (solutionsLimitLabel);
    solutionsLimitLabel.setBounds (labelX,
      insets.top + (row * rowHeight) + (row * rowGap),
      labelWidth, rowHeight);

    solutionsLimitTextField = new JTextField ();
    solutionsLimitTextField.setEditable (true);
    add (solutionsLimitTextField);
    solutionsLimitTextField.setBounds (fieldX,
      insets.top + (row * fieldHeight) + (row * rowGap),
      fieldWidth, fieldHeight);


    // Compute button.

    int computeButtonWidth = 90;
    int computeButtonHeight = 25;
    int buttonMargin = 10;
    // Row 10 leaves rows 7 to 9 empty as a gap above the buttons; y = insets.top + 10 * 30 =
    // insets.top + 300.
    row = 10;
    computeButton = new JButton (COMPUTE_LABEL);
    computeButton.addActionListener (new ActionListener ()
      {
        public void actionPerformed (ActionEvent evt)
        {
          // Validate the user inputs and perform all paths analysis.
          processAllPathsComputationRequest ();
        }
      });
    add (computeButton);
    // Compute starts 40 px left of the field column (insets.left + 120). Cancel follows 90 + 10 px
    // later, at insets.left + 220.
    computeButton.setBounds (fieldX - 40,
      insets.top + (row * fieldHeight) + (row * rowGap),
      computeButtonWidth, computeButtonHeight);

    // Cancel button.

    int cancelButtonWidth = computeButtonWidth;
    int cancelButtonHeight = computeButtonHeight;
    cancelButton = new JButton (CANCEL_LABEL);
    cancelButton.addActionListener (new ActionListener ()
      {
        public void actionPerformed (ActionEvent evt)
        {
          // Cancel the all paths analysis.
          processCancelRequest ();
        }
      });
    add (cancelButton);
    cancelButton.setBounds (fieldX -40 + computeButtonWidth + buttonMargin,
      insets.top + (row * fieldHeight) + (row * rowGap),
      cancelButtonWidth, cancelButtonHeight);

  }


  /** Processes a request to cancel the all paths analysis.
   */
  public void processCancelRequest ()
  {
    // Clear the analysis panel.
    rootFrame.clearAnalysisPanel ();

    // Display the network information.
    rootFrame.displayNetworkInformation
      (rootFrame.canvasPanel.getNetwork ());
  }


  /** Processes an all paths computation request.
   */
  public void processAllPathsComputationRequest ()
  {
    // Every failure, including the validation Exceptions thrown below, lands in the Throwable
    // handler at the end. That handler shows an error dialog and returns the panel to the network
    // view.
    try
    {
      int startNodeID = 0;
      int endNodeID = 0;
      // These defaults are passed to allPaths unchanged when a limit checkbox is off, so an unused
      // limit is sent as the type's maximum.
      int depthLimit = Integer.MAX_VALUE;
      double costLimit = Double.MAX_VALUE;
      // Always overwritten below: the solutions field has no checkbox and must hold a non-negative
      // integer, otherwise the request fails.
      int maxSolutions = 0;
      boolean useDepthLimit = false;
      boolean useCostLimit = false;


      // Get the network of interest.
      Network network = rootFrame.canvasPanel.getNetwork ();

      // Get start node id.
      try
      {
        // Get the start node ID.
        startNodeID
          = Integer.parseInt (startNodeIDTextField.getText ().trim ());
      }
      catch (NumberFormatException e)
      {
        // The text of this Exception reaches the user through the error dialog in the outer
        // handler.
        throw new Exception ("Invalid format for start node id!");
      }

      // Get end node id.
      try
      {
        // Get the end node ID.
        endNodeID
          = Integer.parseInt (endNodeIDTextField.getText ().trim ());
      }
      catch (NumberFormatException e)
      {
        throw new Exception ("Invalid format for end node id!");
      }

      // Get depth limit.
      useDepthLimit
        = useDepthLimitCheckBox.isSelected ();

      if (useDepthLimit == true)
      {
        // Get the depth limit.
        try
        {
          depthLimit
            = Integer.parseInt (depthLimitTextField.getText ().trim ());

          // This Exception is not a NumberFormatException, so it passes the inner catch and goes
          // to the outer handler. A depth of 0 is accepted.
          if (depthLimit < 0)
          {
            throw new Exception ("Depth Limit must be >= 0!");
          }
        }
        catch (NumberFormatException e)
        {
          throw new Exception ("Invalid format for depth limit!");
        }

      }


      // Get cost limit.
      useCostLimit
        = useCostLimitCheckBox.isSelected ();

      if (useCostLimit == true)
      {
        // Get the maximum cost.
        try
        {
          // Double.parseDouble also accepts forms such as "1e3" or "Infinity". Only values below
          // 0.0 are rejected.
          costLimit
            = Double.parseDouble (costLimitTextField.getText ().trim ());

          if (costLimit < 0.0d)
          {
            throw new Exception ("Cost Limit must be >= 0.0!");
          }

        }
        catch (NumberFormatException e1)
        {
          throw new Exception ("Invalid format for cost limit!");
        }
      }

      // Get solutions limit.
      try
      {
        maxSolutions
          = Integer.parseInt (solutionsLimitTextField.getText ().trim ());

        if (maxSolutions < 0)
        {
          throw new Exception ("Solutions Limit must be >= 0!");
        }
      }
      catch (NumberFormatException e1)
      {
        throw new Exception ("Invalid format for solutions limit!");
      }

      // Display message.
      rootFrame.displayImmediateStatusMessage
        ("Computing all paths...");

      // Compute all paths in the network.
      long startTime = System.currentTimeMillis ();
      // Only this call is timed. The difference in milliseconds becomes the compute time shown in
      // the result panel.
      Path[] pathArray
        = NetworkManager.allPaths (network, startNodeID, endNodeID,
          depthLimit, costLimit, maxSolutions);
      long endTime = System.currentTimeMillis ();


      // The result panel reads pathArray[0], so a null result must be handled here before that
      // panel is built.
      if (pathArray == null)
      {
        // Information message.
        javax.swing.JOptionPane.showMessageDialog
          (rootFrame,
           "No path found from node "+startNodeID+" to node "+endNodeID+".",
           "All Paths analysis",
           JOptionPane.INFORMATION_MESSAGE);

        // Display status message.
        rootFrame.displayNonImmediateStatusMessage
          ("No path found.");

        // Clear analysis panel.
        rootFrame.clearAnalysisPanel ();

        // Display the network information.
        rootFrame.displayNetworkInformation
          (rootFrame.canvasPanel.getNetwork ());

        // Returning here skips building the result panel; the network view was restored above.
        return;
      }


      // Display status message.
      rootFrame.displayNonImmediateStatusMessage
        ("Computing all paths...done.");

      // Clear analysis panel.
      rootFrame.clearAnalysisPanel ();

      // Display the result.
      AllPathsResultPanel allPathsResultPanel
        = new AllPathsResultPanel (pathArray, endTime - startTime,
            useDepthLimit, depthLimit,
            useCostLimit, costLimit,
            maxSolutions, rootFrame);

      // Display the all paths result.
      rootFrame.displayInformationPanel (allPathsResultPanel);
      // The panel is displayed first and then recorded as the most recent result. The canvas is
      // drawn after both.
      rootFrame.setMostRecentAnalysisResultPanel (allPathsResultPanel);

      // Display the all paths result in the canvas below
      // the information panel.
      rootFrame.canvasPanel.displayAllPathsResult (pathArray);
    }
    catch (Throwable t0)
    {
      // Information message.
      javax.swing.JOptionPane.showMessageDialog
        (rootFrame,
         t0.toString ()+" :\n "+t0.getMessage (),
         "All Paths analysis failure",
         JOptionPane.ERROR_MESSAGE);

      // Clear analysis panel.
      rootFrame.clearAnalysisPanel ();

      // Display the network information.
      rootFrame.displayNetworkInformation
        (rootFrame.canvasPanel.getNetwork ());

      // Display status message.
      rootFrame.displayNonImmediateStatusMessage
        ("All Paths analysis failed.");

      return;
    }
  }


  /**
   * Specifies the given node as an input from the user.
   *
   * @param nodeOfInterest The <code>Node</code> object.
   */
  public void inputNode (Node nodeOfInterest)
  {
    // Add the node of interest to the list of analysis start nodes
    // by default.
    String startNodeIDString = startNodeIDTextField.getText ();
    // A picked node goes to a focused field first, then to an empty start field, then to an empty
    // end field; otherwise it replaces the end node. Text containing only spaces counts as
    // non-empty here.
    String endNodeIDString = endNodeIDTextField.getText ();

    if (startNodeIDTextField.hasFocus ())
    {
      // Set the node ID in the text field.
      startNodeIDTextField.setText (String.valueOf (nodeOfInterest.getID ()));

      // Reset the start nodes.
      rootFrame.canvasPanel.analysisStartNodes.clear ();

      // Set the start node.
      rootFrame.canvasPanel.analysisStartNodes.add (nodeOfInterest);
    }
    else if (endNodeIDTextField.hasFocus ())
    {
      // Set the node ID in the text field.
      endNodeIDTextField.setText (String.valueOf (nodeOfInterest.getID ()));

      // Reset the end nodes.
      rootFrame.canvasPanel.analysisEndNodes.clear ();

      // Set the end node.
      rootFrame.canvasPanel.analysisEndNodes.add (nodeOfInterest);
    }
    else if (startNodeIDString == null
              || startNodeIDString.length () == 0)
    {
      // Set the node ID to the start node ID text field.
      startNodeIDTextField.setText (String.valueOf (nodeOfInterest.getID ()));

      // Set the start node.
      rootFrame.canvasPanel.analysisStartNodes.clear ();
      // The list is cleared first, so it never holds more than one start node.
      rootFrame.canvasPanel.analysisStartNodes.add (nodeOfInterest);
    }
    else if (endNodeIDString == null
              || endNodeIDString.length () == 0)
    {
      // Set the node ID to the end node ID text field.
      endNodeIDTextField.setText (String.valueOf (nodeOfInterest.getID ()));

      // Set the end node.
      rootFrame.canvasPanel.analysisEndNodes.clear ();
      // Same single-entry rule for the end node.
      rootFrame.canvasPanel.analysisEndNodes.add (nodeOfInterest);
    }
    else
    {
      // Set the node ID in the end node text field.
      endNodeIDTextField.setText (String.valueOf (nodeOfInterest.getID ()));

      // Set the end node.
      rootFrame.canvasPanel.analysisEndNodes.clear ();
      // With both fields filled and neither focused, the start node is left as it is and only the
      // end node changes.
      rootFrame.canvasPanel.analysisEndNodes.add (nodeOfInterest);
    }

    // Rerender the canvas.
    rootFrame.canvasPanel.rerender ();
  }


  /** Links are not used by the all paths analysis.
   */
  public void inputLink (Link linkOfInterest)
  {
    // Does not do anything.
  }


  /**
   * Rebuilds the start-node selection from the field text. The list is cleared first, so
   * unparsable text or an unknown ID leaves no start node highlighted.
   */
  final void processStartNodeIDTextFieldLostFocus ()
  {
    Network network = rootFrame.canvasPanel.getNetwork ();

    // Reset the start nodes.
    rootFrame.canvasPanel.analysisStartNodes.clear ();

    // Get the start node ID.
    int startNodeID;

    try
    {
      // Get the start node ID.
      startNodeID
        = Integer.parseInt (startNodeIDTextField.getText ().trim ());
    }
    catch (NumberFormatException e)
    {
      // The canvas is still redrawn so the highlight removed by the clear above disappears.
      rootFrame.canvasPanel.rerender ();
      return;
    }

    // Get the node with the given ID.
    Node startNode = network.getNode (startNodeID);

    // If the node of interest is not found in the network,
    // leave the start nodes empty and re-render the network.
    if (startNode == null)
    {
      // getNode returned null, so the ID is not in this network; the start list stays empty.
      rootFrame.canvasPanel.rerender ();
      return;
    }

    // Add the start node to the list of analysis start nodes.
    rootFrame.canvasPanel.analysisStartNodes.add (startNode);

    // Rerender the canvas.
    rootFrame.canvasPanel.rerender ();
  }


  /**
   * Mirror of the start-node handler for the end-node list: clear, parse, look up, add, and redraw
   * on every exit.
   */
  final void processEndNodeIDTextFieldLostFocus ()
  {
    Network network = rootFrame.canvasPanel.getNetwork ();

    // Reset the end nodes.
    rootFrame.canvasPanel.analysisEndNodes.clear ();

    // Get the end node ID.
    int endNodeID;

    try
    {
      // Get the end node ID.
      endNodeID
        = Integer.parseInt (endNodeIDTextField.getText ().trim ());
    }
    catch (NumberFormatException e)
    {
      // The canvas is redrawn so the cleared end-node highlight disappears.
      rootFrame.canvasPanel.rerender ();
      return;
    }

    // Get the node with the given ID.
    Node endNode = network.getNode (endNodeID);

    // If the node of interest is not found in the network,
    // leave the end nodes empty and re-render the network.
    if (endNode == null)
    {
      // The ID is not in this network, so the end list stays empty.
      rootFrame.canvasPanel.rerender ();
      return;
    }

    // Add the end node to the list of analysis end nodes.
    rootFrame.canvasPanel.analysisEndNodes.add (endNode);

    // Rerender the canvas.
    rootFrame.canvasPanel.rerender ();
  }


  // Label for the start node.
  final static String START_NODE_ID_LABEL = "Start node id: ";

  // Label for the End node.
  final static String END_NODE_ID_LABEL = "End node id: ";

  // Label for use depth limit.
  final static String USE_DEPTH_LIMIT_LABEL = "Use Depth Limit? ";

  // Label for depth limit.
  final static String DEPTH_LIMIT_LABEL = "Depth Limit: ";

  // Label for use cost limit.
  final static String USE_COST_LIMIT_LABEL = "Use Cost Limit? ";

  // Label for cost limit.
  final static String COST_LIMIT_LABEL = "Cost Limit: ";

  // Label for solutions limit.
  final static String MAX_SOLUTIONS_LABEL = "Solutions Limit: ";

  // Label for compute button.
  final static String COMPUTE_LABEL = "Compute";

  // Label for the cancel button.
  final static String CANCEL_LABEL = "Cancel";

  /**
   * These fields are assigned once in the constructor. The listeners and handlers assume they are
   * non-null.
   */
  JLabel startNodeIDLabel;
  JTextField startNodeIDTextField;
  JLabel endNodeIDLabel;
  JTextField endNodeIDTextField;
  JLabel useDepthLimitLabel;
  JCheckBox useDepthLimitCheckBox;
  JLabel depthLimitLabel;
  JTextField depthLimitTextField;
  JLabel useCostLimitLabel;
  JCheckBox useCostLimitCheckBox;
  JLabel costLimitLabel;
  JTextField costLimitTextField;
  JLabel solutionsLimitLabel;
  JTextField solutionsLimitTextField;
  JButton computeButton;
  JButton cancelButton;
}
