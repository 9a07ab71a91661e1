/*
 * Stand-in for the XML parser library's XMLDocument, which this machine cannot have: a parsed
 * document whose XPath selections, made with the JDK's XPath, hand back XMLElements.
 */
package oracle.xml.parser.v2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLDocument
{
  private final Document document;

  XMLDocument(Document document)
  {
    this.document = document;
  }

  public Node selectSingleNode(String xpath)
    throws XSLException
  {
    NodeList nodes = selectNodes(document, xpath);
    return nodes.getLength() == 0 ? null : nodes.item(0);
  }

  public NodeList selectNodes(String xpath)
    throws XSLException
  {
    return selectNodes(document, xpath);
  }

  /**
   * The nodes that the expression selects from the context node; elements come as XMLElements.
   */
  static NodeList selectNodes(Node context, String xpath)
    throws XSLException
  {
    final NodeList found;
    try
    {
      found = (NodeList) XPathFactory.newInstance().newXPath()
                .evaluate(xpath, context, XPathConstants.NODESET);
    }
    catch (XPathExpressionException e)
    {
      throw new XSLException(e.getMessage(), e);
    }
    final List<Node> nodes = new ArrayList<Node>();
    for (int i = 0; i < found.getLength(); i++)
    {
      Node node = found.item(i);
      nodes.add(node instanceof Element ? wrap((Element) node) : node);
    }
    return new NodeList()
    {
      public Node item(int index)
      {
        return (index >= 0 && index < nodes.size()) ? nodes.get(index) : null;
      }

      public int getLength()
      {
        return nodes.size();
      }
    };
  }

  /**
   * An XMLElement that answers selectNodes itself and hands every other call to the element.
   */
  private static XMLElement wrap(final Element element)
  {
    return (XMLElement) Proxy.newProxyInstance(
      XMLElement.class.getClassLoader(), new Class<?>[] {XMLElement.class},
      (proxy, method, args) -> {
        if (method.getName().equals("selectNodes"))
        {
          return selectNodes(element, (String) args[0]);
        }
        try
        {
          return method.invoke(element, args);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }
      });
  }
}
