// Stand-in for NativeScript's fragment base class, on the platform's Fragment.
package org.nativescript.widgets;

public class FragmentBase extends android.app.Fragment {
}
