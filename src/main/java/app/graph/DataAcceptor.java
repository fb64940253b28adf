/*
 * Write access by key; the typed setters box their values and pass them to set, so implementing
 * set alone is enough.
 */
package app.graph;

/** Write access to values stored per key. */
public interface DataAcceptor
{
   void set (Object key, Object value);

   default void setBool (Object key, boolean value)
   {
      set (key, Boolean.valueOf (value));
   }

   default void setInt (Object key, int value)
   {
      set (key, Integer.valueOf (value));
   }

   default void setDouble (Object key, double value)
   {
      set (key, Double.valueOf (value));
   }
}
