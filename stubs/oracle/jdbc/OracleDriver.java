/*
 * Stand-in for the database vendor's JDBC driver, which this machine cannot have: accepts the
 * jdbc:oracle:thin (or oci) descriptor URL that the connect dialog builds and hands the connection
 * on to PostgreSQL's JDBC driver at jdbc:postgresql://HOST:PORT/SID.
 */
package oracle.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleDriver implements Driver
{
  private static final Pattern URL =
    Pattern.compile("jdbc:oracle:(thin|oci):@.*\\(HOST=([^)]+)\\).*\\(PORT=([^)]+)\\).*\\(SID=([^)]+)\\).*");

  public boolean acceptsURL(String url)
  {
    return url != null && URL.matcher(url).matches();
  }

  public Connection connect(String url, Properties info)
    throws SQLException
  {
    Matcher matcher = URL.matcher(url);
    if (!matcher.matches())
    {
      return null;
    }
    return DriverManager.getConnection("jdbc:postgresql://" + matcher.group(2) + ":"
                                       + matcher.group(3) + "/" + matcher.group(4), info);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    return 1;
  }

  public int getMinorVersion()
  {
    return 0;
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger()
    throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
