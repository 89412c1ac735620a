#version 310 es
// Lanczos-3 resample of src to the size of dst: p[0].xy = source pixels per destination pixel.
precision highp float;
#ifndef OUT_FORMAT
#define OUT_FORMAT rgba16f
#endif
layout(local_size_x = 8, local_size_y = 8) in;
layout(binding = 0) uniform highp sampler2D src;
layout(OUT_FORMAT, binding = 0) writeonly uniform highp image2D dst;
layout(std140, binding = 0) uniform Params { vec4 p[1]; };

const float PI = 3.14159265;

float lanczos(float x, float a) {
    if (abs(x) < 1e-4) return 1.0;
    if (abs(x) >= a) return 0.0;
    float px = PI * x;
    return a * sin(px) * sin(px / a) / (px * px);
}

void main() {
    ivec2 size = imageSize(dst);
    ivec2 xy = ivec2(gl_GlobalInvocationID.xy);
    if (xy.x >= size.x || xy.y >= size.y) return;
    ivec2 srcSize = textureSize(src, 0);
    vec2 scale = max(p[0].xy, vec2(1.0));
    vec2 center = (vec2(xy) + 0.5) * p[0].xy - 0.5;
    vec2 reach = 3.0 * scale;
    vec4 sum = vec4(0.0);
    float weight = 0.0;
    for (int j = int(floor(center.y - reach.y)); j <= int(ceil(center.y + reach.y)); j++) {
        float wy = lanczos((float(j) - center.y) / scale.y, 3.0);
        if (wy == 0.0) continue;
        for (int i = int(floor(center.x - reach.x)); i <= int(ceil(center.x + reach.x)); i++) {
            float w = wy * lanczos((float(i) - center.x) / scale.x, 3.0);
            if (w == 0.0) continue;
            sum += w * texelFetch(src, clamp(ivec2(i, j), ivec2(0), srcSize - 1), 0);
            weight += w;
        }
    }
    imageStore(dst, xy, sum / max(weight, 1e-6));
}
