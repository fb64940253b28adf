/*
 * Turns a tree walk into steps on the owning batcher's shared step stack, grouping walked nodes
 * into batches that close at boundary nodes. Each advance call resumes the same iterator and
 * batch, pushes a node step and an edge step per node, and pops those that finish at once. It
 * reports completion only when the walk is exhausted and the steps pushed in that call have all
 * been popped.
 */
package app.table;

import app.graph.Node;

import java.util.ArrayList;
import java.util.Iterator;

final class BatchedWalker implements Step {
    private final TreeBatcher outer;
    /**
     * Built once, so later advance calls continue the walk instead of restarting it.
     */
    private final Iterator iterator;
    /**
     * Nodes gathered since the last batch step; replaced with a fresh list after each flush.
     */
    private ArrayList batch;

    BatchedWalker(TreeBatcher tb) {
        this.outer = tb;
        this.iterator = tb.tree.walk(tb.tree.find(tb.root));
        this.batch = new ArrayList();
    }

    public boolean advance() {
        boolean altFlow = NodeView.altFlow;
        // Steps pushed minus steps popped during this call.
        int stackDepth = 0;
        // Holds the pending check when the flag cuts the loop short, otherwise whether nodes remain.
        boolean empty;

        while (true) {
            if (this.iterator.hasNext()) {
                // New nodes are taken only while nothing is pending on the batcher.
                empty = this.outer.pending.isEmpty();
                if (altFlow) {
                    break;
                }
                if (empty) {
                    Node node = (Node) this.iterator.next();
                    this.outer.cursor.set(node.key());
                    this.batch.add(node);

                    // A boundary node closes the current batch, the boundary node included.
                    if (this.outer.tree.isBoundary(node) && !this.batch.isEmpty()) {
                        this.outer.steps.add(new BatchStep(this.outer, this.batch));
                        stackDepth++;
                        this.batch = new ArrayList();
                    }

                    NodeStep nodeStep = new NodeStep(this.outer, node);
                    int nodeStepIndex = this.outer.steps.size();
                    this.outer.steps.add(nodeStep);
                    stackDepth++;

                    EdgeStep edgeStep = new EdgeStep(this.outer, node);
                    int edgeStepIndex = this.outer.steps.size();
                    this.outer.steps.add(edgeStep);
                    stackDepth++;

                    // Steps are tried top down. For a boundary node the depth goes 3, then 2 after
                    // the edge step, then 1 after the node step, so the batch step below is tried,
                    // and if it finishes the depth reaches 0.
                    if (edgeStep.advance()) {
                        // The edge step sits above the node step, so removing it first keeps
                        // nodeStepIndex valid.
                        this.outer.steps.remove(edgeStepIndex);
                        stackDepth--;

                        if (this.outer.pending.isEmpty() && nodeStep.advance()) {
                            this.outer.steps.remove(nodeStepIndex);

                            if (--stackDepth > 0 && this.outer.pending.isEmpty()) {
                                int lastIndex = this.outer.steps.size() - 1;
                                Step lastStep = (Step) this.outer.steps.get(lastIndex);
                                if (lastStep.advance()) {
                                    this.outer.steps.remove(lastIndex);
                                    stackDepth--;
                                }
                            }
                        }
                    }
                    continue;
                }
            }
            // True when pending work stopped the loop and false once the walk is exhausted; the
            // leftover batch is flushed only in the false case.
            empty = this.iterator.hasNext();
            break;
        }

        if (!empty && !this.batch.isEmpty()) {
            BatchStep finalBatch = new BatchStep(this.outer, this.batch);
            int finalIndex = this.outer.steps.size();
            this.outer.steps.add(finalBatch);
            stackDepth++;

            if (finalBatch.advance()) {
                this.outer.steps.remove(finalIndex);
                stackDepth--;
            }

            this.batch = new ArrayList();
        }

        return !this.iterator.hasNext() && stackDepth == 0;
    }
}
