package app.table;

/**
 * Told about each region a selection handler makes.
 */
interface RegionObserver
{
   void regionAdded (ShapeRegion region);
}
