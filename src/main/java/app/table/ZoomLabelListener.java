package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Shows a new zoom value, given in tenths of a percent, in the owner's zoom box.
 */
class ZoomLabelListener implements PropertyChangeListener {

    private final ZoomControl owner;

    ZoomLabelListener(ZoomControl owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The new value must be a Number in tenths of a percent: 1255 shows as "125.5%" and 50 as
        // "5.0%".
        int zoom = ((Number) evt.getNewValue()).intValue();
        StringBuffer buf = new StringBuffer();
        buf.append(String.valueOf(zoom / 10));
        buf.append(".");
        buf.append(String.valueOf(zoom % 10));
        buf.append("%");
        ZoomControl.getZoomBox(owner).setSelectedItem(buf.toString());
    }

}
