package app.router.edge;

/**
 * An entry of the open set of the path search.
 */
class PathCandidate {
   private final Candidate state;

   PathCandidate (Candidate state) {
      this.state = state;
   }

   Candidate getState () {
      return state;
   }
}
