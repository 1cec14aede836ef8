/*
 * A type-alias-like owner of type parameters that also lists value parameters with nullable
 * entries.
 */
package descriptors

interface FunctionalDescriptor : TypeAliasLike, TypeParameterOwner {

    val parameterList: List<ValueParameter?>
}
