package app.layout3;

import java.util.ArrayList;
import java.util.List;

/**
 * The layers of a layered layout from top to bottom. Inserting a layer renumbers the layers
 * below it, and so the layer index of their nodes.
 */
class Layers {
   private final List layers = new ArrayList();

   int size () {
      return layers.size();
   }

   Layer getLayer (int index) {
      return (Layer) layers.get(index);
   }

   /**
    * Inserts a new empty layer at index. The type (0 for a layer of the graph's own nodes, 2 for a
    * source group layer, 3 for a target group layer) is not kept: nothing reads it.
    */
   Layer insertLayer (byte type, int index) {
      Layer layer = new Layer(index);
      layers.add(index, layer);
      for (int i = index + 1; i < layers.size(); i++) {
         getLayer(i).index = i;
      }
      return layer;
   }
}
