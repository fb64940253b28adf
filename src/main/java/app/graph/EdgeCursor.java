package app.graph;

/** Cursor over edges. */
public interface EdgeCursor extends ItemCursor
{
   Edge edge ();
}
