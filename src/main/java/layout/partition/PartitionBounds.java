/*
 * Computes the bounds of a partition's graph. It starts from BoundsUtil.computeBounds over all
 * nodes and edges. Then, as the owning PartitionLayouter allows, it grows the rectangle by each
 * node's extra layout boxes and then by each edge's layout boxes, before passing it to
 * completeBounds. Node boxes may be stored relative to the node centre, and edge boxes are rotated
 * or mirrored into the partition's orientation. Orientation and mirroring come from an
 * OrientationStage under PARTITION_ORIENTATION_DPKEY, defaulting to orientation 0 and not mirrored
 * when no provider is registered.
 */
package layout.partition;

import app.graph.DataProvider;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;
import app.base.NodeGroup;
import app.layout.core.BoundsUtil;
import app.layout.core.EdgeLayout;
import app.layout.core.ElementLayoutKeys;
import app.layout.core.LayoutGraph;
import app.layout.core.NodeBounds;
import app.layout.core.OrientationStage;
import app.layout.core.base.GraphBoundsCalculator;
import app.table.BitVectorKey;

import java.awt.geom.Rectangle2D;

class PartitionBounds extends GraphBoundsCalculator {

    /**
     * Supplies the switches for node and edge layouts and the set of nodes whose boxes are stored
     * relative to the node centre.
     */
    private final PartitionLayouter outer;
    private static final long mask = BitVectorKey.createKey(-2168099669313892178L, 3860529211485032957L, null).xorInto(83855657824333L);

    PartitionBounds(PartitionLayouter owner) {
        outer = owner;
    }

    /**
     * node and group are only passed on to completeBounds; the rectangle itself is built from the
     * whole graph.
     */
    public Rectangle2D calculateBounds(LayoutGraph graph, Node node, NodeGroup group) {
        boolean debug = PartitionFlags.enabled;
        // Base rectangle; every later step only enlarges it through add, so the extra boxes can
        // grow it but never shrink it.
        Rectangle2D bounds = BoundsUtil.computeBounds(graph, graph.nodes(), graph.edges(), false, false, true);
        if (outer.considerNodeLayouts()) {
            DataProvider nodeLayouts = graph.getDataProvider(ElementLayoutKeys.NODE_KEY);
            if (nodeLayouts != null) {
                NodeCursor nodeCursor = graph.nodes();

                while(nodeCursor.ok()) {
                    Node instance = nodeCursor.node();
                    // Each node maps to an array of boxes or to null, and a null array contributes
                    // nothing.
                    EdgeLayout[] layouts = (EdgeLayout[])nodeLayouts.get(instance);
                    // With PartitionFlags.enabled set, the scan stops at the first node and
                    // completes the base rectangle unchanged.
                    if (debug) {
                        return completeBounds(graph, node, group, bounds);
                    }

                    if (layouts != null) {
                        for(int i = 0; i < layouts.length; ++i) {
                            EdgeLayout edgeLayout = layouts[i];
                            // Skips boxes whose width or height is zero, negative or NaN, since
                            // !(v > 0.0) is also true for NaN.
                            if (!(edgeLayout.getWidth() > 0.0) || !(edgeLayout.getHeight() > 0.0)) {
                                continue;
                            }

                            double x = edgeLayout.getX();
                            double y = edgeLayout.getY();
                            // stored location is relative to the node center
                            if (PartitionLayouter.getRelativeNodes(outer).contains(instance)) {
                                // Adds the node center to the stored offset, which itself stays
                                // as it is. For example, a node at (10,20) of size 40x30 has its
                                // center at (30,35), so an offset of (5,-5) becomes (35,30).
                                NodeBounds nodeBounds = graph.getNodeBounds(instance);
                                x += nodeBounds.getX() + nodeBounds.getWidth() * 0.5;
                                y += nodeBounds.getY() + nodeBounds.getHeight() * 0.5;
                            }

                            // Adding two opposite corners enlarges bounds to cover the box: a box
                            // at (35,30) of size 10 x 5 adds (35,30) and (45,35).
                            bounds.add(x, y);
                            bounds.add(x + edgeLayout.getWidth(), y + edgeLayout.getHeight());
                        }
                    }

                    nodeCursor.next();
                    if (debug) {
                        break;
                    }
                }
            }
        }

        if (outer.considerEdgeLayouts()) {
            DataProvider edgeLayouts = graph.getDataProvider(ElementLayoutKeys.EDGE_KEY);
            if (edgeLayouts != null) {
                // Read once per call from the registered OrientationStage and applied to every
                // edge box.
                boolean mirrored = this.isMirrored(graph);
                byte orientation = this.getPartitionOrientation(graph);
                EdgeCursor edgeCursor = graph.edges();

                while(edgeCursor.ok()) {
                    EdgeLayout[] layouts = (EdgeLayout[])edgeLayouts.get(edgeCursor.edge());
                    if (layouts != null) {
                        for(int i = 0; i < layouts.length; ++i) {
                            EdgeLayout edgeLayout = layouts[i];
                            if (edgeLayout.getWidth() > 0.0 && edgeLayout.getHeight() > 0.0) {
                                // Half extents and centre of the box: x 10 with width 20 gives
                                // spanX 10 and centerX 20.
                                double spanX = edgeLayout.getWidth() * 0.5;
                                double spanY = edgeLayout.getHeight() * 0.5;
                                double centerX = edgeLayout.getX() + spanX;
                                double centerY = edgeLayout.getY() + spanY;
                                // transform the box into the partition's orientation
                                if (mirrored) {
                                    switch(orientation) {
                                        case 0:
                                            bounds.add(-centerX - spanX, centerY - spanY);
                                            bounds.add(-centerX + spanX, centerY + spanY);
                                            break;
                                        case 1:
                                            bounds.add(centerY - spanY, centerX - spanX);
                                            bounds.add(centerY + spanY, centerX + spanX);
                                            break;
                                        case 2:
                                            bounds.add(centerX - spanX, -centerY - spanY);
                                            bounds.add(centerX + spanX, -centerY + spanY);
                                            break;
                                        case 3:
                                            bounds.add(-centerY - spanY, -centerX - spanX);
                                            bounds.add(-centerY + spanY, -centerX + spanX);
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    // When not mirrored, 0 keeps the box, and 1, 2 and 3 map a
                                    // centre (x,y) to (-y,x), (-x,-y) and (y,-x), with the spans
                                    // swapped when the axes swap. A centre of (20,10) with spans
                                    // 10 and 5 under orientation 1 adds (-15,10) and (-5,30).
                                    switch(orientation) {
                                        case 0:
                                            bounds.add(centerX - spanX, centerY - spanY);
                                            bounds.add(centerX + spanX, centerY + spanY);
                                            break;
                                        case 1:
                                            bounds.add(-centerY - spanY, centerX - spanX);
                                            bounds.add(-centerY + spanY, centerX + spanX);
                                            break;
                                        case 2:
                                            bounds.add(-centerX - spanX, -centerY - spanY);
                                            bounds.add(-centerX + spanX, -centerY + spanY);
                                            break;
                                        case 3:
                                            bounds.add(centerY - spanY, -centerX - spanX);
                                            bounds.add(centerY + spanY, -centerX + spanX);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }

                    edgeCursor.next();
                    if (debug) {
                        break;
                    }
                }
            }
        }

        return completeBounds(graph, node, group, bounds);
    }

    /**
     * Looks up the OrientationStage with the graph itself as key and returns its orientation, or 0
     * when no provider is registered under PARTITION_ORIENTATION_DPKEY.
     */
    byte getPartitionOrientation(Graph graph) {
        long v4 = mask ^ 0x6abb176a8b1L;
        DataProvider orientations = graph.getDataProvider("PARTITION_ORIENTATION_DPKEY");
        if (orientations != null) {
            OrientationStage orientationStage = (OrientationStage)orientations.get(graph);
            return orientationStage.getOrientation();
        } else {
            return 0;
        }
    }

    /**
     * Asks the same OrientationStage whether its current orientation is mirrored, and returns
     * false when there is no provider.
     */
    boolean isMirrored(Graph graph) {
        long v4 = mask ^ 0xab491e03500L;
        DataProvider orientations = graph.getDataProvider("PARTITION_ORIENTATION_DPKEY");
        if (orientations != null) {
            OrientationStage orientationStage = (OrientationStage)orientations.get(graph);
            return orientationStage.isMirrored(orientationStage.getOrientation());
        } else {
            return false;
        }
    }
}
