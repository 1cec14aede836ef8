/*
 * Merges container, visibility and naming contracts and adds a non-null expanded SimpleType.
 */
package descriptors

import types.SimpleType

interface TypeAliasLike : DeclarationContainer, DeclarationWithVisibility, NamedDeclaration {

    val expandedType: SimpleType
}
