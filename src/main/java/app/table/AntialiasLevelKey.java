package app.table;

import java.awt.RenderingHints;

/**
 * Rendering hint key of the antialias level; it takes {@link AntialiasLevel} values.
 */
final class AntialiasLevelKey extends RenderingHints.Key
{
   AntialiasLevelKey ()
   {
      super (0);
   }

   public boolean isCompatibleValue (Object value)
   {
      return value instanceof AntialiasLevel;
   }
}
