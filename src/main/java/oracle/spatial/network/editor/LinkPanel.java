/*
 * Builds a read-only panel for one network link. Its ID, name, type, cost and state appear in text
 * fields, followed by rows of buttons and combo boxes that lead to the link's nodes, related
 * links, containing paths and network. Each row is placed by the InformationPanel helpers, so the
 * order of the add calls in the constructor fixes the top-to-bottom order of the rows. Every
 * button and combo box listener does the same thing: it asks the root frame to show the chosen
 * object's panel, then has the canvas panel highlight that object. The two private helpers compute
 * the lists that the link does not supply itself: multi-links and containing paths.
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

public class LinkPanel extends InformationPanel {

  /**
   * The link being shown; only the constructor assigns it, and getLink returns it.
   */
  Link link;

  JLabel     idLabel;
  JTextField idTextField;
  JLabel     nameLabel;
  JTextField nameTextField;
  JLabel     typeLabel;
  JTextField typeTextField;
  JLabel     costLabel;
  JTextField costTextField;
  JLabel     activeLabel;
  JTextField activeTextField;
  JLabel     startNodeIDLabel;
  JButton    showStartNodeButton;
  JLabel     endNodeIDLabel;
  JButton    showEndNodeButton;
  JLabel     coLinksLabel;
  JComboBox  coLinksComboBox;
  JLabel     multiLinksLabel;
  JComboBox  multiLinksComboBox;
  JLabel     networkNameLabel;
  JButton    showNetworkButton;
  JLabel     containingPathsLabel;
  JComboBox  containingPathsComboBox;
  JLabel     parentLinkIDLabel;
  JButton    showParentLinkButton;
  JLabel     childLinksLabel;
  JComboBox  childLinksComboBox;

  /**
   * Adds thirteen rows in a fixed order, so the last row, child links, sits at row index 12: y =
   * insets_top + 12*20 + 12*10 = insets_top + 360.
   */
  public LinkPanel(final Link link, final NetworkEditor rootFrame) {
    super("Link", rootFrame);

    this.link = link;

    idLabel      = new JLabel("Link ID: ");
    idTextField  = new JTextField(String.valueOf(link.getID()));
    // Every text field in this panel is made non-editable, so the panel only displays values.
    idTextField.setEditable(false);
    addLabelAndTextField(idLabel, idTextField);

    nameLabel     = new JLabel("Link name: ");
    // String.valueOf turns a null name into the text "null" rather than failing.
    nameTextField = new JTextField(String.valueOf(link.getName()));
    nameTextField.setEditable(false);
    addLabelAndTextField(nameLabel, nameTextField);

    typeLabel     = new JLabel("Link type: ");
    typeTextField = new JTextField(String.valueOf(link.getType()));
    typeTextField.setEditable(false);
    addLabelAndTextField(typeLabel, typeTextField);

    costLabel     = new JLabel("Link cost: ");
    costTextField = new JTextField(String.valueOf(link.getCost()));
    costTextField.setEditable(false);
    addLabelAndTextField(costLabel, costTextField);

    activeLabel     = new JLabel("Link active? ");
    // The boolean state is shown as "Yes" when true and "No" when false.
    activeTextField = new JTextField(link.getState() ? "Yes" : "No");
    activeTextField.setEditable(false);
    addLabelAndTextField(activeLabel, activeTextField);

    startNodeIDLabel = new JLabel("Start Node ID: ");
    // The start and end nodes are read here for their IDs, so the link must have both when the
    // panel is built.
    showStartNodeButton =
        new JButton(String.valueOf(link.getStartNode().getID()));
    // The listener fetches the start node from the link again at click time, shows its panel in
    // the root frame, then highlights it on the canvas.
    showStartNodeButton.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                rootFrame.displayNodeInformation(link.
                    getStartNode());
                rootFrame.canvasPanel.identifyNode(
                    link.getStartNode());
              }
            });

    addLabelAndButton(startNodeIDLabel, showStartNodeButton);

    endNodeIDLabel = new JLabel("End Node ID: ");
    showEndNodeButton =
        new JButton(String.valueOf(link.getEndNode().getID()));
    showEndNodeButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            rootFrame.displayNodeInformation(link.getEndNode());
            rootFrame.canvasPanel.identifyNode(link.getEndNode());
          }
        });
    addLabelAndButton(endNodeIDLabel, showEndNodeButton);

    coLinksLabel = new JLabel("Co-Links: ");
    coLinksLabel.setToolTipText(
        "Links in the network whose start node is this link's end node and "
        + "whose end node is this link's start node");
    coLinksComboBox = new JComboBox();

    // Kept final so that the listener maps a combo box index back to an element of this same
    // array.
    final Link[] coLinks = link.getCoLinks();
    // A null or empty array gives a single disabled placeholder entry, so no index other than 0
    // can be selected.
    if (coLinks == null || coLinks.length <= 0) {
      coLinksComboBox.addItem("NO CO-LINKS");
      coLinksComboBox.setEnabled(false);
    }
    else {
      // Entry 0 is the prompt, so entry i stands for coLinks[i - 1]; with co-links 12 and 40,
      // picking entry 2 shows link 40.
      coLinksComboBox.addItem("SELECT CO-LINK ID");
      for (int i=0; i < coLinks.length; i++) {
        coLinksComboBox.addItem(String.valueOf(coLinks[i].getID()));
      }
    }

    coLinksComboBox.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent actionEvent) {
            // JComboBox uses this action command for a selection change; any other command is
            // ignored.
            if ("comboBoxChanged".equals(actionEvent.getActionCommand())) {
              int index;
              // Index 0 is the placeholder, including when addLabelAndComboBox selects it during
              // setup, so nothing is displayed for it.
              if ((index = coLinksComboBox.getSelectedIndex()) != 0) {
                // Do not display link information if default text is
                // selected.
                Link link = coLinks[index - 1];
                rootFrame.displayLinkInformation(link);
                rootFrame.canvasPanel.identifyLink(link);
              }
            }
          }
        });

    addLabelAndComboBox(coLinksLabel, coLinksComboBox);

    multiLinksLabel = new JLabel("Multi-Links: ");
    multiLinksLabel.setToolTipText(
            "Other links in the network that have the same start node and "
            + "end node as this link");
    multiLinksComboBox = new JComboBox();
    // getMultiLinks always returns an array, never null, but the array may be empty.
    Link[] multiLinks = getMultiLinks(link);
    if (multiLinks  == null || multiLinks.length <= 0) {
      multiLinksComboBox.addItem("NO MULTI-LINKS");
      multiLinksComboBox.setEnabled(false);
    }
    else {
      multiLinksComboBox.addItem("SELECT MULTI-LINK ID");
      for (int i=0; i < multiLinks.length; i++) {
        multiLinksComboBox.addItem(String.valueOf(multiLinks[i].getID()));
      }
    }
    multiLinksComboBox.addActionListener(
            new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        if ("comboBoxChanged".equals(actionEvent.getActionCommand())) {
          int index;
          if ((index = multiLinksComboBox.getSelectedIndex()) != 0) {
            // Do not display link information if default text is
            // selected.
            Link link = multiLinks[index - 1];
            rootFrame.displayLinkInformation(link);
            rootFrame.canvasPanel.identifyLink(link);
          }
        }
      }
    });

    addLabelAndComboBox(multiLinksLabel, multiLinksComboBox);

    networkNameLabel = new JLabel("Network name: ");
    final Network network;
    // With no network the button is disabled, so clicks never reach its listener, which passes the
    // captured network to the root frame.
    if ((network = link.getNetwork()) != null) {
      showNetworkButton = new JButton(network.getName());
    }
    else {
      showNetworkButton = new JButton("NOT PART OF A NETWORK");
      showNetworkButton.setEnabled(false);
    }
    showNetworkButton.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                rootFrame.displayNetworkInformation(network);
                rootFrame.canvasPanel.identifyNetwork();
              }
            });

    addLabelAndButton(networkNameLabel, showNetworkButton);

    containingPathsLabel = new JLabel("Containing Paths:");
    containingPathsLabel.setToolTipText(
            "Paths in the network that this link is a part of");

    containingPathsComboBox = new JComboBox();

    // The result is null when the link has no network or the network has no path array, and empty
    // when no path contains the link; both cases show the disabled placeholder.
    Path[] containingPaths = getContainingPaths(link);
    if (containingPaths == null || containingPaths.length <= 0) {
      containingPathsComboBox.addItem("NO CONTAINING PATHS");
      containingPathsComboBox.setEnabled(false);
    }
    else{
      containingPathsComboBox.addItem("SELECT PATH ID");
      for (int i=0;i < containingPaths.length; i++) {
        containingPathsComboBox.addItem(String.valueOf(
          containingPaths[i].getID()));
      }
    }

    containingPathsComboBox.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent actionEvent) {
                if ("comboBoxChanged".equals(actionEvent.getActionCommand())) {
                  int index;
                  if ((index = containingPathsComboBox.getSelectedIndex()) != 0) {
                    // Do not display path information if default text is
                    // selected.
                    Path path = containingPaths[index - 1];
                    rootFrame.displayPathInformation(path);
                    rootFrame.canvasPanel.identifyPath(path);
                  }
                }
              }
            });

    addLabelAndComboBox(containingPathsLabel,containingPathsComboBox);

    // A listener is attached only when a parent exists, so the disabled placeholder button has
    // none.
    final Link parentLink = link.getParentLink();
    parentLinkIDLabel = new JLabel("Parent Link ID:");
    if (parentLink != null) {
      showParentLinkButton =
        new JButton(String.valueOf(parentLink.getID()));
      showParentLinkButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            rootFrame.displayLinkInformation(parentLink);
            rootFrame.canvasPanel.identifyLink(parentLink);
          }
        });
    }
    else {
      showParentLinkButton =
          new JButton("NO PARENT LINK");
      showParentLinkButton.setEnabled(false);
    }

    addLabelAndButton(parentLinkIDLabel, showParentLinkButton);

    childLinksLabel = new JLabel("Child Links:");
    childLinksComboBox = new JComboBox();
    // Child links follow the same placeholder-plus-IDs pattern, with entry i standing for
    // childLinks[i - 1].
    final Link[] childLinks = link.getChildLinkArray();
    if (childLinks == null || childLinks.length <= 0) {
      childLinksComboBox.addItem("NO CHILD LINKS");
      childLinksComboBox.setEnabled(false);
    }
    else {
      childLinksComboBox.addItem("SELECT CHILD LINK ID");
      for (int i=0; i < childLinks.length; i++) {
        childLinksComboBox.addItem(String.valueOf(childLinks[i].getID()));
      }
    }

    childLinksComboBox.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent actionEvent) {
                if ("comboBoxChanged".equals(actionEvent.getActionCommand())) {
                  int index;
                  if ((index = childLinksComboBox.getSelectedIndex()) != 0) {
                    // Do not display link information if default text is
                    // selected.
                    Link link = childLinks[index - 1];
                    rootFrame.displayLinkInformation(link);
                    rootFrame.canvasPanel.identifyLink(link);
                  }
                }
              }
            });

    addLabelAndComboBox(childLinksLabel, childLinksComboBox);
  }

  public Link getLink() {
    return link;
  }

  /**
   * Asks the link's network for all its paths and keeps those that contain this link.
   */
  private static Path[] getContainingPaths(Link link) {
    Network nw = link.getNetwork();
    if (nw == null) {
      return null;
    }
    Path[] paths = nw.getPathArray();
    if (paths == null) {
      return null;
    }
    // The set drops repeated path objects. The resulting order follows hashing, not the network's
    // order, but the combo box and its listener both index this one array, so they stay in step.
    Set set = new HashSet();
    for (int i=0; i < paths.length; i++) {
      if (paths[i].contains(link)) {
        set.add(paths[i]);
      }
    }
    return (Path[]) set.toArray(new Path[0]);
  }

  /**
   * Scans the start node's out-links for other links that end at this link's end node. For
   * example, if link 5 runs A to B and A's out-links are 5 (A to B), 7 (A to B) and 9 (A to C),
   * the result is {7}.
   */
  private static Link[] getMultiLinks(Link link) {
    Node startNode = link.getStartNode();
    Node endNode = link.getEndNode();
    Set set = new HashSet();
    Link[] outLinks= startNode.getOutLinks();
    for (int i=0; i< outLinks.length; i++) {
      // Links and end nodes are compared by ID, so this link is skipped by its own ID, and any
      // link reaching the same end node ID counts.
      if ((outLinks[i].getID() != link.getID())
          && (outLinks[i].getEndNode().getID() == endNode.getID())) {
        set.add(outLinks[i]);
      }
    }
    return (Link[]) set.toArray(new Link[0]);
  }

}
