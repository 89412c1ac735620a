#version 310 es
// One direction of a Gaussian blur: p[0] = (sigma, taps, dir.x, dir.y).
precision highp float;
#ifndef OUT_FORMAT
#define OUT_FORMAT rgba16f
#endif
layout(local_size_x = 8, local_size_y = 8) in;
layout(binding = 0) uniform highp sampler2D src;
layout(OUT_FORMAT, binding = 0) writeonly uniform highp image2D dst;
layout(std140, binding = 0) uniform Params { vec4 p[1]; };

void main() {
    ivec2 size = imageSize(dst);
    ivec2 xy = ivec2(gl_GlobalInvocationID.xy);
    if (xy.x >= size.x || xy.y >= size.y) return;
    vec2 texel = 1.0 / vec2(size);
    vec2 uv = (vec2(xy) + 0.5) * texel;
    float sigma = p[0].x;
    int taps = int(p[0].y);
    vec2 dir = p[0].zw * texel;
    vec4 sum = texture(src, uv);
    float weight = 1.0;
    for (int i = 1; i <= taps; i++) {
        float w = exp(-float(i * i) / (2.0 * sigma * sigma));
        sum += w * (texture(src, uv + dir * float(i)) + texture(src, uv - dir * float(i)));
        weight += 2.0 * w;
    }
    imageStore(dst, xy, sum / weight);
}
