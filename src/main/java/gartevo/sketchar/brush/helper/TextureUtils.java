/*
 * Clears a render target, fills it with a solid color, draws one texture layer as a quad, or
 * composites two texture layers, all with OpenGL ES 2.0. Each public method stands alone: it
 * builds its vertex and texture-coordinate buffers, gets a program from ShadersHelper.loadShader,
 * sets uniforms and texture units, and issues one four-vertex triangle-strip draw into whatever
 * framebuffer and viewport the caller has bound. The methods share only GL state: clearTexture and
 * drawBg turn blending on, the merge methods turn it off and then back on, and layers are sampled
 * from texture units 4 and 5. Every call must run on a thread with a current GL context.
 */
package gartevo.sketchar.brush.helper;

import android.graphics.Color;
import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextureUtils {
	/**
	 * Same value as the texture unit this class samples from for the single layer in drawLayer and
	 * the bottom layer in mergeLayers.
	 */
	public final static int TEX_BG = 4;
	/**
	 * Same value as the texture unit that holds the top layer in drawLikeMergeLayers and
	 * mergeLayers.
	 */
	public final static int TEX_FG = 5;

	/**
	 * Clears the bound target to fully transparent black by drawing a full-screen quad with the
	 * GL_MIN blend equation. That equation ignores the blend factors and writes min(source,
	 * destination) for each channel, so a source of (0,0,0,0) drops every non-negative stored
	 * channel to 0. Blending stays enabled on return, and the equation is set back to GL_FUNC_ADD.
	 */
	public static void clearTexture() {
		GLES20.glEnable(GLES20.GL_BLEND);
		// 0x8007 (GL_MIN blend equation)
		GLES20.glBlendEquation(32775);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// 32 bytes hold four 2D vertices of two 4-byte floats each, in direct native-order memory
		// that glVertexAttribPointer can read.
		FloatBuffer vertexBuffer = ByteBuffer
				.allocateDirect(32) // (# of coordinate values * 4 bytes per
									// float)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Corners in strip order (1,-1), (-1,-1), (1,1), (-1,1) form two triangles that cover the
		// whole clip-space square from -1 to 1.
		vertexBuffer.put(1);
		vertexBuffer.put(-1);
		vertexBuffer.put(-1);
		vertexBuffer.put(-1);
		vertexBuffer.put(1);
		vertexBuffer.put(1);
		vertexBuffer.put(-1);
		vertexBuffer.put(1);
		((Buffer) vertexBuffer).position(0);

		// Prepare the elements
		String vertexShaderCode = "attribute vec2 vPosition;\n"
				+ "void main() {\n"
				+ "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n"
				+ "}";
		String fragmentShaderCode = "precision highp float;\n"
				+ "void main() {\n"
				+ "    gl_FragColor = vec4(0,0,0,0);\n" + "}";
		// A program is requested on every call, so the shader source is handed to ShadersHelper
		// each time.
		int mProgram = ShadersHelper
				.loadShader(vertexShaderCode, fragmentShaderCode);

		GLES20.glUseProgram(mProgram);
		// vPosition reads two floats per vertex with an 8-byte stride, which matches the tightly
		// packed buffer.
		int mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
		// Prepare the triangle coordinate data
		GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT,
				false, 8, vertexBuffer);
		// Enable a handle to the triangle vertices
		GLES20.glEnableVertexAttribArray(mPositionHandle);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		// Restore the default blend equation
		GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);

	}

	/**
	 * Fills the quad that matrix maps the clip-space square to with bgColor at full opacity. Each
	 * channel byte is scaled to 0..1; for example, 0xFF3366CC gives red 51/255=0.2, green
	 * 102/255=0.4 and blue 204/255=0.8. The shader writes alpha 1.0, so bgColor's own alpha has no
	 * effect. With SRC_ALPHA, ONE_MINUS_SRC_ALPHA and a source alpha of 1 under an additive
	 * equation, the covered pixels are replaced rather than mixed.
	 */
	public static void drawBg(Matrix matrix, int bgColor) {
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		FloatBuffer vertexBuffer = ByteBuffer
				.allocateDirect(32) // (# of coordinate values * 4 bytes per
									// float)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Corners (1,1), (-1,1), (1,-1), (-1,-1) are mapped in place by matrix, so an identity
		// matrix fills the whole target.
		float[] a = { 1, 1, -1, 1, 1, -1, -1, -1 };
		matrix.mapPoints(a);
		for (int i = 0; i < 8; i++)
			vertexBuffer.put(a[i]);
		((Buffer) vertexBuffer).position(0);
	
		// Prepare the elements
		String vertexShaderCode = "attribute vec2 vPosition;\n"
				+ "attribute vec4 vTexCoord;\n" + "varying vec4 texCoord;\n"
				+ "void main() {\n" + "  texCoord = vTexCoord;\n"
				+ "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" + "}";
		String fragmentShaderCode = "precision highp float;\n"
				+ "uniform float redC;\n" + "uniform float greenC;\n" + "uniform float blueC;\n"
				+ "void main() {\n"
				+ " gl_FragColor = vec4(redC,greenC,blueC,1.0);}";
		int mProgram = ShadersHelper
				.loadShader(vertexShaderCode, fragmentShaderCode);

		// Uniform values apply to the current program, so glUseProgram has to come before the
		// glUniform1f calls.
		GLES20.glUseProgram(mProgram);
		int mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
		int mCustomColorRhandler = GLES20.glGetUniformLocation(mProgram,
				"redC");
		int mCustomColorGhandler = GLES20.glGetUniformLocation(mProgram,
				"greenC");
		int mCustomColorBhandler = GLES20.glGetUniformLocation(mProgram,
				"blueC");
		GLES20.glUniform1f(mCustomColorRhandler, (float) Color.red(bgColor)
				/ (float) 255);
		GLES20.glUniform1f(mCustomColorGhandler, (float) Color.green(bgColor)
				/ (float) 255);
		GLES20.glUniform1f(mCustomColorBhandler, (float) Color.blue(bgColor)
				/ (float) 255);
		GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT,
				false, 8, vertexBuffer);
		GLES20.glEnableVertexAttribArray(mPositionHandle);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

	}

	/**
	 * Draws the texture layerTexId as a quad placed by matrix. The quad is either the rectangle
	 * left/top/right/bottom or, when relative is true, a centered box with the tw:th aspect ratio.
	 * When fb is true the texture is sampled as is; otherwise the sampled alpha is multiplied by
	 * layerAlpha. Blend state is left as the caller set it.
	 */
	public static void drawLayer(int layerTexId, float top, float bottom,
								 float left, float right, boolean fb, boolean relative,
								 float layerAlpha, Matrix matrix, Float tw, Float th) {

		FloatBuffer vertexBuffer = ByteBuffer
				.allocateDirect(32) // (# of coordinate values * 4 bytes per
									// float)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();

		// In absolute mode the rectangle's corners are given in the coordinates matrix expects,
		// and matrix turns them into clip-space positions.
		if (!relative) {
			float a[] = { left, top, right, top, left, bottom, right, bottom };
			matrix.mapPoints(a);
			for (int i = 0; i < 8; i++)
				vertexBuffer.put((float) a[i]);
		} else {
			// Relative mode scales the longer side to 1 and the shorter side to its ratio. For
			// example, tw=600, th=800 gives relW=0.75, relH=1, and tw=800, th=400 gives relW=1,
			// relH=0.5; equal sizes give the full square. tw and th are unboxed here, so they must
			// be non-null when relative is true.
			float relW = tw < th ? tw / th : 1f;
			float relH = tw < th ? 1f : th / tw;
			// Before the matrix, the corners run bottom-right, bottom-left, top-right, top-left,
			// and each is paired with the texture coordinate at the same index below.
			float a[] = { relW, -relH, -relW, -relH, relW, relH, -relW, relH };
			matrix.mapPoints(a);
			for (int i = 0; i < 8; i++)
				vertexBuffer.put((float) a[i]);
		}
		((Buffer) vertexBuffer).position(0);

		// Prepare the texture coordinates
		FloatBuffer texBuffer = ByteBuffer.allocateDirect(64)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Four vec4 texture coordinates are stored, one per vertex in buffer order, in 16 floats
		// read with a 16-byte stride. Each has w=1, so the shader's divide by w changes nothing.
		// After the shader flips y, they sample (1,0), (0,0), (1,1) and (0,1).
		texBuffer.put(new float[] { 1, 1, 0, 1, 0, 1,
				0, 1, 1, 0, 0, 1,
				0, 0, 0, 1
		});
		((Buffer) texBuffer).position(0);

		// Prepare the elements
		String vertexShaderCode = "attribute vec2 vPosition;\n"
				+ "attribute vec4 vTexCoord;\n" + "varying vec4 texCoord;\n"
				+ "void main() {\n" + "  texCoord = vTexCoord;\n"
				+ "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" + "}";
		String fragmentShaderCode;
		// With fb true the shader has no transparence uniform, so its location below is -1 and GL
		// ignores the glUniform1f for it. layerAlpha therefore matters only when fb is false.
		if (fb)
			fragmentShaderCode = "precision highp float;\n"
					+ "uniform sampler2D sTexture;\n" + "varying vec4 texCoord;\n"
					+ "void main() {\n"
					+ " gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w));}";
		else
			fragmentShaderCode = "precision highp float;\n"
					+ "uniform sampler2D sTexture;\n" + "varying vec4 texCoord;\n"
					+ "uniform float transparence;\n"
					+ "void main() {\n"
					+ " gl_FragColor = texture2D(sTexture, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))"
					+ "*vec4(1.0,1.0,1.0,transparence);}";

		int mProgram = ShadersHelper
				.loadShader(vertexShaderCode, fragmentShaderCode);

		GLES20.glUseProgram(mProgram);
		int mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
		int mTexCoordHandle = GLES20.glGetAttribLocation(mProgram, "vTexCoord");
		int mTextureHandle = GLES20.glGetUniformLocation(mProgram, "sTexture");
		int mLayerAlphaHandle = GLES20.glGetUniformLocation(mProgram,
				"transparence");

		// The layer is bound on unit 4 and the sampler is set to index 4; these two numbers must
		// stay equal.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layerTexId);
		GLES20.glUniform1i(mTextureHandle, 4);
		GLES20.glUniform1f(mLayerAlphaHandle, layerAlpha);

		// Prepare the triangle coordinate data
		GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT,
				false, 8, vertexBuffer);
		GLES20.glVertexAttribPointer(mTexCoordHandle, 4, GLES20.GL_FLOAT,
				false, 16, texBuffer);

		GLES20.glEnableVertexAttribArray(mPositionHandle);
		GLES20.glEnableVertexAttribArray(mTexCoordHandle);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		// Unit 0 is made active again so that later glBindTexture calls elsewhere do not replace
		// the layer bound on unit 4.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	}

	/**
	 * Copies topLayerID onto the whole bound target with blending off, using the same
	 * over-compositing as mergeLayers against a fully transparent bottom. With the bottom all
	 * zero, final_alpha is top.a and each color is top.c*top.a/top.a. A pixel with alpha above 0
	 * is therefore written unchanged, while one with alpha 0, such as (0.5,0.2,0.1,0), becomes
	 * (0,0,0,0). Blending is enabled on return whatever it was before.
	 */
	public static void drawLikeMergeLayers(int topLayerID) {

		// With blending disabled, the shader result overwrites the target instead of being mixed
		// with it.
		GLES20.glDisable(GLES20.GL_BLEND);
		FloatBuffer vertexBuffer = ByteBuffer
				.allocateDirect(32) // (# of coordinate values * 4 bytes per
									// float)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(1);
		vertexBuffer.put(-1);
		vertexBuffer.put(-1);
		vertexBuffer.put(-1);
		vertexBuffer.put(1);
		vertexBuffer.put(1);
		vertexBuffer.put(-1);
		vertexBuffer.put(1);
		((Buffer) vertexBuffer).position(0);

		// Prepare the texture coordinates
		FloatBuffer texBuffer = ByteBuffer.allocateDirect(64)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		texBuffer.put(new float[] { 1, 1, 0, 1, 0, 1,
				0, 1, 1, 0, 0, 1,
				0, 0, 0, 1
		});
		((Buffer) texBuffer).position(0);

		// Prepare the elements
		String vertexShaderCode = "attribute vec2 vPosition;\n"
				+ "attribute vec4 vTexCoord;\n" + "varying vec4 texCoord;\n"
				+ "void main() {\n" + "  texCoord = vTexCoord;\n"
				+ "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" + "}";
		String fragmentShaderCode = "precision highp float;\n"
				+ "uniform sampler2D sTextureTop;\n"
				+ "varying vec4 texCoord;\n" 
				+ "uniform float transparence;\n"
				+ "void main() {\n"
				+ "    vec4 top = texture2D(sTextureTop, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w));\n"
				+ "    vec4 bottom = vec4(0,0,0,0);\n"
				+ "    float final_alpha = (1.0 - top.a) * bottom.a + top.a;\n"
				+ "    float div_alpha = final_alpha > 0.0 ? final_alpha : 1.0;\n"
				+ "    float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/div_alpha ;\n"
				+ "    float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/div_alpha ;\n"
				+ "    float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/div_alpha ;\n"
				+ "    gl_FragColor = vec4(\n"
				+ "        red,\n"
				+ "        green,\n"
				+ "        blue,\n"
				+ "        final_alpha\n"
				+ "    );}";
			

		int mProgram = ShadersHelper
				.loadShader(vertexShaderCode, fragmentShaderCode);

		GLES20.glUseProgram(mProgram);
		int mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
		int mTexCoordHandle = GLES20.glGetAttribLocation(mProgram, "vTexCoord");
		int mTextureTopHandle = GLES20.glGetUniformLocation(mProgram,
				"sTextureTop");
		int mTransparenceHandle = GLES20.glGetUniformLocation(mProgram,
				"transparence");
		// The top texture goes on unit 5, which matches the sampler value set two lines later.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, topLayerID);
		GLES20.glUniform1i(mTextureTopHandle, 5);
        GLES20.glUniform1f(mTransparenceHandle, 1f);
		// Prepare the triangle coordinate data
		GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT,
				false, 8, vertexBuffer);
		GLES20.glVertexAttribPointer(mTexCoordHandle, 4, GLES20.GL_FLOAT,
				false, 16, texBuffer);

		GLES20.glEnableVertexAttribArray(mPositionHandle);
		GLES20.glEnableVertexAttribArray(mTexCoordHandle);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glEnable(GLES20.GL_BLEND);
	}


	
	/**
	 * Merges with both layers at full opacity.
	 */
	public static void mergeLayers(int BottomLayerId, int TopLayerId) {
		mergeLayers(BottomLayerId, TopLayerId, 1.0f, 1.0f);
	}

	/**
	 * Composites TopLayerID over BottomLayerID with the standard over formula on non-premultiplied
	 * colors and writes the result across the whole bound target. Each layer's alpha is first
	 * scaled by top_opacity or bg_opacity. Example with both opacities at 1: top (1,0,0,0.5) over
	 * bottom (0,0,1,1) gives final_alpha 0.5*1+0.5=1, red (1*0.5)/1=0.5 and blue (1*1*0.5)/1=0.5,
	 * so (0.5,0,0.5,1).
	 */
	public static void mergeLayers(int BottomLayerID, int TopLayerID,
								   float bg_opacity, float top_opacity) {

		// Blending is off so the composite replaces the target pixels; the last line switches it
		// back on.
		GLES20.glDisable(GLES20.GL_BLEND);
		FloatBuffer vertexBuffer = ByteBuffer
				.allocateDirect(32) // (# of coordinate values * 4 bytes per
									// float)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(1);
		vertexBuffer.put(-1);
		vertexBuffer.put(-1);
		vertexBuffer.put(-1);
		vertexBuffer.put(1);
		vertexBuffer.put(1);
		vertexBuffer.put(-1);
		vertexBuffer.put(1);
		((Buffer) vertexBuffer).position(0);

		// Prepare the texture coordinates
		FloatBuffer texBuffer = ByteBuffer.allocateDirect(64)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		texBuffer.put(new float[] { 1, 1, 0, 1, 0, 1,
				0, 1, 1, 0, 0, 1,
				0, 0, 0, 1
		});
		((Buffer) texBuffer).position(0);

		// Prepare the elements
		String vertexShaderCode = "attribute vec2 vPosition;\n"
				+ "attribute vec4 vTexCoord;\n" + "varying vec4 texCoord;\n"
				+ "void main() {\n" + "  texCoord = vTexCoord;\n"
				+ "  gl_Position = vec4 ( vPosition.x, vPosition.y, 0.0, 1.0 );\n" + "}";
		// When both alphas are 0, final_alpha is 0 and div_alpha falls back to 1, so the pixel
		// becomes (0,0,0,0) instead of dividing by zero. Dividing by final_alpha turns the
		// weighted sum back into a non-premultiplied color.
		String fragmentShaderCode = "precision highp float;\n"
				+ "uniform sampler2D sTextureTop;\n"
				+ "uniform sampler2D sTextureBottom;\n" 
				+ "varying vec4 texCoord;\n"
				+ "uniform float transparenceTop;\n"
				+ "uniform float transparenceBottom;\n"
				+ "void main() {\n"
				+ "    vec4 top = texture2D(sTextureTop, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceTop);\n"
				+ "    vec4 bottom = texture2D(sTextureBottom, vec2(texCoord.x/texCoord.w , 1.0 - texCoord.y/texCoord.w))*vec4(1.0,1.0,1.0,transparenceBottom);\n"
				+ "    float final_alpha = (1.0 - top.a) * bottom.a + top.a;\n"
				+ "    float div_alpha = final_alpha > 0.0 ? final_alpha : 1.0;\n"
				+ "    float red = (top.r * top.a + bottom.r * bottom.a * (1.0 - top.a))/div_alpha ;\n"
				+ "    float green = (top.g * top.a + bottom.g * bottom.a * (1.0 - top.a))/div_alpha ;\n"
				+ "    float blue = (top.b * top.a + bottom.b * bottom.a * (1.0 - top.a))/div_alpha ;\n"
				+ "    gl_FragColor = vec4(\n"
				+ "        red,\n"
				+ "        green,\n"
				+ "        blue,\n"
				+ "        final_alpha\n"
				+ "    );}";

		int mProgram = ShadersHelper
				.loadShader(vertexShaderCode, fragmentShaderCode);

		GLES20.glUseProgram(mProgram);
		int mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
		int mTexCoordHandle = GLES20.glGetAttribLocation(mProgram, "vTexCoord");
		int mTextureTopHandle = GLES20.glGetUniformLocation(mProgram,
				"sTextureTop");
		int mTextureBottomHandle = GLES20.glGetUniformLocation(mProgram,
				"sTextureBottom");
		int mTransparenceTopHandle = GLES20.glGetUniformLocation(mProgram,
				"transparenceTop");
		int mTransparenceBottomHandle = GLES20.glGetUniformLocation(mProgram,
				"transparenceBottom");
		// The top layer goes to unit 5 and the bottom layer to unit 4. glActiveTexture must come
		// before each bind, because a bind only affects the active unit. Unit 4 remains active on
		// return.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TopLayerID);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, BottomLayerID);
		GLES20.glUniform1i(mTextureTopHandle, 5);
		GLES20.glUniform1i(mTextureBottomHandle, 4);
		// top_opacity scales the top layer's alpha and bg_opacity the bottom's; the shader does
		// not clamp either value.
		GLES20.glUniform1f(mTransparenceTopHandle, top_opacity);
		GLES20.glUniform1f(mTransparenceBottomHandle, bg_opacity);

		// Prepare the triangle coordinate data
		GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT,
				false, 8, vertexBuffer);
		GLES20.glVertexAttribPointer(mTexCoordHandle, 4, GLES20.GL_FLOAT,
				false, 16, texBuffer);

		GLES20.glEnableVertexAttribArray(mPositionHandle);
		GLES20.glEnableVertexAttribArray(mTexCoordHandle);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glEnable(GLES20.GL_BLEND);
	}
}
