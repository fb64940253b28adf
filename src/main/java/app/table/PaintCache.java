package app.table;

/**
 * A cache of painted parts of a view, handed to the selection handlers.
 */
interface PaintCache
{
}
