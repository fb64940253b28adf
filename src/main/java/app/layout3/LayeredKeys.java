package app.layout3;

/**
 * Keys of the data providers that the layered layout reads.
 */
public final class LayeredKeys {
   /** Graph to its {@link LayeredOptions}. */
   public static final Object OPTIONS_KEY = "app.layout3.LayeredKeys.OPTIONS_KEY";
   /** Edge to the id of its source group: edges of one source group leave their nodes as one trunk. */
   public static final Object SOURCE_GROUP_KEY = "app.layout3.LayeredKeys.SOURCE_GROUP_KEY";
   /** Edge to the id of its target group: edges of one target group reach their nodes as one trunk. */
   public static final Object TARGET_GROUP_KEY = "app.layout3.LayeredKeys.TARGET_GROUP_KEY";
   /** Edge to Boolean: true leaves the edge out of the grouping. */
   public static final Object GROUPING_EXCLUDED_KEY = "app.layout3.LayeredKeys.GROUPING_EXCLUDED_KEY";
   /** Edge to its {@link EdgeDescriptor}. */
   public static final Object DESCRIPTOR_KEY = "app.layout3.LayeredKeys.DESCRIPTOR_KEY";
   /** Node to the index of its lane, an Integer from 0. */
   public static final Object LANE_KEY = "app.layout3.LayeredKeys.LANE_KEY";

   private LayeredKeys () {
   }
}
