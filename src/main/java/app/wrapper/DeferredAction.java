/*
 * A Runnable that dispatches on the kind fixed at construction to one of eleven calls on target.
 * Each branch casts target to its own expected type, so one instance can stand in for many small
 * callbacks as long as the kind and target are paired correctly.
 */
package app.wrapper;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.appsflyer.internal.AFd1mSDK;
import com.google.firebase.messaging.D_2;
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment;

import player.PlayerTask;

import tasks.TaskRunner;

/**
 * Runnable shared by several call sites; kind selects which action runs on target.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        // target is only cast when run executes, so a mismatched kind and target pair surfaces as
        // a ClassCastException on whichever thread runs this, not when it is built.
        switch (this.kind) {
            case 0:
                LessonItemContainerFragment.runDeferred((LessonItemContainerFragment) this.target);
                return;
            case 1:
                PlayerTask.execute((PlayerTask) this.target);
                return;
            case 2:
                TaskRunner.PendingTask.execute((TaskRunner.PendingTask) this.target);
                return;
            case 3:
                com.facebook.internal.a_2.u((com.facebook.internal.a_2) this.target);
                return;
            case 4:
                androidx.activity.h_2.a((androidx.activity.h_2) this.target);
                return;
            case 5:
                ((Toolbar) this.target).d();
                return;
            case 6:
                ((AFd1mSDK) this.target).getMonetizationNetwork();
                return;
            case 7:
                com.google.android.material.datepicker.f_2.b((View) this.target);
                return;
            case 8:
                com.google.android.material.textfield.j_2.t((com.google.android.material.textfield.j_2) this.target);
                return;
            case 9:
                D_2.a((D_2) this.target);
                return;
            // Kind 10 and every value outside 0 to 9 land here, so an unexpected kind runs this
            // branch instead of being ignored.
            default:
                ((androidx.emoji2.text.c_2.f_2) this.target).a.b();
                return;
        }
    }

    /**
     * The arguments are target first and kind second, the reverse of the field order.
     */
    public DeferredAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
