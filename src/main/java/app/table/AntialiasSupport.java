/*
 * Keeps a per-Graphics2D anti-aliasing counter as a custom rendering hint and drives the standard
 * shape and text anti-aliasing hints from it. increaseAntialias and decreaseAntialias read the
 * counter stored under HINT_KEY, step it by one, store the new AntialiasLevel back, and then set
 * the standard hints. After an increase the hints go on when the counter is positive; after a
 * decrease they go off when it is zero or negative. Cached level objects cover -8 to 7, and other
 * values get fresh instances.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * This helper class is used to set anti aliasing related rendering hints collectively.
 */
public final class AntialiasSupport {
  /**
   * Preallocated scratch objects shared by every user of this class; their contents are whatever
   * the last writer left.
   */
  public static float[] floatBuffer = new float[2];
  public static float[] matrixBuffer = new float[6];
  public static double[] doubleBuffer = new double[2];
  public static Point2D tempPoint = new Point2D.Double();
  public static AffineTransform tempTransform = new AffineTransform();

  private AntialiasSupport() {}

  public static final double EPSILON = 1.0E-6;
  private static final RenderingHints.Key HINT_KEY = new AntialiasLevelKey();

  private static final int MAX_LEVEL = 8;
  /**
   * Cache for levels -MAX_LEVEL through MAX_LEVEL-1, that is -8 through 7, indexed by level +
   * MAX_LEVEL.
   */
  private static final AntialiasLevel[] LEVELS = new AntialiasLevel[2 * MAX_LEVEL];

  static {
    for (int i = 0; i < LEVELS.length; ++i) {
      LEVELS[i] = new AntialiasLevel(i - MAX_LEVEL);
    }
  }

  /**
   * Increases anti aliasing by one step on the given graphics context.
   */
  public static void increaseAntialias(Graphics2D gc) {
    AntialiasLevel hint = (AntialiasLevel) gc.getRenderingHint(HINT_KEY);
    if (hint == null) {
      // An unset counter counts as 0 and steps to 1, which is LEVELS[9].
      hint = LEVELS[MAX_LEVEL + 1];
      gc.setRenderingHint(HINT_KEY, hint);
    } else {
      int index = hint.level + MAX_LEVEL;
      index++;
      // Outside the cache a new object is made; for example, level 7 gives index 16, so new
      // AntialiasLevel(8) is created.
      if (index > -1 && index < LEVELS.length) {
        hint = LEVELS[index];
      } else {
        hint = new AntialiasLevel(hint.level + 1);
      }
      gc.setRenderingHint(HINT_KEY, hint);
    }

    // This only switches hints on, so a level still at or below zero leaves the context's current
    // hints as they were.
    if (hint.level > 0) {
      gc.setRenderingHint(
              RenderingHints.KEY_ANTIALIASING,
              RenderingHints.VALUE_ANTIALIAS_ON);
      gc.setRenderingHint(
              RenderingHints.KEY_TEXT_ANTIALIASING,
              RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
  }

  /**
   * Decreases anti aliasing by one step on the given graphics context.
   */
  public static void decreaseAntialias(Graphics2D gc) {
    AntialiasLevel hint = (AntialiasLevel) gc.getRenderingHint(HINT_KEY);
    if (hint == null) {
      // An unset counter counts as 0 and steps to -1, which is LEVELS[7].
      hint = LEVELS[MAX_LEVEL - 1];
      gc.setRenderingHint(HINT_KEY, hint);
    } else {
      int index = hint.level + MAX_LEVEL;
      index--;
      // For example, level -8 gives index -1, so new AntialiasLevel(-9) is created.
      if (index > -1 && index < LEVELS.length) {
        hint = LEVELS[index];
      } else {
        hint = new AntialiasLevel(hint.level - 1);
      }
      gc.setRenderingHint(HINT_KEY, hint);
    }

    // One increase followed by one decrease on an unset context gives levels 1 then 0, which turns
    // anti-aliasing on and then off again.
    if (hint.level <= 0) {
      gc.setRenderingHint(
              RenderingHints.KEY_ANTIALIASING,
              RenderingHints.VALUE_ANTIALIAS_OFF);
      gc.setRenderingHint(
              RenderingHints.KEY_TEXT_ANTIALIASING,
              RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }
  }

  public static ThreadLocal getThreadLocalContext() {
    return RenderContext.current;
  }

}
