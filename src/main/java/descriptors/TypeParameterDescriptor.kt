/*
 * Describes a type parameter by its optional owner, its name, variance label, upper bounds with
 * nullable entries and reified flag.
 */
package descriptors

import types.KotlinType

interface TypeParameterDescriptor : Declaration {

    val containingDeclaration: Labeled?

    val typeName: String
    val varianceLabel: String

    val upperBounds: ArrayList<KotlinType?>

    val isReified: Boolean
}
