package app.layout2;

/**
 * Keys of the providers whose values accept the port data of the source and target ends of edges.
 */
class PortKeys {
   static final Object SOURCE = "PortKeys#SOURCE";
   static final Object TARGET = "PortKeys#TARGET";
}
