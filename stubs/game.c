/*
 * Stand-in for the game's native library "game" (the cocos2d-x engine and the game's own C++ code
 * are not rebuilt): only the functions that DemolitionCrush declares. It plays no music or sound;
 * nativeForceExit ends the game by finishing the running activity.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_nordadex_dm2_DemolitionCrush_nativeForceExit(JNIEnv *env, jclass clazz)
{
	jmethodID getContext = (*env)->GetStaticMethodID(env, clazz, "getContext", "()Landroid/content/Context;");
	jobject activity = (*env)->CallStaticObjectMethod(env, clazz, getContext);
	jmethodID finish = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, activity), "finish", "()V");
	(*env)->CallVoidMethod(env, activity, finish);
}

JNIEXPORT void JNICALL Java_com_nordadex_dm2_DemolitionCrush_nativeSetBackMusicEnabled(JNIEnv *env, jclass clazz, jboolean isEnabled)
{
}

JNIEXPORT void JNICALL Java_com_nordadex_dm2_DemolitionCrush_nativeSetSoundEnabled(JNIEnv *env, jclass clazz, jboolean isEnabled)
{
}
