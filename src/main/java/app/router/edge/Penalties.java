package app.router.edge;

/**
 * Weights of the penalty terms of the edge router's cost.
 */
public class Penalties {
   private double nodeCornerPenalty = 10;
   private double selfLoopBendPenalty = 500;

   /**
    * Charged when a route enters a node box closer to a corner than the minimum corner distance.
    */
   public double getNodeCornerPenalty () {
      return nodeCornerPenalty;
   }

   public void setNodeCornerPenalty (double penalty) {
      this.nodeCornerPenalty = penalty;
   }

   /**
    * Charged when a self-loop reaches its node having made fewer than 3 bends before its last step.
    */
   public double getSelfLoopBendPenalty () {
      return selfLoopBendPenalty;
   }

   public void setSelfLoopBendPenalty (double penalty) {
      this.selfLoopBendPenalty = penalty;
   }
}
