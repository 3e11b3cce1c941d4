/*
 * Defines a delegate with dump and release operations. Its create method builds a DumpDelegate
 * from a host that is both LifecycleOwner and ResultProvider, passing the host's provideResult
 * value.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class ComponentDelegate {
    public abstract void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    public abstract void release();

    public static <T extends LifecycleOwner & ResultProvider> ComponentDelegate create(T host) {
        return new DumpDelegate(host, host.provideResult());
    }
}
