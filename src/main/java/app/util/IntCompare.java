package app.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Comparison and sorting helpers. */
public class IntCompare
{
   /** -1, 0 or 1 as a is less than, equal to or greater than b. */
   public static int compare (int a, int b)
   {
      return a < b ? -1 : a > b ? 1 : 0;
   }

   public static int compare (double a, double b)
   {
      return a < b ? -1 : a > b ? 1 : 0;
   }

   /** Sorts the list, in natural order when c is null. */
   public static void sort (List l, Comparator c)
   {
      Collections.sort (l, c);
   }

   public static void sort (Object[] a, Comparator c)
   {
      Arrays.sort (a, c);
   }

   /** Sorts a[from..to), to excluded. */
   public static void sort (Object[] a, int from, int to, Comparator c)
   {
      Arrays.sort (a, from, to, c);
   }
}
