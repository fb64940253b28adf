package app.table;

/**
 * A node view whose look is set by a named configuration.
 */
public class GenericNode extends NodeView
{
   public GenericNode ()
   {
   }

   public GenericNode (NodeView v)
   {
      super (v);
   }

   public NodeView createCopy ()
   {
      return new GenericNode (this);
   }
}
