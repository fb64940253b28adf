package app.geom;

/**
 * Handles pairs of items, such as segments whose bounds meet.
 */
public interface PairHandler {
   void handle (Object item1, Object item2);
}
