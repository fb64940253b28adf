/*
 * Tracks how many edges use each port candidate of a node, so that callers can tell free ports
 * from full ones. get finds or builds the info for a node from the graph's port candidate set and
 * caches it in a node map, if one is registered. acquirePort and releasePort change a
 * per-candidate count. getPorts and getConnectedPorts split the set's entries by comparing that
 * count with each entry's capacity.
 */
package app.router.edge;

import app.graph.DataProvider;
import app.graph.Node;
import app.graph.NodeMap;
import app.layout.PortCandidate;
import app.layout.PortCandidateEntry;
import app.layout.PortCandidateSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class NodePortsInfo {
    /**
     * Key under which a node map caching these objects may be registered on the graph.
     */
    static final Object NODE_PORTS_INFO_KEY = "y.layout.router.polyline.NodePortsInfo.NODE_PORTS_INFO_DPKEY";
    /**
     * Use count per port candidate. A candidate absent from the map has not been acquired and
     * counts as unused.
     */
    private final Map portCounts;

    private PortCandidateSet candidateSet;

    private NodePortsInfo(PortCandidateSet candidateSet) {
        this.candidateSet = candidateSet;
        this.portCounts = new HashMap();
    }

    // the info is cached in the node map registered under NODE_PORTS_INFO_KEY, if there is one
    public static NodePortsInfo get(Node node) {
        // With no map registered, each call builds a new object, so counts recorded on one
        // instance are not seen by the next lookup.
        NodeMap map = (NodeMap) node.getGraph().getDataProvider(NODE_PORTS_INFO_KEY);
        NodePortsInfo nodeportsinfo = map != null ? (NodePortsInfo) map.get(node) : null;
        if (nodeportsinfo == null) {
            DataProvider provider = node.getGraph().getDataProvider(PortCandidateSet.DATA_KEY);
            if (provider != null) {
                PortCandidateSet candidateSet = (PortCandidateSet) provider.get(node);
                // Returns null when the node has no port candidate set.
                if (candidateSet != null) {
                    nodeportsinfo = new NodePortsInfo(candidateSet);
                    if (map != null) {
                        map.set(node, nodeportsinfo);
                    }
                }
            }
        }
        return nodeportsinfo;
    }

    public List getPorts() {
        ArrayList arraylist = new ArrayList();
        if (this.candidateSet != null) {
            Iterator it = this.candidateSet.entries();
            while (it.hasNext()) {
                PortCandidateEntry entry = (PortCandidateEntry) it.next();
                PortCandidate candidate = entry.getPortCandidate();
                Integer count = (Integer) this.portCounts.get(candidate);
                // An entry is free while its count is below its capacity. For example, with
                // capacity 2, a count of 1 is listed and a count of 2 is not.
                if (count == null || entry.getCapacity() > count.intValue()) {
                    arraylist.add(candidate);
                    if (EdgeRouter.FLAG) {
                        break;
                    }
                }
            }
        }
        return arraylist;
    }

    public List getConnectedPorts() {
        ArrayList list = new ArrayList();
        if (this.candidateSet != null) {
            Iterator it = this.candidateSet.entries();
            while (it.hasNext()) {
                PortCandidateEntry entry = (PortCandidateEntry) it.next();
                PortCandidate candidate = entry.getPortCandidate();
                Integer count = (Integer) this.portCounts.get(candidate);
                // The complement of getPorts: an entry is listed once its count has reached its
                // capacity; a never-acquired candidate is not listed.
                if (count != null && entry.getCapacity() <= count.intValue()) {
                    list.add(candidate);
                    if (EdgeRouter.FLAG) {
                        break;
                    }
                }
            }
        }
        return list;
    }

    public void releasePort(PortCandidate candidate) {
        // Releasing a candidate that was never acquired leaves the map unchanged.
        if (this.portCounts.containsKey(candidate)) {
            Integer count = (Integer) this.portCounts.get(candidate);
            this.portCounts.put(candidate, new Integer(count.intValue() - 1));
        }
    }

    public void acquirePort(PortCandidate candidate) {
        // The first acquisition of a candidate stores 1; each later one adds 1 to the stored
        // count.
        if (this.portCounts.containsKey(candidate)) {
            Integer count = (Integer) this.portCounts.get(candidate);
            this.portCounts.put(candidate, new Integer(count.intValue() + 1));
            if (!EdgeRouter.FLAG) {
                return;
            }
        }

        this.portCounts.put(candidate, new Integer(1));
    }
}
