/*
 * Shows the mouse position in two read-only text fields, filled either with map coordinates as
 * doubles or with screen pixel coordinates marked by a "screen:" prefix, depending on which
 * setters the caller uses.
 */
package oracle.spatial.network.editor;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The parent container that holds application mouse
 * information: the x and y coordinates of the mouse.
 */
public class MousePanel
    extends InformationPanel {

  JLabel xLabel = new JLabel("Mouse x: ");
  JTextField xTextField = new JTextField();
  JLabel yLabel;
  JTextField yTextField;

  public MousePanel(final NetworkEditor rootFrame) {
    super("Mouse", rootFrame);

    xTextField.setEditable(false);
    addLabelAndTextField(xLabel, xTextField);
    yLabel     = new JLabel("Mouse y: ");
    yTextField = new JTextField();
    yTextField.setEditable(false);
    addLabelAndTextField(yLabel, yTextField);
  }

  void setMouseX(double x) {
    xTextField.setText(String.valueOf(x));
  }

  void setMouseY(double y) {
    yTextField.setText(String.valueOf(y));
  }

  /**
   * Overwrites whatever setMouseX last wrote; the prefix tells a pixel value apart from a map
   * coordinate.
   */
  void setMouseScreenX(int screenx) {
    xTextField.setText("screen:" + String.valueOf(screenx));
  }

  void setMouseScreenY(int screeny) {
    yTextField.setText("screen:" + String.valueOf(screeny));
  }
}
