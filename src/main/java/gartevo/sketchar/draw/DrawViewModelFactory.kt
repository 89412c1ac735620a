/*
 * Builds DrawViewModel for a ViewModelProvider, ignoring the requested class and passing the
 * stored Application and Bundle, so any requested type is cast from a DrawViewModel.
 */
package gartevo.sketchar.draw

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DrawViewModelFactory(private val context: Application, private val bundle: Bundle) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Instantiate the ViewModel using the provided constructor arguments.
        return DrawViewModel(context, bundle) as T
    }
}
