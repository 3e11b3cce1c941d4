package unnamed;

public interface Interceptor extends ElementContext.Element{

    final class InterceptorKey implements ElementContext.Key<Interceptor>{
        public static final InterceptorKey INSTANCE = new InterceptorKey();
    }

    InterceptorKey KEY = InterceptorKey.INSTANCE;

    abstract class InterceptorHelpers{

        /**
         * A derived key yields this element only if it matches this element's key and the cast
         * gives an element. A plain key must be the same instance as KEY; anything else yields
         * null.
         */
        public static <E extends ElementContext.Element> E get(Interceptor self,
                ElementContext.Key<E> key){
            if(key instanceof DerivedKey) {
                DerivedKey derivedKey = (DerivedKey)key;
                if (derivedKey.matches(self.getKey())) {
                    ElementContext.Element element = derivedKey.cast(self);
                    return element instanceof ElementContext.Element ? (E)element : null;
                }
                return null;
            }
            return KEY == key ? (E)self : null;
        }

        /**
         * Removing this element's own key leaves EmptyContext. Any other key returns this element
         * unchanged.
         */
        public static ElementContext minusKey(Interceptor self, ElementContext.Key<?> key){
            return (key instanceof DerivedKey ? ((DerivedKey)key).matches(
                    self.getKey()) && ((DerivedKey)key).cast(self) != null :
                    KEY == key) ?
                    (ElementContext)EmptyContext.INSTANCE : (ElementContext)self;
        }

    }

    <T> Callback<T> interceptContinuation(Callback<? super T> continuation);

    void releaseContinuation(Callback<?> continuation);
}
