/*
 * Builds a form for entering the parameters of a new SDO network and passes them to
 * NetworkFactory.createSDONetwork when Create is pressed. The constructor places every label and
 * field at fixed pixel bounds and wires three listeners. Losing focus on the network-name field
 * fills any blank table-name fields from that name. Create validates and then creates the network,
 * and Cancel discards the form. processCreateRequest reads the fields in a fixed order and stops
 * at the first bad value. On success the new network replaces the one held by the root frame's
 * canvas panel; if anything is thrown, the previous network is shown again.
 */
package oracle.spatial.network.editor;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkFactory;
import oracle.spatial.network.Node;

/**
 * The panel keeps no state of its own beyond its Swing components: every value stays in its text
 * field until processCreateRequest reads it. Results and messages go to the inherited rootFrame.
 */
class CreateSDONetworkPanel extends EditingPanel
{

  // field information
  JLabel networkNameLabel;
  /**
   * Its trimmed text becomes the network name on Create, and on focus loss it becomes the prefix
   * for default table names.
   */
  JTextField networkNameTextField;
  JLabel noOfHierarchyLevelsLabel;
  /**
   * Parsed on Create as an int that must be at least 1.
   */
  JTextField noOfHierarchyLevelsTextField;
  JLabel isDirectedLabel;
  /**
   * Starts selected, so the network is created as directed unless the user clears it.
   */
  JCheckBox isDirectedCheckBox;
  JLabel sridLabel;
  /**
   * Parsed on Create as any int, negative values included; blank text fails parsing and is
   * reported as an error.
   */
  JTextField sridTextField;
  JLabel noOfDimsLabel;
  JTextField noOfDimsTextField;
  JLabel nodeTableNameLabel;
  /**
   * Left blank by the constructor and filled with the network name plus "_NODE$" when the name
   * field loses focus while this one is still blank.
   */
  JTextField nodeTableNameTextField;
  JLabel nodeGeomColumnLabel;
  JTextField nodeGeomColumnTextField;
  JLabel nodeCostColumnLabel;
  JTextField nodeCostColumnTextField;
  JLabel linkTableNameLabel;
  /**
   * Defaulted like the node table name, using the "_LINK$" suffix.
   */
  JTextField linkTableNameTextField;
  JLabel linkGeomColumnLabel;
  JTextField linkGeomColumnTextField;
  JLabel linkCostColumnLabel;
  JTextField linkCostColumnTextField;
  JLabel pathTableNameLabel;
  /**
   * Defaulted like the node table name, using the "_PATH$" suffix.
   */
  JTextField pathTableNameTextField;
  JLabel pathGeomColumnLabel;
  JTextField pathGeomColumnTextField;
  JLabel pathLinkTableNameLabel;
  /**
   * Defaulted like the node table name, using the "_PLINK$" suffix.
   */
  JTextField pathLinkTableNameTextField;
    
  // buttons
  JButton createButton;
  JButton cancelButton;
  
  // constructor
  public CreateSDONetworkPanel(NetworkEditor root)
  {
    // call superconstructor
    super("Create SDO Network", root);

    // local variables
    Insets ins = getInsets();
    // Row i is placed at ins.top + i*(labelHeight + rowSep), which is i*30 pixels below the top
    // inset. For example, the SRID row (i = 3) lands at ins.top + 90.
    int colSep = 20;
    int rowSep = 10;
    int labelWidth = 120;
    int textFieldWidth = 150;
    int labelHeight = 20;
    int textFieldHeight = labelHeight;
    int labelX = ins.left + colSep;
    // The field column starts at ins.left + 20 + 120 + 20 = ins.left + 160, which leaves a
    // 20-pixel gap after each 120-pixel label.
    int textFieldX = labelX + labelWidth + colSep;
    int labelY;
    int textFieldY;

    // network name
    labelY = ins.top + 0*labelHeight + 0*rowSep;
    textFieldY = labelY;
    networkNameLabel = new JLabel("Network Name:");
    networkNameLabel.setForeground(root.oracleBlue);
    add(networkNameLabel);
    networkNameLabel.setBounds(labelX, labelY, labelWidth, labelHeight);
    networkNameTextField = new JTextField();
    networkNameTextField.setEditable(true);
    add(networkNameTextField);
    // Defaulting runs on every focus loss, not only the first. It fills only fields that are still
    // blank, so names the user has typed are never overwritten.
    networkNameTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent fe) {
        processNetworkNameTextFieldLostFocus();
      }
    });
    networkNameTextField.setBounds(textFieldX, textFieldY,
                                   textFieldWidth, textFieldHeight);

    // number of hierarchy levels
    labelY = ins.top + 1*labelHeight + 1*rowSep;
    textFieldY = labelY;
    noOfHierarchyLevelsLabel = new JLabel("# of hierarchy levels:");
    noOfHierarchyLevelsLabel.setForeground(root.oracleBlue);
    add(noOfHierarchyLevelsLabel);
    noOfHierarchyLevelsLabel.setBounds(labelX, labelY, labelWidth, labelHeight);
    noOfHierarchyLevelsTextField = new JTextField();
    add(noOfHierarchyLevelsTextField);
    noOfHierarchyLevelsTextField.setEditable(true);
    noOfHierarchyLevelsTextField.setBounds(textFieldX, textFieldY,
					   textFieldWidth, textFieldHeight);

    // is directed?
    labelY = ins.top + 2*labelHeight + 2*rowSep;
    textFieldY = labelY;
    isDirectedLabel = new JLabel("Directed?");
    isDirectedLabel.setForeground(root.oracleBlue);
    add(isDirectedLabel);
    isDirectedLabel.setBounds(labelX, labelY, labelWidth, labelHeight);
    isDirectedCheckBox = new JCheckBox();
    isDirectedCheckBox.setSelected(true);
    // The checkbox copies the panel's colours so it blends into the form rather than showing its
    // own default background.
    isDirectedCheckBox.setBackground(this.getBackground());
    isDirectedCheckBox.setForeground(this.getForeground());    
    add(isDirectedCheckBox);
    isDirectedCheckBox.setBounds(textFieldX, textFieldY,
				 20, 20);

    // srid
    labelY = ins.top + 3*labelHeight + 3*rowSep;
    textFieldY = labelY;
    sridLabel = new JLabel("SRID:");
    sridLabel.setForeground(root.oracleBlue);
    sridLabel.setToolTipText("Spatial Reference Identifier");
    add(sridLabel);
    sridLabel.setBounds(labelX, labelY, labelWidth, labelHeight);
    sridTextField = new JTextField();
    sridTextField.setEnabled(true);
    add(sridTextField);
    sridTextField.setBounds(textFieldX, textFieldY,
			    textFieldWidth, textFieldHeight);
    
    // node table name
    labelY = ins.top + 4*labelHeight + 4*rowSep;
    textFieldY = labelY;
    nodeTableNameLabel = new JLabel("Node Table Name:");
    nodeTableNameLabel.setForeground(root.oracleBlue);
    add(nodeTableNameLabel);
    nodeTableNameLabel.setBounds(labelX, labelY, labelWidth, labelHeight);
    nodeTableNameTextField = new JTextField();
    nodeTableNameTextField.setEnabled(true);
    nodeTableNameTextField.setEditable(true);
    add(nodeTableNameTextField);
    nodeTableNameTextField.setBounds(textFieldX, textFieldY,
				     textFieldWidth, textFieldHeight);
    
    // node geometry column name
    labelY = ins.top + 5*labelHeight + 5*rowSep;
    textFieldY = labelY;
    nodeGeomColumnLabel = new JLabel("Node Geom Column:");
    nodeGeomColumnLabel.setForeground(root.oracleBlue);
    add(nodeGeomColumnLabel);
    nodeGeomColumnLabel.setBounds(labelX, labelY, labelWidth, labelHeight);
    // The geometry and cost column fields start with fixed default text. The table-name fields, by
    // contrast, start blank and wait for the network name to supply them.
    nodeGeomColumnTextField = new JTextField("GEOMETRY");
    nodeGeomColumnTextField.setEnabled(true);
    nodeGeomColumnTextField.setEditable(true);
    add(nodeGeomColumnTextField);
    nodeGeomColumnTextField.setBounds(textFieldX, textFieldY,
				      textFieldWidth, textFieldHeight);
    
    // node cost column name
    labelY = ins.top + 6*labelHeight + 6*rowSep;
    textFieldY = labelY;
    nodeCostColumnLabel = new JLabel("Node Cost Column:");
    nodeCostColumnLabel.setForeground(root.oracleBlue);
    add(nodeCostColumnLabel);
    nodeCostColumnLabel.setBounds(labelX, labelY, labelWidth, labelHeight);
    nodeCostColumnTextField = new JTextField("COST");
    nodeCostColumnTextField.setEnabled(true);
    nodeCostColumnTextField.setEditable(true);
    add(nodeCostColumnTextField);
    nodeCostColumnTextField.setBounds(textFieldX, textFieldY,
				      textFieldWidth, textFieldHeight);

    // link table name
    labelY = ins.top + 7*labelHeight + 7*rowSep;
    textFieldY = labelY;
    linkTableNameLabel = new JLabel("Link Table Name:");
    linkTableNameLabel.setForeground(root.oracleBlue);
    add(linkTableNameLabel);
    linkTableNameLabel.setBounds(labelX, labelY, labelWidth, labelHeight);
    linkTableNameTextField = new JTextField();
    linkTableNameTextField.setEnabled(true);
    linkTableNameTextField.setEditable(true);
    add(linkTableNameTextField);
    linkTableNameTextField.setBounds(textFieldX, textFieldY,
				     textFieldWidth, textFieldHeight);
    
    // link geometry column name
    labelY = ins.top + 8*labelHeight + 8*rowSep;
    textFieldY = labelY;
    linkGeomColumnLabel = new JLabel("Link Geom Column:");
    linkGeomColumnLabel.setForeground(root.oracleBlue);
    add(linkGeomColumnLabel);
    linkGeomColumnLabel.setBounds(labelX, labelY, labelWidth, labelHeight);
    linkGeomColumnTextField = new JTextField("GEOMETRY");
    linkGeomColumnTextField.setEnabled(true);
    linkGeomColumnTextField.setEditable(true);
    add(linkGeomColumnTextField);
    linkGeomColumnTextField.setBounds(textFieldX, textFieldY,
				      textFieldWidth, textFieldHeight);
    
    // link cost column name
    labelY = ins.top + 9*labelHeight + 9*rowSep;
    textFieldY = labelY;
    linkCostColumnLabel = new JLabel("Link Cost Column:");
    linkCostColumnLabel.setForeground(root.oracleBlue);
    add(linkCostColumnLabel);
    linkCostColumnLabel.setBounds(labelX, labelY, labelWidth, labelHeight);
    linkCostColumnTextField = new JTextField("COST");
    linkCostColumnTextField.setEnabled(true);
    linkCostColumnTextField.setEditable(true);
    add(linkCostColumnTextField);
    linkCostColumnTextField.setBounds(textFieldX, textFieldY,
				      textFieldWidth, textFieldHeight);

    // path table name
    labelY = ins.top + 10*labelHeight + 10*rowSep;
    textFieldY = labelY;
    pathTableNameLabel = new JLabel("Path Table Name:");
    pathTableNameLabel.setForeground(root.oracleBlue);
    add(pathTableNameLabel);
    pathTableNameLabel.setBounds(labelX, labelY, labelWidth, labelHeight);
    pathTableNameTextField = new JTextField();
    pathTableNameTextField.setEnabled(true);
    pathTableNameTextField.setEditable(true);
    add(pathTableNameTextField);
    pathTableNameTextField.setBounds(textFieldX, textFieldY,
				     textFieldWidth, textFieldHeight);
    
    // path geometry column name
    labelY = ins.top + 11*labelHeight + 11*rowSep;
    textFieldY = labelY;
    pathGeomColumnLabel = new JLabel("Path Geom Column:");
    pathGeomColumnLabel.setForeground(root.oracleBlue);
    add(pathGeomColumnLabel);
    pathGeomColumnLabel.setBounds(labelX, labelY, labelWidth, labelHeight);
    pathGeomColumnTextField = new JTextField("GEOMETRY");
    pathGeomColumnTextField.setEnabled(true);
    pathGeomColumnTextField.setEditable(true);
    add(pathGeomColumnTextField);
    pathGeomColumnTextField.setBounds(textFieldX, textFieldY,
				      textFieldWidth, textFieldHeight);
    
    // path link table name
    labelY = ins.top + 12*labelHeight + 12*rowSep;
    textFieldY = labelY;
    pathLinkTableNameLabel = new JLabel("Path Link Table:");
    pathLinkTableNameLabel.setForeground(root.oracleBlue);
    add(pathLinkTableNameLabel);
    pathLinkTableNameLabel.setBounds(labelX, labelY, labelWidth, labelHeight);
    pathLinkTableNameTextField = new JTextField();
    pathLinkTableNameTextField.setEnabled(true);
    pathLinkTableNameTextField.setEditable(true);
    add(pathLinkTableNameTextField);
    pathLinkTableNameTextField.setBounds(textFieldX, textFieldY,
					 textFieldWidth, textFieldHeight);
    
    // button sizing
    int buttonWidth = 90;
    int buttonHeight = 25;
    int cancelButtonWidth = buttonWidth;
    int cancelButtonHeight = buttonHeight;

    // create button
    createButton = new JButton("Create");
    createButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae)
      {processCreateRequest();}});
    add(createButton);
    // The buttons skip row 13 and sit at ins.top + 14*30 = ins.top + 420. Create starts 40 pixels
    // left of the field column, at ins.left + 120.
    createButton.setBounds(textFieldX-40, ins.top + 14*textFieldHeight + 14*rowSep,
			   buttonWidth, buttonHeight);
    
    // cancel button
    cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae)
      {processCancelRequest();}});
    add(cancelButton);
    // Cancel follows Create with a 10-pixel gap, at x = ins.left + 120 + 90 + 10 = ins.left + 220.
    cancelButton.setBounds(textFieldX-40+buttonWidth+10, ins.top + 14*textFieldHeight + 14*rowSep,
			   cancelButtonWidth, cancelButtonHeight);
    
  } // CreateSDONetworkPanel(NetworkEditor)
    
  // event handlers
  public void processCancelRequest()
  {
    // clear panel
    rootFrame.clearEditingPanel();

    // re-display network
    rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
    
  } // processCancelRequest
  /**
   * Validates the form top to bottom in the order the fields are laid out. At the first bad value
   * it shows a dialog naming that field and returns, so at most one message appears per click.
   * Only when every check passes does it build the network, install it on the canvas panel and
   * refresh the root frame's information and status displays.
   */
  public void processCreateRequest()
  {
    // Catching Throwable covers failures from createSDONetwork and the frame updates as well as
    // unexpected runtime errors. The catch shows the error text, clears the panel, redisplays
    // whatever network the canvas panel still holds, and posts a failure status message.
    try {

      // local variable declarations
      String networkName;
      // These are plain locals filled step by step below. Nothing is stored on the panel, so a
      // rejected attempt leaves no partial state behind.
      int numberOfHierarchyLevels;
      boolean isDirected;
      int srid;
      // This value is not read from any field; it is always set to 2 before the factory call.
      int numberOfDimensions;
      String nodeTableName;
      String nodeGeomColumn;
      String nodeCostColumn;
      String linkTableName;
      String linkGeomColumn;
      String linkCostColumn;
      String pathTableName;
      String pathGeomColumn;
      String pathLinkTableName;
    
      // data validation

      // get network name
      networkName = networkNameTextField.getText().trim();
      // trim() runs before this test, so spaces at either end are removed rather than rejected,
      // and only a space inside the name triggers this dialog.
      if (networkName.indexOf(' ') != -1) {
	JOptionPane.showMessageDialog
	  (rootFrame, "Network name not allowed to contain spaces!",
	   "Invalid Value For Network Name", JOptionPane.ERROR_MESSAGE);
	// Returning here leaves the panel open with all of the user's entries intact, so the value can
	// be corrected and Create pressed again.
	return;
      }
      // This check comes after the space test. An entry made only of spaces trims to an empty
      // string and is reported here.
      if (networkName.length() == 0) {
	JOptionPane.showMessageDialog
	  (rootFrame, "Network name cannot be the empty string!",
	   "Invalid Value For Network Name", JOptionPane.ERROR_MESSAGE);
	return;
      }

      // get number of hierarchy levels
      try {
	// parseInt rejects blank text, decimals such as 1.5, and values outside the int range. All of
	// these reach the same dialog.
	numberOfHierarchyLevels =
	  (Integer.parseInt(noOfHierarchyLevelsTextField.getText().trim()));
      }
      catch (NumberFormatException nfe) {
	JOptionPane.showMessageDialog
	  (rootFrame, "# of hierarchy levels must be an integer!",
	   "Invalid Value For Number Of Hiearchy Levels",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }
      // Zero and negative numbers parse successfully but are refused here. For example, "0" gives
      // this message, while "1" passes.
      if (numberOfHierarchyLevels < 1) {
	JOptionPane.showMessageDialog
	  (rootFrame, "# of hiearchy levels must be at least 1!",
	   "Invalid Value For # of hierarchy levels",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }
	
      // is directed?
      isDirected = isDirectedCheckBox.isSelected();
      
      // get srid
      try {
	// No range check follows, so any int, including 0 or a negative value, is passed on to the
	// factory.
	srid = Integer.parseInt(sridTextField.getText().trim());
      }
      catch (NumberFormatException nfe) {
	JOptionPane.showMessageDialog
	  (rootFrame, "SRID must be an integer!", "Invalid Value For SRID",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }
    
      // get number of dimensions
      numberOfDimensions = 2;

      // get node table name
      nodeTableName = nodeTableNameTextField.getText().trim();
      // Each remaining name follows the same pattern as the network name: a space test, then an
      // empty test. The first failure returns, so later fields are not examined.
      if (nodeTableName.indexOf(' ') != -1) {
	JOptionPane.showMessageDialog
	  (rootFrame, "Node table name not allowed to contain spaces!",
	   "Invalid Value For Node Table Name", JOptionPane.ERROR_MESSAGE);
	return;
      }
      if (nodeTableName.length() == 0) {
	JOptionPane.showMessageDialog
	  (rootFrame, "Node table name cannot be the empty string!",
	   "Invalid Value For Node Table Name", JOptionPane.ERROR_MESSAGE);
	return;
      }

      // get node geometry column
      nodeGeomColumn = nodeGeomColumnTextField.getText().trim();
      // The geometry and cost column fields start as "GEOMETRY" and "COST", so they fail only if
      // the user edits them into something invalid.
      if (nodeGeomColumn.indexOf(' ') != -1) {
	JOptionPane.showMessageDialog
	  (rootFrame,
	   "Node geometry column name not allowed to contain spaces!",
	   "Invalid Value For Node Geometry Column Name",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }
      if (nodeGeomColumn.length() == 0) {
	JOptionPane.showMessageDialog
	  (rootFrame, "Node geometry column name cannot be the empty string!",
	   "Invalid Value for Node Geometry Column Name",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }
    
      // get node cost column
      nodeCostColumn = nodeCostColumnTextField.getText().trim();
      if (nodeCostColumn.indexOf(' ') != -1) {
	JOptionPane.showMessageDialog
	  (rootFrame,
	   "Node cost column name not allowed to contain spaces!",
	   "Invalid Value For Node Cost Column Name",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }
      if (nodeCostColumn.length() == 0) {
	JOptionPane.showMessageDialog
	  (rootFrame, "Node cost column name cannot be the empty string!",
	   "Invalid Value for Node Cost Column Name",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }

      // get link table name
      linkTableName = linkTableNameTextField.getText().trim();
      // A link table name filled in from the network name still passes through these checks. If
      // the network name contained an inner space, the filled-in value is refused here.
      if (linkTableName.indexOf(' ') != -1) {
	JOptionPane.showMessageDialog
	  (rootFrame, "Link table name not allowed to contain spaces!",
	   "Invalid Value For Link Table Name", JOptionPane.ERROR_MESSAGE);
	return;
      }
      if (linkTableName.length() == 0) {
	JOptionPane.showMessageDialog
	  (rootFrame, "Link table name cannot be the empty string!",
	   "Invalid Value For Link Table Name", JOptionPane.ERROR_MESSAGE);
	return;
      }

      // get link geometry column
      linkGeomColumn = linkGeomColumnTextField.getText().trim();
      if (linkGeomColumn.indexOf(' ') != -1) {
	JOptionPane.showMessageDialog
	  (rootFrame,
	   "Link geometry column name not allowed to contain spaces!",
	   "Invalid Value For Link Geometry Column Name",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }
      if (linkGeomColumn.length() == 0) {
	JOptionPane.showMessageDialog
	  (rootFrame, "Link geometry column name cannot be the empty string!",
	   "Invalid Value for Link Geometry Column Name",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }
    
      // get link cost column
      linkCostColumn = linkCostColumnTextField.getText().trim();
      if (linkCostColumn.indexOf(' ') != -1) {
	JOptionPane.showMessageDialog
	  (rootFrame,
	   "Link cost column name not allowed to contain spaces!",
	   "Invalid Value For Link Cost Column Name",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }
      if (linkCostColumn.length() == 0) {
	JOptionPane.showMessageDialog
	  (rootFrame, "Link cost column name cannot be the empty string!",
	   "Invalid Value for Link Cost Column Name",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }

      // get path table name
      pathTableName = pathTableNameTextField.getText().trim();
      if (pathTableName.indexOf(' ') != -1) {
	JOptionPane.showMessageDialog
	  (rootFrame, "Path table name not allowed to contain spaces!",
	   "Invalid Value For Path Table Name", JOptionPane.ERROR_MESSAGE);
	return;
      }
      if (pathTableName.length() == 0) {
	JOptionPane.showMessageDialog
	  (rootFrame, "Path table name cannot be the empty string!",
	   "Invalid Value For Path Table Name", JOptionPane.ERROR_MESSAGE);
	return;
      }

      // get path geometry column
      pathGeomColumn = pathGeomColumnTextField.getText().trim();
      if (pathGeomColumn.indexOf(' ') != -1) {
	JOptionPane.showMessageDialog
	  (rootFrame,
	   "Path geometry column name not allowed to contain spaces!",
	   "Invalid Value For Path Geometry Column Name",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }
      if (pathGeomColumn.length() == 0) {
	JOptionPane.showMessageDialog
	  (rootFrame, "Path geometry column name cannot be the empty string!",
	   "Invalid Value for Path Geometry Column Name",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }
    
      // get path link table name
      pathLinkTableName = pathLinkTableNameTextField.getText().trim();
      // This is the last of the checks; passing it means every value needed by createSDONetwork
      // has been read.
      if (pathLinkTableName.indexOf(' ') != -1) {
	JOptionPane.showMessageDialog
	  (rootFrame,
	   "Path link table name not allowed to contain spaces!",
	   "Invalid Value For Path Link Table Name",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }
      if (pathLinkTableName.length() == 0) {
	JOptionPane.showMessageDialog
	  (rootFrame, "Path link table name cannot be the empty string!",
	   "Invalid Value For Path Link Table Name",
	   JOptionPane.ERROR_MESSAGE);
	return;
      }

      // create network object
      Network network = NetworkFactory.createSDONetwork
        (networkName, numberOfHierarchyLevels, isDirected,
         srid, numberOfDimensions,
         nodeTableName, nodeGeomColumn, nodeCostColumn,
         linkTableName, linkGeomColumn, linkCostColumn,
         pathTableName, pathGeomColumn,
         pathLinkTableName);

      // set new network object as root frame's network object
      rootFrame.canvasPanel.setNetwork(network);

      // clear panel
      rootFrame.clearEditingPanel();

      // display network information
      rootFrame.displayNetworkInformation(network);

      // display network name in main status label
      rootFrame.displayNonImmediateNetworkName(network.getName());
      
      // display sucess note in main status label
      rootFrame.displayNonImmediateStatusMessage
	(("Network ") + network.getName() + (" created."));

      // update graph modified main status label
      rootFrame.updateModifiedStatusLabel(network.isModified());

      // clear MostRecentAnalysisResultPanel
      rootFrame.setMostRecentAnalysisResultPanel(null);
      
    } // try
    catch (Throwable t) {

      // create error dialog
      JOptionPane.showMessageDialog
        (rootFrame, (t.toString() + (" :\n ") + t.getMessage()),
         (("Create SDO Network failure")), JOptionPane.ERROR_MESSAGE);
      
      // clear panel
      rootFrame.clearEditingPanel();

      // redisplay network information
      rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
      
      // display failure note in main status label
      rootFrame.displayNonImmediateStatusMessage(("Create SDO Network failed."));
      
    } // catch (Throwable t)
    
  } // processCreateRequest
    
  // mouse input is ignored by this panel
  public void inputNode(Node node) { }
  /**
   * As with inputNode, clicks on the canvas have no effect while this form is shown; only the
   * fields and buttons drive it.
   */
  public void inputLink(Link link) { }
  /**
   * Map coordinates are ignored for the same reason, since nothing on this form is positioned by
   * the mouse.
   */
  public void inputWorldXY(double worldX, double worldY) { }

  // internal function for transparent defaulting of (node and link and path) table names
  final void processNetworkNameTextFieldLostFocus()
  {
    // cache networkname
    String networkNameText = networkNameTextField.getText();
    // Blank text makes the method return without changing anything, which avoids filling fields
    // with suffixes that have no prefix, such as "_NODE$".
    if (networkNameText == null) return;
    // The trimmed name is used as the prefix. It is not checked for spaces here, so such problems
    // surface only when Create validates the table names.
    String networkName = networkNameText.trim();
    if (networkName.length() == 0) return;
    
    // default node table name
    String nodeTableName = nodeTableNameTextField.getText();
    // Only a blank or whitespace-only field is overwritten. For example, the network name ROADS
    // fills this field with ROADS_NODE$.
    if (nodeTableName == null || nodeTableName.trim().length() == 0)
      nodeTableNameTextField.setText(networkName + "_NODE$");

    // default link table name
    String linkTableName = linkTableNameTextField.getText();
    // The same rule applies here: ROADS gives ROADS_LINK$, but only if the field is empty.
    if (linkTableName == null || linkTableName.trim().length() == 0)
      linkTableNameTextField.setText(networkName + "_LINK$");


    // default path table name
    String pathTableName = pathTableNameTextField.getText();
    // The same rule gives ROADS_PATH$ for the path table.
    if (pathTableName == null || pathTableName.trim().length() == 0)
      pathTableNameTextField.setText(networkName + "_PATH$");


    // default pathlink table name
    String pathLinkTableName = pathLinkTableNameTextField.getText();
    // The path link table gets the shorter "_PLINK$" suffix, for example ROADS_PLINK$. The
    // geometry and cost column fields are never defaulted by this method.
    if (pathLinkTableName == null || pathLinkTableName.trim().length() == 0)
      pathLinkTableNameTextField.setText(networkName + "_PLINK$");
    
  } // processNetworkNameTextFieldLostFocus

} // class CreateSDONetworkPanel
