/* Stand-in for the native library brivilio-native-lib: it holds none of the real values.
 * GetApiFromJni.getStringFromNative(code, context) returns the Java system property
 * "brivilio.native.<code>", so runs and tests point every address at this machine. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL
Java_com_brivilio_tozisdk_http_GetApiFromJni_getStringFromNative(JNIEnv *env, jclass clazz, jint code, jobject context) {
    char key[64];
    snprintf(key, sizeof key, "brivilio.native.%d", (int) code);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, key));
}
