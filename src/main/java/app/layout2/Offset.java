/*
 * Holds a 2D origin, an extent and a fixed flag; the shorter constructors default the extent to 0
 * by 0 and fixed to true. originY is the only non-final field. clone returns a shallow
 * field-by-field copy through Object.clone, and because the class implements Cloneable the
 * InternalError branch is not reached.
 */
package app.layout2;

class Offset implements Cloneable {

    final double originX;
    
    double originY;
    
    final boolean fixed;
    
    final double extentX;
    
    final double extentY;

    Offset(double originX, double originY) {
        this(originX, originY, 0.0, 0.0, true);
    }

    Offset(double originX, double originY, double extentX, double extentY) {
        this(originX, originY, extentX, extentY, true);
    }

    Offset(double originX, double originY, boolean fixed) {
        this(originX, originY, 0.0, 0.0, fixed);
    }

    Offset(double originX, double originY, double extentX, double extentY, boolean fixed) {
         this.extentY = extentY;
         this.originX = originX;
         this.extentX = extentX;
        
         this.originY = originY;
         this.fixed = fixed;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }
    
   
}
