// Stand-in for the Rive Android runtime's Direction (Rive is a renderer that cannot run here).
package app.rive.runtime.kotlin.core;

public enum Direction {
    AUTO
}
