/*
 * Builds a read-only summary of a network as label and text-field rows. The rows give the name,
 * category, geometry type and link direction, then the node, link, path, path-link and LRS table
 * names, then the node, link and path counts. The constructor reads each value from the Network
 * once and sets every field non-editable. With a null network it adds no rows, so every label and
 * field member stays null.
 */
package oracle.spatial.network.editor;

import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.spatial.network.Network;

public class NetworkPanel extends InformationPanel {
    JLabel nameLabel;
    JTextField nameTextField;
    
    JLabel categoryLabel;
    JTextField categoryTextField;

    JLabel geometryTypeLabel;
    JTextField geometryTypeTextField;

    JLabel linkTypeLabel;
    JTextField linkTypeTextField;

    JLabel nodeTableLabel;
    JTextField nodeTableTextField;

    JLabel linkTableLabel;
    JTextField linkTableTextField;

    JLabel pathTableLabel;
    JTextField pathTableTextField;

    JLabel pathLinkTableLabel;
    JTextField pathLinkTableTextField;

    JLabel lrsTableLabel;
    JTextField lrsTableTextField;

    JLabel nodeCountLabel;
    JTextField nodeCountTextField;
    
    JLabel linkCountLabel;
    JTextField linkCountTextField;

    JLabel pathCountLabel;
    JTextField pathCountTextField;

    public NetworkPanel(Network network, NetworkEditor rootFrame) {
        super("Network", rootFrame);

        // With no network, the constructor returns before creating any row, leaving all
        // twenty-four label and field members null.
        if (network == null) return;

        // Make name label and text field

        nameLabel = new JLabel("Network name: ");
        // String.valueOf turns a null name into the text "null" instead of passing null to the
        // field.
        nameTextField = new JTextField(String.valueOf(network.getName()));
        nameTextField.setEditable(false);
        addLabelAndTextField(nameLabel, nameTextField);

        // Create fields for network category and geometry type

        String categoryString = null;
        String geometryTypeString = null;

        // Logical is tested first, so a network reporting both logical and spatial shows LOGICAL
        // with geometry N/A. For spatial networks the geometry checks run in the order SDO, LRS,
        // topology, and the first true one wins. A network that is neither logical nor spatial
        // shows UNKNOWN for both.
        if (network.isLogical()) {
            categoryString     = "LOGICAL";
            geometryTypeString = "N/A";
        } else {
            if (network.isSpatial()) {
                categoryString     = "SPATIAL";
                if (network.isSDOGeometry()) {
                    geometryTypeString = "SDO_GEOMETRY";
                } else if (network.isLRSGeometry()) {
                    geometryTypeString = "LRS_GEOMETRY";
                } else if (network.isTopoGeometry()) {
                    geometryTypeString = "TOPO_GEOMETRY";
                } else {
                    geometryTypeString = "UNKNOWN";
                }
            } else {
                categoryString     = "UNKNOWN";
                geometryTypeString = "UNKNOWN";
            }
        }

        categoryLabel = new JLabel("Category: ");
        categoryTextField = new JTextField(categoryString);
        categoryTextField.setEditable(false);
        addLabelAndTextField(
            categoryLabel, categoryTextField);

        geometryTypeLabel = new JLabel("Geometry type: ");
        geometryTypeTextField = new JTextField(geometryTypeString);
        geometryTypeTextField.setEditable(false);
        addLabelAndTextField(
            geometryTypeLabel, geometryTypeTextField);        

        // Create fields for link type

        String linkType = null;

        // Undirected is checked before directed, and a network reporting neither shows UNKNOWN.
        if (network.isUndirected())
            linkType = "UNDIRECTED";
        else if (network.isDirected())
                linkType = "DIRECTED";
            else
                linkType = "UNKNOWN";
        
        linkTypeLabel = new JLabel("Link type: ");
        linkTypeTextField = new JTextField(linkType);
        linkTypeTextField.setEditable(false);
        addLabelAndTextField(
            linkTypeLabel, linkTypeTextField);

        // Node table

        nodeTableLabel = new JLabel("Node table: ");
        // The four table names are passed to the fields as returned, with no conversion.
        nodeTableTextField = new JTextField(network.getNodeTableName());
        nodeTableTextField.setEditable(false);
        addLabelAndTextField(
            nodeTableLabel, nodeTableTextField);

        // Link table

        linkTableLabel = new JLabel("Link table: ");
        linkTableTextField = new JTextField(network.getLinkTableName());
        linkTableTextField.setEditable(false);
        addLabelAndTextField(
            linkTableLabel, linkTableTextField);
        
        // Path table

        pathTableLabel = new JLabel("Path table: ");
        pathTableTextField = new JTextField(network.getPathTableName());
        pathTableTextField.setEditable(false);
        addLabelAndTextField(pathTableLabel, pathTableTextField);

        // Path link table

        pathLinkTableLabel = new JLabel("Path link table: ");
        pathLinkTableTextField = new JTextField(
            network.getPathLinkTableName());
        pathLinkTableTextField.setEditable(false);
        addLabelAndTextField(pathLinkTableLabel, pathLinkTableTextField);        

        // LRS table

        lrsTableLabel = new JLabel("LRS table: ");
        // getLRSTableName is called only for LRS-geometry networks; every other network shows N/A,
        // including spatial SDO or topology ones.
        lrsTableTextField = new JTextField(
            (network.isLRSGeometry())?
            (network.getLRSTableName()):
             "N/A");
        lrsTableTextField.setEditable(false);
        addLabelAndTextField(lrsTableLabel, lrsTableTextField);        
        
        // Create field for node count

        nodeCountLabel = new JLabel("# of nodes: ");
        // Counts are converted with String.valueOf, so a network with 1500 nodes shows "1500".
        nodeCountTextField = new JTextField(
            String.valueOf(network.getNoOfNodes()));
        nodeCountTextField.setEditable(false);
        
        addLabelAndTextField(nodeCountLabel, nodeCountTextField);        

        linkCountLabel = new JLabel("# of links: ");
        linkCountTextField = new JTextField(
            String.valueOf(network.getNoOfLinks()));
        linkCountTextField.setEditable(false);
        
        addLabelAndTextField(linkCountLabel, linkCountTextField);        

        pathCountLabel = new JLabel("# of paths: ");
        pathCountTextField = new JTextField(
            String.valueOf(network.getNoOfPaths()));
        pathCountTextField.setEditable(false);
        
        addLabelAndTextField(pathCountLabel, pathCountTextField);        

        
       
    } // NetworkPanel
} // NetworkPanel
