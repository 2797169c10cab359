package app.ui.dialog;

/**
 * Hears that the reward step was passed by for an item (the value is the item's id); the details
 * screens answer with an interstitial instead.
 */
public interface MessageListener {

    void onShowMessage(String message);
}
