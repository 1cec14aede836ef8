/*
 * One-argument function bound to a FunctionResolver and a ClassMemberScope: each call casts its
 * argument to Name and resolves the functions of that name in the stored scope through the
 * resolver.
 */
package app.functions;

import kotlin.jvm.functions.Function1;

import app.name.Name;

public final class ResolveFunctionsLookup implements Function1 {
    private final ClassMemberScope.FunctionResolver resolver;
    private final ClassMemberScope memberScope;

    public ResolveFunctionsLookup(ClassMemberScope.FunctionResolver resolver, ClassMemberScope memberScope) {
        this.resolver = resolver;
        this.memberScope = memberScope;
    }

    @Override
    public final Object invoke(Object arg) {
        return ClassMemberScope.FunctionResolver.resolveFunctions(resolver, memberScope, (Name) arg);
    }
}
