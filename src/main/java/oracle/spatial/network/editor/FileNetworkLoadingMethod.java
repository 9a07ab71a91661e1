/*
 * Loads a network from an XML file. The root element named network supplies the name. Each
 * network/node element becomes an SDO node from its id, name, x and y attributes, and each
 * network/link element becomes an SDO link from its id, name, start_node_id, end_node_id and cost
 * attributes. Nodes are added before links because each link looks up its end nodes in the network
 * being built. A link's first LineString child, if present, is converted through GML into the link
 * geometry.
 */
package oracle.spatial.network.editor;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import oracle.spatial.geometry.DataException;
import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkDataException;
import oracle.spatial.network.NetworkFactory;
import oracle.spatial.network.Node;
import oracle.spatial.util.GML;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class FileNetworkLoadingMethod implements NetworkLoadingMethod
{
  File file;

  public FileNetworkLoadingMethod(File file)
  {
    this.file = file;
  }

  public Network loadNetwork() throws Exception
  {
    return readNetworkFromFile(file);
  }

  /**
   * Returns no name; the name is read from the file itself inside readNetworkFromFile.
   */
  public String getNetworkName()
  {
    return null;
  }

  private static Network readNetworkFromFile(File file) throws IOException, XSLException, SAXException, NetworkDataException, DataException
  {
    DOMParser parser = new DOMParser();

    // try-with-resources closes the reader even when parsing throws; the parsed document stays in
    // the parser.
    try (FileReader reader = new FileReader(file))
    {
      parser.parse(reader);
    }
    XMLDocument doc = parser.getDocument();

    // The document root must be an element named network, since its name attribute is read at
    // once.
    XMLElement networkElement = (XMLElement) doc.selectSingleNode("/network");
    Network network = NetworkFactory.createSDONetwork
      (networkElement.getAttribute("name").trim(), 1,
       true, 0, 2);
    NodeList nodeList = doc.selectNodes("/network/node");
    int count = nodeList.getLength();
    XMLElement element;
    Node nodeAdd;

    // Every attribute value is trimmed before parsing, so " 12 " is read as 12. A missing
    // attribute yields an empty string, and Integer.parseInt or Double.parseDouble then throws
    // NumberFormatException.
    for(int i=0;i<count;i++)
    {
      element = (XMLElement) nodeList.item(i);
      nodeAdd = NetworkFactory.createSDONode
	(Integer.parseInt(element.getAttribute("id").trim()),
	 element.getAttribute("name").trim(), Double.parseDouble
	 (element.getAttribute("x").trim()),
	 Double.parseDouble(element.getAttribute("y").trim()));
      network.addNode(nodeAdd);
    }
    NodeList linkList = doc.selectNodes("/network/link");
    count = linkList.getLength();
    Link linkAdd;
    for(int i=0;i<count;i++)
    {
      element = (XMLElement) linkList.item(i);
      // End nodes are looked up by ID among the nodes already added, which is why the node loop
      // must run first.
      linkAdd = NetworkFactory.createSDOLink
	(Integer.parseInt(element.getAttribute("id").trim()),
	 element.getAttribute("name").trim(),
	 network.getNode(Integer.parseInt(element.getAttribute
					  ("start_node_id").trim())),
	 network.getNode(Integer.parseInt(element.getAttribute
					  ("end_node_id").trim())),
	 Double.parseDouble(element.getAttribute("cost").trim()),
	 null);
      // The path is relative to the link element, so only direct LineString children count, and
      // only the first is converted.
      NodeList geoms = element.selectNodes("LineString");
      if(geoms!=null && geoms.getLength()>0)
      {
	linkAdd.setGeometry(GML.fromNodeToGeometry(geoms.item(0)));
      }

      network.addLink(linkAdd);
    }

    return network;
  }
}
