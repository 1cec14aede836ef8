/*
 * Adapts a five-argument Function5 scroll callback to
 * LessonItemContainerFragment.onContentScrolled. It passes along the fragment, the stored binding,
 * the scroll view and the third argument as an int, and returns that call's result.
 */
package app.wrapper;

import androidx.core.widget.NestedScrollView;

import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment;

import databinding.LessonItemContainerBinding;

import java.io.Serializable;

import kotlin.jvm.functions.Function5;

public final class LessonScrollListener implements Function5<Object, Object, Object, Object, Serializable, Object> {
    /**
     * Despite its name, this holds the view binding given to the constructor, which is forwarded
     * unchanged on every call.
     */
    public final LessonItemContainerBinding callback;
    public final LessonItemContainerFragment fragment;

    public LessonScrollListener(LessonItemContainerFragment fragment, LessonItemContainerBinding binding) {
        this.fragment = fragment;
        this.callback = binding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Serializable serializable) {
        NestedScrollView scrollView = (NestedScrollView) obj;
        ((Integer) obj2).getClass();
        // Unboxing throws if the third argument is null. This int is the only positional value
        // passed on.
        int intValue = (Integer) obj3;
        ((Integer) obj4).getClass();
        Integer oldScrollY = (Integer) serializable;
        return LessonItemContainerFragment.onContentScrolled(this.fragment, this.callback, scrollView, intValue);
    }
}
