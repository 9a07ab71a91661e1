package oracle.spatial.network.editor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseListener extends WindowAdapter
{
    private final NetworkEditor networkEditor;

    ExitOnCloseListener(NetworkEditor networkEditor)
    {
        this.networkEditor = networkEditor;
    }

    /**
     * Closing the window ends the JVM at once with exit status 0, without asking.
     */
    public void windowClosing(WindowEvent event)
    {
        System.exit(0);
    }
}
