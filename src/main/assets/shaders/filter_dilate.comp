#version 310 es
// One direction of a grey dilation (running maximum): p[0] = (half size, unused, dir.x, dir.y).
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
    ivec2 dir = ivec2(p[0].zw);
    int half_size = int(p[0].x);
    vec4 m = vec4(0.0);
    for (int i = -half_size; i <= half_size; i++) {
        m = max(m, texelFetch(src, clamp(xy + dir * i, ivec2(0), size - 1), 0));
    }
    imageStore(dst, xy, m);
}
