/*
 * Checks the app's data-binding mapper two ways: through DataBindingUtil, where a binding layout
 * comes back as its generated binding class and a plain platform layout as null, and by direct
 * calls, where a view whose tag names another layout, or a view with no tag, is rejected with a
 * message, layout tags map to ids with 0 for unknown ones, and a BR id maps to its name.
 */
package com.belriria.student

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ui.binding.InputFieldBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    private val context = RuntimeEnvironment.getApplication()
    private val inflater = LayoutInflater.from(context)

    // DataBindingUtil finds the binding of a layout through the app's mapper; a layout that
    // is no binding layout gives null.
    @Test
    fun dataBindingUtilBuildsTheBindingOfALayout() {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.validation_input, null, false)
        assertTrue(binding is InputFieldBinding)

        // The view here is inflated without data binding, yet bind still yields the binding class,
        // because the layout is found from the root view's tag.
        val again = DataBindingUtil.bind<ViewDataBinding>(inflater.inflate(R.layout.validation_input, null, false))
        assertTrue(again is InputFieldBinding)

        // The platform list item layout is unknown to the mapper, so no binding is built and null
        // comes back.
        assertNull(DataBindingUtil.inflate<ViewDataBinding>(inflater, android.R.layout.simple_list_item_1, null, false))
    }

    @Test
    fun aWrongOrMissingTagIsRejected() {
        val mapper = DataBinderMapperImpl()
        // The tag names a different layout than the id passed next, and the message quotes both.
        val view = FrameLayout(context).apply { tag = "layout/fragment_chat_bot_0" }
        try {
            mapper.getDataBinder(null, view, R.layout.validation_input)
            fail()
        } catch (e: IllegalArgumentException) {
            assertEquals("The tag for validation_input is invalid. Received: layout/fragment_chat_bot_0", e.message)
        }
        try {
            mapper.getDataBinder(null, View(context), R.layout.activity_onboarding)
            fail()
        } catch (e: RuntimeException) {
            assertEquals("view must have a tag", e.message)
        }
        // For an unknown layout id the mapper returns null before it looks at the tag.
        assertNull(mapper.getDataBinder(null, View(context), android.R.layout.simple_list_item_1))
        assertEquals(R.layout.validation_input, mapper.getLayoutId("layout/validation_input_0"))
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"))
        assertEquals("viewModel", mapper.convertBrIdToString(58))
    }
}
