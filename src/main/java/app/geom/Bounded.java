package app.geom;

/**
 * Something with axis-parallel bounds.
 */
public interface Bounded {
   Rect getBounds ();
}
