package app.graph;

/** List that also files {@link Bucket}s by their point. */
public class ItemList extends CellList
{
   /** The bucket filed under p, or null. */
   public Bucket bucketAt (Object p)
   {
      for (ListCell c = head; c != null; c = c.succ)
         if (c.info instanceof Bucket && ((Bucket) c.info).at.equals (p))
            return (Bucket) c.info;
      return null;
   }

   /** Files the bucket, in place of one under the same point. */
   public void store (Bucket b)
   {
      for (ListCell c = head; c != null; c = c.succ)
         if (c.info instanceof Bucket && ((Bucket) c.info).at.equals (b.at)) {
            c.info = b;
            return;
         }
      add (b);
   }
}
