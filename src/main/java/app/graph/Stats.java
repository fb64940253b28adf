package app.graph;

/** Counters kept for inspection. */
public class Stats
{
   /** Number of distance comparisons made by the endpoint ordering. */
   public static int count;
}
