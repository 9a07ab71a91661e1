/*
 * Supplies a network to load and the name used to report that load.
 */
package oracle.spatial.network.editor;

import oracle.spatial.network.Network;

interface NetworkLoadingMethod {
    Network loadNetwork() throws Exception;
    String getNetworkName();
} // NetworkLoadingMethod
