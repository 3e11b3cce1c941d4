package unnamed;

import java.util.Observable;

/**
 * The Observable behind one event name of the bus; observers receive it with the posted data.
 */
public final class ObservableEvent extends Observable {
    public final String name;

    public ObservableEvent(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final String getKey() {
        return this.name;
    }

    public final void post(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
