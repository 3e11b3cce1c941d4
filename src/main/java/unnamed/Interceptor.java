/*
 * Declares a coroutine context element that can wrap and release continuations, keyed by the
 * single InterceptorKey instance. InterceptorHelpers supplies static bodies for the element's get
 * and minusKey lookups. Each lookup matches either that key by identity or a polymorphic
 * AbstractCoroutineContextKey whose base key is this element's key.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public interface Interceptor extends CoroutineContext.Element{

    final class InterceptorKey implements CoroutineContext.Key<Interceptor>{
        public static final InterceptorKey INSTANCE = new InterceptorKey();
    }

    InterceptorKey KEY = InterceptorKey.INSTANCE;

    abstract class InterceptorHelpers{

        public static <E extends CoroutineContext.Element> E get(Interceptor self,
                CoroutineContext.Key<E> key){
            // A polymorphic key matches only when it is a sub-key of self.getKey() and tryCast
            // accepts self; otherwise the result is null. Any other key matches only by identity
            // with KEY.
            if(key instanceof AbstractCoroutineContextKey) {
                AbstractCoroutineContextKey derivedKey = (AbstractCoroutineContextKey)key;
                if (derivedKey.isSubKey$kotlin_stdlib(self.getKey())) {
                    CoroutineContext.Element element = derivedKey.tryCast$kotlin_stdlib(self);
                    return element instanceof CoroutineContext.Element ? (E)element : null;
                }
                return null;
            }
            return KEY == key ? (E)self : null;
        }

        /**
         * Removing this element's own key leaves EmptyCoroutineContext. Any other key returns this element
         * unchanged.
         */
        public static CoroutineContext minusKey(Interceptor self, CoroutineContext.Key<?> key){
            return (key instanceof AbstractCoroutineContextKey ? ((AbstractCoroutineContextKey)key).isSubKey$kotlin_stdlib(
                    self.getKey()) && ((AbstractCoroutineContextKey)key).tryCast$kotlin_stdlib(self) != null :
                    KEY == key) ?
                    EmptyCoroutineContext.INSTANCE : self;
        }

    }

    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    void releaseContinuation(Continuation<?> continuation);
}
