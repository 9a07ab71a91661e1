/*
 * Lets the user edit how a network is drawn: colours, shapes, radii, line widths, arrowheads and
 * labels for ordinary, selected and path nodes and links, plus the background colour. The
 * constructor reads each starting value from a Symbology and hands it to a small reusable
 * sub-panel nested below. It places those panels by absolute coordinates on seven tabs. Nothing is
 * written back while the dialog is open. Only the OK button calls updateSymbology, which builds a
 * new Symbology from the sub-panels' current values and passes it to the editor's canvas, while
 * Cancel drops every edit.
 */
package oracle.spatial.network.editor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

/**
 * Modal because the constructor passes true to JDialog, so while it is visible it blocks input to
 * the editor frame that owns it until OK or Cancel disposes it.
 */
class SymbologyDialog extends JDialog
{
  /**
   * Kept only so updateSymbology can reach the canvas that receives the new symbology.
   */
  NetworkEditor rootFrame;
  JTabbedPane tabbedPane;
  /**
   * Each sub-panel field is assigned once in its setup method and read back in updateSymbology.
   * The two lists must stay in step: a panel that is created but never read has no effect, and one
   * that is read but never created gives a NullPointerException.
   */
  JPanel nodePanel;
  ColorPanel nodeColorPanel;
  LabelPanel nodeLabelPanel;
  ShapePanel nodeShapePanel;
  RadiusPanel nodeRadiusPanel;
  JPanel selectedNodePanel;
  ColorPanel selectedNodeColorPanel;
  LabelPanel selectedNodeLabelPanel;
  ShapePanel selectedNodeShapePanel;
  RadiusPanel selectedNodeRadiusPanel;
  JPanel linkPanel;
  ColorPanel linkColorPanel;
  ColorPanel linkArrowheadColorPanel;
  StrokePanel linkStrokePanel;
  CheckBoxPanel linkShowArrowheadPanel;
  LabelPanel linkLabelPanel;
  JPanel selectedLinkPanel;
  ColorPanel selectedLinkColorPanel;
  ColorPanel selectedLinkArrowheadColorPanel;
  StrokePanel selectedLinkStrokePanel;
  CheckBoxPanel selectedLinkShowArrowheadPanel;
  LabelPanel selectedLinkLabelPanel;
  JPanel pathNodePanel;
  ColorPanel pathStartNodeColorPanel;
  ColorPanel pathIntermediateNodeColorPanel;
  ColorPanel pathEndNodeColorPanel;
  RadiusPanel pathNodeRadiusPanel;
  JPanel pathLinkPanel;
  CheckBoxPanel pathLinkShowArrowheadPanel;
  ColorPanel pathLinkArrowheadColorPanel;
  ColorPanel pathLinkColorPanel;
  StrokePanel pathLinkStrokePanel;
  JPanel backgroundPanel;
  ColorPanel backgroundColorPanel;
  JButton okButton, cancelButton;

  public SymbologyDialog(final NetworkEditor rootFrame, Symbology symbology)
  {
    super(rootFrame, "Symbology", true);
    this.rootFrame = rootFrame;

    Container contentPane = getContentPane();
    // With a null layout every component needs explicit bounds or a location plus a size, and
    // nothing is sized for it; that is why each sub-panel calls setSize in its own constructor.
    contentPane.setLayout(null);

    JTabbedPane tabbedPane = new JTabbedPane();
    contentPane.add(tabbedPane);
    // The tab area is 510 pixels high, leaving room for the buttons at y 520 inside the 530 by 600
    // window set at the end.
    tabbedPane.setBounds(5, 0, 515, 510);

    // Each setup method must run before its addTab, because the setup method is what assigns the
    // panel field; reversing them would pass null to addTab.
    setupNodePanel(symbology);
    tabbedPane.addTab("Node", nodePanel);
    setupSelectedNodePanel(symbology);
    tabbedPane.addTab("Selected Node", selectedNodePanel);

    setupLinkPanel(symbology);
    tabbedPane.addTab("Link", linkPanel);
    setupSelectedLinkPanel(symbology);
    tabbedPane.addTab("Selected Link", selectedLinkPanel);

    setupPathNodePanel(symbology);
    tabbedPane.addTab("Path Node", pathNodePanel);
    setupPathLinkPanel(symbology);
    tabbedPane.addTab("Path Link", pathLinkPanel);

    setupBackgroundPanel(symbology);
    tabbedPane.addTab("Background", backgroundPanel);

    okButton = new JButton("OK");
    okButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          // Copies the sub-panels into a new symbology before the dialog is disposed; Cancel skips
          // this call, so the canvas keeps its old symbology.
          updateSymbology();
          hide();
          dispose();
        }
      });
    contentPane.add(okButton);
    okButton.setBounds(330, 520, 70, 35);

    cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent event) {
          // No call to updateSymbology, so every change made in the tabs is dropped.
          hide();
          dispose();
        }
      });
    contentPane.add(cancelButton);
    cancelButton.setBounds(410, 520, 90, 35);

    setSize(530, 600);
  }

  private void setupNodePanel(Symbology symbology) {
    nodePanel = new JPanel();
    nodePanel.setLayout(null);

    // Created first because the shape and radius positions below are computed from this panel's
    // width and height, which its constructor has already set with setSize.
    nodeColorPanel = new ColorPanel("Color", symbology.nodeColor);
    nodePanel.add(nodeColorPanel);
    nodeColorPanel.setLocation(5, 5);

    nodeLabelPanel = new LabelPanel(symbology.nodeShowLabel, symbology.nodeLabelType);
    nodePanel.add(nodeLabelPanel);
    nodeLabelPanel.setLocation(5, 310);

    nodeShapePanel = new ShapePanel(symbology.nodeShape);
    nodePanel.add(nodeShapePanel);
    // Placed to the right of the colour panel with a 50-pixel gap; for example, with left and
    // right insets of 10 the colour panel is 230 wide, so this panel starts at x = 5 + 230 + 50 =
    // 285.
    nodeShapePanel.setLocation(5 + nodeColorPanel.getWidth() + 50, 5);

    nodeRadiusPanel = new RadiusPanel(symbology.nodeRadius);
    nodePanel.add(nodeRadiusPanel);
    // Placed under the colour panel with the same 50-pixel gap, while the label panel above uses a
    // fixed y of 310 that does not depend on these sizes.
    nodeRadiusPanel.setLocation(5, 5 + nodeColorPanel.getHeight() + 50);
  }

  /**
   * Same layout as the node tab, bound to the selected-node fields of the symbology.
   */
  private void setupSelectedNodePanel(Symbology symbology) {
    selectedNodePanel = new JPanel();
    selectedNodePanel.setLayout(null);

    selectedNodeColorPanel = new ColorPanel("Color", symbology.selectedNodeColor);
    selectedNodePanel.add(selectedNodeColorPanel);
    selectedNodeColorPanel.setLocation(5, 5);

    selectedNodeLabelPanel = new LabelPanel(symbology.selectedNodeShowLabel, symbology.selectedNodeLabelType);
    selectedNodePanel.add(selectedNodeLabelPanel);
    selectedNodeLabelPanel.setLocation(5, 310);

    selectedNodeShapePanel = new ShapePanel(symbology.selectedNodeShape);
    selectedNodePanel.add(selectedNodeShapePanel);
    selectedNodeShapePanel.setLocation(5 + selectedNodeColorPanel.getWidth() + 50, 5);

    selectedNodeRadiusPanel = new RadiusPanel(symbology.selectedNodeRadius);
    selectedNodePanel.add(selectedNodeRadiusPanel);
    selectedNodeRadiusPanel.setLocation(5, 5 + selectedNodeColorPanel.getHeight() + 50);
  }

  private void setupLinkPanel(Symbology symbology) {
    linkPanel = new JPanel();
    linkPanel.setLayout(null);

    linkColorPanel = new ColorPanel("Link Color", symbology.linkColor);
    linkPanel.add(linkColorPanel);
    linkColorPanel.setLocation(5, 5);

    linkArrowheadColorPanel = new ColorPanel("Arrowhead Color", symbology.linkArrowheadColor);
    linkPanel.add(linkArrowheadColorPanel);
    linkArrowheadColorPanel.setLocation(5 + linkColorPanel.getWidth() + 50, 5);

    linkShowArrowheadPanel = new CheckBoxPanel("Show Arrowheads?", symbology.linkShowArrowhead);
    linkPanel.add(linkShowArrowheadPanel);
    // Sits under the arrowhead colour panel, reusing the link colour panel's size for both
    // coordinates since the two colour panels are the same size.
    linkShowArrowheadPanel.setLocation(5 + linkColorPanel.getWidth() + 50, 5 + linkColorPanel.getHeight() + 50);

    // The cast requires linkStroke to be a BasicStroke; any other Stroke throws ClassCastException
    // here. Only the line width is carried over, and updateSymbology later builds a plain
    // BasicStroke from it, so the original cap, join and dash settings are replaced by BasicStroke
    // defaults.
    linkStrokePanel = new StrokePanel("Link Thickness", ((BasicStroke)(symbology.linkStroke)).getLineWidth());
    linkPanel.add(linkStrokePanel);
    linkStrokePanel.setLocation(5, 5 + linkColorPanel.getHeight() + 50);

    linkLabelPanel = new LabelPanel(symbology.linkShowLabel, symbology.linkLabelType);
    linkPanel.add(linkLabelPanel);
    linkLabelPanel.setLocation(5, 310);
  }

  private void setupSelectedLinkPanel(Symbology symbology) {
    selectedLinkPanel = new JPanel();
    selectedLinkPanel.setLayout(null);

    selectedLinkColorPanel = new ColorPanel("Selected Link Color", symbology.selectedLinkColor);
    selectedLinkPanel.add(selectedLinkColorPanel);
    selectedLinkColorPanel.setLocation(5, 5);

    selectedLinkArrowheadColorPanel = new ColorPanel("Arrowhead Color", symbology.selectedLinkArrowheadColor);
    selectedLinkPanel.add(selectedLinkArrowheadColorPanel);
    selectedLinkArrowheadColorPanel.setLocation(5 + selectedLinkColorPanel.getWidth() + 50, 5);

    selectedLinkShowArrowheadPanel = new CheckBoxPanel("Show Arrowheads?", symbology.selectedLinkShowArrowhead);
    selectedLinkPanel.add(selectedLinkShowArrowheadPanel);
    selectedLinkShowArrowheadPanel.setLocation(5 + selectedLinkColorPanel.getWidth() + 50, 5 + selectedLinkColorPanel.getHeight() + 50);

    // Same cast requirement as the link tab: selectedLinkStroke must be a BasicStroke.
    selectedLinkStrokePanel = new StrokePanel("Selected Link Thickness", ((BasicStroke)(symbology.selectedLinkStroke)).getLineWidth());
    selectedLinkPanel.add(selectedLinkStrokePanel);
    selectedLinkStrokePanel.setLocation(5, 5 + selectedLinkColorPanel.getHeight() + 50);

    selectedLinkLabelPanel = new LabelPanel(symbology.selectedLinkShowLabel, symbology.selectedLinkLabelType);
    selectedLinkPanel.add(selectedLinkLabelPanel);
    selectedLinkLabelPanel.setLocation(5, 310);
  }

  private void setupPathNodePanel(Symbology symbology) {
    pathNodePanel = new JPanel();
    pathNodePanel.setLayout(null);

    pathStartNodeColorPanel = new ColorPanel("Start Node Color", symbology.pathStartNodeColor);
    pathNodePanel.add(pathStartNodeColorPanel);
    pathStartNodeColorPanel.setLocation(5, 5);

    pathIntermediateNodeColorPanel = new ColorPanel("Intermediate Node Color", symbology.pathIntermediateNodeColor);
    pathNodePanel.add(pathIntermediateNodeColorPanel);
    // Stacks the colour panels vertically, each 30 pixels below the bottom of the one above,
    // computed from getY and getHeight so the spacing follows whatever size ColorPanel gives
    // itself.
    pathIntermediateNodeColorPanel.setLocation(5, pathStartNodeColorPanel.getY() + pathStartNodeColorPanel.getHeight() + 30);

    pathEndNodeColorPanel = new ColorPanel("End Node Color", symbology.pathEndNodeColor);
    pathNodePanel.add(pathEndNodeColorPanel);
    pathEndNodeColorPanel.setLocation(5, pathIntermediateNodeColorPanel.getY() + pathIntermediateNodeColorPanel.getHeight() + 30);

    pathNodeRadiusPanel = new RadiusPanel(symbology.pathNodeRadius);
    pathNodePanel.add(pathNodeRadiusPanel);
    // The radius panel goes to the right of the stacked colours, level with the first one.
    pathNodeRadiusPanel.setLocation(pathStartNodeColorPanel.getX() + pathStartNodeColorPanel.getWidth() + 50, 5);
  }

  /**
   * Unlike the link tabs, this one has no label panel, and updateSymbology sets no label fields
   * for path links.
   */
  private void setupPathLinkPanel(Symbology symbology) {
    pathLinkPanel = new JPanel();
    pathLinkPanel.setLayout(null);

    pathLinkColorPanel = new ColorPanel("Link Color", symbology.pathLinkColor);
    pathLinkPanel.add(pathLinkColorPanel);
    pathLinkColorPanel.setLocation(5, 5);

    pathLinkArrowheadColorPanel = new ColorPanel("Arrowhead Color", symbology.pathLinkArrowheadColor);
    pathLinkPanel.add(pathLinkArrowheadColorPanel);
    pathLinkArrowheadColorPanel.setLocation(5 + pathLinkColorPanel.getWidth() + 50, 5);

    pathLinkShowArrowheadPanel = new CheckBoxPanel("Show Arrowheads?", symbology.pathLinkShowArrowhead);
    pathLinkPanel.add(pathLinkShowArrowheadPanel);
    pathLinkShowArrowheadPanel.setLocation(5 + pathLinkColorPanel.getWidth() + 50, 5 + pathLinkColorPanel.getHeight() + 50);

    // Same cast requirement as the other link tabs: pathLinkStroke must be a BasicStroke.
    pathLinkStrokePanel = new StrokePanel("Path Link Thickness", ((BasicStroke)(symbology.pathLinkStroke)).getLineWidth());
    pathLinkPanel.add(pathLinkStrokePanel);
    pathLinkStrokePanel.setLocation(5, 5 + pathLinkColorPanel.getHeight() + 50);
  }

  private void setupBackgroundPanel(Symbology symbology) {
    backgroundPanel = new JPanel();
    backgroundPanel.setLayout(null);

    backgroundColorPanel = new ColorPanel("Color", symbology.backgroundColor);
    backgroundPanel.add(backgroundColorPanel);
    backgroundColorPanel.setLocation(5, 5);
  }

  /**
   * Shows a colour swatch and a button that opens a colour chooser. It holds the colour the user
   * picked, starting at the value passed in and changing only when the chooser returns a colour.
   */
  static class ColorPanel extends JPanel
  {
    private Color selectedColor;
    private JPanel previewPanel;
    private JButton chooserButton;

    public ColorPanel(final String title, Color initColor) {
      selectedColor = initColor;
      setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder(title)));
      setLayout(null);
      
      previewPanel = new JPanel();
      previewPanel.setBackground(selectedColor);
      add(previewPanel);
      // Read after setBorder so the insets include both the 3-pixel empty border and the titled
      // border, keeping the children clear of the title.
      Insets insets = getInsets();
      previewPanel.setBounds(insets.left + 60, insets.top, 90, 65);
  
      chooserButton = new JButton("Choose color...");
      chooserButton.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent event) {
            // showDialog returns null when the user cancels the chooser, and then the previous
            // colour is kept; the panel title doubles as the chooser's window title.
            Color newColor = JColorChooser.showDialog(ColorPanel.this, title, selectedColor);
            if (newColor != null) {
              selectedColor = newColor;
              previewPanel.setBackground(selectedColor);
              previewPanel.repaint();
            }
          }
        });
      add(chooserButton);
      chooserButton.setBounds(insets.left + 25, insets.top + 50 + 25, 160, 20);
      // The inner area is 210 by 100, just enough for the 150-pixel-wide swatch and the
      // 185-pixel-wide button below it, plus the border insets on each side.
      setSize(insets.left + 210 + insets.right, insets.top + 100 + insets.bottom);
    }

    Color getSelectedColor() {
      return selectedColor;
    }
  }

  /**
   * Two independent button groups: one picks whether labels are shown, the other picks ID or name.
   * The type buttons are disabled while Don't Show is selected.
   */
  static class LabelPanel extends JPanel
  {
    ButtonGroup labelShownOrNotGroup;
    JRadioButton show, dontShow;
    ButtonGroup labelTypeGroup;
    JRadioButton id, name;

    public LabelPanel(boolean shown, int labelType) {
      setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("Label")));
      setLayout(null);

      Insets insets = getInsets();
      labelShownOrNotGroup = new ButtonGroup();
      show = new JRadioButton("Show");
      show.setSelected(false);
      labelShownOrNotGroup.add(show);
      add(show);
      show.setBounds(insets.left + 5, insets.top, 100, 20);
      dontShow = new JRadioButton("Don't Show");
      dontShow.setSelected(true);
      labelShownOrNotGroup.add(dontShow);
      add(dontShow);
      dontShow.setBounds(insets.left + 5, insets.top + 20 + 5, 100, 20);

      labelTypeGroup = new ButtonGroup();
      id = new JRadioButton("ID");
      id.setSelected(true);
      labelTypeGroup.add(id);
      add(id);
      id.setBounds(insets.left + 100 + 40, insets.top, 80, 20);
      name = new JRadioButton("Name");
      name.setSelected(false);
      labelTypeGroup.add(name);
      add(name);
      name.setBounds(insets.left + 100 + 40, insets.top + 20 + 5, 80, 20);

      // These branches override the defaults set above; within a ButtonGroup, selecting one button
      // deselects the other, so each group ends with one button selected.
      if (shown) {
        show.setSelected(true);
        dontShow.setSelected(false);
        id.setEnabled(true);
        name.setEnabled(true);
      } else {
        show.setSelected(false);
        dontShow.setSelected(true);
        id.setEnabled(false);
        name.setEnabled(false);
      }
      // label type 8 is the name label, anything else the ID label
      if (labelType == 8) {
        id.setSelected(false);
        name.setSelected(true);
      } else {
        // Any code other than 8 lands here, and getLabelType then reports it as 4, so a stored 3,
        // for example, comes back as 4 after OK.
        id.setSelected(true);
        name.setSelected(false);
      }

      // Only the enabled state changes, and the ID or Name choice survives while disabled, so
      // getLabelType still returns it even when labels are hidden.
      show.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e) {
            id.setEnabled(true);
            name.setEnabled(true);
          }
        });
      dontShow.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e) {
            id.setEnabled(false);
            name.setEnabled(false);
          }
        });

      // The height is a fixed 80 rather than derived from the insets as the width is.
      setSize(insets.left + 100 + 40 + 80 + insets.right, 80);
    }

    boolean isLabelShown() {
      return show.isSelected();
    }

    int getLabelType() {
      // Returns 4 for ID and 8 for name, the two codes the constructor understands.
      return (id.isSelected() ? 4 : 8);
    }
  }

  /**
   * Offers a filled circle or a filled square in one button group, so exactly one is selected
   * after the constructor.
   */
  static class ShapePanel extends JPanel
  {
    ButtonGroup shapeGroup;
    JRadioButton filledSquare, filledCircle;

    public ShapePanel(int shape) {
      setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("Shape")));
      setLayout(null);

      Insets insets = getInsets();
      shapeGroup = new ButtonGroup();
      filledCircle = new JRadioButton("Filled Circle");
      shapeGroup.add(filledCircle);
      add(filledCircle);
      filledCircle.setBounds(insets.left + 5, insets.top, 100, 20);
      filledSquare = new JRadioButton("Filled Square");
      shapeGroup.add(filledSquare);
      add(filledSquare);
      filledSquare.setBounds(insets.left + 5, insets.top + 20 + 5, 100, 20);

      // shape 2 is a filled square, anything else a filled circle
      if (shape == 2) {
        filledCircle.setSelected(false);
        filledSquare.setSelected(true);
      } else {
        filledCircle.setSelected(true);
        filledSquare.setSelected(false);
      }

      setSize(insets.left + 100 + 20 + insets.right, 80);
    }

    public int getShapeType() {
       // Returns 2 for the square and 1 for the circle; an incoming code other than 2 is shown as
       // a circle and so comes back as 1.
       return (filledSquare.isSelected() ? 2 : 1);
    }
  }

  /**
   * Offers line widths from a fixed list and reports the chosen one as a float.
   */
  static class StrokePanel extends JPanel
  {
    JComboBox strokeWidthComboBox;

    public StrokePanel(String title, float strokeWidth)
    {
      setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder(title)));
      setLayout(null);

      Insets insets = getInsets();
      strokeWidthComboBox = new JComboBox();
      // Offers 14 widths from 0.5 to 7.0 in steps of 0.5, stored as the strings String.valueOf
      // produces, such as "0.5", "1.0" and "1.5".
      for (float w = 1; w <= 14f; w++)
        strokeWidthComboBox.addItem(String.valueOf(w / 2f));
      add(strokeWidthComboBox);
      strokeWidthComboBox.setBounds(insets.left + 35, insets.top, 50, 20);
      int index = 0;
      // Matching is by exact string, so the incoming width must print the same way: 2.0f gives
      // "2.0", which is item 3. A width not in the list, such as 2.25 or 8, leaves index 0, so the
      // panel shows 0.5 and OK then saves 0.5.
      String stroke = String.valueOf(strokeWidth);
      int size = strokeWidthComboBox.getItemCount();
      for (int i = 0; i < size; i++) {
        if (((String)strokeWidthComboBox.getItemAt(i)).equals(stroke)) {
          index = i;
          break;
        }
      }
      strokeWidthComboBox.setSelectedIndex(index);

      setSize(insets.left + 120 + 20 + insets.right, insets.top + 30 + insets.bottom);
    }

    float getStrokeWidth() {
      // Parses the selected string back to a float; every item is a String built above, so the
      // cast and parse hold as long as the combo box is not made editable.
      return Float.parseFloat((String)strokeWidthComboBox.getSelectedItem());
    }
  }

  /**
   * Offers node radii 1 to 8 and reports the chosen one.
   */
  static class RadiusPanel extends JPanel
  {
    JComboBox radiusComboBox;

    public RadiusPanel(int radius) {
      setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder("Radius")));
      setLayout(null);

      Insets insets = getInsets();
      radiusComboBox = new JComboBox();
      // Items are "1" to "8", so item i holds radius i + 1.
      for (int r = 1; r <= 8; r++)
        radiusComboBox.addItem(String.valueOf(r));
      add(radiusComboBox);
      radiusComboBox.setBounds(insets.left + 5, insets.top, 40, 20);
      // Expects a radius from 1 to 8; a value above 8 or below 0 gives an index that makes
      // setSelectedIndex throw IllegalArgumentException.
      radiusComboBox.setSelectedIndex(radius - 1);

      setSize(insets.left + 40 + 20 + insets.right, insets.top + 30 + insets.bottom);
    }

    int getRadius() {
      // Derives the radius from the position rather than parsing the text, which holds only while
      // the items run in order from 1.
      return radiusComboBox.getSelectedIndex() + 1;
    }
  }

  /**
   * Wraps a single check box under a titled border.
   */
  static class CheckBoxPanel extends JPanel
  {
    JCheckBox checkBox;

    public CheckBoxPanel(String title, boolean selected) {
      setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createTitledBorder(title)));
      setLayout(null);

      Insets insets = getInsets();
      checkBox = new JCheckBox();
      add(checkBox);
      // The check box has no text of its own; the title in the border serves as its label.
      checkBox.setBounds(insets.left + 50, insets.top, 20, 20);
      checkBox.setSelected(selected);

      setSize(insets.left + 100 + 20 + insets.right, insets.top + 30 + insets.bottom);
    }

    /**
     * Reports the inner check box's state, which is what updateSymbology reads for the arrowhead
     * flags.
     */
    boolean isSelected() {
      return checkBox.isSelected();
    }
  }

  /**
   * Builds a fresh Symbology rather than editing the one passed to the constructor, so any field
   * not assigned below keeps whatever the no-argument Symbology constructor sets. The assignments
   * mirror, tab by tab, the fields each setup method read.
   */
  private void updateSymbology() {
    Symbology symbology = new Symbology();
    
    symbology.nodeColor                  = nodeColorPanel.getSelectedColor();
    symbology.nodeShowLabel              = nodeLabelPanel.isLabelShown();
    symbology.nodeLabelType              = nodeLabelPanel.getLabelType();
    symbology.nodeShape                  = nodeShapePanel.getShapeType();
    symbology.nodeRadius                 = nodeRadiusPanel.getRadius();

    symbology.selectedNodeColor          = selectedNodeColorPanel.getSelectedColor();
    symbology.selectedNodeShowLabel      = selectedNodeLabelPanel.isLabelShown();
    symbology.selectedNodeLabelType      = selectedNodeLabelPanel.getLabelType();
    symbology.selectedNodeShape          = selectedNodeShapePanel.getShapeType();
    symbology.selectedNodeRadius         = selectedNodeRadiusPanel.getRadius();

    symbology.linkColor                  = linkColorPanel.getSelectedColor();
    symbology.linkArrowheadColor         = linkArrowheadColorPanel.getSelectedColor();
    // A new BasicStroke built only from the chosen width, with default cap and join and no dash.
    symbology.linkStroke                 = new BasicStroke(linkStrokePanel.getStrokeWidth());
    symbology.linkShowArrowhead          = linkShowArrowheadPanel.isSelected();
    symbology.linkShowLabel              = linkLabelPanel.isLabelShown();
    symbology.linkLabelType              = linkLabelPanel.getLabelType();

    symbology.selectedLinkColor          = selectedLinkColorPanel.getSelectedColor();
    symbology.selectedLinkArrowheadColor = selectedLinkArrowheadColorPanel.getSelectedColor();
    symbology.selectedLinkStroke         = new BasicStroke(selectedLinkStrokePanel.getStrokeWidth());
    symbology.selectedLinkShowArrowhead  = selectedLinkShowArrowheadPanel.isSelected();
    symbology.selectedLinkShowLabel      = selectedLinkLabelPanel.isLabelShown();
    symbology.selectedLinkLabelType      = selectedLinkLabelPanel.getLabelType();

    symbology.pathStartNodeColor         = pathStartNodeColorPanel.getSelectedColor();
    symbology.pathIntermediateNodeColor  = pathIntermediateNodeColorPanel.getSelectedColor();
    symbology.pathEndNodeColor           = pathEndNodeColorPanel.getSelectedColor();
    symbology.pathNodeRadius             = pathNodeRadiusPanel.getRadius();

    symbology.pathLinkShowArrowhead      = pathLinkShowArrowheadPanel.isSelected();
    symbology.pathLinkArrowheadColor     = pathLinkArrowheadColorPanel.getSelectedColor();
    symbology.pathLinkColor              = pathLinkColorPanel.getSelectedColor();
    symbology.pathLinkStroke             = new BasicStroke(pathLinkStrokePanel.getStrokeWidth());

    symbology.backgroundColor            = backgroundColorPanel.getSelectedColor();

    // Hands the whole object to the canvas; this is the only point where the dialog's choices
    // reach the editor.
    rootFrame.canvasPanel.setSymbology(symbology);
  }
}
