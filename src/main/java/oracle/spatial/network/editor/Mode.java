package oracle.spatial.network.editor;

/**
 * The mode of the application.  The instances of this class represent
 * the different modes of the application, in the style of a typesafe
 * enumeration.
 */
class Mode {

  //===========================================================================
  //                          MODE INSTANCES
  //===========================================================================

  /**
   * The default mode: the user can pan and zoom the map, and view
   * information about the displayed network.
   */
  public final static Mode BROWSING_MODE = new Mode("browsing mode");

  /**
   * The mode for analysis operations on the network.
   */
  public final static Mode ANALYSIS_MODE = new Mode("analysis mode");

  /**
   * The mode for editing the network.
   */
  public final static Mode EDITING_MODE = new Mode("editing mode");

  //===========================================================================
  //                         INTERNAL STRING REPRESENTATION
  //===========================================================================

  private String modeString;


  //===========================================================================
  //                              PRIVATE CONSTRUCTOR
  //===========================================================================

  private Mode(String modeString) {
    // The constructor is private, so only the three constants exist and modes can be compared with
    // ==.
    this.modeString = modeString;
  }


}
