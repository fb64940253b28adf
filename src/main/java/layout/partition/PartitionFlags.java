package layout.partition;

/**
 * Debugging switches of the partition classes; with {@link #enabled} set, the bounds take only
 * the first stored box of nodes and edges into account.
 */
final class PartitionFlags {
   static final boolean enabled = false;

   private PartitionFlags () {
   }
}
