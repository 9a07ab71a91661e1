/*
 * Builds a read-only information panel for one network node: the constructor fills labelled,
 * non-editable text fields with the node's attributes and adds combo boxes and buttons that jump
 * to related links, paths, the owning network, the parent node and child nodes. Each jump first
 * asks the shared NetworkEditor to show the other object's panel and then asks its canvasPanel to
 * highlight that object. Every combo box uses one layout: a prompt item at index 0 followed by one
 * ID per array element, so a selected index maps back to array slot index minus one. Containing
 * paths are found by scanning the network's path array.
 */
package oracle.spatial.network.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.Node;
import oracle.spatial.network.Path;

public class NodePanel extends InformationPanel
{
  /**
   * The node shown; set once in the constructor and returned by getNode.
   */
  Node node;
  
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
  
  JLabel xLabel;
  JTextField xTextField;
  
  JLabel yLabel;
  JTextField yTextField;
  
  JLabel inLinksLabel;
  JComboBox inLinksComboBox;

  JLabel outLinksLabel;
  JComboBox outLinksComboBox;

  JLabel networkNameLabel;
  JButton showNetworkButton;
  
  JLabel containingPathsLabel;
  JComboBox containingPathsComboBox;
  
  JLabel hierarchyLevelLabel;
  JTextField hierarchyLevelTextField;
  
  JLabel parentNodeIDLabel;
  JButton showParentNodeButton;
  
  JLabel childNodesLabel;
  JComboBox childNodesComboBox;
  
  /**
   * The super call must come first, because the addLabelAndTextField, addLabelAndComboBox and
   * addLabelAndButton helpers used below come from InformationPanel.
   */
  public NodePanel(Node node, NetworkEditor networkEditor)
  {
    super("Node", networkEditor);
    
    this.node = node;
    
    idLabel = new JLabel("Node ID:");
    idTextField = new JTextField(String.valueOf(node.getID()));
    idTextField.setEditable(false);
    addLabelAndTextField(idLabel, idTextField);
    
    nameLabel = new JLabel("Node name:");
    // String.valueOf also turns a null name into the text null rather than failing.
    nameTextField = new JTextField(String.valueOf(node.getName()));
    nameTextField.setEditable(false);
    addLabelAndTextField(nameLabel, nameTextField);
    
    typeLabel = new JLabel("Node type:");
    typeTextField = new JTextField(String.valueOf(node.getType()));
    typeTextField.setEditable(false);
    addLabelAndTextField(typeLabel, typeTextField);
    
    costLabel = new JLabel("Node cost:");
    costTextField = new JTextField(String.valueOf(node.getCost()));
    costTextField.setEditable(false);
    addLabelAndTextField(costLabel, costTextField);
    
    activeLabel = new JLabel("Node active?");
    // getState is rendered as Yes or No.
    activeTextField = new JTextField(node.getState() ? "Yes" : "No");
    activeTextField.setEditable(false);
    addLabelAndTextField(activeLabel, activeTextField);
    
    xLabel = new JLabel("Node x:");
    // Ordinate 0 is shown as x and ordinate 1 as y; a node without an MDPoint shows the text null
    // in both fields.
    xTextField = new JTextField(node.getMDPoint() != null ? String.valueOf(node.getMDPoint().getOrd(0)) : "null");
    xTextField.setEditable(false);
    addLabelAndTextField(xLabel, xTextField);
    
    yLabel = new JLabel("Node y:");
    yTextField = new JTextField(node.getMDPoint() != null ? String.valueOf(node.getMDPoint().getOrd(1)) : "null");
    yTextField.setEditable(false);
    addLabelAndTextField(yLabel, yTextField);
    
    inLinksLabel = new JLabel("In Links:");
    inLinksComboBox = new JComboBox();
    
    // Final so the anonymous listener can index it; the combo items are built once from this array
    // and are not refreshed later.
    final Link[] inLinks = node.getInLinks(); 
	// A null array and an empty array both lead to a single disabled placeholder item, so the user
	// has nothing to pick.
	if(inLinks != null && inLinks.length > 0)
	{
	  // Index 0 holds the prompt, so link i sits at index i+1.
	  inLinksComboBox.addItem("SELECT IN LINK ID");
	  for(int i=0; i<inLinks.length; i++)
		inLinksComboBox.addItem(String.valueOf(inLinks[i].getID()));
	}
	else
	{
	  inLinksComboBox.addItem("NO IN LINKS");
	  inLinksComboBox.setEnabled(false);
	}
    inLinksComboBox.addActionListener(
	  new ActionListener()
	  {
		public void actionPerformed(ActionEvent e)
		{
		  // Only selection changes are handled; other action commands a JComboBox can fire are
		  // ignored.
		  if("comboBoxChanged".equals(e.getActionCommand()))
		  {
			int index = inLinksComboBox.getSelectedIndex();
			// Selecting the prompt does nothing. Example: choosing the third entry gives index 2,
			// which opens inLinks[1].
			if(index != 0)
			{
			  Link link = inLinks[index-1];
			  // The link's panel is shown first and the canvas highlights the link second.
			  networkEditor.displayLinkInformation(link);
			  networkEditor.canvasPanel.identifyLink(link);
			}
		  }
		}
	  }
	);
    addLabelAndComboBox(inLinksLabel, inLinksComboBox);
    
    outLinksLabel = new JLabel("Out Links:");
    outLinksComboBox = new JComboBox();
    
    // Same prompt-plus-IDs layout and index mapping as the in-links box.
    final Link[] outLinks = node.getOutLinks();
	if(outLinks != null && outLinks.length > 0)
	{
	  outLinksComboBox.addItem("SELECT OUT LINK ID");
	  for(int i=0; i<outLinks.length; i++)
		outLinksComboBox.addItem(String.valueOf(outLinks[i].getID()));
	}
	else
	{
	  outLinksComboBox.addItem("NO OUT LINKS");
	  outLinksComboBox.setEnabled(false);
	}
    outLinksComboBox.addActionListener(
	  new ActionListener()
	  {
		public void actionPerformed(ActionEvent e)
		{
		  if("comboBoxChanged".equals(e.getActionCommand()))
		  {
			int index = outLinksComboBox.getSelectedIndex();
			if(index != 0)
			{
			  Link link = outLinks[index-1];
			  networkEditor.displayLinkInformation(link);
			  networkEditor.canvasPanel.identifyLink(link);
			}
		  }
		}
	  }
	);
    addLabelAndComboBox(outLinksLabel, outLinksComboBox);
      
    networkNameLabel = new JLabel("Network Name:");
    final Network network;
    // The network is held in a final local so the listener can pass it on; when it is null the
    // button is disabled, though its listener is still attached.
    if((network = node.getNetwork()) != null)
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
          // identifyNetwork takes no argument, unlike the link, path and node variants.
          networkEditor.canvasPanel.identifyNetwork();
	    }
	  }
	);
    addLabelAndButton(networkNameLabel, showNetworkButton);

    containingPathsLabel = new JLabel("Containing Paths:");
    containingPathsLabel.setToolTipText("Paths in the network that this node is a part of");
    containingPathsComboBox = new JComboBox();
    
    // Null when the node has no network or the network has no path array, empty when no path
    // contains the node; both cases give the disabled placeholder.
    final Path[] containingPaths = getContainingPaths(node);
	if(containingPaths != null && containingPaths.length > 0)
	{
	  containingPathsComboBox.addItem("SELECT PATH ID");
	  for(int i=0; i<containingPaths.length; i++)
		containingPathsComboBox.addItem(String.valueOf(containingPaths[i].getID()));
	}
	else
	{
	  containingPathsComboBox.addItem("NO CONTAINING PATHS");
	  containingPathsComboBox.setEnabled(false);
	}
    containingPathsComboBox.addActionListener(
	  new ActionListener()
	  {
		public void actionPerformed(ActionEvent e)
		{
          if("comboBoxChanged".equals(e.getActionCommand()))
          {
        	int index = containingPathsComboBox.getSelectedIndex();
        	if(index != 0)
        	{
        	  Path containingPath = containingPaths[index - 1];
  			  networkEditor.displayPathInformation(containingPath);
  			  networkEditor.canvasPanel.identifyPath(containingPath);
        	}
		  }
		}
	  }
	);
    addLabelAndComboBox(containingPathsLabel, containingPathsComboBox);    

    hierarchyLevelLabel = new JLabel("Hierarchy Level:");
	hierarchyLevelTextField = new JTextField(String.valueOf(node.getHierarchyLevel()));
	hierarchyLevelTextField.setEditable(false);
	addLabelAndTextField(hierarchyLevelLabel, hierarchyLevelTextField);
	
	// The parent is read once; a listener is attached only when a parent exists, so the
	// placeholder button has no action.
	Node parentNode = node.getParentNode();
    parentNodeIDLabel = new JLabel("Parent Node ID:");
	if(parentNode != null)
	{
      showParentNodeButton = new JButton(String.valueOf(parentNode.getID()));
      showParentNodeButton.addActionListener(
		new ActionListener()
		{
		  public void actionPerformed(ActionEvent e)
		  {
 		    networkEditor.displayNodeInformation(parentNode);
            networkEditor.canvasPanel.identifyNode(parentNode);
		  }
		}
	  );
	}
	else
	{
      showParentNodeButton = new JButton("NO PARENT NODE");
      showParentNodeButton.setEnabled(false);
	}
    addLabelAndButton(parentNodeIDLabel, showParentNodeButton);
  
    childNodesLabel = new JLabel("Child Nodes:");
    childNodesComboBox = new JComboBox();
    
    // Child nodes use the same prompt-at-index-0 layout; choosing one opens that child's own node
    // panel through displayNodeInformation.
    final Node[] childNodes = node.getChildNodeArray();
	if(childNodes != null && childNodes.length > 0)
	{
	  childNodesComboBox.addItem("SELECT CHILD NODE ID");
	  for(int i=0; i<childNodes.length; i++)
		childNodesComboBox.addItem(String.valueOf(childNodes[i].getID()));
	}
	else
	{
	  childNodesComboBox.addItem("NO CHILD NODES");
	  childNodesComboBox.setEnabled(false);
	}
    childNodesComboBox.addActionListener(
	  new ActionListener()
	  {
		public void actionPerformed(ActionEvent e)
		{
          if("comboBoxChanged".equals(e.getActionCommand()))
          {
        	int index = childNodesComboBox.getSelectedIndex();
        	if(index != 0)
        	{
        	  Node childNode = childNodes[index-1];
  			  networkEditor.displayNodeInformation(childNode);
  			  networkEditor.canvasPanel.identifyNode(childNode);
        	}
		  }
		}
	  }
	);
    addLabelAndComboBox(childNodesLabel, childNodesComboBox);
  } 
  
  public Node getNode()
  {
	return node;
  }
  
  /**
   * Collects every path of the node's network whose contains method accepts the node. A HashSet
   * gathers them, so repeated path objects collapse and the result's order follows the set's
   * iteration rather than the network's path array. Returns null when there is no network or path
   * array, otherwise an array that may be empty.
   */
  private static Path[] getContainingPaths(Node node)
  {
	Network network = node.getNetwork();
	if(network == null) return null;
	
    Path[] paths = network.getPathArray();
	if(paths == null) return null;
	   
	Set containingPaths = new HashSet();
	for(int i=0; i<paths.length; i++)
	  if(paths[i].contains(node))
		containingPaths.add(paths[i]);
	  
	// The raw Set's toArray returns Object[], so the cast is needed; passing a zero-length Path
	// array yields a new Path[] sized to the set.
	return(Path[])containingPaths.toArray(new Path[0]);
  }
  
}
