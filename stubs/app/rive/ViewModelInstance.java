// Stand-in for the Rive Compose runtime's ViewModelInstance (Rive is a renderer that cannot run
// here): it keeps the numbers set at a path and logs each one.
package app.rive;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ViewModelInstance {
    private final Map<String, Float> numbers = new HashMap<>();

    public void setNumber(String path, float value) {
        numbers.put(path, value);
        Log.d("RiveViewModel", "setNumber " + path + "=" + value);
    }
}
