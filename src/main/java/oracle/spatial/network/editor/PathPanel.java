/*
 * Builds a read-only information panel for one path: labelled, non-editable text fields show its
 * attributes, two combo boxes list its link and node IDs, and a button names its network. Picking
 * a link or node, or pressing the button, first asks the shared NetworkEditor to display that
 * object's panel and then has its canvasPanel highlight it. Each combo box keeps a prompt at index
 * 0 and one ID per array element after it, so the selected index minus one is the array slot.
 */
package oracle.spatial.network.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

public class PathPanel extends InformationPanel
{
  /**
   * The path shown; set once in the constructor and returned by getPath.
   */
  Path path;
  
  JLabel idLabel;
  JTextField idTextField;

  JLabel nameLabel;
  JTextField nameTextField;
 
  JLabel typeLabel;
  JTextField typeTextField;

  JLabel costLabel;
  JTextField costTextField;
  
  JLabel activeLabel;
  JTextField activeTextField;
  
  JLabel closedLabel;
  JTextField closedTextField;
  
  JLabel simpleLabel;
  JTextField simpleTextField;
  
  JLabel numLinksLabel;
  JTextField numLinksTextField;
  
  JLabel linksLabel;
  JComboBox linksComboBox;
  
  JLabel nodesLabel;
  JComboBox nodesComboBox;
  
  JLabel networkNameLabel;
  JButton showNetworkButton;
  
  public PathPanel(Path path, NetworkEditor networkEditor)
  {
    super("Path", networkEditor);
    
    this.path = path;

    idLabel = new JLabel("Path ID: ");
    idTextField = new JTextField(String.valueOf(path.getID()));
    idTextField.setEditable(false);
    addLabelAndTextField(idLabel, idTextField);
    
    nameLabel = new JLabel("Path name: ");
    nameTextField = new JTextField(String.valueOf(path.getName()));
    nameTextField.setEditable(false);
    addLabelAndTextField(nameLabel, nameTextField);
    
    typeLabel = new JLabel("Path type: ");
    typeTextField = new JTextField(String.valueOf(path.getType()));
    typeTextField.setEditable(false);
    addLabelAndTextField(typeLabel, typeTextField);
    
    costLabel = new JLabel("Path cost: ");
    costTextField = new JTextField(String.valueOf(path.getCost()));
    costTextField.setEditable(false);
    addLabelAndTextField(costLabel, costTextField);
    
    activeLabel = new JLabel("Path active? ");
    // isActive, isClosed and isSimple are each rendered as Yes or No.
    activeTextField = new JTextField(path.isActive() ? "Yes" : "No");
    activeTextField.setEditable(false);
    addLabelAndTextField(activeLabel, activeTextField);
    
    closedLabel = new JLabel("Path closed? ");
    closedTextField = new JTextField(path.isClosed() ? "Yes" : "No");
    closedTextField.setEditable(false);
    addLabelAndTextField(closedLabel, closedTextField);    
    
    simpleLabel = new JLabel("Path simple? ");
    simpleTextField = new JTextField(path.isSimple() ? "Yes" : "No");
    simpleTextField.setEditable(false);
    addLabelAndTextField(simpleLabel, simpleTextField);    
    
    numLinksLabel = new JLabel("# of links: ");
    // getNoOfLinks is shown as reported; it is not counted from the link array listed below.
    numLinksTextField = new JTextField(String.valueOf(path.getNoOfLinks()));
    numLinksTextField.setEditable(false);
    addLabelAndTextField(numLinksLabel, numLinksTextField);

    linksLabel = new JLabel("Links: ");
    linksComboBox = new JComboBox();
    
    // Final so the listener can index it. Only null selects the disabled placeholder; an empty
    // array still gets an enabled box holding just the prompt, and picking it is index 0, which is
    // ignored.
    final Link[] links = path.getLinkArray();
	if(links != null)
	{
	  linksComboBox.addItem("SELECT LINK ID");
	  for(int i=0; i<links.length; i++)
		linksComboBox.addItem(String.valueOf(links[i].getID()));
	}
	else
	{
	  linksComboBox.addItem("NO LINKS");
	  linksComboBox.setEnabled(false);
	}
    linksComboBox.addActionListener(
	  new ActionListener()
	  {
		public void actionPerformed(ActionEvent e)
		{
		  if("comboBoxChanged".equals(e.getActionCommand()))
		  {
			int index = linksComboBox.getSelectedIndex();
			// Index 0 is the prompt. Example: the second entry, index 1, opens links[0].
			if(index != 0)
			{
		      Link link = links[index - 1];
		      networkEditor.displayLinkInformation(link);
		      networkEditor.canvasPanel.identifyLink(link);
			}
		  }
		}
	  }
	);
    addLabelAndComboBox(linksLabel, linksComboBox);
    
    nodesLabel = new JLabel("Nodes: ");
    nodesComboBox = new JComboBox();
    
    // Nodes follow the same layout and index mapping as links.
    final Node[] nodes = path.getNodeArray();
	if(nodes != null)
	{
	  nodesComboBox.addItem("SELECT NODE ID");
	  for(int i=0; i<nodes.length;i++)
		nodesComboBox.addItem(String.valueOf(nodes[i].getID()));
	}
	else
	{
	  nodesComboBox.addItem("NO NODES");
	  nodesComboBox.setEnabled(false);
	}
    nodesComboBox.addActionListener(
	  new ActionListener()
	  {
		public void actionPerformed(ActionEvent e)
		{
		  if("comboBoxChanged".equals(e.getActionCommand()))
		  {
		    int index = nodesComboBox.getSelectedIndex();
		    if(index != 0)
		    {
			  Node node = nodes[index - 1];
		      networkEditor.displayNodeInformation(node);
		      networkEditor.canvasPanel.identifyNode(node);
		    }
		  }
		}
	  }
	);
    addLabelAndComboBox(nodesLabel, nodesComboBox);
    
    networkNameLabel = new JLabel("Network name: ");
    final Network network;
    // this.path is the same object as the parameter; a null network disables the button, though
    // its listener is still attached.
    if((network = this.path.getNetwork()) != null)
      showNetworkButton = new JButton(network.getName());
    else
    {
      showNetworkButton = new JButton("NOT PART OF A NETWORK");
      showNetworkButton.setEnabled(false);
    }
    showNetworkButton.addActionListener(
	  new ActionListener()
	  {
	    public void actionPerformed(ActionEvent e)
	    {
          networkEditor.displayNetworkInformation(network);
		  networkEditor.canvasPanel.identifyNetwork();
	    }
	  }
	);
    addLabelAndButton(networkNameLabel, showNetworkButton);
  }
  
  public Path getPath()
  {
	return path;
  }  
  
}
