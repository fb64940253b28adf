package app.util;

/** Buffer of items that a selection handler repaints, passed on to the selection handlers. */
public interface ItemBuffer
{
}
