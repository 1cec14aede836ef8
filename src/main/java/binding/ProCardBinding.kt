package binding

import android.view.View
import androidx.databinding.DataBindingComponent
import app.ui.binding.NoVariablesBinding

/** The binding of pro_card: the card that tells what pro gives; it has no variables. */
class ProCardBinding(bindingComponent: DataBindingComponent?, root: View) : NoVariablesBinding(bindingComponent, root)
