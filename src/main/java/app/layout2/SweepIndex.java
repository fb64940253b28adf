package app.layout2;

import app.graph.CellList;
import app.graph.ListCell;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helper structure for a sweep line algorithm.
 * Each stored object is mapped to its cell in a list,
 * so that it can be removed without searching the list.
 */
class SweepIndex {
    final Map map;
    final CellList list;

    SweepIndex() {
        this.map = new HashMap();
        this.list = new CellList();
    }

    void clear() {
        this.map.clear();
        this.list.clear();
    }

    /**
     * Duplicates are ignored, so each object has at most one cell and size() equals the list
     * length.
     */
    void add(Object o) {
        if (!this.map.containsKey(o)) {
            ListCell entry = this.list.addCell(o);
            this.map.put(o, entry);
        }

    }

    /**
     * Removing an object that is not stored does nothing. The stored cell is unlinked directly,
     * without a search.
     */
    void remove(Object o) {
        if (this.map.containsKey(o)) {
            ListCell entry = (ListCell) this.map.remove(o);
            this.list.removeCell(entry);
        }

    }

    Iterator iterator() {
        return this.list.iterator();
    }

    int size() {
        return this.map.size();
    }
}
