package consentmode

import app.ui.binding.TitledCheckboxBinding
import settingslist.SettingsRowHolder

/** A consent row (titled_checkbox): the consent's title, checked when given; a tap reports the new answer. */
class ConsentRowHolder(
    private val binding: TitledCheckboxBinding,
    private val onChanged: (ConsentItem, Boolean) -> Unit,
) : SettingsRowHolder(binding.root) {

    override fun bind(item: Any) {
        item as ConsentItem
        binding.setTitle(binding.root.context.getString(item.kind.title))
        binding.setChecked(item.isAccepted)
        binding.executePendingBindings()
        binding.checkbox.setOnClickListener { onChanged(item, binding.checkbox.isChecked) }
    }
}
