// Stand-in for a Rive artboard: it holds the view-model instance bound to it.
package app.rive.runtime.kotlin.core;

import android.util.Log;

public class Artboard {
    private ViewModelInstance viewModelInstance;

    public void setViewModelInstance(ViewModelInstance instance) {
        viewModelInstance = instance;
        Log.d("RiveAnimationView", "artboard bound to view-model instance");
    }
}
