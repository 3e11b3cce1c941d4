/*
 * Base for an object that holds a host job, always reports itself enabled, has no node list, and
 * on dispatch passes itself to the host's removeNode.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.NodeList;

public abstract class BaseHostedController<J extends Job> extends BaseTarget implements LifecycleListener, ObservableSource {
    public final J host;

    public BaseHostedController(J host) {
        this.host = host;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public NodeList getBinding() {
        return null;
    }

    /**
     * The host is cast to AbstractChannel, so a host of any other type throws ClassCastException
     * here.
     */
    @Override
    public void dispatchToHost() {
        ((AbstractChannel)this.host).removeNode(this);
    }
}
