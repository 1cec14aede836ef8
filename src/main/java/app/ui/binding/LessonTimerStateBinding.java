package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import java.util.Locale;

import kotlin.jvm.functions.Function0;
import timer.LessonLevel;
import timer.LessonState;
import timer.TimerState;

/**
 * Base of the bindings that show the learning timer (timer_view, hud_shimmer): the lesson state,
 * timer state and time left they are given, the time as m:ss, and the click handler of the view
 * that holds the timer.
 */
public abstract class LessonTimerStateBinding extends FlaggedBinding {
    @Nullable
    protected Function0<?> mClickHandler;
    @Nullable
    protected LessonState mLessonState;
    @Nullable
    protected TimerState mTimerState;
    @Nullable
    protected LessonLevel mLessonLevel;

    protected LessonTimerStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0x1L);
    }

    /** A click on [clickable] runs the click handler set then. */
    protected final void runClickHandlerOn(@NonNull View clickable) {
        clickable.setOnClickListener(view -> {
            Function0<?> clickHandler = mClickHandler;
            if (clickHandler != null) {
                clickHandler.invoke();
            }
        });
    }

    /** The time left as m:ss, greyed once the lesson's time is used up; nothing while it is not known. */
    protected final void bindTimerText(@NonNull TextView timerText) {
        if (mLessonLevel == null) {
            timerText.setText("");
        } else {
            long seconds = mLessonLevel.getRemainingSeconds();
            timerText.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        }
        timerText.setEnabled(mLessonState != LessonState.SUSPENDED);
    }

    public void setLessonState(@Nullable LessonState lessonState) {
        this.mLessonState = lessonState;
        markDirty(0x1L);
    }

    public void setTimerState(@Nullable TimerState timerState) {
        this.mTimerState = timerState;
        markDirty(0x1L);
    }

    public void setLessonLevel(@Nullable LessonLevel lessonLevel) {
        this.mLessonLevel = lessonLevel;
        markDirty(0x1L);
    }
}
