// Stand-in for the NativeScript Android runtime's interface: lets the runtime reach the Java
// hashCode and equals of a binding whose JavaScript side may override them.
package com.tns;

public interface NativeScriptHashCodeProvider {
    int hashCode__super();

    boolean equals__super(Object other);
}
