/*
 * Holds, under one name, the strategy objects that shape a node view; each strategy field starts
 * out null and is package-visible, so package code fills in the ones it needs after construction.
 */
package app.table;

/**
 * A named set of node-view properties, registered with {@link RealizerConfigurations} and
 * applied to {@link GenericNode}s.
 */
final class RealizerConfiguration
{
   /**
    * The only final field, fixed by the constructor; every strategy can be reassigned later.
    */
   final String name;
   RealizerPainter painter;
   RealizerContainsTest containsTest;
   RealizerIntersectionTest intersectionTest;
   RealizerHotSpotPainter hotSpotPainter;
   RealizerHotSpotHitTest hotSpotHitTest;
   RealizerBoundsCalculator boundsCalculator;
   RealizerLayerHandler layerHandler;
   RealizerPortHandler portHandler;
   EventHandler eventHandler;
   RealizerMouseHandler mouseHandler;
   RealizerSizeHandler sizeHandler;
   app.table.config.RealizerDecoration decoration;
   RealizerSelectionHandler selectionHandler;
   RealizerCallback callback;
   RealizerLabelHandler labelHandler;
   RealizerCopyHandler copyHandler;
   RealizerUpdateHandler updateHandler;

   RealizerConfiguration (String name)
   {
      this.name = name;
   }
}
