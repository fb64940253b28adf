package app.router.edge;

/**
 * Owner of a TrueEdgeFilter; it holds nothing.
 */
class RouteManager {
}
