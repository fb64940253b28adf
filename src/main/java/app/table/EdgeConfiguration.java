package app.table;

/**
 * A named set of edge strategies, registered with the {@link TypeRegistry} and bound to
 * {@link ConfigurableEdge}s.
 */
final class EdgeConfiguration
{
   final String name;
   EdgePainter painter;
   SelectionChangeHandler selectionChangeHandler;
   ArrowPainter arrowPainter;
   LabelPlacer labelPlacer;
   BendPainter bendPainter;
   PathCalculator pathCalculator;
   HighlightPainter highlightPainter;
   SizeCalculator sizeCalculator;
   ContainsTest containsTest;
   BoundsCalculator boundsCalculator;
   BendHandler bendHandler;
   EdgeCopier copier;
   PortPainter portPainter;
   ConfigurationListener configurationListener;
   IntersectionTest intersectionTest;
   UserDataHandler userDataHandler;

   EdgeConfiguration (String name)
   {
      this.name = name;
   }
}
