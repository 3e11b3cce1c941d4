/*
 * A coroutine context element that holds a numeric id and, while a coroutine runs on a thread,
 * tags that thread's name with the coroutine's name and id. It puts the old name back afterwards.
 * The coroutine machinery calls updateThreadContext when the coroutine resumes on a thread, then
 * calls restoreThreadContext with the returned name when it leaves, so the two calls stay paired.
 * Context operations delegate to the ThreadContextElement defaults, and equality depends on the id
 * alone.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.ThreadContextElement;

public final class CoroutineId extends AbstractCoroutineContextElement implements ThreadContextElement<String> {
    /**
     * Shared key: the constructor passes it to the superclass, so a lookup with CoroutineId.Key
     * finds this element and adding a second CoroutineId to a context replaces the first.
     */
    public static final Key Key = new Key(null);
    public final long id;

    public static final class Key implements CoroutineContext.Key<CoroutineId> {
        public Key() {
        }

        public Key(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return ThreadContextElement.DefaultImpls.minusKey(this, key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return ThreadContextElement.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return ThreadContextElement.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        return ThreadContextElement.DefaultImpls.plus(this, coroutineContext);
    }

    public final long getId() {
        return this.id;
    }

    // Appends " @name#id" to the thread name, name being "coroutine" when the coroutine has no
    // CoroutineName, and returns the previous name.
    @Override
    public String updateThreadContext(CoroutineContext coroutineContext) {
        CoroutineName coroutineName = coroutineContext.get(CoroutineName.Key);
        String name = coroutineName != null ? coroutineName.getName() : "coroutine";
        Thread currentThread = Thread.currentThread();
        String oldName = currentThread.getName();
        // Cutting at the last " @" drops an earlier tag, so tags never stack: "pool-1 @a#3" with
        // name "b" and id 7 becomes "pool-1 @b#7".
        int lastIndex = oldName.lastIndexOf(" @");
        if (lastIndex < 0) {
            lastIndex = oldName.length();
        }
        // Only a size hint: 10 covers " @", '#' and a short id, and a longer id just makes the
        // builder grow.
        int capacity = name.length() + lastIndex + 10;
        currentThread.setName(new StringBuilder(capacity).append(oldName.substring(0, lastIndex)).append(" @").append(name)
                .append('#').append(this.id).toString());
        // The untouched previous name is what restoreThreadContext later receives.
        return oldName;
    }

    @Override
    public void restoreThreadContext(CoroutineContext coroutineContext, String oldName) {
        // oldName is the value updateThreadContext returned, so the exact earlier name, tagged or
        // not, comes back.
        Thread.currentThread().setName(oldName);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CoroutineId(");
        stringBuilder.append(this.id);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    public CoroutineId(long id) {
        super(Key);
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof CoroutineId) && this.id == ((CoroutineId) obj).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its two halves, in step with equals, which
        // compares only id.
        return (int) (this.id ^ (this.id >>> 32));
    }
}
