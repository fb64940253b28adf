package app.graph;

/** Cell of a {@link CellList}. A removed cell keeps its links, so a walk can go on from it. */
public class ListCell
{
   Object info;
   ListCell pred, succ;

   ListCell (Object info)
   {
      this.info = info;
   }

   public Object getInfo ()
   {
      return info;
   }

   public void setInfo (Object info)
   {
      this.info = info;
   }

   /** The following cell, null at the end. */
   public ListCell next ()
   {
      return succ;
   }

   /** The preceding cell, null at the start. */
   public ListCell previous ()
   {
      return pred;
   }
}
