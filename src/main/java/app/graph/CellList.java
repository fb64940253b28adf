package app.graph;

import java.util.AbstractSequentialList;
import java.util.Collection;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Doubly linked list of {@link ListCell}s. Removing a cell takes constant time and leaves the
 * cell's own links as they were, so a walk that removes its current cell can still step on.
 */
public class CellList extends AbstractSequentialList
{
   ListCell head, tail;
   int count;

   public CellList ()
   {
   }

   public CellList (Collection c)
   {
      addAll (c);
   }

   public int size ()
   {
      return count;
   }

   public boolean add (Object o)
   {
      addCell (o);
      return true;
   }

   public void clear ()
   {
      head = tail = null;
      count = 0;
   }

   /** Appends o and returns its cell. */
   public ListCell addCell (Object o)
   {
      return insertAfter (tail, o);
   }

   /** Inserts o after the given cell, or at the front when the cell is null. */
   public ListCell insertAfter (ListCell c, Object o)
   {
      ListCell n = new ListCell (o);
      n.pred = c;
      n.succ = c == null ? head : c.succ;
      if (n.succ == null)
         tail = n;
      else
         n.succ.pred = n;
      if (c == null)
         head = n;
      else
         c.succ = n;
      count++;
      return n;
   }

   /** Inserts o before the given cell, or at the end when the cell is null. */
   public ListCell insertBefore (Object o, ListCell c)
   {
      return insertAfter (c == null ? tail : c.pred, o);
   }

   /** Unlinks the cell without searching for it and returns its element. */
   public Object removeCell (ListCell c)
   {
      if (c.pred == null)
         head = c.succ;
      else
         c.pred.succ = c.succ;
      if (c.succ == null)
         tail = c.pred;
      else
         c.succ.pred = c.pred;
      count--;
      return c.info;
   }

   /** Removes the cells from..to, both included. */
   public void removeRange (ListCell from, ListCell to)
   {
      int n = 1;
      for (ListCell c = from; c != to; c = c.succ)
         n++;
      if (from.pred == null)
         head = to.succ;
      else
         from.pred.succ = to.succ;
      if (to.succ == null)
         tail = from.pred;
      else
         to.succ.pred = from.pred;
      count -= n;
   }

   public ListCell firstCell ()
   {
      return head;
   }

   public ListCell lastCell ()
   {
      return tail;
   }

   public ListCell cellAt (int i)
   {
      ListCell c = head;
      while (i-- > 0)
         c = c.succ;
      return c;
   }

   public Object first ()
   {
      return head.info;
   }

   public Object last ()
   {
      return tail.info;
   }

   public Object elementAt (int i)
   {
      return cellAt (i).info;
   }

   public void reverse ()
   {
      for (ListCell c = head; c != null; c = c.pred) {
         ListCell s = c.succ;
         c.succ = c.pred;
         c.pred = s;
      }
      ListCell h = head;
      head = tail;
      tail = h;
   }

   /** A cursor on the live list, standing on the first element. */
   public ItemCursor cursor ()
   {
      return new Walker (this);
   }

   public ListIterator listIterator (final int index)
   {
      return new ListIterator () {
         ListCell nxt = index == count ? null : cellAt (index), last;
         int pos = index;

         public boolean hasNext ()
         {
            return nxt != null;
         }

         public Object next ()
         {
            if (nxt == null)
               throw new NoSuchElementException ();
            last = nxt;
            nxt = nxt.succ;
            pos++;
            return last.info;
         }

         public boolean hasPrevious ()
         {
            return pos > 0;
         }

         public Object previous ()
         {
            if (pos == 0)
               throw new NoSuchElementException ();
            last = nxt = nxt == null ? tail : nxt.pred;
            pos--;
            return last.info;
         }

         public int nextIndex ()
         {
            return pos;
         }

         public int previousIndex ()
         {
            return pos - 1;
         }

         public void remove ()
         {
            if (last == nxt)
               nxt = nxt.succ;
            else
               pos--;
            removeCell (last);
            last = null;
         }

         public void set (Object o)
         {
            last.info = o;
         }

         public void add (Object o)
         {
            insertBefore (o, nxt);
            pos++;
            last = null;
         }
      };
   }

   /** The cell after c. */
   public ListCell cellAfter (ListCell c)
   {
      return c.succ;
   }

   /** Removes the cell the cursor stands on; the cursor can still step on. */
   public void removeAt (ItemCursor c)
   {
      removeCell (((Walker) c).cell);
   }

   /** Sets the element of a cell. */
   public void setInfo (ListCell c, Object o)
   {
      c.info = o;
   }

   /** Cursor on the cells of a list; it serves as node and edge cursor as well. */
   static class Walker implements NodeCursor, EdgeCursor
   {
      final CellList list;
      ListCell cell;

      Walker (CellList list)
      {
         this.list = list;
         this.cell = list.head;
      }

      public boolean ok ()
      {
         return cell != null;
      }

      public Object current ()
      {
         return cell.info;
      }

      public Node node ()
      {
         return (Node) cell.info;
      }

      public Edge edge ()
      {
         return (Edge) cell.info;
      }

      public Object next ()
      {
         if (cell == null)
            throw new NoSuchElementException ();
         Object o = cell.info;
         cell = cell.succ;
         return o;
      }

      public void prev ()
      {
         cell = cell.pred;
      }

      public void reset ()
      {
         cell = list.head;
      }

      public void toLast ()
      {
         cell = list.tail;
      }
   }
}
