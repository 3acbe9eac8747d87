package jalralio.smodulos.osgi;

/**
 * Lets a frame expose a read/write flag saying whether it is closing.
 */
public interface ClosingFrame {

    public boolean isClosing();

    public void setClosing(boolean closing);
}
