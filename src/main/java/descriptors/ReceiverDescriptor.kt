/*
 * A type-alias-like receiver with a nullability flag and a Declaration returned as its type.
 */
package descriptors

interface ReceiverDescriptor : TypeAliasLike {

    val isNullable: Boolean

    fun getType(): Declaration
}
