/*
 * Abstract base for the editor's analysis panels. The constructor applies the editor's colours, an
 * absolute layout and a padded titled border. Subclasses implement inputNode and inputLink to
 * receive a node or a link.
 */
package oracle.spatial.network.editor;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import oracle.spatial.network.Link;
import oracle.spatial.network.Node;

public abstract class AnalysisPanel extends JPanel
{
  protected NetworkEditor rootFrame;
  
  //  The 'title' is shown in the titled border of this panel.
  //
  public AnalysisPanel(String title, NetworkEditor rootFrame)
  {
    this.rootFrame = rootFrame;

    setBackground(this.rootFrame.oracleBeige);
    setForeground(this.rootFrame.oracleBlue);
    // With a null layout, subclasses must set the bounds of every child themselves.
    setLayout(null);
    
    TitledBorder analysisPanelTitledBorder = BorderFactory.createTitledBorder(title);
    analysisPanelTitledBorder.setTitleColor(rootFrame.oracleBlue);
    // Empty space of 6/3/3/3 sits outside the titled border, and 7 pixels of padding at the top
    // sit inside it.
    setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(6, 3, 3, 3),
            analysisPanelTitledBorder),
        BorderFactory.createEmptyBorder(7, 0, 0, 0)));
  }//end constructor
  
  public abstract void inputNode(Node node);
  public abstract void inputLink(Link link);
}//end class AnalysisPanel
