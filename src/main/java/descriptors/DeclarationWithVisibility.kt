/*
 * Adds visibility and abstract, final and lateinit modifier flags to an Annotated declaration.
 */
package descriptors

import modifiers.Visibility

interface DeclarationWithVisibility : Annotated {

    val isAbstract: Boolean

    val isFinal: Boolean

    val isLateinit: Boolean

    val visibility: Visibility
}
