package app.layout;

import app.geom.OrientedBox;
import app.geom.Rect;

/**
 * A possible placement of a label: its box and the parameter of the label's model that gives it.
 */
public class LabelCandidate {
   private final OrientedBox box;
   private final Object modelParameter;
   private final Object owner;

   LabelCandidate (OrientedBox box, Object modelParameter, Object owner) {
      this.box = box;
      this.modelParameter = modelParameter;
      this.owner = owner;
   }

   public OrientedBox getBox () {
      return box;
   }

   /**
    * The axis-parallel bounds of the box.
    */
   public Rect getBoundingBox () {
      return box.getBoundingBox();
   }

   public Object getModelParameter () {
      return modelParameter;
   }

   /**
    * The label layout the candidate is for: a {@link NodeLabelLayout} or an
    * {@link EdgeLabelLayout}.
    */
   public Object getOwner () {
      return owner;
   }

   public String toString () {
      return "candidate at " + box.getCenter() + " (" + modelParameter + ")";
   }
}
