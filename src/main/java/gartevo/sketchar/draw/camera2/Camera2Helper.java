/*
 * Drives one Camera2 device to show a live preview on a SurfaceTexture and to record that camera's
 * frames into a MediaRecorder. Callers first pass in the texture and the view size, then call
 * openCamera. That call asks for the camera permission, takes the open/close semaphore and opens
 * the device. The device callback stores the CameraDevice and at once builds a preview session,
 * sized by cacPreviewSize to the supported size whose area is nearest 960x720. prepareToRecord
 * replaces that session with one that feeds both the recorder and the texture, stopRecord ends it,
 * and closeCamera releases the device under the same semaphore.
 */
package gartevo.sketchar.draw.camera2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import gartevo.sketchar.R;
import gartevo.sketchar.application.BaseActivity;
import gartevo.sketchar.application.BaseBaseActivity;
import gartevo.sketchar.base.L;
import gartevo.sketchar.draw.DrawBaseActivity;
import gartevo.sketchar.contests.PermissionsHelper;

public class Camera2Helper {

	private CameraManager mCameraManager = null;
	private static final String LOG_TAG = "camera222";
	private String mCameraID = null;
	private SurfaceTexture mTexture;
	private CameraDevice mCameraDevice = null;
	private final Object cameraSem = new Object();

	/**
	 * View size saved by setSurfaceSize and read again when the preview session is built after the
	 * device opens.
	 */
	int w;
	int h;

	/**
	 * Single permit shared by openCamera, the device callbacks and closeCamera, so a close can't
	 * run while an open is still in flight.
	 */
	private Semaphore mCameraOpenCloseLock = new Semaphore(1);

	/**
	 * All three callbacks give back the permit that openCamera took before asking the system to
	 * open the device.
	 */
	private CameraDevice.StateCallback mCameraCallback = new CameraDevice.StateCallback() {

		@Override
		public void onOpened(CameraDevice camera) {
			// Released first so that closeCamera, which onDisconnected calls below, can take the
			// permit instead of blocking on it.
			mCameraOpenCloseLock.release();
			mCameraDevice = camera;
			L.i(LOG_TAG, "Open camera  with id:" + mCameraDevice.getId());
			// Runs as soon as the device is open, so setTexture and setSurfaceSize must already
			// have been called.
			createCameraPreviewSession();
		}

		@Override
		public void onDisconnected(CameraDevice camera) {
			mCameraOpenCloseLock.release();
			// Stored so that closeCamera finds a device to close and then clears the field.
			mCameraDevice = camera;
			closeCamera();
		}

		@Override
		public void onError(CameraDevice camera, int error) {
			mCameraOpenCloseLock.release();
			L.i(LOG_TAG, "Camera 0: error! camera id:" + camera.getId() + " error:" + error);
			mCameraDevice = camera;
		}
	};

	/**
	 * Set in both the configured and the failed case, so it marks that configuration has finished,
	 * not that it worked.
	 */
	public boolean cameraConfigured = false;
	/**
	 * Starts true and only turns false when the recorder's start or the recording repeat request
	 * throws.
	 */
	public boolean startSuccess = true;
	private CameraCaptureSession mSession;
	/**
	 * A -1x-1 size never equals a real output size, so the first successful cacPreviewSize always
	 * replaces it.
	 */
	private Size mPreviewSize = new Size(-1, -1); // default value size for
													// check
	private CaptureRequest.Builder mPreviewRequestBuilder;
	/**
	 * Recording request built in prepareToRecord and then sent as the repeating request once that
	 * session is configured.
	 */
	private CaptureRequest mCaptureRequest;
	/**
	 * Recording session, kept apart from mSession (the preview) so that stopRecord can stop and
	 * close it.
	 */
	CameraCaptureSession mCaptureSession;

	public Camera2Helper(CameraManager mCameraManager, String mCameraID) {
		super();
		this.mCameraManager = mCameraManager;
		this.mCameraID = mCameraID;
	}

	/**
	 * Logs each output size the camera lists for the given image format and returns nothing.
	 */
	public void viewFormatSize(int format) {
		try {
			StreamConfigurationMap map = null;
			L.i(LOG_TAG, "cameraID: " + mCameraID);
			CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(mCameraID);
			map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

			Size[] sizes = map.getOutputSizes(format);
			if (sizes != null) {
				for (Size size : sizes) {
					L.i(LOG_TAG, "w:" + size.getWidth() + " h:" + size.getHeight());
				}
			} else {
				L.e(LOG_TAG, "camera with id: " + mCameraID + " don`t support JPEG");
			}
		} catch (CameraAccessException e) {
			L.e("camera2", e.getMessage(), e);
			e.printStackTrace();
		}
	}

	/**
	 * width and height only reach the log in cacPreviewSize; the result is the stored preview
	 * size, which stays -1x-1 if no lookup has yet succeeded.
	 */
	public Size getBestPreviewSize(int width, int height) {
		cacPreviewSize(width, height);
		L.d("videosizecheck3", mPreviewSize.getWidth() + " " + mPreviewSize.getHeight());
		return mPreviewSize;
	}

	/**
	 * Ignores every argument and returns a copy of the current preview size.
	 */
	private Size chooseOptimalSize(Size[] choices, int screenWidth, int screenHeight, Size aspectRatio) {
		return new Size(mPreviewSize.getWidth(), mPreviewSize.getHeight());
	}

	/**
	 * Returns null when the characteristics can't be read or the camera has no stream
	 * configuration map.
	 */
	public Size getSizeForRecord() {
		Size size = null;
		try {
			StreamConfigurationMap map = null;
			CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(mCameraID);
			map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
			if (map != null) {
				size = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
			}
		} catch (CameraAccessException e) {
			e.printStackTrace();
			return null;
		}
		return size;
	}

	/**
	 * True from onOpened (or onError/onDisconnected) until closeCamera clears the device.
	 */
	public boolean isOpen() {
		return mCameraDevice != null;
	}

	public void openCamera(final BaseBaseActivity activity) {
		try {
			CameraCharacteristics c = mCameraManager.getCameraCharacteristics("0");
			Integer level = c.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

			PermissionsHelper.INSTANCE.getCameraPerm(activity, new Function0<Unit>() {
				@Override
				public Unit invoke() {
					try {
						// Taken only once the permission is granted, and held from here until one of the
						// device state callbacks releases it, so closeCamera waits out a pending open. A
						// failed open call releases it at once. Waiting longer than 2500 ms throws instead
						// of returning.
						if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
							throw new RuntimeException("Time out waiting to lock camera opening.");
						}
						// With a null handler the device callbacks arrive on the looper of the
						// calling thread.
						mCameraManager.openCamera(mCameraID, mCameraCallback, null);
					} catch (SecurityException | CameraAccessException e) {
						mCameraOpenCloseLock.release();
						// The drawing screen closes with the error; any other screen (the camera test screen) just closes.
						if (activity instanceof DrawBaseActivity)
							((DrawBaseActivity) activity).closeWithError(activity.getString(R.string.error_no_camera_access_title));
						else activity.finish();
					} catch (InterruptedException e) {
						L.e(LOG_TAG, e.getMessage(), e);
						e.printStackTrace();
					}
					return null;
				}
			});
		} catch (CameraAccessException e) {
			L.e(LOG_TAG, e.getMessage(), e);
			e.printStackTrace();
		}
	}

	/**
	 * acquire blocks while an open is pending, since that permit is held until a device callback
	 * fires; the finally block always returns the permit.
	 */
	public void closeCamera() {
		try {
			mCameraOpenCloseLock.acquire();
			if (mCameraDevice != null) {
				L.i(LOG_TAG, "disconnect camera with id:" + mCameraDevice.getId());
				// Closing and then clearing the field makes isOpen report false.
				mCameraDevice.close();
				mCameraDevice = null;
			}
		} catch (InterruptedException e) {
			throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
		} finally {
			mCameraOpenCloseLock.release();
		}
	}

	public void setTexture(SurfaceTexture mSurfaceTexture) {
		this.mTexture = mSurfaceTexture;
	}

	/**
	 * Recomputes the preview size from the saved view size and sets the texture's buffer to that
	 * size, so the frames the camera writes into it come out at that size.
	 */
	private void createCameraPreviewSession() {
		cacPreviewSize(w, h);
		L.d("videosizecheck3", mPreviewSize.getWidth() + " " + mPreviewSize.getHeight());
		mTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
		final Surface surface = new Surface(mTexture);

		try {
			// Declared final so that onConfigured below can build and send the request once the
			// session exists.
			final CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
			builder.addTarget(surface);

			CameraCharacteristics cc = mCameraManager.getCameraCharacteristics(mCameraID);
			Range[] ranges = cc.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
			int currentFps = 0;
			Range mRange = null;
			// pick the fps range with the highest lower bound
			for (int z = 0; z < ranges.length; z++) {
				// Example: the ranges [15,30], [30,30] and [7,30] give [30,30]. Because the test
				// is a strict greater-than, the first of two equal lower bounds is kept. If every
				// lower bound is 0, no range is chosen and the template default stays in place.
				if ((Integer) ranges[z].getLower() > currentFps) {
					currentFps = (Integer) ranges[z].getLower();
					mRange = ranges[z];
				}
			}

			if (mRange != null) {
				builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, mRange);
			}

			L.e("Camera2Helper", "createCaptureSession");
			// The session has the texture surface as its only output, and the preview starts only
			// after it is configured.
			mCameraDevice.createCaptureSession(Arrays.asList(surface), new CameraCaptureSession.StateCallback() {

				@Override
				public void onConfigured(CameraCaptureSession session) {
					cameraConfigured = true;
					mSession = session;

					try {
						// Finally, we start displaying the camera preview.
						mSession.setRepeatingRequest(builder.build(), null, null);
					} catch (CameraAccessException e) {
						e.printStackTrace();
					} catch (IllegalStateException ise) {
						ise.printStackTrace();
					}
				}

				@Override
				public void onConfigureFailed(CameraCaptureSession session) {
					cameraConfigured = true;
				}
			}, null);
		} catch (CameraAccessException e) {
			e.printStackTrace();
			L.e(LOG_TAG, "error! " + e.getMessage());
		}
	}

	/**
	 * Returns true as soon as the recording session has been requested; whether the recorder
	 * actually started is reported later, through startSuccess.
	 */
	public boolean prepareToRecord(final MediaRecorder mMediaRecorder, final Context mContext, final Size size) {

		try {
			// setVideoSize must come before prepare, and the recorder's input surface can only be
			// read after prepare.
			mMediaRecorder.setVideoSize(size.getWidth(), size.getHeight());
			L.d("videosizecheck0", size.getWidth() + " " + size.getHeight());
			mMediaRecorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		try {
			final Surface recordSurface = mMediaRecorder.getSurface();
			CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
			builder.addTarget(recordSurface);

			// The texture is resized to the recording size so that the on-screen copy matches what
			// is being recorded.
			mTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
			Surface s = new Surface(mTexture);
			builder.addTarget(s);
			mCaptureRequest = builder.build();

			// Creating this session closes the preview session on the same device; both surfaces
			// receive every frame of the repeating request.
			mCameraDevice.createCaptureSession(Arrays.asList(recordSurface, s), new CameraCaptureSession.StateCallback() {
				@Override
				public void onConfigured(CameraCaptureSession session) {
					mCaptureSession = session;
					((BaseActivity) mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								mMediaRecorder.start();
								startSuccess = true;
							} catch (Exception e) {
								e.printStackTrace();
								startSuccess = false;
							}
						}
					});

					try {
						mCaptureSession.setRepeatingRequest(mCaptureRequest, new CameraCaptureSession.CaptureCallback() {

							@Override
							public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp,
														 long frameNumber) {
								super.onCaptureStarted(session, request, timestamp, frameNumber);
							}

							@Override
							public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
								super.onCaptureCompleted(session, request, result);
							}

						}, null);
					} catch (CameraAccessException e) {
						e.printStackTrace();
						((BaseActivity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								startSuccess = false;
							}
						});
					}
				}

				@Override
				public void onConfigureFailed(CameraCaptureSession session) {
					mCaptureSession = session;
					L.d("MPEG4Writer", "failed");
				}
			}, null);
		} catch (CameraAccessException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Picks 1920x1080 if it is listed, then the first 4:3 size no wider than 1080, and otherwise
	 * the last size in the list. Example: 1280x960 passes the 4:3 test (960*4/3 = 1280) but is too
	 * wide, while 960x720 passes both tests.
	 */
	private static Size chooseVideoSize(Size[] choices) {
		for (Size size : choices) {
			if (1920 == size.getWidth() && 1080 == size.getHeight()) {
				return size;
			}
		}
		for (Size size : choices) {
			if (size.getWidth() == size.getHeight() * 4 / 3 && size.getWidth() <= 1080) {
				return size;
			}
		}
		L.e("Caemra2Helper", "Couldn't find any suitable video size");
		return choices[choices.length - 1];
	}

	/**
	 * Only the recording session is stopped and closed; the MediaRecorder given to prepareToRecord
	 * is not touched here.
	 */
	public void stopRecord(boolean save) {
		try {
			if (mCaptureSession != null) {
				mCaptureSession.stopRepeating();
				mCaptureSession.close();
			}
		} catch (CameraAccessException e) {
			e.printStackTrace();
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Stores the size for the later preview session and computes the preview size right away.
	 */
	public void setSurfaceSize(int w, int h) {
		this.w = w;
		this.h = h;
		L.d("videosizecheck1", w + " " + h);
		cacPreviewSize(w, h);
		L.d("videosizecheck2", mPreviewSize.getWidth() + " " + mPreviewSize.getHeight());
	}

	/**
	 * Returns true only when the preview size changed. It returns false for a null camera id, a
	 * caught exception, or an unchanged size.
	 */
	boolean cacPreviewSize(int width, int height) {
		L.i(LOG_TAG, "cacPreviewSize: " + width + "x" + height);
		if (mCameraID == null) {
			L.e(LOG_TAG, "Camera isn't initialized!");
			return false;
		}
		int bestWidth = 0, bestHeight = 0;
		CameraCharacteristics c;
		try {
			c = mCameraManager.getCameraCharacteristics(mCameraID);
			StreamConfigurationMap m = c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
			int diffs = Integer.MAX_VALUE;
			// pick the supported size whose area is closest to 960x720
			int needAreaSize = 960 * 720;
			Size[] supportSize = m.getOutputSizes(SurfaceTexture.class);
			for (Size s : supportSize) {
				int sizeWidth = s.getWidth();
				int sizeHeight = s.getHeight();
				int square = sizeWidth * sizeHeight;

				int dff;
				if ((dff = Math.abs(needAreaSize - square)) < diffs) {
					diffs = dff;
					bestHeight = sizeHeight;
					bestWidth = sizeWidth;
				}
			}
			L.i(LOG_TAG, "best size: " + bestWidth + "x" + bestHeight);

			// If no sizes are listed, the best size stays 0x0 and the previous preview size is
			// kept.
			if (bestWidth != 0 && bestHeight != 0) {
				if (mPreviewSize.getWidth() != bestWidth || mPreviewSize.getHeight() != bestHeight) {
					mPreviewSize = new Size(bestWidth, bestHeight);
					return true;
				}
			}
		} catch (CameraAccessException ex) {
			L.e(LOG_TAG, "cacPreviewSize - Camera Access Exception", ex);
		} catch (IllegalArgumentException ex) {
			L.e(LOG_TAG, "cacPreviewSize - Illegal Argument Exception", ex);
		} catch (SecurityException ex) {
			L.e(LOG_TAG, "cacPreviewSize - Security Exception", ex);
		}

		return false;
	}

	/**
	 * Orders sizes by ascending pixel count, returning only -1, 0 or 1.
	 */
	static class CompareSizesByArea implements Comparator<Size> {

		@Override
		public int compare(Size lhs, Size rhs) {
			// We cast here to ensure the multiplications won't overflow
			return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
		}
	}
}
