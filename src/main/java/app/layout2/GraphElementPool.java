package app.layout2;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;

/**
 * Pool for graph elements.
 * Nodes and edges that are recycled are not completely removed from the
 * affected graph. Instead, they are hidden and kept in auxiliary arrays
 * such that they can be reused when the next element is needed.
 */
class GraphElementPool
{
    /**
     * Slots [0, freeEdgeCount) and [0, freeNodeCount) hold hidden elements, used as stacks, last recycled
     * first reused.
     */
    Edge[] freeEdges;
    Node[] freeNodes;
    int freeEdgeCount;
    int freeNodeCount;
    private Graph graph;
    
    public GraphElementPool(Graph graph){
        this.graph = graph;
        // Initial capacity 200; both arrays double when full.
        freeEdges = new Edge[200];
        freeEdgeCount = 0;
        freeNodes = new Node[200];
        freeNodeCount = 0;
    }
    
    /** Provides an edge instance connecting two nodes, reusing a recycled edge if available.
     *  @param src The origin node of the edge to be generated.
     *  @param tgt The target node of the edge to be generated.
     *  @return An edge instance with given node parameters as origin and target.
     */
    public Edge newEdge(Node src, Node tgt){
        // A reused edge still refers to its old end nodes, so it is relinked before it is
        // reinserted.
        if(freeEdgeCount==0){
            return graph.createEdge(src,tgt);
        }else{
            Edge e=freeEdges[--freeEdgeCount];
            graph.changeEdge(e,src,tgt);
            graph.reinsertEdge(e);
            return e;
        }
    }
    
    /** Hides the given edge and keeps it for reuse.
     *  @param e The edge to be recycled.
     */  
    public void recycleEdge(Edge e){
        // Recycling is not checked for duplicates, so an element must not be recycled again while
        // it is pooled.
        graph.hideEdge(e);
        
        if(freeEdgeCount>=freeEdges.length){
            Edge[] tmp = new Edge[2*freeEdgeCount];
            System.arraycopy(freeEdges,0,tmp,0,freeEdges.length);
            freeEdges = tmp;
        }
        freeEdges[freeEdgeCount++]=e;
    }
    
    /** Provides a node instance in the graph, reusing a recycled node if available.
     *  @return A node instance.
     */
    
    public Node newNode(){
        if(freeNodeCount==0){
            return graph.createNode();
        }else{
            Node n=freeNodes[--freeNodeCount];
            graph.reinsertNode(n);
            return n;
        }
    }
    
    /** Recycles all edges at the given node, then hides the node and keeps it for reuse.
     *  @param n The node to be recycled.
     */
    public void recycleNode(Node n){
        // Incident edges are recycled before the node is hidden. Each loop reads the first edge
        // again and relies on hiding to lower the degree, so it ends.
        recycle: {
            while(n.inDegree()>0){
                recycleEdge(n.firstInEdge());
                if(OrthogonalEdgeRouter2.DEBUG!=0) break recycle;
            }
            while(n.outDegree()>0){
                recycleEdge(n.firstOutEdge());
                if(OrthogonalEdgeRouter2.DEBUG!=0) break recycle;
            }
            graph.hideNode(n);
        }
        
        if(freeNodeCount>=freeNodes.length){
            Node[] tmp = new Node[2*freeNodeCount];
            System.arraycopy(freeNodes,0,tmp,0,freeNodes.length);
            freeNodes = tmp;
        }
        freeNodes[freeNodeCount++]=n;
    }
}
