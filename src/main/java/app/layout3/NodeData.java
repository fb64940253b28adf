package app.layout3;

/**
 * Layer and lane of a node in a layered layout. The layer index follows the node's layer when
 * layers are inserted above it.
 */
class NodeData {
   private final Layer layer;
   Lane lane;

   NodeData (Layer layer) {
      this.layer = layer;
   }

   int getLayerIndex () {
      return layer.getIndex();
   }

   /**
    * The lane of the node, or null.
    */
   Lane getLane () {
      return lane;
   }
}
