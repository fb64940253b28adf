package app.layout2;

/**
 * Mutable record of a range together with its weight, size and rank.
 */
class LayoutRecord {

	// Variable declarations.
	public int id;
	public double lower;
	public double upper;
	public double mid;
	public double span;
	
	public double weight;
	// the initial weight
	public double baseWeight;
	public double size;
	
	public int rank;
	
	
	/**
	 * Instantiates a new {@link LayoutRecord}.
	 */
	public LayoutRecord(final int id, final double lower, final double upper,
			final double weight, final double size) {
		// mid and span are left at 0. baseWeight keeps the weight given here while weight may
		// change later. rank starts at -1.
		this.lower = lower;
		this.upper = upper;
		this.id = id;
		
		this.weight = weight;
		this.baseWeight = weight;
		this.size = size;
		rank = -1;
	}
	
}
