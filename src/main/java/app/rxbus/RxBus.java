package app.rxbus;

/**
 * Holder of the app-wide event bus; every caller of getDefault gets the same channel.
 */
public class RxBus {
    private static final RxBusChannel defaultChannel = new RxBusChannel();

    public static RxBusChannel getDefault() {
        return defaultChannel;
    }
}
