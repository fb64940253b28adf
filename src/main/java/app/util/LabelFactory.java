package app.util;

/** Makes the labels that group nodes share. */
public class LabelFactory
{
   /** The label with the given text for the group. */
   public static Object create (Object group, String text)
   {
      return text;
   }
}
