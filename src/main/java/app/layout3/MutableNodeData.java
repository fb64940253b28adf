package app.layout3;

/**
 * Node data whose lane can be set.
 */
class MutableNodeData extends NodeData {
   MutableNodeData (Layer layer) {
      super(layer);
   }

   void setLane (Lane lane) {
      this.lane = lane;
   }
}
