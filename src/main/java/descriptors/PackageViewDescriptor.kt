/*
 * A declaration container for one package, giving its qualified name, member lookup through a name
 * filter and its member scope.
 */
package descriptors

import names.FqName
import names.Name

interface PackageViewDescriptor : DeclarationContainer {

    val packageFqName: FqName

    fun findMembers(nameFilter: (Name?) -> Boolean): kotlin.collections.A_2

    fun getMemberScope(): kotlin.collections.A_2
}
