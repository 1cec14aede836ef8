/*
 * Runs a confirmation dialog for leaving a class. The dialog reads the class from its host
 * ClassroomActivity when its view is created. On confirm, it calls the repository in the dialog's
 * lifecycle scope. After a successful leave, it posts two bus events, dismisses itself and
 * finishes the host. A failed leave is recorded and leaves the dialog open so the student can try
 * again.
 */
package com.belriria.student.feature.classroom.leave

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.events.Event
import app.providers.BusEvent
import app.providers.EventBus
import binding.FragmentClassroomLeaveBinding
import classroom.repository.ClassroomRepository
import com.belriria.student.R
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import crashlytics.CrashlyticsLogger
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Asks the student to confirm leaving the class shown by the classroom screen. Leaving takes them
 * out of the class on the server, tells the app the classes changed, and closes the classroom.
 */
class ClassroomMenuLeaveFragment : DialogFragment() {

    /**
     * Filled by AndroidSupportInjection in onAttach; they must not be read before then.
     */
    lateinit var classroomRepository: ClassroomRepository
    lateinit var eventBus: EventBus
    lateinit var crashlytics: CrashlyticsLogger

    private var currentBinding: FragmentClassroomLeaveBinding? = null

    override fun onAttach(context: Context) {
        // Injects before super.onAttach, so the fields are set before any later fragment callback
        // runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentClassroomLeaveBinding>(inflater, R.layout.fragment_classroom_leave, container, false)
        currentBinding = binding
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog works only inside ClassroomActivity. It reads the class once, from the
        // current value of the flow, and does not follow later changes.
        val activity = requireActivity() as ClassroomActivity
        val classroomClass = activity.viewModel.classroomClassFlow.value
        val binding = currentBinding!!
        binding.className = classroomClass?.name
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.leaveButton.setOnClickListener {
            // With no class loaded, the button does nothing.
            val classId = classroomClass?.id ?: return@setOnClickListener
            // Disabled while the request runs, so repeated taps send no second request.
            binding.leaveButton.isEnabled = false
            lifecycleScope.launch {
                try {
                    classroomRepository.leaveClassroom(classId)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // On any other failure, the error is recorded and the button is enabled again.
                    // The dialog stays open and no events are posted.
                    crashlytics.recordException(e)
                    binding.leaveButton.isEnabled = true
                    return@launch
                }
                // Both bus events are posted only after the server call has returned.
                eventBus.post(BusEvent.Classroom)
                eventBus.post(Event.ClassroomChangedEvent)
                dismiss()
                // Closes the classroom screen as well, since its class was just left.
                activity.finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
