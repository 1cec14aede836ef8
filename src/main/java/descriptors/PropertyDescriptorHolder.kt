/*
 * Extends Described with the non-null KotlinType of a property.
 */
package descriptors

import types.KotlinType

interface PropertyDescriptorHolder : Described {

    val propertyType: KotlinType
}
