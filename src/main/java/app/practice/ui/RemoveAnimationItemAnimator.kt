/*
 * When the holder's f is 1, z calls j and h on it and returns false. Otherwise it runs super.z and
 * returns true, whatever super returned.
 */
package app.practice.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.h

internal class RemoveAnimationItemAnimator : h() {
    override fun z(holder: RecyclerView.D?): Boolean =
        if(holder?.f == 1) {
            j(holder)
            h(holder)
            false
        } else {
            super.z(holder)
            true
        }
}
