package app.graph;

import java.util.Iterator;

/**
 * Cursor over a sequence of items. It is also an {@link Iterator}: {@link #next} moves on and
 * returns the item it leaves, so both loop forms walk the same items.
 */
public interface ItemCursor extends Iterator
{
   /** Whether the cursor stands on an item. */
   boolean ok ();

   Object current ();

   /** Moves to the next item and returns the one the cursor stood on. */
   Object next ();

   void prev ();

   /** Moves to the first item. */
   void reset ();

   void toLast ();

   default boolean hasNext ()
   {
      return ok ();
   }
}
