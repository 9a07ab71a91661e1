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
     * Closing the window asks the editor for confirmation; only a Yes ends the JVM.
     */
    public void windowClosing(WindowEvent event)
    {
        this.networkEditor.processWindowClosingEvent(event);
    }
}
