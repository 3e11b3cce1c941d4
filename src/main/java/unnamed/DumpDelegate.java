package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * The delegate of one host, keeping the store the host gave at creation.
 */
public final class DumpDelegate extends ComponentDelegate {
    public final LifecycleOwner host;
    public final ViewModelStore store;

    public DumpDelegate(LifecycleOwner host, ViewModelStore store) {
        this.host = host;
        this.store = store;
    }

    @Override
    public void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        printWriter.print(prefix);
        printWriter.println("DumpDelegate{host=" + host + " state=" + host.getLifecycle().getCurrentState() + "}");
    }

    // Clears what the store holds; the host keeps the store itself.
    @Override
    public void release() {
        store.clear();
    }
}
