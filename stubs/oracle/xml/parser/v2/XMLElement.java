/*
 * Stand-in for the XML parser library's XMLElement, which this machine cannot have: an element
 * that also selects nodes by an XPath relative to itself.
 */
package oracle.xml.parser.v2;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public interface XMLElement extends Element
{
  NodeList selectNodes(String xpath) throws XSLException;
}
