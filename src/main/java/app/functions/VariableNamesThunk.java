/*
 * Zero-argument function that computes the variable names of the stored VariableScope through
 * VariableScope on each call.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

public final class VariableNamesThunk implements Function0 {
    private final VariableScope variableScope;

    public VariableNamesThunk(VariableScope variableScope) {
        this.variableScope = variableScope;
    }

    @Override
    public final Object invoke() {
        return VariableScope.computeVariableNames(variableScope);
    }
}
