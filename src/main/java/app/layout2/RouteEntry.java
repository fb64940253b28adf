/*
 * Groups an edge with a start point and an end point in non-final, package-visible fields.
 */
package app.layout2;

import app.graph.Edge;
import app.geom.Point;

class RouteEntry {

    Point start;
    Point end;
    Edge edge;

    RouteEntry(Point start, Point end, Edge edge) {
        this.start = start;
        this.end = end;
        this.edge = edge;
    }

}
