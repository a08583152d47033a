package widget;

/**
 * Listener a MarqueeView holds for its rows; the view only keeps it.
 */
public interface MarqueeListener {
}
