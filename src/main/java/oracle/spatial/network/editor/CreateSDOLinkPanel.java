package oracle.spatial.network.editor;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import oracle.spatial.geometry.JGeometry;
import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkFactory;
import oracle.spatial.network.Node;

/**
 * Panel for entering the fields of a new SDO link, its two end nodes and an ordered list of shape
 * points. The shape points are kept twice: as display strings in shapePointsDisplayList and as
 * Point2D.Double objects in rootFrame.canvasPanel.shapePoints. Every add, remove and clear changes
 * both at the same index, so entry i of one always matches entry i of the other.
 */
class CreateSDOLinkPanel extends EditingPanel
{
  JLabel idLabel;
  JTextField idTextField;
  JLabel nameLabel;
  JTextField nameTextField;
  JLabel typeLabel;
  JTextField typeTextField;
  JLabel costLabel;
  JTextField costTextField;
  JLabel activeLabel;
  JCheckBox activeCheckBox;
  JLabel startNodeIDLabel;
  JTextField startNodeIDTextField;
  JLabel endNodeIDLabel;
  JTextField endNodeIDTextField;
  JLabel shapePointXLabel;
  JTextField shapePointXTextField;
  JLabel shapePointYLabel;
  JTextField shapePointYTextField;
  JButton addButton;
  JLabel shapePointsLabel;
  MutableList shapePointsDisplayList;
  JScrollPane shapePointsScrollPane;
  JButton removeSelectedButton;
  JButton clearAllButton;
  JButton createButton;
  JButton cancelButton;

  /**
   * Uses absolute layout. A control in row r sits at y = insets.top + r * (rowHeight + rowGap).
   * With rowHeight 20 and rowGap 10, row 3 (cost) is at insets.top + 90.
   */
  public CreateSDOLinkPanel(NetworkEditor rootFrame)
  {
    super("Create SDO Link", rootFrame);
    Insets insets = getInsets();
    int row = 0;
    int rowGap = 10;
    int labelWidth = 120;
    int textFieldWidth = 150;
    int rowHeight = 20;
    int textFieldHeight = rowHeight;
    int columnGap = 20;
    int labelX = insets.left + columnGap;
    int textFieldX = labelX + labelWidth + columnGap;

    // Get the network to assist in automatic field population
    Network network = rootFrame.canvasPanel.getNetwork();

    idLabel = new JLabel("Link ID:");
    idLabel.setForeground(rootFrame.oracleBlue);
    add(idLabel);
    idLabel.setBounds(labelX, insets.top + row * rowHeight + row * rowGap,
                      labelWidth, rowHeight);
    // The next free link ID is only a default. The link ID is checked again against the network in
    // processCreateRequest, because it may be taken or edited by then.
    idTextField = new JTextField(String.valueOf(network.getMaxLinkID()+1));
    idTextField.setEditable(true);
    add(idTextField);
    idTextField.setBounds(textFieldX, insets.top + row * textFieldHeight +
                          row * rowGap, textFieldWidth, textFieldHeight);

    row++;
    nameLabel = new JLabel("Link name:");
    nameLabel.setForeground(rootFrame.oracleBlue);
    add(nameLabel);
    nameLabel.setBounds(labelX, insets.top + row * rowHeight + row * rowGap,
                        labelWidth, rowHeight);
    nameTextField = new JTextField();
    nameTextField.setEditable(true);
    add(nameTextField);
    nameTextField.setBounds(textFieldX, insets.top + row * textFieldHeight +
                            row * rowGap, textFieldWidth, textFieldHeight);

    row++;
    typeLabel = new JLabel("Link type:");
    typeLabel.setForeground(rootFrame.oracleBlue);
    add(typeLabel);
    typeLabel.setBounds(labelX, insets.top + row * rowHeight + row * rowGap,
                        labelWidth, rowHeight);
    typeTextField = new JTextField();
    typeTextField.setEditable(true);
    add(typeTextField);
    typeTextField.setBounds(textFieldX, insets.top + row * textFieldHeight +
                            row * rowGap, textFieldWidth, textFieldHeight);

    row++;
    costLabel = new JLabel("Link cost:");
    costLabel.setForeground(rootFrame.oracleBlue);
    add(costLabel);
    costLabel.setBounds(labelX, insets.top + row * rowHeight + row * rowGap,
                        labelWidth, rowHeight);
    costTextField = new JTextField();
    costTextField.setEditable(true);
    costTextField.setText("1.0");
    add(costTextField);
    costTextField.setBounds(textFieldX, insets.top + row * textFieldHeight +
                            row * rowGap, textFieldWidth, textFieldHeight);

    row++;
    activeLabel = new JLabel("Link active?");
    activeLabel.setForeground(rootFrame.oracleBlue);
    add(activeLabel);
    activeLabel.setBounds(labelX, insets.top + row * rowHeight + row * rowGap,
                        labelWidth, rowHeight);
    activeCheckBox = new JCheckBox();
    activeCheckBox.setBackground(getBackground()); // match parent color
    activeCheckBox.setForeground(getForeground()); // match parent color
    activeCheckBox.setSelected(true); // active links are the default
    add(activeCheckBox);
    activeCheckBox.setBounds(textFieldX, insets.top + row * textFieldHeight +
                            row * rowGap, 20, 20);

    row++;
    startNodeIDLabel = new JLabel("Start node id: ");
    startNodeIDLabel.setForeground(rootFrame.oracleBlue);
    add(startNodeIDLabel);
    startNodeIDLabel.setBounds(labelX, insets.top + row * rowHeight + row * rowGap,
                               labelWidth, rowHeight);
    startNodeIDTextField = new JTextField();
    startNodeIDTextField.setEditable(true);
    add(startNodeIDTextField);
    // On focus loss the typed start node ID is resolved and highlighted on the canvas, so the user
    // sees which node the number names before pressing Create.
    startNodeIDTextField.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent evt)
      {
        processStartNodeIDTextFieldLostFocus();
      }
    });
    startNodeIDTextField.setBounds(textFieldX, insets.top + row * textFieldHeight +
                row * rowGap, textFieldWidth, textFieldHeight);

    row++;
    endNodeIDLabel = new JLabel("End node id: ");
    endNodeIDLabel.setForeground(rootFrame.oracleBlue);
    add(endNodeIDLabel);
    endNodeIDLabel.setBounds(labelX, insets.top + row * rowHeight + row * rowGap,
                               labelWidth, rowHeight);
    endNodeIDTextField = new JTextField();
    endNodeIDTextField.setEditable(true);
    add(endNodeIDTextField);
    endNodeIDTextField.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent evt)
      {
        processEndNodeIDTextFieldLostFocus();
      }
    });
    endNodeIDTextField.setBounds(textFieldX, insets.top + row * textFieldHeight +
                row * rowGap, textFieldWidth, textFieldHeight);

    row++;
    shapePointXLabel = new JLabel("Enter Shape Point X:");
    shapePointXLabel.setForeground(rootFrame.oracleBlue);
    add(shapePointXLabel);
    shapePointXLabel.setBounds(labelX, insets.top + row * rowHeight + row * rowGap,
                               labelWidth, rowHeight);
    shapePointXTextField = new JTextField();
    shapePointXTextField.setEditable(true);
    add(shapePointXTextField);
    shapePointXTextField.setBounds(textFieldX, insets.top + row * textFieldHeight +
                row * rowGap, textFieldWidth, textFieldHeight);

    row++;
    shapePointYLabel = new JLabel("Enter Shape Point Y:");
    shapePointYLabel.setForeground(rootFrame.oracleBlue);
    add(shapePointYLabel);
    shapePointYLabel.setBounds(labelX, insets.top + row * rowHeight + row * rowGap,
                               labelWidth, rowHeight);
    shapePointYTextField = new JTextField();
    shapePointYTextField.setEditable(true);
    add(shapePointYTextField);
    shapePointYTextField.setBounds(textFieldX, insets.top + row * textFieldHeight +
                row * rowGap, textFieldWidth, textFieldHeight);
 
    row++;
    addButton = new JButton("Add Shape Point");
    addButton.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent evt)
        {
          processAddShapePointButtonClick();
        }
    });
    add(addButton);
    addButton.setBounds(textFieldX, insets.top + row * textFieldHeight
                + row * rowGap, textFieldWidth, textFieldHeight);

    row++;
    shapePointsLabel = new JLabel("Shape Points:");
    shapePointsLabel.setForeground(rootFrame.oracleBlue);
    add(shapePointsLabel);
    shapePointsLabel.setBounds(labelX, insets.top + row * rowHeight + row * rowGap,
                               labelWidth, rowHeight);
    shapePointsDisplayList = new MutableList();
    shapePointsDisplayList.setSelectionForeground(rootFrame.oracleCream);
    shapePointsDisplayList.setSelectionBackground(rootFrame.oracleBlue);
    shapePointsScrollPane =
      new JScrollPane(shapePointsDisplayList);
    add(shapePointsScrollPane);
    // The list is three rows tall (60 pixels). At row 10 it spans insets.top + 300 to insets.top +
    // 360.
    shapePointsScrollPane.setBounds(textFieldX, insets.top +
                          row * textFieldHeight + row * rowGap,
                          textFieldWidth, 3 * textFieldHeight);

    // Skip two rows (2 * 30 = 60 pixels) so the next button begins exactly at the bottom of the
    // three-row list: row 12 is at insets.top + 360.
    row += 2;
    removeSelectedButton = new JButton("Remove Selected");
    removeSelectedButton.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent evt)
        {
          processRemoveSelectedButtonClick();
        }
    });
    add(removeSelectedButton);
    removeSelectedButton.setBounds(textFieldX, insets.top + row * textFieldHeight
                + row * rowGap, textFieldWidth, textFieldHeight);

    row++;
    clearAllButton = new JButton("Clear All");
    clearAllButton.addActionListener(new ActionListener()
    {
        public void actionPerformed(ActionEvent evt)
        {
          processClearAllButtonClick();
        }
    });
    add(clearAllButton);
    clearAllButton.setBounds(textFieldX, insets.top + row * textFieldHeight
                             + row * rowGap, textFieldWidth, textFieldHeight);

    row++;
    int createButtonWidth = 90;
    int createButtonHeight = 25;
    int cancelButtonWidth = createButtonWidth;
    int cancelButtonHeight = createButtonHeight;
    createButton = new JButton("Create");
    createButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        processCreateRequest();
      }
    });
    add(createButton);
    // Create and Cancel sit side by side. They start 40 pixels left of the field column with a 10
    // pixel gap between them, so the 190 pixel pair roughly centres under the 150 pixel fields.
    createButton.setBounds((textFieldX - 40), insets.top + row * textFieldHeight
                + row * rowGap, createButtonWidth, createButtonHeight);

    cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        processCancelRequest();
      }
    });
    add(cancelButton);
    cancelButton.setBounds((textFieldX - 40) + createButtonWidth + 10,
                insets.top + row * textFieldHeight
                + row * rowGap, cancelButtonWidth, cancelButtonHeight);
  }

  /**
   * Both coordinates are parsed before anything is added. An invalid y therefore leaves neither
   * list changed, and the two lists stay the same length.
   */
  private void processAddShapePointButtonClick()
  {
    double x, y;
    String s;
    String xStr = shapePointXTextField.getText().trim();
    String yStr = shapePointYTextField.getText().trim();
    try
    {
      x = Double.parseDouble(xStr);
    }
    catch (NumberFormatException nfe)
    {
      JOptionPane.showMessageDialog(rootFrame,
                                    "Shape point x value must be numeric!",
                                    "Invalid format for shape point x coordinate",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }
    try
    {
      y = Double.parseDouble(yStr);
    }
    catch (NumberFormatException nfe)
    {
      JOptionPane.showMessageDialog(rootFrame,
                                    "Shape point y value must be numeric!",
                                    "Invalid format for shape point y coordinate",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }
    // The list shows the trimmed text as typed, such as "1e3, 2", not the parsed double value.
    s = new StringBuffer().append(xStr).append(", ").append(yStr).toString();
    shapePointsDisplayList.getContents().addElement(s);
    rootFrame.canvasPanel.shapePoints.add(new Point2D.Double(x, y));
    rootFrame.canvasPanel.repaint();
  }

  private void processRemoveSelectedButtonClick()
  {
    // getSelectedIndices returns indices in ascending order. Each removal shifts every later
    // element down by one, so the index is reduced by the number already removed. For selection
    // {1, 3, 4} this removes index 1, then 2, then 2.
    int[] selectedIndexes = shapePointsDisplayList.getSelectedIndices();
    int removeCount = 0;
    for (int i = 0; i < selectedIndexes.length; i++)
    {
      // The same adjusted index is removed from both lists, which keeps display entry i paired
      // with shape point i.
      shapePointsDisplayList.getContents().remove(
                        selectedIndexes[i] - removeCount);
      rootFrame.canvasPanel.shapePoints.remove(selectedIndexes [i] - removeCount);
      removeCount++;
    }
    rootFrame.canvasPanel.repaint();
  }

  private void processClearAllButtonClick()
  {
    // Both lists are emptied together to keep their indices paired.
    shapePointsDisplayList.getContents().removeAllElements();
    rootFrame.canvasPanel.shapePoints.clear();
    rootFrame.canvasPanel.repaint();
  }

  public void processCancelRequest()
  {
    rootFrame.clearEditingPanel();
    rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
    rootFrame.displayNonImmediateStatusMessage(
        "Add new link operation cancelled.");
  }

  /**
   * Method constructGeometryFromNodesAndShapePoints
   *
   * Given the start and end nodes and the shape points, return a JGeometry
   * object that represents a line. Return null, if any illegal parameter
   * prevents doing this. For example, if either of the nodes are not
   * displayable (have undisplayable coordinates) then return null. Shape
   * point objects are of type java.awt.geom.Point2D.Double.
   *
   * null will also be returned if the list of shape points is empty.
   *
   * @param startNode the start node.
   * @param endNode the end node.
   * @param shapePoints a list of shape points.
   * @return JGeometry an element of type JGeometry that represents a
   * line.
   */
  private JGeometry constructGeometryFromNodesAndShapePoints(Node startNode,
                                                             Node endNode,
                                                             List shapePoints)
  {
    // if there ARE no shape points (i.e. none entered by the user), return null
    if ( (shapePoints == null) || shapePoints.isEmpty())
    {
      return null;
    }
    if (!NodeUtilities.nodeIsDisplayable(startNode))
    {
      return null;
    }
    if (!NodeUtilities.nodeIsDisplayable(endNode))
    {
      return null;
    }
    // The ordinates run start node, then the shape points in list order, then the end node, as x,y
    // pairs. Only ordinates 0 and 1 of each node's MDPoint are read, so the line is
    // two-dimensional. With 2 shape points, numPoints is 4 and the array has 8 entries: start at
    // [0..1], shape points at [2..5], end at [6..7].
    int numPoints = shapePoints.size() + 2;
    double[] ordinates = new double[numPoints*2];
    int[] elemInfo = new int[3];
    // Construct an oracle.spatial.geometry.JGeometry object
    //first element of ordinate array must be start node location
    //for a valid JGeometry Line string
    double x1 = startNode.getMDPoint().getOrd(0);
    double y1 = startNode.getMDPoint().getOrd(1);
    double x2 = endNode.getMDPoint().getOrd(0);
    double y2 = endNode.getMDPoint().getOrd(1);
    ordinates[0] = x1;
    ordinates[1] = y1;
    //last element of array must be end node location
    ordinates[ordinates.length-2] = x2;
    ordinates[ordinates.length-1] = y2;
    int numShapePoints = numPoints - 2;
    Iterator iter = shapePoints.iterator();
    Point2D.Double nextPoint;
    // Point i (1-based) fills ordinates 2i and 2i+1. Each element must be a Point2D.Double; any
    // other type throws ClassCastException here.
    for(int i=1;i<=numShapePoints;i++)
    {
      nextPoint = (Point2D.Double)iter.next();
      ordinates[2*i] = nextPoint.getX();
      ordinates[2*i+1] = nextPoint.getY();
    }
    // A single element starting at ordinate 1, with element type 2 (line string) and
    // interpretation 1 (straight-line segments between the points).
    elemInfo[0] = 1;
    elemInfo[1] = 2;
    elemInfo[2] = 1;
    // geometry type 2: line string
    return new JGeometry(2, 0, elemInfo, ordinates);
  }

  /**
   * Fields are read and checked in form order. Each bad entry shows a dialog and returns with the
   * panel still open and nothing changed. The link ID's uniqueness is checked last, so the user is
   * asked for a new ID only when every other field is valid. If no shape points were entered, the
   * geometry passed to createSDOLink is null.
   */
  public void processCreateRequest()
  {
    try
    {
      // Declare the local variables (they are set within this process).
      String name = null;
      String type = null;
      Node startNode = null;
      Node endNode = null;
      double cost;
      boolean linkState = true;
      int linkIDFromUser;

      // get network for convenience
      Network network = rootFrame.canvasPanel.getNetwork();

      // get a link ID
      try
      {
        linkIDFromUser = Integer.parseInt(idTextField.getText().trim());
      }
      catch (NumberFormatException nfe)
      {
        JOptionPane.showMessageDialog(rootFrame,
                                      "Link ID must be an integer!",
                                      "Invalid format for Link ID",
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }

      // get a link name
      name = nameTextField.getText().trim();

      // get a type
      type = typeTextField.getText().trim();

      // get a link cost
      String linkCostStr = costTextField.getText().trim();
      try
      {
        cost = Double.parseDouble(linkCostStr);
      }
      catch (NumberFormatException nfe)
      {
        JOptionPane.showMessageDialog(rootFrame,
                                      "Link cost must be numeric!",
                                      "Invalid format for Link cost",
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }

      // get a link state
      linkState = activeCheckBox.isSelected();

      // get a start node id from the user and convert it to a node
      int startNodeIDFromUser;
      String startNodeIDStr = startNodeIDTextField.getText().trim();
      try
      {
        startNodeIDFromUser = Integer.parseInt(startNodeIDStr);
      }
      catch (NumberFormatException nfe)
      {
        JOptionPane.showMessageDialog(rootFrame,
                "Start node ID must be an integer!",
                "Invalid format for start node ID",
                JOptionPane.ERROR_MESSAGE);
        return;
      }
      // A well-formed ID is still refused if no node with that ID exists in the network.
      startNode = network.getNode(startNodeIDFromUser);
      if (startNode == null)
      {
        JOptionPane.showMessageDialog(rootFrame,
                "Start node ID not found in network!",
                "Unknown start node ID",
                JOptionPane.ERROR_MESSAGE);
        return;
      }
      int endNodeIDFromUser;
      String endNodeIDStr = endNodeIDTextField.getText().trim();
      try
      {
        endNodeIDFromUser = Integer.parseInt(endNodeIDStr);
      }
      catch (NumberFormatException nfe)
      {
        JOptionPane.showMessageDialog(rootFrame,
                "End node ID must be an integer!",
                "Invalid format for end node ID",
                JOptionPane.ERROR_MESSAGE);
        return;
      }
      endNode = network.getNode(endNodeIDFromUser);
      if (endNode == null)
      {
        JOptionPane.showMessageDialog(rootFrame,
                "End node ID not found in network!",
                "Unknown end node ID",
                JOptionPane.ERROR_MESSAGE);
        return;
      }

      // Check for uniqueness of linkID
      Integer linkID = getUniqueLinkIDFromUser(linkIDFromUser, network);

      // If the user cancelled out in selecting a unique id, abort
      if (linkID == null)
      {
        return;
      }

      // At this point everything for the line-string-based information
      // is included.
      Link sdoLink = NetworkFactory.createSDOLink(linkID, name, startNode,
                                                  endNode, cost,
                 constructGeometryFromNodesAndShapePoints(startNode, endNode,
                                 rootFrame.canvasPanel.shapePoints));
      sdoLink.setType(type);
      sdoLink.setState(linkState);
      // The link is added to the network before it is added to the displayable features and shown.
      // If a call throws, the catch below closes the panel.
      network.addLink(sdoLink);
      rootFrame.canvasPanel.displayableFeatures.addLink(sdoLink);
      rootFrame.displayLinkInformation(sdoLink);
      rootFrame.canvasPanel.identifyLink(sdoLink);

      rootFrame.displayNonImmediateStatusMessage("Link added.");
      // Refresh the label that indicates if the network has been modified
      rootFrame.updateModifiedStatusLabel(network.isModified());
      // Any earlier analysis result is dropped once the network has gained a link.
      rootFrame.setMostRecentAnalysisResultPanel(null);
    }
    catch (Throwable t)
    {
      // Any unexpected failure, including a ClassCastException from the shape points, is reported
      // and the panel is closed. Input errors caught earlier only return and keep the panel open.
      JOptionPane.showMessageDialog(rootFrame,
                                    t.toString() + " :\n " + t.getMessage(),
                                    "Create SDO Link failure",
                                    JOptionPane.ERROR_MESSAGE);
      rootFrame.clearEditingPanel();
      rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
      rootFrame.displayNonImmediateStatusMessage("Create SDO Link failed.");
    }
  }

  /**
   * Returns linkIDFromUser if no link uses it. Otherwise it prompts until the user gives an unused
   * ID, suggesting the current maximum link ID plus 1. Returns null only when the user cancels the
   * prompt.
   */
  private Integer getUniqueLinkIDFromUser(int linkIDFromUser, Network network)
  {
    int linkID = linkIDFromUser;
    while (network.getLink(linkID) != null)
    {
      String linkIDStr = (String)JOptionPane.showInputDialog(rootFrame,
                "ID " + linkID +
                " is already taken by another link.\n" +
                "A suggested id is shown below\n" +
                "Please enter the id you want assigned to the link: ",
                "Choose Link's ID",
                JOptionPane.PLAIN_MESSAGE, null, null,
                String.valueOf(network.getMaxLinkID() + 1));
      // A null reply means the dialog was cancelled or closed. The caller then aborts the create.
      if (linkIDStr == null)
      {
        return null;
      }
      try
      {
        linkID = Integer.parseInt(linkIDStr);
      }
      catch (NumberFormatException nfe)
      {
        // A non-integer reply leaves linkID unchanged, so the loop prompts again for the same
        // taken ID.
        JOptionPane.showMessageDialog(rootFrame,
                "Link id must be an integer!",
                "Invalid format for link id!",
                JOptionPane.ERROR_MESSAGE);
      }
    }
    return new Integer(linkID);
  }

  /**
   * Method inputNode
   *
   * The CreateSDOLinkPanel class extends EditingPanel, and this method
   * overrides the same abstract method defined in EditingPanel.
   *
   * A node stored in the network of the NetworkEditor
   * canvas is 'input' to the CreateSDOLinkPanel object.
   *
   * In this case, the node becomes a suggested value for either the
   * start node text field, or the end node text field.
   *
   * The node is either converted to a suggested start node or suggested end
   * node based on which item the user seems to be entering most recently.
   * The conversion is accompanied by a display in the text fields
   * of the network editor canvas.
   *
   * During any of this, the label in the status line of the network
   * editor is not affected.
   *
   * @param inputNode a node entered by the user.
   */
  public void inputNode(Node inputNode)
  {
    String startNodeIDStr, endNodeIDStr;
    startNodeIDStr = startNodeIDTextField.getText();
    endNodeIDStr = endNodeIDTextField.getText();

    // The field that has focus takes priority. Only when neither node field has focus does the
    // empty-field order apply: fill start first, then end.
    if (startNodeIDTextField.hasFocus())
    {
      startNodeIDTextField.setText(String.valueOf(inputNode.getID()));
      rootFrame.canvasPanel.analysisStartNodes.clear();
      rootFrame.canvasPanel.analysisStartNodes.add(inputNode);
    }
    else if (endNodeIDTextField.hasFocus())
    {
      endNodeIDTextField.setText(String.valueOf(inputNode.getID()));
      rootFrame.canvasPanel.analysisEndNodes.clear();
      rootFrame.canvasPanel.analysisEndNodes.add(inputNode);
    }
    // CASE: User hasn't specified any nodes
    else if ((startNodeIDStr == null) || (startNodeIDStr.length() == 0))
    {
      startNodeIDTextField.setText(String.valueOf(inputNode.getID()));
      rootFrame.canvasPanel.analysisStartNodes.clear();
      rootFrame.canvasPanel.analysisStartNodes.add(inputNode);
    }
    // CASE: Start node specified, end node not
    else if ((endNodeIDStr == null) || (endNodeIDStr.length() == 0))
    {
      endNodeIDTextField.setText(String.valueOf(inputNode.getID()));
      rootFrame.canvasPanel.analysisEndNodes.clear();
      rootFrame.canvasPanel.analysisEndNodes.add(inputNode);
    }
    // CASE Start node and end node specified, overwrite end
    else
    {
      // With both fields filled, a new node replaces the end node and the start node is kept.
      endNodeIDTextField.setText(String.valueOf(inputNode.getID()));
      rootFrame.canvasPanel.analysisEndNodes.clear();
      rootFrame.canvasPanel.analysisEndNodes.add(inputNode);
    }
    // Redraw all network elements, based on new criteria
    rootFrame.canvasPanel.rerender();
  }

  /**
   * Method inputLink
   *
   * No action will be taken (a silent one), as no information
   * contained in a link can be consumed by this class as a parameter
   * for the operations it performs.
   *
   * @param link the link entered by the user
   */
  public void inputLink(Link link)
  {
  }

  /**
   * Method inputWorldXY
   *
   * Adds the given location as a shape point of the link being created.
   *
   * @param worldX x in world coordinates.
   * @param worldY y in world coordinates.
   */
  public void inputWorldXY(double worldX, double worldY)
  {
    String xStr = String.valueOf(worldX);
    String yStr = String.valueOf(worldY);

    // add the shape point to the list of displayed shape points
    shapePointsDisplayList.getContents().addElement(
                        new StringBuffer().append(xStr).
                        append(", ").append(yStr).toString());

    // Update the x and y fields to reflect the location clicked
    shapePointXTextField.setText(xStr);
    shapePointYTextField.setText(yStr);

    // add the shape point to the network editor's variable representing
    // shape points that is used to construct the link geometry.
    rootFrame.canvasPanel.shapePoints.add(
                            new Point2D.Double(worldX, worldY));
    rootFrame.canvasPanel.repaint();
  }

  /**
   * The start highlight is cleared before the field is parsed. An empty, non-numeric or unknown ID
   * therefore leaves no start node highlighted, and the canvas is rerendered on every path.
   */
  final void processStartNodeIDTextFieldLostFocus()
  {
    // get a start node id from the user and convert it to a node
    Network network = rootFrame.canvasPanel.getNetwork();

    // Clear the start nodes from the canvas panel
    rootFrame.canvasPanel.analysisStartNodes.clear();

    // check if the user entered a number in the start node id text field
    int startNodeIDFromUser;
    try
    {
      // get the start node id entered by the user. If the user has not
      // entered a numeric entry in the start node id text field,
      // a NumberFormatException will be thrown.
      startNodeIDFromUser = Integer.parseInt(startNodeIDTextField.getText().trim());
    }
    catch (NumberFormatException nfe)
    {
      // Clear the canvas of any previous circumscriptions
      rootFrame.canvasPanel.rerender();
      return;
    }
    // look up the node in the network
    Node startNode = network.getNode(startNodeIDFromUser);
    if (startNode == null)
    {
      // Clear the canvas of any previous circumscriptions
      rootFrame.canvasPanel.rerender();
      return;
    }
    // Add the node to the list of analysis start nodes on the RootFrame
    // canvas panel
    rootFrame.canvasPanel.analysisStartNodes.add(startNode);
    // Re-render
    rootFrame.canvasPanel.rerender();
  }

  /**
   * Same rule as for the start node: the end highlight is cleared first and redrawn only for an ID
   * found in the network.
   */
  final void processEndNodeIDTextFieldLostFocus()
  {
    // get an end node id from the user and convert it to a node
    Network network = rootFrame.canvasPanel.getNetwork();
    // Clear the existing end node(s).
    rootFrame.canvasPanel.analysisEndNodes.clear();
    // check if the user entered a proper number in the end node id
    // text field
    int endNodeIDFromUser;
    try
    {
      // get the end node id entered by the user. If the user has not
      // entered a numeric entry in the end node id text field,
      // a NumberFormatException will be thrown.
      endNodeIDFromUser = Integer.parseInt(endNodeIDTextField.getText().trim());
    }
    catch (NumberFormatException nfe)
    {
      // Clear the canvas of any previous circumscriptions
      rootFrame.canvasPanel.rerender();
      return;
    }
    // look up the node in the network
    Node endNode = network.getNode(endNodeIDFromUser);
    if (endNode == null)
    {
      // Clear the canvas of any previous circumscriptions
      rootFrame.canvasPanel.rerender();
      return;
    }
    rootFrame.canvasPanel.analysisEndNodes.add(endNode);
    // Re-render
    rootFrame.canvasPanel.rerender();
  }

  /**
   * JList whose model is always a DefaultListModel, so entries can be added and removed through
   * getContents.
   */
  static class MutableList extends JList
  {
    MutableList()
    {
      super(new DefaultListModel());
    }
    DefaultListModel getContents()
    {
      // This cast holds only while the model is the one installed in the constructor. Calling
      // setModel with another model type would make it throw.
      return (DefaultListModel)getModel();
    }
  }
}
