/*
 * Gives an Annotated declaration a non-null name of type Name.
 */
package descriptors

import names.Name

interface NamedDeclaration : Annotated {

    val name: Name
}
