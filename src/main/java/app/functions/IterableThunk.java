/*
 * Zero-argument function that invokes the wrapped function, casts its result to Iterable, throwing
 * ClassCastException if it is not one, and returns what CollectionsKt.k0 gives for it.
 */
package app.functions;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import app.reflection.PropertyDelegate;

public final class IterableThunk implements Function0 {
    private final Function0 function;

    public IterableThunk(Function0 function) {
        this.function = function;
    }

    @Override
    public final Object invoke() {
        Function0 function = this.function;
        PropertyDelegate<Object>[] properties = Scope.properties;
        return CollectionsKt.k0((Iterable) function.invoke());
    }
}
