/*
 * A Function0 whose result is chosen by the kind fixed at construction. Kind 0 returns a shared
 * singleton, while other kinds build a distinct flow on each call.
 */
package app.wrapper;

import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.jvm.functions.Function0;

import states.Selection;

public final class ConstantFalseProvider implements Function0 {
    /**
     * No range is enforced, so negative and large values both take the default branch.
     */
    public final int kind;

    @Override
    public final Object invoke() {
        // Kind 0 yields Selection.Primary. Any other kind returns StateFlowKt.MutableStateFlow(false).
        switch (this.kind) {
            case 0:
                return Selection.Primary.INSTANCE;
            default:
                return StateFlowKt.MutableStateFlow(false);
        }
    }

    public ConstantFalseProvider(int kind) {
        this.kind = kind;
    }
}
