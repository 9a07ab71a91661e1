/*
 * Stand-in for the XML parser library's XSLException, which this machine cannot have: the checked
 * error of an XPath selection.
 */
package oracle.xml.parser.v2;

public class XSLException extends Exception
{
  public XSLException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
