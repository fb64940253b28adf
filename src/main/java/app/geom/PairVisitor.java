package app.geom;

/**
 * Visits pairs of items, such as overlapping boxes.
 */
public interface PairVisitor {
   void visit (Object item1, Object item2);
}
