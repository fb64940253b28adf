package app.layout;

import app.geom.OrientedBox;

/**
 * A placement of an edge label.
 */
public class EdgeLabelCandidate extends LabelCandidate {

   public EdgeLabelCandidate (OrientedBox box, Object modelParameter, EdgeLabelLayout owner) {
      super(box, modelParameter, owner);
   }
}
