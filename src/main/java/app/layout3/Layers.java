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
    * Inserts a new empty layer of the given type at index.
    */
   Layer insertLayer (byte type, int index) {
      Layer layer = new Layer(type, index);
      layers.add(index, layer);
      for (int i = index + 1; i < layers.size(); i++) {
         getLayer(i).index = i;
      }
      return layer;
   }
}
