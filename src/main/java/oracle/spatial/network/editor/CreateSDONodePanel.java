/*
 * Swing form for adding one node to the network shown on the canvas. The constructor lays out
 * seven label/input rows and two buttons at absolute pixel positions. Create runs
 * processCreateRequest, which parses the fields, resolves a free node ID with the user and adds
 * the node both to the network and to the canvas's displayable feature set. Cancel runs
 * processCancelRequest, which leaves the network untouched. inputWorldXY fills the coordinate
 * fields from given world coordinates.
 */
package oracle.spatial.network.editor;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkFactory;
import oracle.spatial.network.Node;

class CreateSDONodePanel
   extends EditingPanel
{

   /**
    * Each label sits left of its input in one row; row k is placed at insets.top + k*(labelHeight
    * + innerPixelGap).
    */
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
   JLabel xLabel;
   JTextField xTextField;
   JLabel yLabel;
   JTextField yTextField;
   JButton createButton;
   JButton cancelButton;

   public CreateSDONodePanel(NetworkEditor parent)
   {
      super("Create SDO Node", parent);

      // Every position below is offset by these insets, so any border set on the panel shifts the
      // whole form inward.
      Insets insets = getInsets();
      int pixelsFromTop = 20;
      int innerPixelGap = 10;
      int labelWidth = 120;
      int textFieldWidth = 150;
      int labelHeight = 20;
      int textFieldHeight = labelHeight;
      // pixelsFromTop also serves as the horizontal margin. With insets.left = 0, labels start at
      // x=20 and inputs at x=20+120+20=160.
      int labelStartX = insets.left + pixelsFromTop;
      int textFieldStartX = labelStartX + labelWidth + pixelsFromTop;

      Network network = parent.canvasPanel.getNetwork();

      idLabel = new JLabel("Node ID:");
      idLabel.setForeground(parent.oracleBlue);
      this.add(idLabel);
      // Row 0 is placed at insets.top; row 3, for example, at insets.top + 3*(20+10) = insets.top
      // + 90.
      idLabel.setBounds(labelStartX,
                        insets.top + 0*labelHeight + 0*innerPixelGap,
                        labelWidth,
                        labelHeight);
      // Suggests one past the highest existing node ID, e.g. "42" when the maximum is 41. It is
      // only a suggestion: uniqueness is checked again when Create is pressed.
      idTextField = new JTextField(String.valueOf(network.getMaxNodeID()+1));
      idTextField.setEditable(true);
      this.add(idTextField);
      idTextField.setBounds(textFieldStartX,
                            insets.top + 0*textFieldHeight + 0*innerPixelGap,
                            textFieldWidth,
                            textFieldHeight);

      nameLabel = new JLabel("Node name:");
      nameLabel.setForeground(parent.oracleBlue);
      this.add(nameLabel);
      nameLabel.setBounds(labelStartX,
                          insets.top + 1*labelHeight + 1*innerPixelGap,
                          labelWidth,
                          labelHeight);
      nameTextField = new JTextField();
      nameTextField.setEditable(true);
      this.add(nameTextField);
      nameTextField.setBounds(textFieldStartX,
                              insets.top + 1*textFieldHeight + 1*innerPixelGap,
                              textFieldWidth,
                              textFieldHeight);

      typeLabel = new JLabel("Node type:");
      typeLabel.setForeground(parent.oracleBlue);
      this.add(typeLabel);
      typeLabel.setBounds(labelStartX,
                          insets.top + 2*labelHeight + 2*innerPixelGap,
                          labelWidth,
                          labelHeight);
      typeTextField = new JTextField();
      typeTextField.setEditable(true);
      this.add(typeTextField);
      typeTextField.setBounds(textFieldStartX,
                              insets.top + 2*textFieldHeight + 2*innerPixelGap,
                              textFieldWidth,
                              textFieldHeight);

      costLabel = new JLabel("Node cost:");
      costLabel.setForeground(parent.oracleBlue);
      this.add(costLabel);
      costLabel.setBounds(labelStartX,
                          insets.top + 3*labelHeight + 3*innerPixelGap,
                          labelWidth,
                          labelHeight);
      costTextField = new JTextField();
      costTextField.setEditable(true);
      // Starts at "0.0" so the cost parses even if the user never edits it.
      costTextField.setText("0.0");
      this.add(costTextField);
      costTextField.setBounds(textFieldStartX,
                              insets.top + 3*textFieldHeight + 3*innerPixelGap,
                              textFieldWidth,
                              textFieldHeight);
		
      activeLabel = new JLabel("Node active?");
      activeLabel.setForeground(parent.oracleBlue);
      this.add(activeLabel);
      activeLabel.setBounds(labelStartX,
                            insets.top + 4*labelHeight +4*innerPixelGap,
                            labelWidth,
                            labelHeight);
      activeCheckBox = new JCheckBox();
      // The checkbox takes the panel's colours so it blends into the form.
      activeCheckBox.setBackground(this.getBackground());
      activeCheckBox.setForeground(this.getForeground());
      // New nodes are active unless the user clears this box.
      activeCheckBox.setSelected(true);
      this.add(activeCheckBox);
      activeCheckBox.setBounds(textFieldStartX,
                               insets.top + 4*textFieldHeight +4*innerPixelGap,
                               20,
                               20);
		
      xLabel = new JLabel("Node x:");
      xLabel.setForeground(parent.oracleBlue);
      this.add(xLabel);
      xLabel.setBounds(labelStartX,
                       insets.top + 5*labelHeight + 5*innerPixelGap,
                       labelWidth,
                       labelHeight);
      // x and y start empty, so Create reports a coordinate format error until both are filled, by
      // typing or through inputWorldXY.
      xTextField = new JTextField();
      xTextField.setEditable(true);
      this.add(xTextField);
      xTextField.setBounds(textFieldStartX,
                           insets.top + 5*textFieldHeight + 5*innerPixelGap,
                           textFieldWidth,
                           textFieldHeight);

      yLabel = new JLabel("Node y:");
      yLabel.setForeground(parent.oracleBlue);
      this.add(yLabel);
      yLabel.setBounds(labelStartX,
                       insets.top + 6*labelHeight + 6*innerPixelGap,
                       labelWidth,
                       labelHeight);
      yTextField = new JTextField();
      yTextField.setEditable(true);
      this.add(yTextField);
      yTextField.setBounds(textFieldStartX,
                           insets.top + 6*textFieldHeight + 6*innerPixelGap,
                           textFieldWidth,
                           textFieldHeight);

      int createButtonWidth = 90;
      int createButtonHeight = 25;
      int cancelButtonWidth = createButtonWidth;
      int cancelButtonHeight = createButtonHeight;

      createButton = new JButton("Create");
      createButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
            processCreateRequest();
         }
      });
      this.add(createButton);
      // Buttons sit on row 10 (insets.top + 300), leaving rows 7 to 9 blank. They start 40 px left
      // of the input column.
      createButton.setBounds(textFieldStartX - 40,
                             insets.top + 10*textFieldHeight + 10*innerPixelGap,
                             createButtonWidth,
                             createButtonHeight);
      cancelButton = new JButton("Cancel");
      cancelButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e)
         {
            processCancelRequest();
         }
      });
      this.add(cancelButton);
      // Cancel is placed 10 px to the right of Create: createButtonWidth (90) plus a 10 px gap,
      // 100 px after Create's x.
      cancelButton.setBounds(textFieldStartX - 40 + createButtonWidth + 10,
                             insets.top + 10*textFieldHeight + 10*innerPixelGap,
                             cancelButtonWidth,
                             cancelButtonHeight);
   }

   /**
    * Closes the form and shows the network summary again without changing the network.
    */
   public void processCancelRequest()
   {
      rootFrame.clearEditingPanel();
      rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
      rootFrame.displayNonImmediateStatusMessage("Add new node operation cancelled.");
   }

   /**
    * Validation runs in a fixed order: ID, cost, coordinates, then ID uniqueness. Each failed
    * check shows a dialog and returns before the network is touched. Any throwable raised later is
    * caught below, and the form is then closed.
    */
   public void processCreateRequest()
   {
      try
      {
         Network network = rootFrame.canvasPanel.getNetwork();
         int idInt;
         try
         {
            // Text is trimmed before parsing, so "42 " is accepted; an empty field fails as a
            // format error.
            idInt = Integer.parseInt(idTextField.getText().trim());
         }
         catch(NumberFormatException e)
         {
            JOptionPane.showMessageDialog(rootFrame,
                                          "Node ID must be an integer!",
                                          "Invalid format for Node ID",
                                          JOptionPane.ERROR_MESSAGE);
            return;
         }
         String name = nameTextField.getText().trim();
         String type = typeTextField.getText().trim();
         double cost;
         try
         {
            cost = Double.parseDouble(costTextField.getText().trim());
         }
         catch(NumberFormatException e)
         {
            JOptionPane.showMessageDialog(rootFrame,
                                          "Node cost must be numeric!",
                                          "Invalid format for Node cost",
                                          JOptionPane.ERROR_MESSAGE);
            return;
         }
         boolean active = activeCheckBox.isSelected();
         double x;
         double y;
         try
         {
            // Both coordinates share one try block, so a bad x or y gives the same message. y is
            // not parsed if x fails.
            x = Double.parseDouble(xTextField.getText().trim());
            y = Double.parseDouble(yTextField.getText().trim());
         }
         catch(NumberFormatException e)
         {
            JOptionPane.showMessageDialog(rootFrame,
                                          "Node coordinates must be numeric!",
                                          "Invalid format for Node coordinates",
                                          JOptionPane.ERROR_MESSAGE);
            return;
         }
         // Done after all format checks, so the user is only asked for a new ID when the other
         // inputs are valid. A null result means the user cancelled that dialog.
         Integer id = getUniqueNodeIDFromUser(idInt, network);
         if(id == null)
            return;
         Node newNode = NetworkFactory.createSDONode(id.intValue(),
                                                     name,
                                                     x,
                                                     y);
         // Name and type are stored as trimmed and may be empty strings.
         newNode.setType(type);
         newNode.setState(active);
         newNode.setCost(cost);
         // The node goes into the network first and then into the canvas feature set. That set
         // ignores nodes it does not consider displayable, so the node can exist in the network
         // without being drawn.
         network.addNode(newNode);
         rootFrame.canvasPanel.displayableFeatures.addNode(newNode);
         rootFrame.displayNodeInformation(newNode);
         rootFrame.canvasPanel.identifyNode(newNode);
         rootFrame.displayNonImmediateStatusMessage("Node added.");
         // Reflects the network's modified flag, which this addition is expected to set.
         rootFrame.updateModifiedStatusLabel(network.isModified());
         // This operation may have invalidated data that was previously
         // used to display an AnalysisResultPanel, so we set most recent
         // analysis result panel to null.
         rootFrame.setMostRecentAnalysisResultPanel(null);
      }
      catch(Throwable t)
      {
         // Shows the throwable's string form and message, then closes the form as a cancel does,
         // but with a failure status message.
         JOptionPane.showMessageDialog(rootFrame,
                                       t.toString() + " :\n " + t.getMessage(),
                                       "Create SDO Node failure",
                                       JOptionPane.ERROR_MESSAGE);
         rootFrame.clearEditingPanel();
         rootFrame.displayNetworkInformation(rootFrame.canvasPanel.getNetwork());
         rootFrame.displayNonImmediateStatusMessage("Create SDO Node failed.");
      }
   }

   /**
    * Loops until the current ID is unused in the network or the user cancels. The starting ID is
    * returned as is when it is already free.
    */
   private Integer getUniqueNodeIDFromUser(int id, Network network)
   {
      Integer currentId = new Integer(id);
      while(true)
      {
         if(network.getNode(currentId.intValue()) == null)
            return currentId;
         // The suggested value is recomputed on each pass as the network's maximum node ID plus
         // one.
         String inputIdStr = (String) JOptionPane.showInputDialog
            (rootFrame,
             "ID " + currentId + " is already taken by another node.\n" +
                "A suggested id is shown below\n" +
                "Please enter the id you want assigned to the node: ",
             "Choose Node's ID",
             JOptionPane.PLAIN_MESSAGE,
             null,
             null,
             String.valueOf(network.getMaxNodeID()+1));
         // Cancelling or closing the dialog yields null, and processCreateRequest then returns
         // without adding a node.
         if(inputIdStr == null)
            return null;
         try
         {
            currentId = Integer.parseInt(inputIdStr);
         }
         catch(NumberFormatException nfe)
         {
            // currentId is left unchanged here, so the next pass finds it still taken and prompts
            // again.
            JOptionPane.showMessageDialog(rootFrame,
                                          "Node id must be an integer!",
                                          "Invalid format for node id!",
                                          JOptionPane.ERROR_MESSAGE);
         }
      }
   }

   public void inputNode(Node inputNode)
   {
      // Do nothing. We are not interested.
   }

   public void inputLink(Link inputLink)
   {
      // Do nothing. We are not interested.
   }

   public void inputWorldXY(double x, double y)
   {
      // Overwrites any typed coordinates. String.valueOf output parses back through
      // Double.parseDouble in processCreateRequest.
      xTextField.setText(String.valueOf(x));
      yTextField.setText(String.valueOf(y));
   }

}
