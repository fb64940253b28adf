package app.layout;

import app.geom.Dimension;
import app.geom.OrientedBox;
import app.graph.CellList;
import app.layout.core.NodeBounds;

/**
 * The placements a node label may take, each given by a parameter. For a box the model can
 * express, getPlacement of createParameter gives the box back.
 */
public interface NodeLabelModel {
   Object getDefaultParameter ();

   /**
    * The box of a label of the given size at the node for the parameter.
    */
   OrientedBox getPlacement (Dimension size, NodeBounds node, Object parameter);

   /**
    * The parameter whose placement lies nearest to the box.
    */
   Object createParameter (OrientedBox box, NodeBounds node);

   /**
    * The placements the model offers for the label, as {@link NodeLabelCandidate}s.
    */
   CellList getCandidates (NodeLabelLayout label, NodeBounds node);
}
