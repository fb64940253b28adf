package app.base;

import app.graph.CellList;
import app.graph.ListCell;

/** Cell list whose elements are kept in ascending order by the callers; elements are Comparable. */
public class OrderedList extends CellList
{
   /** The cell of the last element not greater than probe, or null if every element is greater. */
   public ListCell locate (Object probe)
   {
      ListCell found = null;
      for (ListCell c = firstCell (); c != null && ((Comparable) c.getInfo ()).compareTo (probe) <= 0; c = c.next ())
         found = c;
      return found;
   }
}
