package com.belriria.student.feature.dashboard.practice.practice_lessons

import com.belriria.student.architecture.base.BaseFragment
import raltevan.RalteVanViewModel

/** The practice tab that lists the grammar or conversation lessons. */
class RalteVanFragment : BaseFragment() {

    /** Set by the fragment's subcomponent when it is attached. */
    override lateinit var viewModel: RalteVanViewModel
}
