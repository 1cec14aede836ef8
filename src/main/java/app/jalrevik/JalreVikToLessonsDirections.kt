/*
 * Navigation directions from the debug screen to the debug lessons screen, carrying a fixed
 * content type argument.
 */
package app.jalrevik

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belriria.student.R

class JalreVikToLessonsDirections : NavDirections {
    /**
     * This value is always 1, so every instance equals every other one and all instances share one
     * hash code.
     */
    private val contentType: Int = 1
    
    override val actionId: Int = R.id.action_jalreVikFragment_to_debugLessonsFragment
    
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("content_type", this.contentType)
            return result
        }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as JalreVikToLessonsDirections
        
        if (contentType != other.contentType) return false
        return true
    }
    
    override fun hashCode(): Int {
        var result = contentType
        return result
    }
    
    override fun toString(): String =
            "ActionJalreVikFragmentToDebugLessonsFragment(contentType=$contentType)"
}
