package app.layout;

import app.geom.OrientedBox;

/**
 * A placement of a node label. An internal label is meant to lie on its node.
 */
public class NodeLabelCandidate extends LabelCandidate {
   private final boolean internal;

   public NodeLabelCandidate (OrientedBox box, Object modelParameter, NodeLabelLayout owner, boolean internal) {
      super(box, modelParameter, owner);
      this.internal = internal;
   }

   public boolean isInternal () {
      return internal;
   }
}
