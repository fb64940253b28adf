package app.router.edge;

class PortIndices {
    int startIndex;
    int endIndex;
    int sideIndex;
    int otherIndex;

    PortIndices(int i, int j, int k, int l) {
        this.startIndex = i;
        this.endIndex = j;
        this.sideIndex = k;
        this.otherIndex = l;
    }

    /**
     * -1 marks an unset index; either the end or the other index being set counts.
     */
    boolean hasEndpoints() {
        return this.endIndex != -1 || this.otherIndex != -1;
    }
}
