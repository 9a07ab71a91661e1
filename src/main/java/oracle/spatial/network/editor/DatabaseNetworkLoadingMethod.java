/*
 * Holds a JDBC connection and a network name; loadNetwork reads that network with
 * NetworkManager.readNetwork and passes any failure on as an Exception.
 */
package oracle.spatial.network.editor;

import java.sql.Connection;

import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkManager;

class DatabaseNetworkLoadingMethod
   implements NetworkLoadingMethod
{
   Connection connection;
   String networkName;

   public DatabaseNetworkLoadingMethod(Connection connection,
                                       String strNetworkName)
   {
      this.connection = connection;
      this.networkName = strNetworkName;
   }

   public Network loadNetwork()
      throws Exception
   {
      return NetworkManager.readNetwork(connection, networkName);
   }

   public String getNetworkName()
   {
      return networkName;
   }
}
