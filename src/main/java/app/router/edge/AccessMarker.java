package app.router.edge;

/**
 * Marker argument of NodeSpan's package constructor; it carries nothing.
 */
class AccessMarker {
}
