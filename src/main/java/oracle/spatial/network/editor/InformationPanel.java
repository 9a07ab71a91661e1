package oracle.spatial.network.editor;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * The root of all information panels that display information about
 * a network, path, node, link, etc.
 */
public abstract class InformationPanel extends JPanel {

  /**
   * Reference to the root GUI frame
   */
  protected NetworkEditor rootFrame;

  /**
   * The horizontal and vertical spacing between components
   * within this panel and other GUI features
   */
  protected int          x_spacing, y_spacing;

  /**
   * The width and height used when adding labels and the components
   * placed next to them.
   */
  protected int          label_width, text_field_width, label_height,
      text_field_height;

  /**
   * Starting x coordinates for adding labels and the components
   * placed next to them.  These are computed once from the insets.
   */
  protected int          label_start_x, text_field_start_x;

  /**
   * Top-most y-coordinate at which labels and components are added.
   */
  protected int          insets_top;

  /**
   * Row number to place components starting from the top of the panel.
   *
   * The row_index indicates where to place the next component.
   * The y-coordinate of a row is computed as follows:
   *
   * insets_top - starting y-coordinate
   * y_spacing - space between each row
   * label_height or text_field_height - this height will work
   *   since both must be the same
   *
   * y-coordinate = insets_top +
   *   (row_index * label_height) + (row_index * y_spacing)
   */
  protected int          row_index;

  /**
   * <code>InformationPanel</code> constructor.
   *
   * Title is needed to create a titled border to group the components
   * for the <code>InformationPanel</code> subclass.
   * The class layout is set to null.
   * After getting the insets of the border, the default spacing is set.
   * The label and text field start coordinates, and the top inset
   * are set to help easily add components.
   */
  public InformationPanel(final String title, final NetworkEditor rootFrame) {
    super();

    row_index = 0;

    this.rootFrame = rootFrame;

    setBackground(rootFrame.oracleBeige);
    setForeground(rootFrame.oracleBlue);

    // With a null layout nothing repositions children, so the setBounds calls in the helpers below
    // are the only placement each component gets.
    setLayout(null);    // Required for respecting the bounds set on the
    // children components

    TitledBorder titled_border = BorderFactory.createTitledBorder(title);
    titled_border.setTitleColor(rootFrame.oracleBlue);

    // Three nested borders: 6 pixels of empty space on top and 3 on the other sides, then the
    // titled border, then 7 more pixels on top inside it to keep the first row clear of the title.
    Border border = BorderFactory.createEmptyBorder(6, 3, 3, 3);
    border = BorderFactory.createCompoundBorder(border, titled_border);
    border = BorderFactory.createCompoundBorder(border,
        BorderFactory.createEmptyBorder(7, 0, 0, 0));

    setBorder(border);

    // Must come after setBorder, because the insets are the sum of all three borders and fix the
    // start coordinates below.
    Insets insets = getInsets();

    // Setup consistent values for the size and spacing
    x_spacing        = 20;
    y_spacing        = 10;
    label_width      = 100;
    text_field_width = 170;
    label_height     = 20;
    // Both columns share one row formula, so this equality keeps a label and its component on the
    // same y.
    text_field_height = label_height;

    // Assume that the components start next to the bordered label
    label_start_x      = insets.left + x_spacing;
    // If insets.left is L, labels span L+20 to L+120 and components span L+140 to L+310.
    text_field_start_x = label_start_x + label_width + x_spacing;
    insets_top         = insets.top;
  }

  /**
   * Convenience method to add a label with a text field component to this
   * panel.  The text field is on the right of the label panel.
   *
   * This method maintains the constants set by the abstract class that
   * child extenders use.  If the set up values change for look and feel,
   * then any of these values that are used in this helper method also
   * need to be updated.
   */
  protected void addLabelAndTextField(final JLabel      label,
      final JTextField field) {

    // This overrides any foreground the caller set on the label.
    label.setForeground(rootFrame.oracleBlue);

    // Set up label position
    add(label);
    // Each row is 30 pixels (20 high plus 10 spacing), so row 2 starts at insets_top + 60.
    label.setBounds(label_start_x,
        insets_top +
        (row_index * label_height) + (row_index * y_spacing),
        label_width,
        label_height);

    add(field);
    field.setBounds(text_field_start_x,
        insets_top +
        (row_index * text_field_height) + (row_index * y_spacing),
        text_field_width,
        text_field_height);
    // Every helper uses exactly one row, so the order of calls is the top-to-bottom order on
    // screen.
    row_index++;
  }

  /**
   * Convenience method to add a label with a button component to this
   * panel.  The button is on the right of the label panel.
   *
   * This method maintains the constants set by the abstract class that
   * child extenders use.  If the set up values change for look and feel,
   * then any of these values that are used in this helper method also
   * need to be updated.
   */
  protected void addLabelAndButton(final JLabel    label,
      final JButton   button) {
    // Create a text field so the button can match its font and margin
    JTextField field = new JTextField();

    label.setForeground(rootFrame.oracleBlue);

    // Set up label position
    add(label);
    label.setBounds(label_start_x,
        insets_top +
        (row_index * label_height) + (row_index * y_spacing),
        label_width,
        label_height);

    // Set up button position
    button.setHorizontalAlignment(SwingConstants.LEFT);
    button.setFont(field.getFont());
    button.setMargin(field.getMargin());
    add(button);
    button.setBounds(text_field_start_x,
        insets_top +
        (row_index * text_field_height) + (row_index * y_spacing),
        text_field_width,
        text_field_height);
    row_index++;
  }

  /**
   * Convenience method to add a label with a combo box component to this
   * panel.  The combo box is on the right of the label panel.
   *
   * This method maintains the constants set by the abstract class that
   * child extenders use.  If the set up values change for look and feel,
   * then any of these values that are used in this helper method also
   * need to be updated.
   */
  protected void addLabelAndComboBox(final JLabel    label,
      final JComboBox box) {
    // Create a text field so the combo box can match its font
    JTextField field = new JTextField();

    label.setForeground(rootFrame.oracleBlue);

    // Set up label position
    add(label);
    label.setBounds(label_start_x,
        insets_top +
        (row_index * label_height) + (row_index * y_spacing),
        label_width,
        label_height);

    // Set up combo box position
    box.setSelectedIndex(0);
    // The box must already hold an item before index 0 can be selected, or JComboBox throws
    // IllegalArgumentException. Selecting it also fires the box's action listeners, which is why
    // they skip index 0.
    box.setFont(field.getFont());
    add(box);
    box.setBounds(text_field_start_x,
        insets_top +
        (row_index * text_field_height) + (row_index * y_spacing),
        text_field_width,
        text_field_height);
    row_index++;
  }

  /**
   * Convenience method to add a single label to this panel.
   *
   * This method maintains the constants set by the abstract class that
   * child extenders use.  If the set up values change for look and feel,
   * then any of these values that are used in this helper method also
   * need to be updated.
   */

  protected void addSingleLabel(final JLabel label) {
    label.setForeground(rootFrame.oracleBlue);

    // Set up label position
    add(label);
    label.setBounds(label_start_x,
        insets_top +
        (row_index * label_height) + (row_index * y_spacing),
        label_width,
        label_height);
    row_index++;
  }

  /**
   * The label is 220 wide, past text_field_start_x at label_start_x + 120, so it takes the whole
   * row alone.
   */
  protected void addSingleWideLabel(final JLabel label) {
    label.setForeground(rootFrame.oracleBlue);

    // Set up label position
    add(label);
    label.setBounds(label_start_x,
        insets_top +
        (row_index * label_height) + (row_index * y_spacing),
        label_width + 120,
        label_height);
    row_index++;
  }

  /**
   * The box spans label_start_x + 20 to label_start_x + 270, about under the label and field
   * columns, with no label beside it.
   */
  protected void addSingleWideComboBox(final JComboBox box) {

    // Used only to copy the default text field font.
    JTextField field = new JTextField();

    // Set up combo box position
    box.setSelectedIndex(0);
    box.setFont(field.getFont());
    add(box);
    box.setBounds(label_start_x + 20,
        insets_top +
        (row_index * text_field_height) + (row_index * y_spacing),
        text_field_width + 80,
        text_field_height);
    row_index++;
  }

}
