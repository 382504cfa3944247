package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's callback manager (Facebook sign-in is not rebuilt here). The
 * stand-in sign-in answers without a sign-in screen, so no activity result is ever its own.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Creates callback managers. */
    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
