package oracle.spatial.network.editor;

import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The Metal theme that main installs before the window is built; it keeps Metal's default colours
 * and fonts.
 */
class VishalRaoMetalTheme extends DefaultMetalTheme
{
}
