package runtime.keys;

/**
 * Stands for the key source of the com.intellij.crypto decryptors. It holds no key: every derived
 * value is 0, so the decryptors run on to their own failure.
 */
public class KeyProvider {
   private KeyProvider () {
   }

   public static KeyProvider forSeeds (long seed1, long seed2, Object source) {
      return new KeyProvider();
   }

   public long derive (long salt) {
      return 0L;
   }
}
