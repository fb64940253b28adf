package app.table;

/**
 * Hot-spot painter that paints none; the default of the realizers that paint ports.
 */
final class NoHotSpotPainter implements RealizerHotSpotPainter
{
}
