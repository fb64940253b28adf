package app.layout;

import app.geom.Dimension;
import app.geom.OrientedBox;

/**
 * The layout of a label of a node: its box and the model parameter that places it.
 */
public interface NodeLabelLayout {
   NodeLabelModel getLabelModel ();

   Object getModelParameter ();

   void setModelParameter (Object parameter);

   OrientedBox getOrientedBox ();

   void setOrientedBox (OrientedBox box);

   Dimension getSize ();
}
