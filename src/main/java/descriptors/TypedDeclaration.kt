/*
 * A type-alias-like declaration whose type is given as a Declaration.
 */
package descriptors

interface TypedDeclaration : TypeAliasLike {

    val type: Declaration
}
