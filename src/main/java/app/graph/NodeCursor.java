package app.graph;

/** Cursor over nodes. */
public interface NodeCursor extends ItemCursor
{
   Node node ();
}
