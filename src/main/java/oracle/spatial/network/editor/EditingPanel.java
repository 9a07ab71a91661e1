/*
 * Base class for the editor's input panels: it sets up the frame's colours and a titled, padded
 * border, and requires subclasses to accept a picked node, a picked link or a world coordinate.
 */
package oracle.spatial.network.editor;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import oracle.spatial.network.Link;
import oracle.spatial.network.Node;

public abstract class EditingPanel extends JPanel
{
  protected NetworkEditor rootFrame;

  public EditingPanel(String title, NetworkEditor rootFrame)
  {
    super();

    this.rootFrame = rootFrame;
    this.setBackground(rootFrame.oracleBeige);
    this.setForeground(rootFrame.oracleBlue);
    // With no layout manager, subclasses must position each child with explicit bounds.
    this.setLayout(null);

    TitledBorder border = BorderFactory.createTitledBorder(title);
    border.setTitleColor(rootFrame.oracleBlue);
    // Layers, from outside in: 6/3/3/3 empty padding, the titled border, then 7 pixels of top
    // padding so the content clears the title.
    this.setBorder(BorderFactory.createCompoundBorder
		   (BorderFactory.createCompoundBorder
		    (BorderFactory.createEmptyBorder(6, 3, 3, 3), border),
		    BorderFactory.createEmptyBorder(7, 0, 0, 0)));
  }

  public abstract void inputNode(Node n);

  public abstract void inputLink(Link l);

  public abstract void inputWorldXY(double d1, double d2);
}
