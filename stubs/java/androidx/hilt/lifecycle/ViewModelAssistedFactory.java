/*
 * Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not served by the registry): builds one view
 * model; each X_HiltModule puts one into the map under the view model's class name.
 */
package androidx.hilt.lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface ViewModelAssistedFactory<T extends ViewModel> {
    T create(SavedStateHandle handle);
}
