/*
 * Shows a read-only summary of one computed shortest path: compute time, start and end ids,
 * algorithm name and path cost. Its button shows the path's details in the editor and highlights
 * the path on the canvas on each click.
 */
package oracle.spatial.network.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.spatial.network.Path;

class ShortestPathResultPanel extends InformationPanel{

  Path path;

  JLabel computationTimeLabel;
  JTextField computationTimeTextField;
  JLabel startNodeIDLabel;
  JTextField startNodeIDTextField;
  JLabel endNodeIDLabel;
  JTextField endNodeIDTextField;
  JLabel algorithmNameLabel;
  JTextField algorithmNameTextField;
  JLabel costLabel;
  JTextField costTextField;
  JLabel showPathLabel;
  JButton showPathButton;

  /**
   * The path must not be null, because its start and end nodes are read immediately. The analysis
   * panel only builds this panel for a non-null result.
   */
  public ShortestPathResultPanel(Path path,
                          long computationTimeMsec,
                          String algorithmName,
                          NetworkEditor parent){
    super("Shortest Path Result",parent);
    this.path=path;
    int startNodeID=path.getStartNode().getID();
    int endNodeID=path.getEndNode().getID();

    computationTimeLabel=
       new JLabel("Compute time: ");
    computationTimeTextField=
       new JTextField(String.valueOf(computationTimeMsec)+" ms");
    computationTimeTextField.setEditable(false);
    addLabelAndTextField(computationTimeLabel,computationTimeTextField);

    startNodeIDLabel=
       new JLabel("Start Node ID: ");
    startNodeIDTextField=
       new JTextField(String.valueOf(startNodeID));
    startNodeIDTextField.setEditable(false);
    addLabelAndTextField(startNodeIDLabel,startNodeIDTextField);

    endNodeIDLabel=
       new JLabel("End Node ID: ");
    endNodeIDTextField=
       new JTextField(String.valueOf(endNodeID));
    endNodeIDTextField.setEditable(false);
    addLabelAndTextField(endNodeIDLabel,endNodeIDTextField);

    algorithmNameLabel=
       new JLabel("Algorithm name: ");
    algorithmNameTextField=
       new JTextField(algorithmName);
    algorithmNameTextField.setEditable(false);
    addLabelAndTextField(algorithmNameLabel,algorithmNameTextField);

    costLabel=
       new JLabel("Path Cost: ");
    costTextField=
       new JTextField(String.valueOf(path.getCost()));
    costTextField.setEditable(false);
    addLabelAndTextField(costLabel,costTextField);

    // Show path location button
    showPathLabel=new JLabel("Shortest Path: ");
    showPathButton=new JButton("CLICK TO SHOW PATH");
    // The path is copied into a final local so that the anonymous listener can use it. Each click
    // both displays the path information and identifies the path on the canvas, so the highlight
    // can be restored after other edits.
    final Path fp=this.path;
    showPathButton.addActionListener(
      new ActionListener(){
        public void actionPerformed(ActionEvent e){
          parent.displayPathInformation(fp);
          parent.canvasPanel.identifyPath(fp);
        }// end actionPerformed method
      }// end anonymous inner class
    );
    addLabelAndButton(showPathLabel,showPathButton);

  }

  public Path getPath(){return(this.path);}

}
