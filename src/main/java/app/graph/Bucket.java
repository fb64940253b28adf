package app.graph;

/** Group of items filed under a point in an {@link ItemList}. */
public class Bucket
{
   final Object at;

   public Bucket (Object at)
   {
      this.at = at;
   }
}
