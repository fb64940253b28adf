/*
 * Orders Point objects by angle around the centroid of the points passed to the constructor. For
 * each point it takes the vector from that point to the centroid and measures its angle from the
 * direction (0, -1). The angle runs from 0 up to 2π.
 */
package app.layout;

import app.geom.Geometry;
import app.geom.Point;

import java.util.Comparator;

class AngleComparator implements Comparator {
	private Point center;
	/**
	 * The center is the plain average of the x and y coordinates of all the points.
	 */
	private AngleComparator(Point[] points) {
		double cx = 0;
		double cy = 0;
		for (int i = 0; i < points.length; i++) {
			cx += points[i].x;
			cy += points[i].y;
		}
		cx /= points.length;
		cy /= points.length;
		center = new Point(cx, cy);
	}
	public int compare(Object oa, Object ob) {
		Point a = (Point)oa;
		Point b = (Point)ob;
		double ax = center.x - a.x;
		double ay = center.y - a.y;
		double bx = center.x - b.x;
		double by = center.y - b.y;
		// The dot product with (0, -1), divided by the vector's length, gives a cosine, so acos
		// yields the unsigned angle in [0, π].
		double an = -ay / Math.sqrt(ax * ax + ay * ay);
		double bn = -by / Math.sqrt(bx * bx + by * by);
		double ah = Math.acos(an);
		double bh = Math.acos(bn);
		// Vectors that fail the positive-orientation test against (0, -1) have their angle
		// reflected into (π, 2π), which makes the order a full turn.
		if (!Geometry.hasPositiveOrientation(0.0, -1.0, ax, ay))
			ah = 2 * Math.PI - ah;
		if (!Geometry.hasPositiveOrientation(0.0, -1.0, bx, by))
			bh = 2 * Math.PI - bh;
		if (ah < bh) return -1;
		if (ah > bh) return 1;
		return 0;
	}
}
