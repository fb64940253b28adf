/*
 * Layouter that accepts every graph and lays it out by setting its MatrixLayoutStage's mode to 3
 * and then running that stage's matrix layout with the byte array given at construction.
 */
package app.layout2;

import app.layout.core.LayoutGraph;
import app.layout.core.Layouter;

class MatrixLayouter implements Layouter {
   private final byte[] adjacencyMatrix;
   private final MatrixLayoutStage owner;

   MatrixLayouter(MatrixLayoutStage owner, byte[] adjacencyMatrix) {
      this.owner = owner;
      this.adjacencyMatrix = adjacencyMatrix;
   }

   public boolean canLayout(LayoutGraph graph) {
      return true;
   }

   public void doLayout(LayoutGraph graph) {
      MatrixLayoutStage.setLayoutMode(this.owner, (byte)3);
      MatrixLayoutStage.layoutMatrix(this.owner, graph, this.adjacencyMatrix);
   }
}
