package app.layout3;

/**
 * Options of the layered layout, registered on the graph under {@link LayeredKeys#OPTIONS_KEY}
 * while it runs.
 */
public class LayeredOptions {
   private boolean laneAssignmentEnabled = true;

   /**
    * Whether the nodes are kept in the lanes given under {@link LayeredKeys#LANE_KEY}, and group
    * nodes get the lane in the middle of the nodes they connect.
    */
   public boolean isLaneAssignmentEnabled () {
      return laneAssignmentEnabled;
   }

   public void setLaneAssignmentEnabled (boolean enabled) {
      laneAssignmentEnabled = enabled;
   }
}
