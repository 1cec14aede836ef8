package common

import adapter.BoundListAdapter
import com.belriria.student.R
import elviren.AnswerItem

/** The fill-the-gap screen's options adapter (rows of answer_item); its injection makes a new one for each screen. */
class FillTheGapAdapter : BoundListAdapter<AnswerItem>(R.layout.answer_item)
