/*
 * Immutable pairing of a Channel with a double weight.
 */
package app.layout2;

class TaggedValue {

    public final Channel item;

    public final double weight;

    TaggedValue(Channel item, double weight) {
        this.item = item;
        this.weight = weight;
    }

}
