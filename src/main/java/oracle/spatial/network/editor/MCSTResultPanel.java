/*
 * Shows the result of a minimum cost spanning tree computation: the elapsed time in milliseconds,
 * the number of links, and a wide combo box of the tree's link IDs. Choosing an ID shows that
 * link's panel in the root frame and highlights it on the canvas. reset returns the combo box to
 * its prompt entry.
 */
package oracle.spatial.network.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.spatial.network.Link;

/**
 * Displays information about the result of an MCST
 * computation.
 */
class MCSTResultPanel extends InformationPanel {

  /**
   * The tree's links, kept so that the combo box listener and getLinkArray use the same array the
   * constructor listed.
   */
  Link[]    linkArray;

  JLabel     computationTimeLabel;
  JTextField computationTimeTextField;
  JLabel     numberOfLinksLabel;
  JTextField numberOfLinksTextField;
  JLabel     mcstLinksLabel;
  JComboBox  mcstLinksComboBox;

  public MCSTResultPanel(final Link[] linkArray,
                          final long computeTime,
                          final NetworkEditor rootFrame) {

    super("MCST Result", rootFrame);

    this.linkArray = linkArray;

    computationTimeLabel = new JLabel("Compute time: ");
    // computeTime is shown as given with " ms" appended; 35 becomes "35 ms".
    computationTimeTextField = new JTextField(String.valueOf(computeTime) + " ms");
    computationTimeTextField.setEditable(false);
    addLabelAndTextField(computationTimeLabel, computationTimeTextField);

    numberOfLinksLabel = new JLabel("# of links: ");
    numberOfLinksTextField = new JTextField(String.valueOf(linkArray.length));
    numberOfLinksTextField.setEditable(false);
    addLabelAndTextField(numberOfLinksLabel, numberOfLinksTextField);

    mcstLinksLabel =
        new JLabel("Minimum Cost Spanning Tree Links: ");

    mcstLinksComboBox = new JComboBox();

    if (linkArray == null) {
      mcstLinksComboBox.addItem("NO LINKS");
      mcstLinksComboBox.setEnabled(false);
    }
    else {
      mcstLinksComboBox.addItem("SELECT LINK ID");
      // Entry 0 is the placeholder, so entry i maps to linkArray[i - 1].
      for (int i=0;i < linkArray.length; i++) {
        mcstLinksComboBox.addItem(String.valueOf(linkArray[i].getID()));
      }
    }

    mcstLinksComboBox.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent actionEvent) {
            if ("comboBoxChanged".equals(actionEvent.getActionCommand())) {
              int index;
              // Index 0 is the prompt, so selecting it, including through reset, shows nothing.
              if ((index = mcstLinksComboBox.getSelectedIndex()) != 0) {
                // Do not display link information if default text is
                // selected.
                Link link = linkArray[index - 1];
                rootFrame.displayLinkInformation(link);
                rootFrame.canvasPanel.identifyLink(link);
              }
            }
          }
        });
    // The long label takes a full row of its own, and the combo box takes the next row, indented
    // 20 pixels and 80 pixels wider than a text field.
    addSingleWideLabel(mcstLinksLabel);
    addSingleWideComboBox(mcstLinksComboBox);

  }

  /**
   * Resets the link selection to the default entry.
   */
  public void reset() {
    // The listener skips index 0, so resetting does not open a link panel.
    mcstLinksComboBox.setSelectedIndex(0);
  }


  /**
   * Returns this panel's array of links.
   *
   * @return this panel's array of links
   */
  public Link[] getLinkArray() {
    return (linkArray);
  }


}
