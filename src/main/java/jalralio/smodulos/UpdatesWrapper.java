/*
 * Wraps an Updates record with three progress flags, downloaded, installed and replaced, all
 * starting false. Every change to them or to the wrapped record is reported to registered
 * PropertyChangeListeners under the matching PROP_ name. Each setter stores the new value before
 * firing, so listeners read the updated state. PropertyChangeSupport skips the event when old and
 * new values are equal.
 */
package jalralio.smodulos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import jalralio.smodulos.jpa.Updates;

public class UpdatesWrapper {
    /**
     * transient keeps the listener registry out of Java serialization of the wrapper.
     */
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    
    private Updates updates;
    public static final String PROP_UPDATES = "updates";
    private boolean downloaded = false;
    public static final String PROP_DOWNLOADED = "downloaded";
    private boolean installed = false;
    public static final String PROP_INSTALLED = "installed";
    private boolean replaced;
    public static final String PROP_REPLACED = "replaced";

    /**
     * Sets the record directly, so construction fires no event.
     */
    public UpdatesWrapper(Updates updates) {
        this.updates = updates;
    }

    public boolean isReplaced() {
        return replaced;
    }

    public void setReplaced(boolean replaced) {
        boolean oldReplaced = this.replaced;
        this.replaced = replaced;
        propertyChangeSupport.firePropertyChange(PROP_REPLACED, oldReplaced, replaced);
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        boolean oldInstalled = this.installed;
        this.installed = installed;
        propertyChangeSupport.firePropertyChange(PROP_INSTALLED, oldInstalled, installed);
        // Marking installed also forces downloaded to true, firing the installed event first and
        // then a downloaded one; even setInstalled(false) sets downloaded to true.
        this.setDownloaded(true);
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        boolean oldDownloaded = this.downloaded;
        this.downloaded = downloaded;
        propertyChangeSupport.firePropertyChange(PROP_DOWNLOADED, oldDownloaded, downloaded);
    }

    public Updates getUpdates() {
        return updates;
    }

    public void setUpdates(Updates updates) {
        Updates oldUpdates = this.updates;
        this.updates = updates;
        propertyChangeSupport.firePropertyChange(PROP_UPDATES, oldUpdates, updates);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
}
