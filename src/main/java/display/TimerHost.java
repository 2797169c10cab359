package display;

/**
 * The impression timer of the message that controller shows.
 */
public class TimerHost {

    public final DisplayController controller;

    public TimerHost(DisplayController controller) {
        this.controller = controller;
    }
}
