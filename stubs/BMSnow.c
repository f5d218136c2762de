/*
 * Plain stand-in for libBMSnow, the native engine and renderer of BMSnow, which is not rebuilt here.
 * It defines every native method of raldalia.bmsnow.BMSEngineInterface and logs its name and
 * arguments through android.util.Log with the tag "BMSnow", so that what reached the engine can be
 * read back. It holds no game logic. Built by the Maven build into target/libBMSnow.so.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <unistd.h>

// logs one formatted line through android.util.Log.i with the tag "BMSnow"
static void engineLog(JNIEnv *env, const char *format, ...) {
	char message[512];
	va_list args;
	va_start(args, format);
	vsnprintf(message, sizeof message, format, args);
	va_end(args);

	jclass logClass = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, logClass, "i",
			"(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, logClass, info,
			(*env)->NewStringUTF(env, "BMSnow"), (*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_raldalia_bmsnow_BMSEngineInterface_launchSBApp(
		JNIEnv *env, jobject self, jint width, jint height, jstring appDirPath) {
	const char *path = (*env)->GetStringUTFChars(env, appDirPath, NULL);
	engineLog(env, "launchSBApp %d %d %s", width, height, path);
	(*env)->ReleaseStringUTFChars(env, appDirPath, path);
}

JNIEXPORT void JNICALL Java_raldalia_bmsnow_BMSEngineInterface_runSBFrame(JNIEnv *env, jobject self) {
	engineLog(env, "runSBFrame");
}

JNIEXPORT void JNICALL Java_raldalia_bmsnow_BMSEngineInterface_handleJavaShutdown(JNIEnv *env, jobject self) {
	engineLog(env, "handleJavaShutdown");
}

JNIEXPORT void JNICALL Java_raldalia_bmsnow_BMSEngineInterface_handleJavaPause(JNIEnv *env, jobject self) {
	engineLog(env, "handleJavaPause");
}

JNIEXPORT void JNICALL Java_raldalia_bmsnow_BMSEngineInterface_handleJavaResume(JNIEnv *env, jobject self) {
	engineLog(env, "handleJavaResume");
}

JNIEXPORT void JNICALL Java_raldalia_bmsnow_BMSEngineInterface_handleAcceleration(
		JNIEnv *env, jobject self, jfloat x, jfloat y, jfloat z) {
	engineLog(env, "handleAcceleration %g %g %g", x, y, z);
}

JNIEXPORT void JNICALL Java_raldalia_bmsnow_BMSEngineInterface_handleTouchStart(JNIEnv *env, jobject self) {
	engineLog(env, "handleTouchStart");
}

JNIEXPORT void JNICALL Java_raldalia_bmsnow_BMSEngineInterface_handleTouchEnd(JNIEnv *env, jobject self) {
	engineLog(env, "handleTouchEnd");
}

JNIEXPORT void JNICALL Java_raldalia_bmsnow_BMSEngineInterface_handleTouchPos(
		JNIEnv *env, jobject self, jfloat x, jfloat y) {
	engineLog(env, "handleTouchPos %g %g", x, y);
}

JNIEXPORT void JNICALL Java_raldalia_bmsnow_BMSEngineInterface_handleTextureLoadConfirmed(
		JNIEnv *env, jobject self, jint width, jint height, jint depthInBytes, jint textureId) {
	engineLog(env, "handleTextureLoadConfirmed %d %d %d %d", width, height, depthInBytes, textureId);
}

// reads the asset's bytes from the descriptor (the JVM's java.io.FileDescriptor keeps it in "fd")
JNIEXPORT void JNICALL Java_raldalia_bmsnow_BMSEngineInterface_loadFile(
		JNIEnv *env, jobject self, jobject fileDescriptor, jlong offset, jlong length, jint audioId) {
	jclass descriptorClass = (*env)->GetObjectClass(env, fileDescriptor);
	int fd = (*env)->GetIntField(env, fileDescriptor,
			(*env)->GetFieldID(env, descriptorClass, "fd", "I"));

	char *bytes = malloc(length > 0 ? length : 1);
	ssize_t bytesRead = pread(fd, bytes, length, offset);
	free(bytes);
	engineLog(env, "loadFile %zd bytes for audio %d", bytesRead, audioId);
}
