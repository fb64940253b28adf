package app.layout3;

/**
 * The data of an edge in a layered layout, taken as it runs down the layers: the groups at its
 * upper (source) and lower (target) end, whether it runs against its own direction, and its
 * descriptor.
 */
class EdgeData {
   private final Object sourceGroup;
   private final Object targetGroup;
   private final boolean reversed;
   private final EdgeDescriptor descriptor;

   EdgeData (Object sourceGroup, Object targetGroup, boolean reversed, EdgeDescriptor descriptor) {
      this.sourceGroup = sourceGroup;
      this.targetGroup = targetGroup;
      this.reversed = reversed;
      this.descriptor = descriptor;
   }

   /**
    * The source group id, or null if the edge is not grouped at its source.
    */
   Object getSourceGroup () {
      return sourceGroup;
   }

   /**
    * The target group id, or null if the edge is not grouped at its target.
    */
   Object getTargetGroup () {
      return targetGroup;
   }

   boolean isReversed () {
      return reversed;
   }

   /**
    * The descriptor, or null.
    */
   EdgeDescriptor getDescriptor () {
      return descriptor;
   }
}
