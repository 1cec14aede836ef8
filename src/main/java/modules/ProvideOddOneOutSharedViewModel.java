package modules;

import androidx.lifecycle.ViewModelProvider;

import com.belriria.student.feature.dashboard.learning.exercise.odd_one_out.OddOneOutFragment;

import app.lesson.shared.FlashCardViewModelFactory;
import shared.LessonSharedViewModelImpl;

/** The lesson's shared view model, kept by the activity that holds the exercise. */
public final class ProvideOddOneOutSharedViewModel {
    private ProvideOddOneOutSharedViewModel() {
    }

    public static LessonSharedViewModelImpl provide(OddOneOutModule module, OddOneOutFragment fragment, FlashCardViewModelFactory factory) {
        return new ViewModelProvider(fragment.requireActivity(), factory).get(LessonSharedViewModelImpl.class);
    }
}
