/*
 * A container-like parameter with an optional name, a Declaration as its type and a check for a
 * default value.
 */
package descriptors

import names.Name

interface ValueParameter : DeclarationContainer {

    val name: Name?

    fun getType(): Declaration

    fun hasDefaultValue(): Boolean
}
