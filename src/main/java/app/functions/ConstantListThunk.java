/*
 * Zero-argument function that returns the very list passed to its constructor on every call, so
 * later changes to that list show through.
 */
package app.functions;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ConstantListThunk implements Function0 {
    private final List list;

    public ConstantListThunk(ArrayList list) {
        this.list = list;
    }

    @Override
    public final Object invoke() {
        List list = this.list;
        int flags = ClassMemberScope.Companion.FLAGS;
        return list;
    }
}
