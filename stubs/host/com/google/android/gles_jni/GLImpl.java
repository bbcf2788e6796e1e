/*
 * Stand-in for android-all's GLImpl, for the Robolectric host only: EGL10's constants build one,
 * and the real one's natives run on no JVM. The GL that the wallpaper draws with comes from
 * host.ShadowEglHelper.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
