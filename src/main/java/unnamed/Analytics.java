/*
 * Keeps one ObservableEvent per event name, made on the first registration under that name.
 * Observers are attached to and detached from that event. post hands its data to the event stored
 * under the name and does nothing for a name nobody ever registered. All map access is
 * synchronized on the Listeners object.
 */
package unnamed;

import java.util.HashMap;
import java.util.Observer;

/**
 * Holds the app's event bus: observers register under an event name and receive
 * update(ObservableEvent, data) for each post of that name.
 */
public final class Analytics {
    /**
     * Every caller of Analytics.EventBus shares the one object that EventBus.INSTANCE holds.
     */
    public static final Listeners EventBus = unnamed.EventBus.INSTANCE;

    public static class Listeners {
        public final HashMap<String, ObservableEvent> events = new HashMap<>();

        public final synchronized void register(String name, Observer observer) {
            ObservableEvent event = this.events.get(name);
            if (event == null) {
                event = new ObservableEvent(name);
                this.events.put(name, event);
            }
            event.addObserver(observer);
        }

        /**
         * An unknown name is ignored; an event whose last observer leaves stays in the map.
         */
        public final synchronized void unregister(String name, Observer observer) {
            ObservableEvent event = this.events.get(name);
            if (event != null) {
                event.deleteObserver(observer);
            }
        }

        public final void subscribe(String name, Observer observer) {
            register(name, observer);
        }

        public final void unsubscribe(String name, Observer observer) {
            unregister(name, observer);
        }

        public final void post(String name, Object data) {
            ObservableEvent event;
            // Only the lookup holds the lock, so observers run without this object's lock held.
            synchronized (this) {
                event = this.events.get(name);
            }
            if (event != null) {
                event.post(data);
            }
        }
    }
}
