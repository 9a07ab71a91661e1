/*
 * Builds the editor's File menu and runs the database and file actions behind its items. One JDBC
 * connection and the settings of the last successful connect live in fields. The connect dialog
 * fills them, the read and drop dialogs show them read-only and reuse the connection, and
 * disconnect closes it. The database items are enabled only after a successful connect and are
 * disabled again by disconnect, while the file items and exit stay enabled. Reading from the
 * database or from a file hands a loading method object to NetworkLoadingThread. Writing to the
 * database or to XML runs directly inside the menu's action listener.
 */
package oracle.spatial.network.editor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import oracle.jdbc.OracleDriver;
import oracle.spatial.geometry.JGeometry;
import oracle.spatial.network.Link;
import oracle.spatial.network.Network;
import oracle.spatial.network.NetworkManager;
import oracle.spatial.network.Node;

/**
This class is responsible for supporting the File-related menu items and related
work with the menu. It is tightly coupled to other related classes.
This class is implemented as a Swing UI component.
The actions that can be performed using this menu are:
<ul>
<li>Connect to an Oracle database via JDBC (thin or OCI client-side).</li>
<li>Disconnect from an Oracle database.</li>
<li>Read a network from database.</li>
<li>Write the current in-memory network to the connected database.</li>
<li>Drop a network from the connected database.</li>
<li>Read a network from XML file.</li>
<li>Write the current in-memory network to an XML file.</li>
<li>Exit the application.</li>
</ul>
@see NetworkEditor
@see NetworkManager
*/
public class FileMenu extends JMenu {
    /**
     * Main frame of the editor: its canvasPanel supplies the network currently shown, and its
     * status-message methods, modified-status label and oracleBlue colour are used by every action
     * here.
     */
    NetworkEditor rootFrame;
    /**
     * Settings from the last successful connect, all null until one succeeds; they prefill the
     * connect dialog and fill the disabled fields of the read and drop dialogs.
     */
    String dbHost = null;
    String dbPort = null;
    String dbSID = null;
    String jdbcDriver = null;
    String dbUsername = null;
    /**
     * Password kept as trimmed text after a successful connect; only the read and drop dialogs put
     * it back into a (masked, disabled) field, the connect dialog always opens with an empty
     * password.
     */
    String dbPassword = null;
    /**
     * The one JDBC connection every database action uses; null before the first successful connect
     * and after a disconnect whose close succeeded.
     */
    Connection connection = null;

    /**
     * Kept as fields because the connect and disconnect handlers switch several items' enabled
     * state at once, not just their own.
     */
    JMenuItem connectToDatabaseMenuItem;
    JMenuItem disconnectFromDatabaseMenuItem;
    JMenuItem readFromDatabaseMenuItem;
    JMenuItem writeToDatabaseMenuItem;
    JMenuItem dropFromDatabaseMenuItem;
    JMenuItem readFromFileMenuItem;
    JMenuItem writeToFileMenuItem;
    JMenuItem exitMenuItem;

    /**
    Constructor for this class that sets up the menu and menu 
    components.
    @param rootFrame The root/main application frame handle.
    */
    public FileMenu(NetworkEditor rootFrame) {
        // The string passed to JMenu becomes the label shown on the menu bar.
        super("File");
        this.rootFrame = rootFrame;

        // rootFrame is dereferenced here before any item exists, so the constructor needs a
        // non-null frame.
        setBackground(this.rootFrame.oracleBlue);
        setForeground(Color.white);

        connectToDatabaseMenuItem = new JMenuItem("Connect to database...");
        connectToDatabaseMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Opens the modal connect dialog; the menu state only changes if the OK handler
                // inside it connects.
                createAndShowConnectToDatabaseDialog();
            }
        });
        add(connectToDatabaseMenuItem);
        // Connect is the only database item enabled at start; disconnect, read, write and drop are
        // created disabled below, matching connection being null.
        connectToDatabaseMenuItem.setEnabled(true);

        disconnectFromDatabaseMenuItem = new JMenuItem("Disconnect from database");
        disconnectFromDatabaseMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // With no open connection there is nothing to close and the items are still
                    // reset below.
                    if (connection != null) {
                        // Any exception from close is swallowed and the menu is reset to the
                        // disconnected state either way; when close throws, the following
                        // assignment is skipped.
                        connection.close();
                        connection = null;
                    }
                } catch (Exception ex) {
                }

                // Back to the start state: only connect is enabled among the database items, so
                // read, write and drop cannot be chosen until a new connect succeeds.
                connectToDatabaseMenuItem.setEnabled(true);
                disconnectFromDatabaseMenuItem.setEnabled(false);
                readFromDatabaseMenuItem.setEnabled(false);
                writeToDatabaseMenuItem.setEnabled(false);
                dropFromDatabaseMenuItem.setEnabled(false);
            }
        });
        add(disconnectFromDatabaseMenuItem);
        disconnectFromDatabaseMenuItem.setEnabled(false);

        readFromDatabaseMenuItem = new JMenuItem("Read network from database...");
        readFromDatabaseMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Current canvas network; it may be null when nothing has been loaded yet, which
                // skips the warning.
                Network curNetwork = FileMenu.this.rootFrame.canvasPanel.getNetwork();

                // Warns only when a network exists and reports unsaved edits; otherwise the read
                // dialog opens straight away.
                if ((curNetwork != null) && (curNetwork.isModified())) {
                    // With a custom options array, showOptionDialog returns the index of the
                    // pressed button: 0 for the Yes text, 1 for the No text, and -1 when the
                    // window is closed; the No text is the default button.
                    int choice =
                        JOptionPane.showOptionDialog(
                                        FileMenu.this.rootFrame,
                                        "Network " + curNetwork.getName() + " has changes that have not been" +
                                        " saved to the database.\n" +
                                        "Are you sure you want to load a new" +
                                        " network and lose any changes?",
                                        "Possible Loss of Changes",
                                        JOptionPane.YES_NO_CANCEL_OPTION,
                                        JOptionPane.WARNING_MESSAGE,
                                        null,
                                        new String[] {"Yes - it's ok to lose changes.",
                                                      "No - let me go back to save changes."}, 
                                        "No - let me go back to save changes.");

                    // Only index 0 continues, so both No and closing the window cancel the load.
                    if (choice == 0) {
                        FileMenu.this.createAndShowReadFromDatabaseDialog();
                    } else {
                        FileMenu.this.rootFrame.displayNonImmediateStatusMessage("Load network from database cancelled.");
                    }
                } else {
                    FileMenu.this.createAndShowReadFromDatabaseDialog();
                }
            }
        });
        add(readFromDatabaseMenuItem);
        // Stays disabled until a connect succeeds, because the read dialog queries through
        // connection.
        readFromDatabaseMenuItem.setEnabled(false);

        writeToDatabaseMenuItem = new JMenuItem("Write current network to database");
        writeToDatabaseMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Writes straight away with no dialog; the checks for a missing network or
                // connection happen inside processWriteToDatabaseRequest.
                processWriteToDatabaseRequest();
            }
        });
        add(writeToDatabaseMenuItem);
        writeToDatabaseMenuItem.setEnabled(false);

        dropFromDatabaseMenuItem = new JMenuItem("Drop network from database...");
        dropFromDatabaseMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Opens the drop dialog, which asks for a second confirmation before anything is
                // removed.
                createAndShowDropFromDatabaseDialog();
            }
        });
        add(dropFromDatabaseMenuItem);
        dropFromDatabaseMenuItem.setEnabled(false);

        // Separates the connection-dependent items above from the file items below, which need no
        // database.
        addSeparator();

        readFromFileMenuItem = new JMenuItem("Read network from file...");
        readFromFileMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Same unsaved-changes guard as the database read: a null network or one that is
                // not modified goes straight to the file chooser.
                Network curNetwork = FileMenu.this.rootFrame.canvasPanel.getNetwork();

                if ((curNetwork != null) && (curNetwork.isModified())) {
                    int choice =
                        JOptionPane.showOptionDialog(
                                        FileMenu.this.rootFrame,
                                        "Network " + curNetwork.getName() + " has changes that have not been" +
                                        " saved to the database.\n" +
                                        "Are you sure you want to load a new" +
                                        " network and lose any changes?",
                                        "Possible Loss of Changes",
                                        JOptionPane.YES_NO_CANCEL_OPTION,
                                        JOptionPane.WARNING_MESSAGE,
                                        null,
                                        new String[] {"Yes - it's ok to lose changes.",
                                                      "No - let me go back to save changes."}, 
                                        "No - let me go back to save changes.");

                    // Index 0 is the Yes button; No (1) or closing the dialog (-1) only posts the
                    // cancelled status message.
                    if (choice == 0) {
                        processReadFromFileRequest();
                    } else {
                        FileMenu.this.rootFrame.displayNonImmediateStatusMessage("Load network from file cancelled.");
                    }
                } else {
                    processReadFromFileRequest();
                }
            }
        });
        add(readFromFileMenuItem);
        // File read and file write never depend on a connection, so both start enabled and no
        // handler here disables them.
        readFromFileMenuItem.setEnabled(true);

        writeToFileMenuItem = new JMenuItem("Write current network to file...");
        writeToFileMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                processWriteToFileRequest();
            }
        });
        add(writeToFileMenuItem);
        writeToFileMenuItem.setEnabled(true);

        addSeparator();

        exitMenuItem = new JMenuItem("Exit Network Data Model Editor");
        exitMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Exit asks for confirmation first; it does not look at whether the current
                // network has unsaved edits.
                confirmUserDesireToExit();
            }
        });
        add(exitMenuItem);
    }

    /**
    This method is responsible for creating an modal dialog and displaying it
    to the user to allow them to connect to an Oracle database via JDBC.
    Either the native JDBC driver (OCI) or the pure Java driver (thin)
    can be selected for connection. This method, through the use of the dialog,
    does the following steps:
    <ol>
    <li>Create the dialog
    <li>Initialize the dialog components
    <li>Map user interaction with the various dialog components to the 
        appropriate resulting state and processing
    </ol>
    */
    private void createAndShowConnectToDatabaseDialog() {
        // Below are minimum widths that we display our various GUI items at:
        final int CANCEL_BTN_WIDTH = 90;
        // All sizes are pixels for absolute placement; the field column starts at 10 + 140 + 20 =
        // 170 pixels right of the left inset.
        final int OK_BTN_WIDTH = 70;
        final int BTN_WIDTH_SPACER = 20;
        final int TEXT_ROW_SPACER = 10;
        final int TEXT_LABEL_X_COORD = 10;
        final int TEXT_LABEL_WIDTH = 140;
        final int TEXT_LABEL_HEIGHT = 20;
        final int TEXT_FIELD_X_COORD = TEXT_LABEL_X_COORD + TEXT_LABEL_WIDTH + BTN_WIDTH_SPACER;
        final int TEXT_FIELD_WIDTH = 180;
        final int TEXT_FIELD_HEIGHT = TEXT_LABEL_HEIGHT;
        final int FONT_LABEL_HEIGHT = 20;

        // Handle to dialog:
        final JDialog dialog = new JDialog(rootFrame, "Connect to database", true);
        // The dialog is modal, so the show call at the end blocks the menu action until one of the
        // buttons hides it.
        Container contentPane = dialog.getContentPane();
        // Insets are read once and added to every bound so components keep clear of the content
        // pane border.
        Insets containerInsets = contentPane.getInsets();
        // MUST DO THE FOLLOWING OR UI SETUP WORK IN THIS METHOD DOES NOT GET HONORED:
        contentPane.setLayout(null);

        // Setup the various UI components (text fields, labels, buttons, etc.):
        JLabel dbHostTextLabel = new JLabel("Database Host: ");
        contentPane.add(dbHostTextLabel);
        // Row k sits at k*10 + (k-1)*20 pixels below the top inset: host 10, port 40, SID 70,
        // driver 100, username 130, password 160.
        dbHostTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                  TEXT_ROW_SPACER + containerInsets.top, 
                                  TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JTextField dbHostTextField = new JTextField();
        contentPane.add(dbHostTextField);
        dbHostTextField.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                  TEXT_ROW_SPACER + containerInsets.top, 
                                  TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        // Prefills from the last successful connect, so a reconnect after disconnect needs only
        // the password retyped.
        if (dbHost != null) {
            dbHostTextField.setText(dbHost);
        }

        JLabel dbPortTextLabel = new JLabel("Database Port: ");
        contentPane.add(dbPortTextLabel);
        dbPortTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                  2 * TEXT_ROW_SPACER + 1 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                  TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JTextField dbPortTextField = new JTextField();
        contentPane.add(dbPortTextField);
        dbPortTextField.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                  2 * TEXT_ROW_SPACER + 1 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                  TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        if (dbPort != null) {
            dbPortTextField.setText(dbPort);
        }

        JLabel dbSIDTextLabel = new JLabel("Database SID: ");
        contentPane.add(dbSIDTextLabel);
        dbSIDTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                 3 * TEXT_ROW_SPACER + 2 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                 TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JTextField dbSIDTextField = new JTextField();
        contentPane.add(dbSIDTextField);
        dbSIDTextField.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                 3 * TEXT_ROW_SPACER + 2 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                 TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        if (dbSID != null) {
            dbSIDTextField.setText(dbSID);
        }

        JLabel jdbcDriverTextLabel = new JLabel("JDBC Driver Mode: ");
        contentPane.add(jdbcDriverTextLabel);
        jdbcDriverTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                      4 * TEXT_ROW_SPACER + 3 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                      TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        // The selected string, thin or oci, is put into the URL right after jdbc:oracle:, so the
        // item texts are the driver subprotocol names.
        final JComboBox jdbcDriverComboBox = new JComboBox();
        contentPane.add(jdbcDriverComboBox);
        jdbcDriverComboBox.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                     4 * TEXT_ROW_SPACER + 3 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                     TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        // Gives the combo box the text fields' font so all rows look alike.
        jdbcDriverComboBox.setFont(dbHostTextField.getFont());
        jdbcDriverComboBox.addItem("thin");
        jdbcDriverComboBox.addItem("oci");
        // Restores the mode used at the last successful connect; before any connect, thin is
        // preselected.
        if (jdbcDriver != null) {
            jdbcDriverComboBox.setSelectedItem(jdbcDriver);
        } else {
            jdbcDriverComboBox.setSelectedItem("thin");
        }

        JLabel dbUsernameTextLabel = new JLabel("Username: ");
        contentPane.add(dbUsernameTextLabel);
        dbUsernameTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                      5 * TEXT_ROW_SPACER + 4 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                      TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JTextField dbUsernameTextField = new JTextField();
        contentPane.add(dbUsernameTextField);
        dbUsernameTextField.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                      5 * TEXT_ROW_SPACER + 4 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                      TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        if (dbUsername != null) {
            dbUsernameTextField.setText(dbUsername);
        }

        JLabel dbPasswordTextLabel = new JLabel("Password: ");
        contentPane.add(dbPasswordTextLabel);
        dbPasswordTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                      6 * TEXT_ROW_SPACER + 5 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                      TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        // No setText here: the password field is never prefilled in this dialog, unlike the read
        // and drop dialogs.
        final JPasswordField dbPasswordField = new JPasswordField();
        contentPane.add(dbPasswordField);
        dbPasswordField.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                  6 * TEXT_ROW_SPACER + 5 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                  TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);

        // The button row sits at 8*10 + 6*20 = 200, one extra spacer below the password row that
        // ends at 180; buttons are 20 + 15 = 35 pixels tall.
        JButton okButton = new JButton("OK");
        contentPane.add(okButton);
        okButton.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                           8 * TEXT_ROW_SPACER + 6 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                           OK_BTN_WIDTH, FONT_LABEL_HEIGHT + 15);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // A long-form connect descriptor; for example host h, port 1521, SID s and
                    // mode thin give
                    // jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(HOST=h)(PROTOCOL=tcp)(PORT=1521)))(CONNECT_DATA=(SID=s))).
                    // Each field is trimmed, so stray spaces never reach the URL.
                    String dbURL =
                        "jdbc:oracle:" + jdbcDriverComboBox.getSelectedItem() + ":@" +
                        "(DESCRIPTION=(ADDRESS_LIST=" +
                        "(ADDRESS=(HOST=" + dbHostTextField.getText().trim() + ")" +
                        "(PROTOCOL=tcp)(PORT=" + dbPortTextField.getText().trim() + ")))" +
                        "(CONNECT_DATA=(SID=" + dbSIDTextField.getText().trim() + ")))";
                    // Registers the Oracle driver with DriverManager before getConnection, so the
                    // URL above finds a driver that accepts it.
                    DriverManager.registerDriver(new OracleDriver());

                    // getConnection throws when the database refuses or cannot be reached, which
                    // skips every assignment below, so the saved settings keep their earlier
                    // values.
                    connection =
                        DriverManager.getConnection(dbURL,
                                                    dbUsernameTextField.getText().trim(),
                                                    new String(dbPasswordField.getPassword()).trim());
                    // Settings are stored only after the connection opened, so the fields always
                    // describe a configuration that worked.
                    dbHost = dbHostTextField.getText().trim();
                    dbPort = dbPortTextField.getText().trim();
                    dbSID = dbSIDTextField.getText().trim();
                    jdbcDriver = (String)jdbcDriverComboBox.getSelectedItem();
                    dbUsername = dbUsernameTextField.getText().trim();
                    dbPassword = new String(dbPasswordField.getPassword()).trim();

                    // The dialog is closed before the menu switches to the connected state and the
                    // status message is posted.
                    dialog.hide();
                    dialog.dispose();
                    // Connected state: connect is disabled, and disconnect, read, write and drop
                    // become usable.
                    connectToDatabaseMenuItem.setEnabled(false);
                    disconnectFromDatabaseMenuItem.setEnabled(true);
                    readFromDatabaseMenuItem.setEnabled(true);
                    writeToDatabaseMenuItem.setEnabled(true);
                    dropFromDatabaseMenuItem.setEnabled(true);
                    rootFrame.displayImmediateStatusMessage("Database connection established.");
                } catch (Throwable te) {
                    // Any Throwable, including driver and network errors, closes the dialog and
                    // shows the error; the menu keeps its disconnected state and the user must
                    // reopen the dialog to try again.
                    dialog.hide();
                    dialog.dispose();
                    
                    JOptionPane.showMessageDialog(rootFrame,
                                                  te.toString() + ": \n" + te.getMessage(),
                                                  "Error attempting to connect to database",
                                                  JOptionPane.ERROR_MESSAGE);
                }
            }
        });

        JButton cancelButton = new JButton("Cancel");
        contentPane.add(cancelButton);
        // Cancel sits at 170 + 70 + 20 = 260 and is 90 wide, so it ends at 350, the same right
        // edge as the field column (170 + 180).
        cancelButton.setBounds(TEXT_FIELD_X_COORD + containerInsets.left + OK_BTN_WIDTH + BTN_WIDTH_SPACER, 
                               8 * TEXT_ROW_SPACER + 6 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                               CANCEL_BTN_WIDTH, FONT_LABEL_HEIGHT + 15);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel closes without connecting and without touching the saved settings.
                dialog.hide();
                dialog.dispose();
            }
        });

        // Width is 10 + 140 + 20 + 180 + 20 = 370 plus the left and right insets; height is 80 +
        // 140 + 20 + 15 + 25 = 280 plus the top and bottom insets. The doubled plus is a unary
        // plus, so the bottom inset is added once.
        dialog.setSize(TEXT_LABEL_X_COORD + containerInsets.left + TEXT_LABEL_WIDTH + 
                       BTN_WIDTH_SPACER + TEXT_FIELD_WIDTH + 20 + containerInsets.right,
                       8 * TEXT_ROW_SPACER + 7 * TEXT_FIELD_HEIGHT + containerInsets.top + 
                       FONT_LABEL_HEIGHT + 15 + 
                       + containerInsets.bottom + 25);
        // Centres the dialog on the frame; for example a frame at x 100 and 800 wide with this
        // 370-wide dialog gives 100 + 400 - 185 = 315.
        dialog.setLocation(rootFrame.getLocation().x + 
                           rootFrame.getWidth() / 2 - dialog.getWidth() / 2,
                           rootFrame.getLocation().y + 
                           rootFrame.getHeight() / 2 - dialog.getHeight() / 2);
        // The absolute layout has no way to adapt, so resizing is turned off.
        dialog.setResizable(false);
        dialog.show();
    }

    /**
    This method is responsible for displaying a dialog to the user and allowing
    the user to select a network from the connected database (schema). Once 
    the network is selected, the network is read into memory 
    (done in a background thread). If the network selection is cancelled
    by the user then no network reading occurs.
    @see NetworkLoadingThread
    */
    private void createAndShowReadFromDatabaseDialog() {
        // Below are minimum widths that we display our various GUI items at:
        final int CANCEL_BTN_WIDTH = 90;
        // Same pixel grid as the connect dialog, with one extra row for the network name.
        final int OK_BTN_WIDTH = 70;
        final int BTN_WIDTH_SPACER = 20;
        final int TEXT_ROW_SPACER = 10;
        final int TEXT_LABEL_X_COORD = 10;
        final int TEXT_LABEL_WIDTH = 140;
        final int TEXT_LABEL_HEIGHT = 20;
        final int TEXT_FIELD_X_COORD = TEXT_LABEL_X_COORD + TEXT_LABEL_WIDTH + BTN_WIDTH_SPACER;
        final int TEXT_FIELD_WIDTH = 180;
        final int TEXT_FIELD_HEIGHT = TEXT_LABEL_HEIGHT;
        final int FONT_LABEL_HEIGHT = 20;

        // Handle to dialog:
        final JDialog dialog = new JDialog(rootFrame, "Read network from database", true);
        // Modal like the connect dialog; the query for network names below runs before it is ever
        // shown.
        Container contentPane = dialog.getContentPane();
        Insets containerInsets = contentPane.getInsets();
        // MUST DO THE FOLLOWING OR UI SETUP WORK IN THIS METHOD DOES NOT GET HONORED:
        contentPane.setLayout(null);

        // Setup the various UI components (text fields, labels, buttons, etc.):
        JLabel dbHostTextLabel = new JLabel("Database Host: ");
        contentPane.add(dbHostTextLabel);
        dbHostTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                  TEXT_ROW_SPACER + containerInsets.top, 
                                  TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JTextField dbHostTextField = new JTextField();
        contentPane.add(dbHostTextField);
        dbHostTextField.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                  TEXT_ROW_SPACER + containerInsets.top, 
                                  TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        if (dbHost != null) {
            dbHostTextField.setText(dbHost);
        }
        // The connection fields are disabled: they only show the settings of the open connection
        // and are never read back.
        dbHostTextField.setEnabled(false);

        JLabel dbPortTextLabel = new JLabel("Database Port: ");
        contentPane.add(dbPortTextLabel);
        dbPortTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                  2 * TEXT_ROW_SPACER + 1 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                  TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JTextField dbPortTextField = new JTextField();
        contentPane.add(dbPortTextField);
        dbPortTextField.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                  2 * TEXT_ROW_SPACER + 1 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                  TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        if (dbPort != null) {
            dbPortTextField.setText(dbPort);
        }
        dbPortTextField.setEnabled(false);

        JLabel dbSIDTextLabel = new JLabel("Database SID: ");
        contentPane.add(dbSIDTextLabel);
        dbSIDTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                 3 * TEXT_ROW_SPACER + 2 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                 TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JTextField dbSIDTextField = new JTextField();
        contentPane.add(dbSIDTextField);
        dbSIDTextField.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                 3 * TEXT_ROW_SPACER + 2 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                 TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        if (dbSID != null) {
            dbSIDTextField.setText(dbSID);
        }
        dbSIDTextField.setEnabled(false);

        JLabel jdbcDriverTextLabel = new JLabel("JDBC Driver Mode: ");
        contentPane.add(jdbcDriverTextLabel);
        jdbcDriverTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                      4 * TEXT_ROW_SPACER + 3 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                      TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JComboBox jdbcDriverComboBox = new JComboBox();
        contentPane.add(jdbcDriverComboBox);
        jdbcDriverComboBox.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                         4 * TEXT_ROW_SPACER + 3 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                         TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        jdbcDriverComboBox.setFont(dbHostTextField.getFont());
        jdbcDriverComboBox.addItem("thin");
        jdbcDriverComboBox.addItem("oci"); 
        if (jdbcDriver != null) {
            jdbcDriverComboBox.setSelectedItem(jdbcDriver);
        } else {
            jdbcDriverComboBox.setSelectedItem("thin");
        }
        // Disabled like the text fields; the selection shown is the mode of the current
        // connection.
        jdbcDriverComboBox.setEnabled(false);

        JLabel dbUsernameTextLabel = new JLabel("Username: ");
        contentPane.add(dbUsernameTextLabel);
        dbUsernameTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                      5 * TEXT_ROW_SPACER + 4 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                      TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JTextField dbUsernameTextField = new JTextField();
        contentPane.add(dbUsernameTextField);
        dbUsernameTextField.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                      5 * TEXT_ROW_SPACER + 4 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                      TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        if (dbUsername != null) {
            dbUsernameTextField.setText(dbUsername);
        }
        dbUsernameTextField.setEnabled(false);

        JLabel dbPasswordTextLabel = new JLabel("Password: ");
        contentPane.add(dbPasswordTextLabel);
        dbPasswordTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                      6 * TEXT_ROW_SPACER + 5 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                      TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JPasswordField dbPasswordField = new JPasswordField();
        contentPane.add(dbPasswordField);
        dbPasswordField.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                  6 * TEXT_ROW_SPACER + 5 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                  TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        // The stored password is shown masked so the form matches the connect dialog, but the
        // field is disabled and unused.
        if (dbPassword != null) {
            dbPasswordField.setText(dbPassword);
        }
        dbPasswordField.setEnabled(false);

        JLabel networkNameTextLabel = new JLabel("Network Name: ");
        contentPane.add(networkNameTextLabel);
        networkNameTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                 7 * TEXT_ROW_SPACER + 6 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                 TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JComboBox networkNameComboBox = new JComboBox();
        contentPane.add(networkNameComboBox);
        // Seventh row at 7*10 + 6*20 = 190 pixels below the top inset.
        networkNameComboBox.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                 7 * TEXT_ROW_SPACER + 6 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                 TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);

        // The placeholder occupies index 0, so real network names start at index 1 and index 0
        // means nothing was chosen.
        networkNameComboBox.addItem("SELECT NETWORK NAME");
        // Queries through the shared connection; this dialog can only be reached through the read
        // item, which is enabled only after a successful connect.
        String[] networkNamesInSchema = getNetworkNamesInSchema(connection);

        // A failed query (null) and a schema without networks (zero length) both end here; the
        // dialog is discarded before it was ever shown and the method returns.
        if ((networkNamesInSchema == null) || (networkNamesInSchema.length == 0)) {
            dialog.hide();
            dialog.dispose();
            
            JOptionPane.showMessageDialog(rootFrame,
                                          "No networks in schema " + dbUsername + "!",
                                          "No networks found!",
                                          JOptionPane.ERROR_MESSAGE);


            return;
        } else {
            // Names are added in the order the query returned them, after the placeholder.
            for (int i = 0; i < networkNamesInSchema.length; i++) {
                networkNameComboBox.addItem(networkNamesInSchema[i]);
            }
            // Starts on the placeholder, so OK without a choice is caught below.
            networkNameComboBox.setSelectedIndex(0);
        }

        JButton okButton = new JButton("OK");
        contentPane.add(okButton);
        // Buttons move down one row to 9*10 + 7*20 = 230 to make room for the network row.
        okButton.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                           9 * TEXT_ROW_SPACER + 7 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                           OK_BTN_WIDTH, FONT_LABEL_HEIGHT + 15);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog is closed before the selection is checked, so a missing choice ends
                // the action and the user must reopen the dialog.
                dialog.hide();
                dialog.dispose();

                if (networkNameComboBox.getSelectedIndex() == 0) {
                    JOptionPane.showMessageDialog(rootFrame,
                                                  "You did not select a valid network name!",
                                                  "No network name selected!",
                                                  JOptionPane.ERROR_MESSAGE);
                } else {
                    // Passes the shared connection and the chosen name to the loader and returns
                    // without waiting for the network to arrive.
                    NetworkLoadingThread.createAndStartNetworkLoadingThread(
                        rootFrame,
                        new DatabaseNetworkLoadingMethod(connection, (String)networkNameComboBox.getSelectedItem()));
                }
            }
        });
        JButton cancelButton = new JButton("Cancel");
        contentPane.add(cancelButton);
        cancelButton.setBounds(TEXT_FIELD_X_COORD + containerInsets.left + OK_BTN_WIDTH + BTN_WIDTH_SPACER, 
                               9 * TEXT_ROW_SPACER + 7 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                               CANCEL_BTN_WIDTH, FONT_LABEL_HEIGHT + 15);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.hide();
                dialog.dispose();
            }
        });
        // Height is 90 + 160 + 20 + 15 + 15 = 300 plus the top and bottom insets; the width
        // matches the connect dialog.
        dialog.setSize(TEXT_LABEL_X_COORD + containerInsets.left + TEXT_LABEL_WIDTH + 
                       BTN_WIDTH_SPACER + TEXT_FIELD_WIDTH + 20 + containerInsets.right,
                       9 * TEXT_ROW_SPACER + 8 * TEXT_FIELD_HEIGHT + containerInsets.top + 
                       FONT_LABEL_HEIGHT + 15 + 
                       + containerInsets.bottom + 15);
        dialog.setLocation(rootFrame.getLocation().x + 
                           rootFrame.getWidth() / 2 - dialog.getWidth() / 2,
                           rootFrame.getLocation().y + 
                           rootFrame.getHeight() / 2 - dialog.getHeight() / 2);
        dialog.setResizable(false);
        dialog.show();
    }

    /**
    This method is responsible for displaying a dialog to the user that instructs
    the user to select a network from the connected database (schema). Once 
    the network is selected for dropping and the drop is confirmed, the network
    is dropped from the database. If the network selection drop cancelled
    by the user, or the user aborts the confirmation dialog, no network dropping occurs.
    */
    private void createAndShowDropFromDatabaseDialog() {
        // Below are minimum widths that we display our various GUI items at:
        final int CANCEL_BTN_WIDTH = 90;
        final int OK_BTN_WIDTH = 70;
        final int BTN_WIDTH_SPACER = 20;
        final int TEXT_ROW_SPACER = 10;
        final int TEXT_LABEL_X_COORD = 10;
        final int TEXT_LABEL_WIDTH = 140;
        final int TEXT_LABEL_HEIGHT = 20;
        final int TEXT_FIELD_X_COORD = TEXT_LABEL_X_COORD + TEXT_LABEL_WIDTH + BTN_WIDTH_SPACER;
        final int TEXT_FIELD_WIDTH = 180;
        final int TEXT_FIELD_HEIGHT = TEXT_LABEL_HEIGHT;
        final int FONT_LABEL_HEIGHT = 20;

        // Handle to dialog:
        final JDialog dialog = new JDialog(rootFrame, "Drop network from database", true);
        // Layout and prefilled read-only fields repeat the read dialog; only the OK action
        // differs.
        Container contentPane = dialog.getContentPane();
        Insets containerInsets = contentPane.getInsets();
        // MUST DO THE FOLLOWING OR UI SETUP WORK IN THIS METHOD DOES NOT GET HONORED:
        contentPane.setLayout(null);

        // Setup the various UI components (text fields, labels, buttons, etc.):
        JLabel dbHostTextLabel = new JLabel("Database Host: ");
        contentPane.add(dbHostTextLabel);
        dbHostTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                  TEXT_ROW_SPACER + containerInsets.top, 
                                  TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JTextField dbHostTextField = new JTextField();
        contentPane.add(dbHostTextField);
        dbHostTextField.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                  TEXT_ROW_SPACER + containerInsets.top, 
                                  TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        if (dbHost != null) {
            dbHostTextField.setText(dbHost);
        }
        dbHostTextField.setEnabled(false);

        JLabel dbPortTextLabel = new JLabel("Database Port: ");
        contentPane.add(dbPortTextLabel);
        dbPortTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                  2 * TEXT_ROW_SPACER + 1 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                  TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JTextField dbPortTextField = new JTextField();
        contentPane.add(dbPortTextField);
        dbPortTextField.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                  2 * TEXT_ROW_SPACER + 1 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                  TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        if (dbPort != null) {
            dbPortTextField.setText(dbPort);
        }
        dbPortTextField.setEnabled(false);

        JLabel dbSIDTextLabel = new JLabel("Database SID: ");
        contentPane.add(dbSIDTextLabel);
        dbSIDTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                 3 * TEXT_ROW_SPACER + 2 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                 TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JTextField dbSIDTextField = new JTextField();
        contentPane.add(dbSIDTextField);
        dbSIDTextField.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                 3 * TEXT_ROW_SPACER + 2 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                 TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        if (dbSID != null) {
            dbSIDTextField.setText(dbSID);
        }
        dbSIDTextField.setEnabled(false);

        JLabel jdbcDriverTextLabel = new JLabel("JDBC Driver Mode: ");
        contentPane.add(jdbcDriverTextLabel);
        jdbcDriverTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                      4 * TEXT_ROW_SPACER + 3 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                      TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JComboBox jdbcDriverComboBox = new JComboBox();
        contentPane.add(jdbcDriverComboBox);
        jdbcDriverComboBox.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                         4 * TEXT_ROW_SPACER + 3 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                         TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        jdbcDriverComboBox.setFont(dbHostTextField.getFont());
        jdbcDriverComboBox.addItem("thin");
        jdbcDriverComboBox.addItem("oci"); 
        if (jdbcDriver != null) {
            jdbcDriverComboBox.setSelectedItem(jdbcDriver);
        } else {
            jdbcDriverComboBox.setSelectedItem("thin");
        }
        jdbcDriverComboBox.setEnabled(false);

        JLabel dbUsernameTextLabel = new JLabel("Username: ");
        contentPane.add(dbUsernameTextLabel);
        dbUsernameTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                      5 * TEXT_ROW_SPACER + 4 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                      TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JTextField dbUsernameTextField = new JTextField();
        contentPane.add(dbUsernameTextField);
        dbUsernameTextField.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                      5 * TEXT_ROW_SPACER + 4 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                      TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        if (dbUsername != null) {
            dbUsernameTextField.setText(dbUsername);
        }
        dbUsernameTextField.setEnabled(false);

        JLabel dbPasswordTextLabel = new JLabel("Password: ");
        contentPane.add(dbPasswordTextLabel);
        dbPasswordTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                      6 * TEXT_ROW_SPACER + 5 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                      TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JPasswordField dbPasswordField = new JPasswordField();
        contentPane.add(dbPasswordField);
        dbPasswordField.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                  6 * TEXT_ROW_SPACER + 5 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                  TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);
        if (dbPassword != null) {
            dbPasswordField.setText(dbPassword);
        }
        dbPasswordField.setEnabled(false);

        JLabel networkNameTextLabel = new JLabel("Network Name: ");
        contentPane.add(networkNameTextLabel);
        networkNameTextLabel.setBounds(TEXT_LABEL_X_COORD + containerInsets.left, 
                                 7 * TEXT_ROW_SPACER + 6 * TEXT_LABEL_HEIGHT + containerInsets.top, 
                                 TEXT_LABEL_WIDTH, TEXT_LABEL_HEIGHT);
        final JComboBox networkNameComboBox = new JComboBox();
        contentPane.add(networkNameComboBox);
        networkNameComboBox.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                                 7 * TEXT_ROW_SPACER + 6 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                                 TEXT_FIELD_WIDTH, TEXT_FIELD_HEIGHT);

        // Index 0 again holds the placeholder, and the names come from the same schema query as
        // the read dialog.
        networkNameComboBox.addItem("SELECT NETWORK NAME");
        String[] networkNamesInSchema = getNetworkNamesInSchema(connection);

        // Null from a failed query and an empty list both stop here before the dialog is shown.
        if ((networkNamesInSchema == null) || (networkNamesInSchema.length == 0)) {
            dialog.hide();
            dialog.dispose();
            
            JOptionPane.showMessageDialog(rootFrame,
                                          "No networks in schema " + dbUsername + "!",
                                          "No networks found!",
                                          JOptionPane.ERROR_MESSAGE);


            return;
        } else {
            for (int i = 0; i < networkNamesInSchema.length; i++) {
                networkNameComboBox.addItem(networkNamesInSchema[i]);
            }
            networkNameComboBox.setSelectedIndex(0);
        }

        JButton okButton = new JButton("OK");
        contentPane.add(okButton);
        okButton.setBounds(TEXT_FIELD_X_COORD + containerInsets.left, 
                           9 * TEXT_ROW_SPACER + 7 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                           OK_BTN_WIDTH, FONT_LABEL_HEIGHT + 15);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.hide();
                dialog.dispose();

                // Checked after the dialog is closed, so picking the placeholder ends the action
                // with an error message.
                if (networkNameComboBox.getSelectedIndex() == 0) {
                    JOptionPane.showMessageDialog(rootFrame,
                                                  "You did not select a valid network name!",
                                                  "No network name selected!",
                                                  JOptionPane.ERROR_MESSAGE);
                } else {
                    String networkName = ((String)networkNameComboBox.getSelectedItem());

                    // showConfirmDialog returns 0 for Yes; No (1) or closing the window (-1) takes
                    // the cancelled branch.
                    if (JOptionPane.showConfirmDialog(rootFrame,
                                                      "Are you sure you want to drop network\n" + 
                                                      networkName + "?",
                                                      "Drop Network Confirmation",
                                                      JOptionPane.YES_NO_OPTION) == 0) {
                        try {
                            // Removes the network from the database through the shared connection;
                            // the network on the canvas is not touched, even when it has the same
                            // name.
                            NetworkManager.dropNetwork(connection, networkName);
                            rootFrame.displayNonImmediateStatusMessage("Dropped network " + networkName +
                                                                       " from database.");
                        } catch (Throwable te) {
                            // Any Throwable from the drop is shown with its message, and a failed
                            // status line is posted as well.
                            JOptionPane.showMessageDialog(rootFrame,
                                                          "Problem encountered while trying to drop network "+ 
                                                          networkName + ": \n" + te.getMessage(),
                                                          "Unable to drop network",
                                                          JOptionPane.ERROR_MESSAGE);

                            rootFrame.displayNonImmediateStatusMessage("Drop network " +  networkName + 
                                                                       "from database failed.");
                        }
                    } else {
                        rootFrame.displayNonImmediateStatusMessage("Drop network " + networkName + 
                                                                   " from database cancelled.");
                    }
                }
            }
        });
        JButton cancelButton = new JButton("Cancel");
        contentPane.add(cancelButton);
        cancelButton.setBounds(TEXT_FIELD_X_COORD + containerInsets.left + OK_BTN_WIDTH + BTN_WIDTH_SPACER, 
                               9 * TEXT_ROW_SPACER + 7 * TEXT_FIELD_HEIGHT + containerInsets.top, 
                               CANCEL_BTN_WIDTH, FONT_LABEL_HEIGHT + 15);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.hide();
                dialog.dispose();
            }
        });
        dialog.setSize(TEXT_LABEL_X_COORD + containerInsets.left + TEXT_LABEL_WIDTH + 
                       BTN_WIDTH_SPACER + TEXT_FIELD_WIDTH + 20 + containerInsets.right,
                       9 * TEXT_ROW_SPACER + 8 * TEXT_FIELD_HEIGHT + containerInsets.top + 
                       FONT_LABEL_HEIGHT + 15 + 
                       + containerInsets.bottom + 15);
        dialog.setLocation(rootFrame.getLocation().x + 
                           rootFrame.getWidth() / 2 - dialog.getWidth() / 2,
                           rootFrame.getLocation().y + 
                           rootFrame.getHeight() / 2 - dialog.getHeight() / 2);
        dialog.setResizable(false);
        dialog.show();
    }


    /**
    Returns the list of network names (schema) that have network metadata.
    @param connection The JDBC connection to the database.
    @return List of network names that are owned by the connected schema user,
            or <code>null</code> if the query fails.
    */
    private String[] getNetworkNamesInSchema(Connection connection) {
        // Declared outside the try so both the error path and the normal path can close it.
        Statement stmt = null;
        String[] networkNames;

        try {
            stmt = connection.createStatement();

            // USER_SDO_NETWORK_METADATA holds one row per network owned by the connected user, and
            // its network column is the network name.
            ResultSet rset =
                stmt.executeQuery("SELECT network FROM user_sdo_network_metadata");

            // Raw list collecting the names as the rows are read.
            ArrayList networkNameList = new ArrayList();

            while (rset.next() == true) {
                networkNameList.add(rset.getString(1));
            }

            // toArray with a String[0] argument yields a String[]; with no rows the result is a
            // zero-length array, not null.
            networkNames = ((String[])networkNameList.toArray(new String[0]));
        } catch (Throwable t) {
            // Any failure, from creating the statement through reading rows, ends here and returns
            // null; callers treat null like an empty list.
            try {
                stmt.close();
            } catch (Exception ex) {
            }

            return null;
        }

        try {
            // Closing the statement also closes the result set it produced, as JDBC specifies.
            stmt.close();
        } catch (Exception ex) {
        }

        return networkNames;
    }

    /**
    This method retrieves the file specified by the user (or cancels retrieval
    by user) and passes this information onto the background
    thread class that performs the actual loading.
    @see NetworkLoadingThread
    */
    private void processReadFromFileRequest() {
        try {
            // A fresh chooser each time, so it opens in the chooser's default directory rather
            // than where the last file was.
            JFileChooser fileChooser = new JFileChooser();
            // showDialog uses Load as the approve button text and returns APPROVE_OPTION only when
            // a file was approved; cancelling or closing the chooser does nothing.
            int retVal = fileChooser.showDialog(rootFrame, "Load");

            if (retVal == JFileChooser.APPROVE_OPTION) {
                File sourceFile = fileChooser.getSelectedFile();
                // The loader receives the chosen File and runs on its own thread, so this method
                // returns before the file is parsed.
                NetworkLoadingThread.
                    createAndStartNetworkLoadingThread(
                        rootFrame,
                        new FileNetworkLoadingMethod(sourceFile));
            }
        } catch (Throwable t) {
            // Only failures thrown while choosing the file or starting the loader reach this
            // dialog.
            JOptionPane.showMessageDialog(rootFrame,
                                          "Problem encountered while trying to load network: \n" +
                                          t.getMessage(),
                                          "Unable to load network from file",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
    This method performs the actual writing of the current in-memory Network
    to XML data.
    @param outputFile The XML destination to persist the data represented
                      by <code>Network</code>; overwrites existing file if
                      necessary.
    @param network    The Network in-memory instance to write to XML file.
    @see Network
    */
    private static void writeNetworkToFile(File outputFile, Network network)
        throws IOException {

        // FileWriter replaces any existing file and writes in the platform default character set.
        FileWriter fileWriter = new FileWriter(outputFile);
        // Both arrays are taken up front; nodes are written first so every link's start and end
        // ids refer to node elements already in the file.
        Node[] nodeArray = network.getNodeArray();
        Link[] linkArray = network.getLinkArray();
        int curIdx;

        fileWriter.write("<?xml version=\"1.0\" standalone=\"yes\" ?>\n");
        // The root element carries the network name, escaped, and the node and link counts from
        // the network's counters.
        fileWriter.write("<network name=\"" + escapeXml(network.getName()) + "\" \n" +
                         "         nodecount=\"" + network.getNoOfNodes() + "\" \n" +
                         "         linkcount=\"" + network.getNoOfLinks() + "\">\n");

        // One self-closing element per node; for example node 1 named A at (2.0, 3.0) becomes
        // <node id="1" name="A" x="2.0" y="3.0" />.
        for (curIdx = 0; curIdx < nodeArray.length; curIdx++) {
            Node curNode = nodeArray[curIdx];

            // A null name is written as an empty attribute; x and y are ordinates 0 and 1 of the
            // node's point.
            fileWriter.write("    <node id=\"" + curNode.getID() + "\" " +
                             "name=\"" + ((curNode.getName() == null) ? "" : escapeXml(curNode.getName())) + "\" " +
                             "x=\"" + curNode.getMDPoint().getOrd(0) + "\" " +
                             "y=\"" + curNode.getMDPoint().getOrd(1) + "\" " + "/>\n");
        }

        for (curIdx = 0; curIdx < linkArray.length; curIdx++) {
            Link curLink = linkArray[curIdx];
            // Attributes shared by both link forms; the start and end node ids tie each link to
            // its node elements.
            String linkBasicStr =
                "    <link id=\"" + curLink.getID() + "\" " +
                "name=\"" + ((curLink.getName() == null) ? "" : escapeXml(curLink.getName())) + "\" " +
                "start_node_id=\"" + curLink.getStartNode().getID() + "\" " +
                "end_node_id=\"" + curLink.getEndNode().getID() + "\" " +
                "cost=\"" + curLink.getCost() + "\" ";
            JGeometry linkGeom = curLink.getGeometry();
            String linkFullStr;

            // A link without geometry is written as a single self-closing element.
            if (linkGeom == null) {
                linkFullStr = linkBasicStr + "/>\n";
                fileWriter.write(linkFullStr);
            } else {
                String coordsStr;
                String extendedLinkElemStr;

                // A link with geometry opens its element and nests a LineString holding its
                // coordinates.
                linkFullStr = linkBasicStr + ">\n";
                extendedLinkElemStr = linkFullStr + 
                                      "        <LineString>\n";

                coordsStr = "";

                double[] geomPoints = linkGeom.getOrdinatesArray();

                // The flat ordinate array is read as x,y pairs, and length / 2 rounds down; for
                // example [0, 0, 3, 4] gives " 0.0,0.0 3.0,4.0" with a leading space, and a fifth
                // ordinate would be left out.
                for (int ptrCount = 0; ptrCount < geomPoints.length / 2; ptrCount++) {
                    coordsStr = coordsStr + " " +
                                geomPoints[2 * ptrCount] + "," +
                                geomPoints[2 * ptrCount + 1];
                }
                extendedLinkElemStr = extendedLinkElemStr +
                                      "            <coordinates>" + coordsStr +
                                      "</coordinates>\n"; 
                extendedLinkElemStr = extendedLinkElemStr +
                                      "         </LineString>\n"; 
                linkFullStr = extendedLinkElemStr + "    </link>\n";
                fileWriter.write(linkFullStr);
            }
        }
        // Closes the root element with no trailing newline.
        fileWriter.write("</network>");
        // Flushes buffered text before the close so the whole document reaches the file.
        fileWriter.flush();
        fileWriter.close();
    }

    /**
    Escapes the characters that XML reads as markup, so a name is written as
    attribute text.
    */
    private static String escapeXml(String text) {
        // The ampersand must be replaced first, or the ampersands of the entities added after it
        // would be escaped again; for example a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. Single
        // quotes are left alone because every attribute is written in double quotes. The text must
        // be non-null.
        return text.replace("&", "&amp;").replace("<", "&lt;")
                   .replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
    This method simply takes the output specified by the user (or cancel via
    the user) as given by the file selection dialog and passes this
    information on to the lower level routine that performs the
    actual data writing.
    */
    private void processWriteToFileRequest() {
        try {
            // A fresh chooser with Save as its approve text; cancelling or closing it writes
            // nothing.
            JFileChooser fileChooser = new JFileChooser();
            int retVal = fileChooser.showDialog(rootFrame, "Save");

            if (retVal == JFileChooser.APPROVE_OPTION) {
                File destinationFile = fileChooser.getSelectedFile();
                // With no network loaded this is null, the getName call below throws a
                // NullPointerException, and the catch reports it.
                Network curNetwork = rootFrame.canvasPanel.getNetwork();

                // Status before and after the write; the write runs inside this listener, so the
                // menu action does not return until the file is complete.
                rootFrame.displayImmediateStatusMessage("Writing network " + 
                                                        curNetwork.getName() + 
                                                        " to file...");
                // Overwrites an existing file of the same name without asking.
                writeNetworkToFile(destinationFile, curNetwork);
                rootFrame.displayNonImmediateStatusMessage("Writing network " +
                                                           curNetwork.getName() + 
                                                           " to file...done");
            }
        } catch (Throwable t) {
            // Any Throwable, from I/O errors to a missing network, is shown in one error dialog;
            // no done status is posted then.
            JOptionPane.showMessageDialog(rootFrame,
                                          "Problem encountered while trying to write network: \n" +
                                          t.getMessage(),
                                          "Unable to write network to file",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
    Queries the user to make sure they really want to leave the application.
    Leave means that the JVM is stopped and no further use of the application
    is possible.
    */
    private void confirmUserDesireToExit() {
        // 0 is YES_OPTION; No or closing the dialog keeps the application running.
        if (JOptionPane.showConfirmDialog(rootFrame,
                                          "Are you sure you want to exit the \n" +
                                          "Oracle Network Data Model Editor?",
                                          "Exit Confirmation",
                                          JOptionPane.YES_NO_OPTION) == 0) {
            // Ends the JVM with status 0 without closing the connection or saving the network.
            System.exit(0);
        }
    }
 
    /**
    This method performs the actual writing of the current in-memory Network
    to a database that has already had a connection established.
    */
    private void processWriteToDatabaseRequest() {
        try {
            // Current canvas network; checked for null before anything touches the database.
            Network curNetwork = rootFrame.canvasPanel.getNetwork();

            if (curNetwork == null) {
                // Nothing is shown or written when no network is loaded; the method returns right
                // after the message.
                JOptionPane.showMessageDialog(rootFrame,
                                              "There is no network to write!",
                                              "Unable to write network to database",
                                              JOptionPane.ERROR_MESSAGE);

                return;
            }
    
            // Check on valid connection:
            if (connection == null) {
                // Also checked here because the item's enabled state is not the only guard; with a
                // null connection nothing is written.
                JOptionPane.showMessageDialog(rootFrame,
                                              "There is no connection to the database!",
                                              "Unable to write network to database",
                                              JOptionPane.ERROR_MESSAGE);

                return;
            }

            // Finally delegate the write to the handy NetworkManager utility class:
            rootFrame.displayImmediateStatusMessage("Writing network " + 
                                                    curNetwork.getName() + 
                                                    " to database...");
            // NetworkManager writes the whole in-memory network through the shared connection
            // inside this listener, so the menu stays busy until it finishes.
            NetworkManager.writeNetwork(connection, curNetwork);
            rootFrame.displayNonImmediateStatusMessage("Writing network " +
                                                       curNetwork.getName() + 
                                                       " to database...done");
            // Refreshes the frame's modified label from whatever isModified reports once the write
            // has finished.
            rootFrame.updateModifiedStatusLabel(curNetwork.isModified());
        } catch (Throwable t) {
            // Any Throwable from the write is shown with its message; the done status and the
            // label refresh are skipped in that case.
            JOptionPane.showMessageDialog(rootFrame,
                                          "Problem encountered while trying to write network to database: \n" +
                                          t.getMessage(),
                                          "Unable to write network to database",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }
}
