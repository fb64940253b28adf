/*
 * Bundles four port indices, with -1 marking an absent one; hasEndpoints is true when the end
 * index or the other index is set.
 */
package app.router.edge;

class PortIndices {
    int startIndex;
    int endIndex;
    int sideIndex;
    int otherIndex;

    PortIndices(int startIndex, int endIndex, int sideIndex, int otherIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.sideIndex = sideIndex;
        this.otherIndex = otherIndex;
    }

    boolean hasEndpoints() {
        return this.endIndex != -1 || this.otherIndex != -1;
    }
}
