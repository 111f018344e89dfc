// Stand-in for the Rive Android runtime's Fit (Rive is a renderer that cannot run here).
package app.rive.runtime.kotlin.core;

public enum Fit {
    FILL, CONTAIN, COVER, FIT_WIDTH, FIT_HEIGHT, NONE, SCALE_DOWN
}
