/*
 * Wraps a double key and an ascending flag; compareTo orders by key alone, through
 * IntCompare.compare.
 */
package app.layout2;

import app.util.IntCompare;

class WeightedKey implements Comparable {
  final double key;
  final boolean ascending;

  public int compareTo(Object obj) {
    return IntCompare.compare(this.key, ((WeightedKey) obj).key);
  }

  WeightedKey(double key, boolean ascending) {
    this.key = key;
    this.ascending = ascending;
  }
}
