/*
 * Runs network loads on a background thread, one at a time. The static currentThread is set when a
 * load starts, and a request made while it is set is refused. run tells the editor a load is
 * beginning, calls the loading method, then reports either the finished network or a failure. Both
 * outcomes clear currentThread so that another load can start.
 */
package oracle.spatial.network.editor;

import javax.swing.JOptionPane;

import oracle.spatial.network.Network;

public class NetworkLoadingThread extends Thread {
    /**
     * Non-null from the moment a load is created until its run reaches one of its two clearing
     * points; currentlyLoadingANetwork reports exactly this.
     */
    private static NetworkLoadingThread currentThread = null;

    private NetworkEditor rootFrame;
    private NetworkLoadingMethod loadingMethod;

    public static boolean currentlyLoadingANetwork() {
        return (currentThread != null);
    }

    public static void createAndStartNetworkLoadingThread(
        NetworkEditor rootFrame,
        NetworkLoadingMethod method) {
        // Check to see whether a network is currently being loaded
        if (currentThread != null) {
            // A second request while a load is running gets an error dialog, and no thread is
            // created.
            JOptionPane.showMessageDialog(
                rootFrame,
                "Network loading is already in progress!",
                "Cannot load another network",
                JOptionPane.ERROR_MESSAGE);
            return;
        }
        currentThread = new NetworkLoadingThread(rootFrame, method);
        currentThread.start();
    } // createAndStartNetworkLoadingThread

    private NetworkLoadingThread(NetworkEditor rootFrame,
                                 NetworkLoadingMethod method) {
        this.rootFrame      = rootFrame;
        this.loadingMethod = method;
    }

    public void run() {
        try {
            Network network = null;
            
            rootFrame.signalLoadNetworkIsBeginning(
                loadingMethod.getNetworkName());
            network = loadingMethod.loadNetwork();
            rootFrame.signalLoadNetworkIsFinished(network);
            // Cleared only after signalLoadNetworkIsFinished returns. If that call throws, the
            // catch reports a failure and clears it instead.
            currentThread = null;

        } catch (Throwable t) {
            // The dialog shows toString followed by the message, so the message text appears twice
            // for most exceptions.
            JOptionPane.showMessageDialog(
                rootFrame,
                t.toString()+":\n"+t.getMessage(),
                "Error attempting to load network",
                JOptionPane.ERROR_MESSAGE);

            rootFrame.signalLoadNetworkHasFailed(
                loadingMethod.getNetworkName());
            
            currentThread = null;
        }
    } // run
    
} // NetworkLoadingThread
