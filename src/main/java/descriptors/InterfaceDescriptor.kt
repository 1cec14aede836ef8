/*
 * Adds a fun-interface flag, a sealed type and a supertype list with nullable entries to
 * type-alias-like owners.
 */
package descriptors

import types.KotlinType

interface InterfaceDescriptor : TypeAliasLike, TypeParameterOwner {

    val isFunInterface: Boolean

    val sealedType: KotlinType

    val supertypeList: List<ValueParameter?>
}
