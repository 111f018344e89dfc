// Stand-in for the Rive Android runtime's Alignment (Rive is a renderer that cannot run here).
package app.rive.runtime.kotlin.core;

public enum Alignment {
    CENTER
}
