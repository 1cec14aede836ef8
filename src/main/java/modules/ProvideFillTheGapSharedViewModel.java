package modules;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.FillTheGapFragment;

import app.lesson.shared.FlashCardViewModelFactory;
import shared.LessonSharedViewModelImpl;

/** The lesson's shared view model, kept by the activity that holds the exercise. */
public final class ProvideFillTheGapSharedViewModel {
    private ProvideFillTheGapSharedViewModel() {
    }

    public static LessonSharedViewModelImpl provide(FillTheGapModule module, FillTheGapFragment fragment, FlashCardViewModelFactory factory) {
        return new ViewModelProvider(fragment.requireActivity(), factory).get(LessonSharedViewModelImpl.class);
    }
}
