/*
 * Stand-in for the GL10 that GLSurfaceView's EglHelper hands its renderer, for the Robolectric
 * host only. Its glGetString names GL ES 2.0 and every other call does nothing; libGDX draws
 * through GLES20, which host.ShadowGLES20 stands in for.
 */
package host;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.opengl.GLSurfaceView$EglHelper", isInAndroidSdk = false)
public class ShadowEglHelper {

    @Implementation
    protected GL createGL() {
        // The sandbox loads GL but leaves GL10 to the plain class loader: the GL10 implements both.
        return (GL) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GL10.class, GL.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
    }
}
