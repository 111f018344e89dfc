// Stand-in for the Rive Android runtime's PlayableInstance: what a listener is told has played.
package app.rive.runtime.kotlin.core;

public interface PlayableInstance {
}
