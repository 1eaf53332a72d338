package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the cocos2d-x plug-in bridge (the engine is not rebuilt): it keeps the activity and
 * the GL view that the game hands it. The engine's GL thread is not there, so runOnGLThread posts
 * its task to the view's thread, the main one, instead.
 */
public class PluginWrapper {

	public static Context sContext = null;
	public static GLSurfaceView sGLSurfaceView = null;

	public static void init(Context context) {
		sContext = context;
	}

	public static void setGLSurfaceView(GLSurfaceView value) {
		sGLSurfaceView = value;
	}

	public static void runOnGLThread(Runnable r) {
		sGLSurfaceView.post(r);
	}

	public static void runOnMainThread(Runnable r) {
		((Activity) sContext).runOnUiThread(r);
	}
}
