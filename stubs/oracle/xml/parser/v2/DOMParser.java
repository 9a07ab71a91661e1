/*
 * Stand-in for the XML parser library's DOMParser, which this machine cannot have: parses a
 * document with the JDK's DOM parser.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DOMParser
{
  private XMLDocument document;

  public void parse(Reader reader)
    throws IOException, SAXException
  {
    try
    {
      document = new XMLDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                                   .parse(new InputSource(reader)));
    }
    catch (ParserConfigurationException e)
    {
      throw new SAXException(e);
    }
  }

  public XMLDocument getDocument()
  {
    return document;
  }
}
