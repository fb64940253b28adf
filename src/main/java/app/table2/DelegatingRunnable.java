/*
 * Runnable that forwards each run call to the refresher's refresh method.
 */
package app.table2;

class DelegatingRunnable implements Runnable {

   private final Refresher refresher;

   DelegatingRunnable (Refresher refresher) {
      this.refresher = refresher;
   }

   public void run () {
      refresher.refresh();
   }

}
