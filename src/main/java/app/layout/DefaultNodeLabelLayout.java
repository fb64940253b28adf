package app.layout;

import app.geom.Dimension;
import app.geom.OrientedBox;

/**
 * A node label layout that stores its model, parameter and box.
 */
public class DefaultNodeLabelLayout implements NodeLabelLayout {
   private NodeLabelModel model;
   private Object parameter;
   private OrientedBox box;

   public NodeLabelModel getLabelModel () {
      return model;
   }

   public void setLabelModel (NodeLabelModel model) {
      this.model = model;
   }

   public Object getModelParameter () {
      return parameter;
   }

   public void setModelParameter (Object parameter) {
      this.parameter = parameter;
   }

   public OrientedBox getOrientedBox () {
      return box;
   }

   public void setOrientedBox (OrientedBox box) {
      this.box = box;
   }

   /**
    * The size of the box.
    */
   public Dimension getSize () {
      return box.getSize();
   }
}
