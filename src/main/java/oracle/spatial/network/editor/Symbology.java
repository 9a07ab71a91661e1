/*
 * Holds the drawing settings for ordinary and selected nodes and links, for shortest-path results
 * and for the background: shapes, colors, radii, label flags and types, fonts and strokes. Field
 * initializers give the defaults. Custom writeObject and readObject methods serialize every field
 * in one fixed sequence. Each stroke is stored only as its line width, and readObject rebuilds it
 * as a BasicStroke of that width. The two methods must therefore list the same fields, in the same
 * order and with the same types, or reading misaligns.
 */
package oracle.spatial.network.editor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

class Symbology implements Serializable{
  /**
   * The shape fields default to SHAPE_FILLED_CIRCLE, and every label-type field defaults to
   * LABEL_ID.
   */
  static final int SHAPE_FILLED_CIRCLE=1;
  static final int SHAPE_FILLED_SQUARE=2;
  static final int LABEL_ID=4;
  static final int LABEL_NAME=8;

  // The following variables are for the symbology of unidentified nodes
  int nodeShape=SHAPE_FILLED_CIRCLE;
  Color nodeColor=Color.black;
  int nodeRadius=2;
  boolean nodeShowLabel=false;
  int nodeLabelType=LABEL_ID;
  Font nodeLabelFont=new java.awt.Font("Dialog",Font.PLAIN,12);

  // Property variables for identified nodes
  int selectedNodeShape=SHAPE_FILLED_CIRCLE;
  Color selectedNodeColor=Color.green;
  int selectedNodeRadius=4;
  boolean selectedNodeShowLabel=false;
  int selectedNodeLabelType=LABEL_ID;
  Font selectedNodeLabelFont=new java.awt.Font("Dialog",Font.PLAIN,12);

  // Property variables for links
  boolean linkShowArrowhead=true;
  Color linkArrowheadColor=Color.magenta;
  Color linkColor=Color.gray;
  /**
   * The stroke widths step up from 1.0 for links to 2.0 for selected links and 4.0 for path links,
   * so a drawn path stands out over the network.
   */
  Stroke linkStroke=new BasicStroke(1.0f);
  boolean linkShowLabel=false;
  int linkLabelType=LABEL_ID;
  Font linkLabelFont=new java.awt.Font("Dialog",Font.PLAIN,12);

  // Property variables for identified links
  boolean selectedLinkShowArrowhead=true;
  Color selectedLinkArrowheadColor=Color.red;
  Color selectedLinkColor=Color.blue;
  Stroke selectedLinkStroke=new BasicStroke(2.0f);
  boolean selectedLinkShowLabel=false;
  int selectedLinkLabelType=LABEL_ID;
  Font selectedLinkLabelFont=new java.awt.Font("Dialog",Font.PLAIN,12);

  // Routing analysis property variables
  Color pathStartNodeColor=Color.green;
  Color pathIntermediateNodeColor=new java.awt.Color(0,255,255);
  Color pathEndNodeColor=Color.red;
  int pathNodeRadius=4;
  boolean pathLinkShowArrowhead=true;
  Color pathLinkArrowheadColor=new java.awt.Color(102,0,153);
  Color pathLinkColor=Color.orange;
  Stroke pathLinkStroke=new BasicStroke(4.0f);

  // Background property variables
  Color backgroundColor=Color.white;
  boolean backgroundShowGrid=false;
  Color backgroundGridColor=Color.orange;


  // Serialization code
  private void writeObject(ObjectOutputStream out)throws IOException{
    // Nodes
    out.writeInt(nodeShape);
    // Colors and fonts are written through standard object serialization, while the primitive
    // fields use the typed write calls.
    out.writeObject(nodeColor);
    out.writeInt(nodeRadius);
    out.writeBoolean(nodeShowLabel);
    out.writeInt(nodeLabelType);
    out.writeObject(nodeLabelFont);

    out.writeInt(selectedNodeShape);
    out.writeObject(selectedNodeColor);
    out.writeInt(selectedNodeRadius);
    out.writeBoolean(selectedNodeShowLabel);
    out.writeInt(selectedNodeLabelType);
    out.writeObject(selectedNodeLabelFont);

    out.writeBoolean(linkShowArrowhead);
    out.writeObject(linkArrowheadColor);
    out.writeObject(linkColor);
    // The stroke must be a BasicStroke, or the cast throws ClassCastException. Only the width is
    // written, so dashes, caps and joins are not saved.
    out.writeFloat(((BasicStroke)linkStroke).getLineWidth());
    out.writeBoolean(linkShowLabel);
    out.writeInt(linkLabelType);
    out.writeObject(linkLabelFont);

    out.writeBoolean(selectedLinkShowArrowhead);
    out.writeObject(selectedLinkArrowheadColor);
    out.writeObject(selectedLinkColor);
    out.writeFloat(((BasicStroke)selectedLinkStroke).getLineWidth());
    out.writeBoolean(selectedLinkShowLabel);
    out.writeInt(selectedLinkLabelType);
    out.writeObject(selectedLinkLabelFont);

    out.writeObject(pathStartNodeColor);
    out.writeObject(pathIntermediateNodeColor);
    out.writeObject(pathEndNodeColor);
    out.writeInt(pathNodeRadius);
    out.writeBoolean(pathLinkShowArrowhead);
    out.writeObject(pathLinkArrowheadColor);
    out.writeObject(pathLinkColor);
    out.writeFloat(((BasicStroke)pathLinkStroke).getLineWidth());

    out.writeObject(backgroundColor);
    out.writeBoolean(backgroundShowGrid);
    out.writeObject(backgroundGridColor);
  }

  /**
   * Java deserialization does not run this class's field initializers, so every field must be
   * assigned here. Each is read with the same type and in the same order as writeObject wrote it.
   */
  private void readObject(ObjectInputStream in)
  throws IOException, ClassNotFoundException{
    nodeShape=in.readInt();
    nodeColor=(Color)in.readObject();
    nodeRadius=in.readInt();
    nodeShowLabel=in.readBoolean();
    nodeLabelType=in.readInt();
    nodeLabelFont=(Font)in.readObject();

    selectedNodeShape=in.readInt();
    selectedNodeColor=(Color)in.readObject();
    selectedNodeRadius=in.readInt();
    selectedNodeShowLabel=in.readBoolean();
    selectedNodeLabelType=in.readInt();
    selectedNodeLabelFont=(Font)in.readObject();

    linkShowArrowhead=in.readBoolean();
    linkArrowheadColor=(Color)in.readObject();
    linkColor=(Color)in.readObject();
    // The stroke is rebuilt from the saved width alone, so it comes back with BasicStroke's
    // default cap and join.
    linkStroke=new BasicStroke(in.readFloat());
    linkShowLabel=in.readBoolean();
    linkLabelType=in.readInt();
    linkLabelFont=(Font)in.readObject();

    selectedLinkShowArrowhead=in.readBoolean();
    selectedLinkArrowheadColor=(Color)in.readObject();
    selectedLinkColor=(Color)in.readObject();
    selectedLinkStroke=new BasicStroke(in.readFloat());
    selectedLinkShowLabel=in.readBoolean();
    selectedLinkLabelType=in.readInt();
    selectedLinkLabelFont=(Font)in.readObject();

    pathStartNodeColor=(Color)in.readObject();
    pathIntermediateNodeColor=(Color)in.readObject();
    pathEndNodeColor=(Color)in.readObject();
    pathNodeRadius=in.readInt();
    pathLinkShowArrowhead=in.readBoolean();
    pathLinkArrowheadColor=(Color)in.readObject();
    pathLinkColor=(Color)in.readObject();
    pathLinkStroke=new BasicStroke(in.readFloat());

    // The background settings come last, matching the end of writeObject's sequence.
    backgroundColor=(Color)in.readObject();
    backgroundShowGrid=in.readBoolean();
    backgroundGridColor=(Color)in.readObject();
  }

}
