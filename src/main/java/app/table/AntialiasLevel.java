package app.table;

/**
 * Value of the antialias level hint that {@link AntialiasSupport} steps up and down.
 */
final class AntialiasLevel
{
   final int level;

   AntialiasLevel (int level)
   {
      this.level = level;
   }
}
