// Stand-in for the Rive Android runtime's view-model instance: named number and string properties
// that keep their values, each change logged under "RiveViewModel".
package app.rive.runtime.kotlin.core;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ViewModelInstance {
    private final String viewModelName;
    private final Map<String, Property<?>> properties = new HashMap<>();

    ViewModelInstance(String viewModelName) {
        this.viewModelName = viewModelName;
    }

    @SuppressWarnings("unchecked")
    private <T> Property<T> property(String name) {
        return (Property<T>) properties.computeIfAbsent(name, Property::new);
    }

    public Property<Float> getNumberProperty(String name) {
        return property(name);
    }

    public Property<String> getStringProperty(String name) {
        return property(name);
    }

    public class Property<T> {
        private final String name;
        private T value;

        Property(String name) {
            this.name = name;
        }

        public void setValue(T value) {
            this.value = value;
            Log.d("RiveViewModel", viewModelName + "." + name + "=" + value);
        }
    }
}
