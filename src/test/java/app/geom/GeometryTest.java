/*
 * Checks the value types of the geometry package and the helpers that combine them. Points serve
 * as hash keys and sort by x then y. Segments are tested for crossings and for meeting rectangles.
 * Oriented boxes are tested for how their anchor, up vector and centre relate. The last test
 * covers the collinearity, turn and comparison rules.
 */
package app.geom;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class GeometryTest {

   @Test
   void pointsAreValuesOrderedByXThenY () {
      Map<Point, String> map = new HashMap<>();
      map.put(new Point(1, 2), "a");
      map.put(new Point(0.0, 3), "b");
      assertEquals("a", map.get(new Point(1, 2)));
      // A key with -0.0 finds the entry stored under 0.0, so Point equality and hashing treat the
      // two zeros as one.
      assertEquals("b", map.get(new Point(-0.0, 3)));
      assertNull(map.get(new Point(2, 1)));
      Point[] pts = {new Point(2, 0), new Point(1, 5), new Point(1, -1)};
      // (1, -1) sorts before (1, 5) because the x values tie and y decides, and both sort before
      // (2, 0).
      Arrays.sort(pts);
      assertArrayEquals(new Point[] {new Point(1, -1), new Point(1, 5), new Point(2, 0)}, pts);
      // Gives a 3-4-5 triangle, so the distance is exactly 5.
      assertEquals(5.0, new Point(0, 0).distanceTo(new Point(3, 4)), 1e-12);
   }

   @Test
   void segmentsCrossOnlyInsideBoth () {
      Segment a = new Segment(0, 0, 10, 10);
      // The two diagonals of the square from 0 to 10 cross at its middle, (5, 5).
      assertEquals(new Point(5, 5), Intersections.intersect(a, new Segment(0, 10, 10, 0)));
      // parallel and collinear segments have no single crossing point
      assertNull(Intersections.intersect(a, new Segment(1, 0, 11, 10)));
      assertNull(Intersections.intersect(a, new Segment(5, 5, 20, 20)));
      // touching with an end, or missing, is no crossing
      assertNull(Intersections.intersect(a, new Segment(10, 10, 20, 0)));
      // This segment ends on a's midpoint without passing it, so it only touches a.
      assertNull(Intersections.intersect(a, new Segment(0, 10, 5, 5)));
      assertNull(Intersections.intersect(a, new Segment(0, 30, 30, 20)));
   }

   @Test
   void segmentMeetsRectEvenWithBothEndsOutside () {
      Segment s = new Segment(10, 0, 0, 10);
      // The segment lies on x + y = 10, which runs through the middle (5, 5) of the rectangle
      // spanning 4 to 6, though both segment ends lie outside it.
      assertTrue(s.intersects(new Rect(4, 4, 2, 2)));
      // Every point of the rectangle spanning 7 to 9 has x + y of at least 14, so the line x + y =
      // 10 misses it.
      assertFalse(s.intersects(new Rect(7, 7, 2, 2)));
      Rect b = s.getBounds();
      assertEquals(new Rect(0, 0, 10, 10), b);
      // A vertical segment running from y 10 up to y 0 gives 1 for both direction and orientation;
      // the next cases compare the two values for horizontal and downward segments.
      assertEquals(1, new Segment(5, 10, 5, 0).getDirection());
      assertEquals(1, new Segment(5, 10, 5, 0).getOrientation());
      Segment horizontal = new Segment(0, 3, 8, 3);
      assertEquals(horizontal.getDirection(), horizontal.getOrientation());
      Segment down = new Segment(0, 3, 0, 8);
      assertNotEquals(down.getDirection(), down.getOrientation());
   }

   @Test
   void orientedBoxRotatesAboutItsAnchor () {
      // With up (0, -1), the anchor (0, 0) is the corner from which the width runs along +x and
      // the height runs towards -y, giving centre (5, -2).
      OrientedBox box = new OrientedBox(0, 0, 10, 4, 0, -1);
      assertEquals(new Point(5, -2), box.getCenter());
      // The up vector (3, 0) is not of unit length, yet the centre comes out as for (1, 0), so
      // only its direction counts.
      box.setDirection(3, 0);
      // up is now +x, so the width runs along +y
      assertEquals(new Point(2, 5), box.getCenter());
      box.setCenter(new Point(100, 50));
      assertEquals(100, box.getCenter().x, 1e-9);
      assertEquals(50, box.getCenter().y, 1e-9);
      // After re-centring, the anchor is (100 - 4/2, 50 - 10/2) = (98, 45), since with up +x the
      // height runs along x and the width along y.
      assertTrue(OrientedBox.equalsWithin(box, new OrientedBox(98, 45, 10, 4, 1, 0), 1e-9));
      // Up vectors (0.5, 0.5) and (2, 2) point the same way, so the boxes are equal.
      assertTrue(OrientedBox.equalsWithin(new OrientedBox(-15, -15, 100, 30, 0.5, 0.5),
            new OrientedBox(-15, -15, 100, 30, 2, 2), 1e-9));
      // The same anchor and size with different up directions give different boxes, even with a
      // tolerance of 1.
      assertFalse(OrientedBox.equalsWithin(new OrientedBox(15, 5, 30, 10, 1, 0),
            new OrientedBox(15, 5, 30, 10, 0, -1), 1));
   }

   @Test
   void orientedBoxIntersectsRectBySeparatingAxes () {
      // thin band along the diagonal from (0,0) towards (14.1,14.1)
      OrientedBox band = new OrientedBox(0, 0, 20, 2, 1, -1);
      assertTrue(OrientedBox.intersects(band, new Rect(5, 3, 2, 2), 0));
      // inside the band's bounds, but off the band itself
      assertFalse(OrientedBox.intersects(band, new Rect(10, 0, 4, 3), 0));
      assertFalse(OrientedBox.intersects(band, new Rect(20, 20, 4, 4), 0));
      // Occupies x 0 to 10 and y 0 to 10, so the rectangle starting at x 10 shares only its edge.
      OrientedBox upright = new OrientedBox(0, 10, 10, 10, 0, -1);
      Rect touching = new Rect(10, 0, 5, 5);
      assertTrue(OrientedBox.intersects(upright, touching, 0));
      // The shared edge counts as a hit with a third argument of 0 but not with 0.5.
      assertFalse(OrientedBox.intersects(upright, touching, 0.5));
   }

   @Test
   void collinearityAndTurnRules () {
      assertTrue(Geometry.isCollinear(new Point(0, 0), new Point(10, 10), new Point(5, 5)));
      // A point beyond the end (10, 10) is still collinear, so the test is against the whole line.
      assertTrue(Geometry.isCollinear(new Point(0, 0), new Point(10, 10), new Point(20, 20)));
      assertFalse(Geometry.isCollinear(new Point(0, 0), new Point(10, 10), new Point(5, 5.1)));
      // An offset of 1e-7 across a length of 100 still passes while the 0.1 offset above fails, so
      // a small tolerance applies.
      assertTrue(Geometry.isCollinear(new Point(0, 0), new Point(0, 100), new Point(0.0000001, 50)));
      // the straight-up ray counts as a positive turn, so it starts the circle
      assertTrue(Geometry.hasPositiveOrientation(0, -1, 0, -1));
      // Turning from straight up to +x is positive and turning to -x is not.
      assertTrue(Geometry.hasPositiveOrientation(0, -1, 1, 0));
      assertFalse(Geometry.hasPositiveOrientation(0, -1, -1, 0));
      // Values 1e-9 apart compare as equal, but 1.0 and 1.1 do not.
      assertEquals(0, Geometry.compare(1.0, 1.0 + 1e-9));
      assertEquals(-1, Geometry.compare(1.0, 1.1));
   }
}
