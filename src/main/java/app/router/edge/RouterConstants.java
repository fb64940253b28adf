/*
 * An empty class with only a package-visible no-argument constructor.
 */
package app.router.edge;

class RouterConstants {

    RouterConstants() {

    }
}
