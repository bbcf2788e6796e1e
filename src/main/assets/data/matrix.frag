// The matrix effect: the background tinted by colour, and trails from the alpha of three masks
// that scroll down at three speeds with fTime0_X. Whole multiples of fTime0_X keep its wrap at 10
// seamless on repeating textures.
#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D base;
uniform sampler2D maskOneSampler;
uniform sampler2D maskTwoSampler;
uniform sampler2D maskThreeSampler;
uniform vec4 colour;
uniform vec4 TrailColour;
uniform float BackgroundBrightness;
uniform float TrailBrightness;
uniform float fTime0_X;
varying vec2 v_texCoord;

void main()
{
    float trail = texture2D(maskOneSampler, v_texCoord + vec2(0.0, fTime0_X * 10.0)).a
                + texture2D(maskTwoSampler, v_texCoord + vec2(0.0, fTime0_X * 20.0)).a
                + texture2D(maskThreeSampler, v_texCoord + vec2(0.0, fTime0_X * 30.0)).a;
    gl_FragColor = texture2D(base, v_texCoord) * colour * BackgroundBrightness
                 + TrailColour * TrailBrightness * min(trail, 1.0);
}
