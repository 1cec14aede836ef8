package com.belriria.student.custom_view.button

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/** The app's button view in layouts (the lesson content's start button, the debug lessons list's button). */
open class CustomButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs)
