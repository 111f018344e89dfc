// Stand-in for the Rive Android runtime's RiveEvent: an event that a Rive file fires, by name.
package app.rive.runtime.kotlin.core;

public class RiveEvent {
    private final String name;

    public RiveEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
