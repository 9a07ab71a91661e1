package oracle.spatial.network.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.spatial.network.Path;

/** This class represents the All Paths result panel.
 */
class AllPathsResultPanel extends InformationPanel
{
  /**
   * Constructs an AllPathsResultPanel.
   */
  public AllPathsResultPanel
    (Path[] pathArray, long computeTime,
      boolean useDepthLimit, int depthLimit,
      boolean useCostLimit, double costLimit,
      int maxSolutions, NetworkEditor editor)
  {

    // pathArray must be non-null and hold at least one path, since element 0 is read for the
    // endpoint IDs shown. All paths are taken to share the first path's start and end nodes.
    super ("All Paths Result", editor);

    // The array is kept as passed in and handed back by getPathArray.
    this.pathArray = pathArray;

    int startNodeID = pathArray [0].getStartNode ().getID ();
    int endNodeID = pathArray [0].getEndNode ().getID ();

    // compute time label.
    computationTimeLabel
      = new JLabel (COMPUTATION_TIME_LABEL);

    // compute time text field.
    computationTimeTextField
      = new JTextField (String.valueOf (computeTime)+" ms");
    computationTimeTextField.setEditable (false);

    // Add compute time.
    addLabelAndTextField (computationTimeLabel,
      computationTimeTextField);

    // start node id label.
    startNodeIDLabel
      = new JLabel (START_NODE_ID_LABEL);

    // start node id text field.
    startNodeIDTextField
      = new JTextField (String.valueOf (startNodeID));
    startNodeIDTextField.setEditable (false);

    // Add start node id.
    addLabelAndTextField (startNodeIDLabel,
      startNodeIDTextField);

    // end node id label.
    endNodeIDLabel
      = new JLabel (END_NODE_ID_LABEL);

    // end node id text field.
    endNodeIDTextField
      = new JTextField (String.valueOf (endNodeID));
    endNodeIDTextField.setEditable (false);

    // Add end node id.
    addLabelAndTextField (endNodeIDLabel,
      endNodeIDTextField);


    // The depth row appears only when a limit was used, so the Integer.MAX_VALUE default for "no
    // limit" is never shown.
    if (useDepthLimit == true)
    {
      // depth limit label.
      depthLimitLabel
        = new JLabel (DEPTH_LIMIT_LABEL);

      // depth limit text field.
      depthLimitTextField
        = new JTextField (String.valueOf (depthLimit));
      depthLimitTextField.setEditable (false);

      // Add depth limit.
      addLabelAndTextField (depthLimitLabel,
        depthLimitTextField);
    }

    // Likewise, the Double.MAX_VALUE default is hidden when no cost limit was used.
    if (useCostLimit == true)
    {
      // cost limit label.
      costLimitLabel
        = new JLabel (COST_LIMIT_LABEL);

      // cost limit text field.
      costLimitTextField
        = new JTextField (String.valueOf (costLimit));
      costLimitTextField.setEditable (false);

      // Add cost limit.
      addLabelAndTextField (costLimitLabel,
        costLimitTextField);
    }

    // solutions limit label.
    solutionsLimitLabel
      = new JLabel (SOLUTIONS_LIMIT_LABEL);

    // solutions limit text field.
    solutionsLimitTextField
      = new JTextField (String.valueOf (maxSolutions));
    solutionsLimitTextField.setEditable (false);

    // Add solutions limit.
    addLabelAndTextField (solutionsLimitLabel,
      solutionsLimitTextField);



    // # of paths label.
    numberOfPathsLabel
      = new JLabel (NUMBER_OF_PATHS_LABEL);

    // number of paths text field.
    numberOfPathsTextField
      = new JTextField (String.valueOf (pathArray.length));
    numberOfPathsTextField.setEditable (false);

    // Add number of paths.
    addLabelAndTextField (numberOfPathsLabel,
      numberOfPathsTextField);


    // paths label.
    pathsLabel
      = new JLabel (PATHS_LABEL);

    // Paths combo box.
    pathsComboBox = new JComboBox ();

    if (pathArray != null)
    {
      // Index 0 is a placeholder, so the path at array index i sits at combo index i + 1.
      pathsComboBox.addItem ("SELECT PATH");

      for (int i = 0; i < pathArray.length; i++)
      {
        // Add the path to the combo box
        pathsComboBox.addItem ("Path ID: "+pathArray [i].getID ()
          +"        Cost: "+pathArray [i].getCost ());
      }
    }
    else
    {
      // No paths were found. Disable the combo box
      pathsComboBox.addItem ("NO PATHS");
      pathsComboBox.setEnabled (false);
    }
    pathsComboBox.addActionListener (new ActionListener ()
        {
          public void actionPerformed (ActionEvent event)
          {
            // JComboBox fires this action command when the selection changes. Other commands are
            // ignored.
            if ("comboBoxChanged".equals (event.getActionCommand ()))
            {
              //Get the selected index
              int selectedIndex = pathsComboBox.getSelectedIndex ();

              // The placeholder at index 0 selects nothing. Any other index maps back to
              // pathArray[selectedIndex - 1].
              if (selectedIndex != 0)
              {
                // Get the selected path.
                Path selectedPath
                  = pathArray [selectedIndex-1];

                // Map information panel to display
                // details of the selected path.
                editor.displayPathInformation
                  (selectedPath);

                // Accent the selected path.
                editor.canvasPanel.identifyPath
                  (selectedPath);

              }
            }

          }
        });
    // The add calls stack rows in call order, so the path list always sits below the summary
    // fields.
    addSingleWideLabel (pathsLabel);
    addSingleWideComboBox (pathsComboBox);
  }


  /**
   * Reset the panel.
   */
  public void reset ()
  {
    // Reset the paths combo box
    pathsComboBox.setSelectedIndex (0);
  }


  /**
   * Retrieves the array of <code>Path</code> objects
   * from the all paths result.
   */
  public Path[] getPathArray ()
  {
    return this.pathArray;
  }


  // The array of paths.
  Path[] pathArray;

  // Computation time label.
  final static String COMPUTATION_TIME_LABEL = "Compute time: ";

  // Start node label.
  final static String START_NODE_ID_LABEL = "Start Node ID: ";

  // End node id label.
  final static String END_NODE_ID_LABEL = "End Node ID: ";

  // Path search depth limit label.
  final static String DEPTH_LIMIT_LABEL = "Depth Limit: ";

  // Path search cost limit label.
  final static String COST_LIMIT_LABEL = "Cost Limit: ";

  // Path search solutions limit label.
  final static String SOLUTIONS_LIMIT_LABEL = "Solutions Limit: ";


  // Number of paths label.
  final static String NUMBER_OF_PATHS_LABEL = "# of paths: ";

  // Path list.
  final static String PATHS_LABEL = "All Paths: ";

  JLabel computationTimeLabel;
  JTextField computationTimeTextField;
  JLabel startNodeIDLabel;
  JTextField startNodeIDTextField;
  JLabel endNodeIDLabel;
  JTextField endNodeIDTextField;
  JLabel depthLimitLabel;
  JTextField depthLimitTextField;
  JLabel costLimitLabel;
  JTextField costLimitTextField;
  JLabel solutionsLimitLabel;
  JTextField solutionsLimitTextField;
  JLabel numberOfPathsLabel;
  JTextField numberOfPathsTextField;
  JLabel pathsLabel;
  JComboBox pathsComboBox;
}
