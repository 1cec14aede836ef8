/*
 * One listener class implements several callback interfaces. Each interface method casts target to
 * the type that method needs, and only invoke consults kind. An instance is therefore only valid
 * when used through the interface that matches its target.
 */
package app.wrapper;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity;
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment;

import events.ListenerList;

import guard.Guard;

import playback.PlaybackEvent;
import playback.PlayerController;

import player.PlayerSnapshot;

import playerevents.EventListener;

import request.RequestHandler;

import response.Response;
import response.ResponseCallback;

import result.ResultResponse;

import storage.Storage;

import tracking.Tracker;
import tracking.UpdateType;

import updates.UpdateHandler;

import viewcompat.OnApplyWindowInsetsListener;
import viewcompat.WindowInsetsCompat;

/**
 * Listener shared by several call sites; kind selects the behaviour of invoke.
 */
public final class MultiActionListener implements OnApplyWindowInsetsListener, Guard.Block, ResponseCallback, ListenerList.Event, Tracker.Callback, Toolbar.h_2 {
    public final int kind;
    public final Object target;

    /**
     * Only target is kept. eventInfo and time are not stored, and kind is fixed at 6, which invoke
     * handles in its default branch.
     */
    public MultiActionListener(EventListener.EventInfo eventInfo, Object target, long time) {
        this.kind = 6;
        this.target = target;
    }

    /**
     * The fragment receives the insets, and the same object is returned, so this listener does not
     * alter or consume them.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        LessonItemContainerFragment.applyWindowInsets((LessonItemContainerFragment) this.target, windowInsets);
        return windowInsets;
    }

    @Override
    public final void onResponse(Response response) {
        // The response is cast to ResultResponse, so any other Response subtype throws here.
        RequestHandler.handleResponse((RequestHandler) this.target, (ResultResponse) response);
    }

    @Override
    public final void onUpdate(long time, UpdateType updateType) {
        UpdateHandler.handleUpdate((UpdateHandler) this.target, time, updateType);
    }

    /**
     * Returns true only for the one menu item id, after forwarding the click to the activity's
     * view model. Every other item returns false, meaning the click is reported as not handled.
     */
    @Override
    public final boolean f(androidx.appcompat.view.menu.h_2 item) {
        LessonActivity lessonActivity = (LessonActivity)this.target;
        int i = LessonActivity.instanceCount;
        if (item.getItemId() == 2131362549) {
            lessonActivity.getViewModel().onToolbarMenuItemClick();
            return true;
        }
        return false;
    }

    @Override
    public final Object call() {
        // The storage read is performed on whichever thread invokes call.
        return ((Storage)this.target).read();
    }

    @Override
    public final void invoke(Object obj) {
        // For kinds 4 and 5, target is the payload and obj is the listener receiving it. Kind 5
        // passes the snapshot's mode together with its active flag.
        switch (this.kind) {
            case 4:
                PlaybackEvent event = (PlaybackEvent)this.target;
                ((PlayerController.Listener)obj).onEvent(event);
                return;
            case 5:
                PlayerSnapshot snapshot = (PlayerSnapshot)this.target;
                PlayerController.Listener listener = (PlayerController.Listener)obj;
                boolean active = snapshot.active;
                listener.onStateChanged(snapshot.mode, active);
                return;
            default:
                ((EventListener)obj).getClass();
                return;
        }
    }

    /**
     * The kind supplied here only matters to invoke, and the other interface methods ignore it.
     */
    public MultiActionListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
