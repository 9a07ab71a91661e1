/*
 * Forwards each component-resized event from the editor frame to processWindowResizedEvent, which
 * moves and stretches the window's components.
 */
package oracle.spatial.network.editor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter
{
    private final NetworkEditor networkEditor;

    ResizeListener(NetworkEditor networkEditor)
    {
        this.networkEditor = networkEditor;
    }

    public void componentResized(ComponentEvent event)
    {
        this.networkEditor.processWindowResizedEvent(event);
    }
}
