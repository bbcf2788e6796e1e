/*
 * Stand-in for the GPU behind android.opengl.GLES20, for the Robolectric host only
 * (robolectric.properties lists it). Shaders compile and link, textures and buffers get ids, and
 * it records what the wallpaper's code sends: each uniform by name, and for each draw call its
 * primitive, how many vertices it draws and the uniforms as they then stood. GLES20's other
 * natives do nothing.
 */
package host;

import android.opengl.GLES20;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(GLES20.class)
public class ShadowGLES20 {

    public static final class Draw {
        public final int mode;
        public final int count;
        public final Map<String, float[]> uniforms;

        Draw(int mode, int count, Map<String, float[]> uniforms) {
            this.mode = mode;
            this.count = count;
            this.uniforms = uniforms;
        }
    }

    /** Every draw call since the last reset, in order. */
    public static final List<Draw> draws = new CopyOnWriteArrayList<>();
    private static final List<String> locations = new ArrayList<>();
    private static final Map<String, float[]> uniforms = new HashMap<>();
    private static int ids;

    @Resetter
    public static synchronized void reset() {
        draws.clear();
        uniforms.clear();
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0";
    }

    @Implementation
    protected static synchronized int glCreateShader(int type) {
        return ++ids;
    }

    @Implementation
    protected static synchronized int glCreateProgram() {
        return ++ids;
    }

    @Implementation
    protected static synchronized void glGenTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++)
            textures[offset + i] = ++ids;
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        glGenTextures(n, buffers, offset);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    /**
     * Locations are indices into one name list shared by all programs, so a name gets the same
     * location in every program and never -1, unlike GL, where locations are per program.
     */
    @Implementation
    protected static synchronized int glGetUniformLocation(int program, String name) {
        if (!locations.contains(name))
            locations.add(name);
        return locations.indexOf(name);
    }

    @Implementation
    protected static void glUniform1i(int location, int x) {
        set(location, x);
    }

    @Implementation
    protected static void glUniform1f(int location, float x) {
        set(location, x);
    }

    @Implementation
    protected static void glUniform4f(int location, float x, float y, float z, float w) {
        set(location, x, y, z, w);
    }

    @Implementation
    protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
        set(location, Arrays.copyOfRange(value, offset, offset + 16 * count));
    }

    @Implementation
    protected static void glDrawElements(int mode, int count, int type, int offset) {
        draw(mode, count);
    }

    @Implementation
    protected static void glDrawElements(int mode, int count, int type, Buffer indices) {
        draw(mode, count);
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        draw(mode, count);
    }

    /**
     * Uniforms are kept by name across programs, so each draw sees the latest value under each
     * name, whichever program set it.
     */
    private static synchronized void set(int location, float... values) {
        uniforms.put(locations.get(location), values);
    }

    private static synchronized void draw(int mode, int count) {
        draws.add(new Draw(mode, count, new HashMap<>(uniforms)));
    }
}
