package app.layout;

import app.geom.Dimension;
import app.geom.OrientedBox;
import app.geom.Point;
import app.graph.CellList;
import app.layout.core.NodeBounds;

/**
 * A model that places an upright label anywhere: the parameter is the {@link Point} offset of the
 * label's centre from the node's centre.
 */
public class FreeLabelModel implements NodeLabelModel {

   /**
    * The label centred on the node.
    */
   public Object getDefaultParameter () {
      return new Point(0, 0);
   }

   public OrientedBox getPlacement (Dimension size, NodeBounds node, Object parameter) {
      Point offset = (Point) parameter;
      OrientedBox box = new OrientedBox(0, 0, size.width, size.height, 0, -1);
      box.setCenter(node.getCenterX() + offset.x, node.getCenterY() + offset.y);
      return box;
   }

   public Object createParameter (OrientedBox box, NodeBounds node) {
      Point center = box.getCenter();
      return new Point(center.x - node.getCenterX(), center.y - node.getCenterY());
   }

   /**
    * Only the label's current box.
    */
   public CellList getCandidates (NodeLabelLayout label, NodeBounds node) {
      CellList result = new CellList();
      OrientedBox box = label.getOrientedBox();
      result.add(new NodeLabelCandidate(box, createParameter(box, node), label, false));
      return result;
   }
}
