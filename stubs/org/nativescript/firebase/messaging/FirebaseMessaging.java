// Stand-in for the NativeScript Firebase messaging plug-in: only its Callback type.
package org.nativescript.firebase.messaging;

public class FirebaseMessaging {
    public interface Callback<T> {
        void onSuccess(T result);

        void onError(Object error);
    }
}
