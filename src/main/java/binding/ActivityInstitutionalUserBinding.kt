package binding

import android.view.View
import app.ui.binding.ViewLookupBinding

/** The binding of layout activity_institutional_user: the container of the institutional login's screens. */
class ActivityInstitutionalUserBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    init {
        setRootTag(root)
    }
}
