/*
 * An Annotated container with annotations typed as class descriptors, a companion flag and a
 * nullable nested-class lookup by FqName.
 */
package descriptors

import names.FqName

interface DeclarationContainer : Annotated {

    val annotations: Collection<ClassDescriptor?>
    val isCompanion: Boolean

    fun getNestedClass(name: FqName): ClassDescriptor?
}
