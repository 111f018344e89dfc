// Stand-in for a loaded Rive file: its view models, each giving a default instance.
package app.rive.runtime.kotlin.core;

public class File {
    public ViewModel getViewModelByName(String name) {
        return new ViewModel(name);
    }

    public static class ViewModel {
        private final String name;

        ViewModel(String name) {
            this.name = name;
        }

        public ViewModelInstance createDefaultInstance() {
            return new ViewModelInstance(name);
        }
    }
}
