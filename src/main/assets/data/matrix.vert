// The matrix effect's vertex shader: the texture coordinates are multiplied by scale.
attribute vec4 a_position;
attribute vec2 a_texCoord0;
uniform mat4 u_worldView;
uniform float scale;
varying vec2 v_texCoord;

void main()
{
    v_texCoord = a_texCoord0 * scale;
    gl_Position = u_worldView * a_position;
}
