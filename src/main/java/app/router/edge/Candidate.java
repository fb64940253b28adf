package app.router.edge;

import app.layout.core.Side;

/**
 * A step of the path search: the cell reached, the interval of the border crossed to reach it, the
 * way the step went, how the route ran through the previous cell, and the cost so far. A start
 * candidate, a cell of the source node, has none of these.
 */
class Candidate {
   private final GraphNode cell;
   private Candidate previous;
   private Interval interval;
   private Side side;
   private Bend bend;
   private double cost;

   Candidate (GraphNode cell) {
      this.cell = cell;
   }

   GraphNode getCell () {
      return cell;
   }

   Candidate getPrevious () {
      return previous;
   }

   void setPrevious (Candidate previous) {
      this.previous = previous;
   }

   Interval getInterval () {
      return interval;
   }

   void setInterval (Interval interval) {
      this.interval = interval;
   }

   Side getSide () {
      return side;
   }

   void setSide (Side side) {
      this.side = side;
   }

   /**
    * How the route runs through the previous cell; null when that is a start candidate.
    */
   Bend getBend () {
      return bend;
   }

   void setBend (Bend bend) {
      this.bend = bend;
   }

   double getCost () {
      return cost;
   }

   void setCost (double cost) {
      this.cost = cost;
   }
}
