/*
 * Temporarily enlarges every node to a square around its center, runs the delegate on the enlarged
 * graph, then restores each node's original width and height around the center the delegate left
 * it at. The original sizes are kept in a flat array indexed by node index. Without a delegate,
 * doLayout changes nothing.
 */
package app.layout2;

import app.graph.NodeCursor;
import app.layout.core.LayoutGraph;
import app.layout.core.LayoutStage;
import app.layout.core.Layouter;
import app.layout.core.NodeBounds;

/**
 * Enlarges the nodes to padded squares around their centers while the delegate
 * runs, then restores their original sizes around the new centers.
 */
final class PaddedNodeLayout implements LayoutStage {
    private Layouter delegate;
    private final PaddedLayoutHost host;
    
    PaddedNodeLayout(PaddedLayoutHost host) {
      this.host = host;
    }
    
    public boolean canLayout(LayoutGraph graph) {
        return delegate == null || delegate.canLayout(graph);
    }

    public void doLayout(LayoutGraph graph) {
        Layouter nodeLayoutStage = getDelegate();
        if (nodeLayoutStage == null)
        	return;
        
        // Holds two slots per node: width at 2*index and height at 2*index+1, so node indices must
        // lie in 0..nodeCount-1.
        final double[] data = new double[graph.nodeCount() << 1];
        
        for (NodeCursor nIt = graph.nodes(); nIt.ok(); nIt.next()) {
            int slot = nIt.node().index() << 1;
            final NodeBounds nb = graph.getNodeBounds(nIt.node());
            data[slot++] = nb.getWidth();
            data[slot] = nb.getHeight();

                // The square's side is the bounding-box diagonal plus 2.5 times the host padding;
                // for example, a 30x40 node with padding 4 gets 50 + 10 = 60.
                double newDiameter = Math.sqrt(nb.getWidth() * nb.getWidth() + nb.getHeight() * nb.getHeight()) +
                  PaddedLayoutHost.getPadding(host) * 2.5;
                final double center_x = nb.getX() + nb.getWidth() * 0.5, 
                    center_y = nb.getY() + nb.getHeight() * 0.5;
                
                nb.setSize(newDiameter, newDiameter);
                nb.setLocation(center_x - newDiameter * 0.5,
                        center_y - newDiameter * 0.5);
        }
            
        nodeLayoutStage.doLayout(graph);

        // Centers are read after the delegate has run, so each node keeps the position the
        // delegate gave it.
        for (NodeCursor nIt = graph.nodes(); nIt.ok(); nIt.next()) {
            int slot = nIt.node().index() << 1;
            final NodeBounds nb = graph.getNodeBounds(nIt.node());
            
            final double center_x = nb.getX() + nb.getWidth() * 0.5, 
                center_y = nb.getY() + nb.getHeight() * 0.5;
            
            nb.setSize(data[slot++], data[slot]);
            // slot was already incremented, so data[slot - 1] is the stored width.
            nb.setLocation(center_x - data[slot - 1] * 0.5,
                center_y - data[slot] * 0.5);
            
        }
    }

    /**
     * Returns the delegate.
     */
    public Layouter getDelegate() {
        return this.delegate;
    }

    /**
     * Sets the delegate.
     */
    public void setDelegate(Layouter delegate) {
        this.delegate = delegate;
    }
}
